/*
 * Shared mutable ad settings. CsjApplication.onProxyCreate overwrites the id, key, splash id and
 * app name at startup. The 21-slot arrays use indices 1 to 20, like BaseProxySDK.
 */
package com.dravavik.mixsdk.csj;

public final class Constants {

    public static String APP_ID = "5009257";
    public static String APP_KEY = "";

    public static String SPLASH_POS_ID = "";//开屏

    public static String[] BANNER_POS_ID = new String[21];//横幅

    //插屏
    public static String[] INTERSTITIAL_POS_ID = new String[21];

    public static String[] FULLSCREEN_POS_ID = new String[21];

    //视频
    public static String[] REWARD_VIDEO_POS_ID = new String[21];

    public static String app_Name = "";

}
