// Stand-in for Huawei Mobile Services.
package com.huawei.hms.jos.games;

/** The game buoy, a floating window over the game. */
public class BuoyClient {
    /** Whether the buoy shows now. */
    public static boolean showing;

    /**
     * Draws no window, unlike HMS.
     */
    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }
}
