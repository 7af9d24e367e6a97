/*
 * Holds shared constants for the ad and game-service code: fixed literals plus values read from
 * YMSDK's runtime parameters. The fields that call YMSDK.getParams are not compile-time constants.
 * They are evaluated once, when AppConfig is first initialised, so a parameter that changes later
 * is not picked up.
 */
package com.ym.sdk.hwad;

import com.ym.sdk.YMSDK;

public interface AppConfig {
    String PROJECT_NAME = "projectName";
    String TAG = "hwad";
    String APPROVE = "国新出审[2020]2224号";
    String PUBLICATION = "ISBN 978-7-498-08216-9";
    String PUBLICATION_COMPANY = "Example Media Ltd";
    /**
     * SplashActivity compares this with LITTLE_REPAIRMAN to decide whether to skip the health
     * screen.
     */
    String GAME_NAME = YMSDK.getParams("gameName");
    String LITTLE_REPAIRMAN = "littlerepairman";
    String UNITY_ACTIVITY = "com.qiyimao.UnityPlayerActivity";
    /**
     * Matched as a substring of the projectName parameter when choosing between UNITY_ACTIVITY and
     * CRACK_UNITY_ACTIVITY.
     */
    String CRACK = "crack";
    String CRACK_UNITY_ACTIVITY = "com.ym.crackgame.UnityPlayerActivity";
    //华为广告
    String APPID = YMSDK.getParams("HMS_AppID");
    /**
     * Both splash ids read the same HMS_SPLASHID key, so SplashActivity sends the same slot id in
     * either orientation.
     */
    String SPLASHID_LANDSCAPE = YMSDK.getParams("HMS_SPLASHID");
    String SPLASHID_PORTRAIT = YMSDK.getParams("HMS_SPLASHID");
    String REWARDID = YMSDK.getParams("HMS_REWARDID");
    String NATIVEID = YMSDK.getParams("HMS_NATIVEID");
    String INSERTID = YMSDK.getParams("HMS_INSERTID");
    String BANNERID = YMSDK.getParams("HMS_BANNERID");



    String YDK_99 = "99";
    String YDK_103 = "103";
    //海外版
    String HUAWEI_HAIWAI = "2";

    //广告模式
    String AD_MODE_HUAWEI = "5";
    String AD_MODE_HUAWEI_HAIWAI = "6";

    //快手广告ID
    String KS_APP_ID = "".equals(YMSDK.getParams("KSAppID")) ? "1" : YMSDK.getParams("KSAppID");
    String KS_SPLASH_ID = "".equals(YMSDK.getParams("KSSplashID")) ? "1" : YMSDK.getParams("KSSplashID");
    String KS_BANNER_ID = "".equals(YMSDK.getParams("KSBannerID")) ? "1" : YMSDK.getParams("KSBannerID");
    String KS_FEED_ID = "".equals(YMSDK.getParams("KSFeedID")) ? "1" : YMSDK.getParams("KSFeedID");
    String KS_VIDEO_ID = "".equals(YMSDK.getParams("KSVideoID")) ? "1" : YMSDK.getParams("KSVideoID");
    String KS_FULL_VIDEO_ID = "".equals(YMSDK.getParams("KSFullVideoID")) ? "1" : YMSDK.getParams("KSFullVideoID");




}
