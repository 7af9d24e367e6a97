// Stand-in for the crack build's Unity game activity (Unity is the host, not rebuilt).
package com.ym.crackgame;

public class UnityPlayerActivity extends com.qiyimao.UnityPlayerActivity {
}
