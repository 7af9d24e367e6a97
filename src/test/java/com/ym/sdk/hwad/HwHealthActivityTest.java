/*
 * Checks that HwHealthActivity fills its four text views, starts the normal Unity activity exactly
 * at the 3 s mark, and finishes.
 */
package com.ym.sdk.hwad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ym.sdk.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HwHealthActivityTest {
    @Test
    public void showsAdviceAndApprovalThenOpensGame() {
        HwHealthActivity health = Robolectric.buildActivity(HwHealthActivity.class).setup().get();
        int[] ids = {R.id.health_advice, R.id.approve, R.id.publication, R.id.publication_company};
        // The advice comes from a string resource; the other three texts come from AppConfig.
        String[] texts = {health.getString(R.string.health_advice), AppConfig.APPROVE, AppConfig.PUBLICATION,
                AppConfig.PUBLICATION_COMPANY};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) health.findViewById(ids[i])).getText().toString());
        }
        // Nothing starts at 2900 ms; the next 100 ms reaches DELAY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(health).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With the default params the non-crack activity is chosen.
        assertEquals(AppConfig.UNITY_ACTIVITY, TestApp.nextStarted());
        assertTrue(health.isFinishing());
    }
}
