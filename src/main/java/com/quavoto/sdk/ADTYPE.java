package com.quavoto.sdk;

/**
 * Unity sends one of these names as a plain string, and it is parsed with Enum.valueOf, so
 * renaming a constant breaks the Unity side.
 */
public enum ADTYPE {
    NONE, //无
    CHANNEL,  //初始化后获得渠道号
    BANNER,  //banner
    BANNERCLOSE,  //关闭banner
    INTER,    //插屏
    REWARD,   //激励视频
    FULLSCREEN,      //全屏视频
    NATIVE,      //原生
    NATIVECLICK;      //上报点击
}
