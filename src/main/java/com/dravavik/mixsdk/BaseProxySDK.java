/*
 * Loads ad placement ids, analytics keys and a channel name from the SDKConfigData that
 * ProxyApplication provides, and hands them out through getters. A subclass calls initBaseSDK
 * first; until then, or if the config is missing, every id stays null. The numbered placements go
 * into arrays of 21 slots filled from index 1 to 20, so slot 0 is never set by the loop. Log
 * output is gated by isDebug, which the config can turn off.
 */
package com.dravavik.mixsdk;

import android.app.Activity;
import android.util.Log;

import com.dravavik.mixsdk.bean.SDKConfigData;
import com.dravavik.mixsdk.util.SDKLog;

public class BaseProxySDK {

    protected static Object lock = new Object();

    public String adSplashposid;
    public String adSplashSigmobposid;
    public String adFloatposid;
    /**
     * The size is 21 so that a config key suffix maps directly to an index: "adinsterposid3" lands
     * in adInsterposid[3].
     */
    public String[] adInsterposid = new String[21];
    public String[] adFullScreenposid = new String[21];
    public String[] adNativeid = new String[21];
    public String[] adBannerposid = new String[21];
    public String[] adRewardVideoposid = new String[21];
    public String[] adVideoSigmobposid = new String[21];
    /**
     * Nothing in this class sets this flag; isInited() only reports it.
     */
    public boolean isInited=false;
    /**
     * Starts as true so Log prints the config-failure message before any config exists, and it
     * stays true when the config can't be read.
     */
    public boolean isDebug = true;

    public String umengAppkey;
    public String umengAppChannel;
    public String channel;
    public SDKConfigData configData;

    public String getAdSplashposid() {
        return adSplashposid;
    }

    public void setAdSplashposid(String adSplashposid) {
        this.adSplashposid = adSplashposid;
    }

    /**
     * 初始化游戏SDK
     *
     * @param activity 上下文
     */
    protected void initBaseSDK(Activity activity) {
        // A new SDKConfigData is built on each call; if it is null, init returns early and every
        // field keeps its previous value.
        configData = ProxyApplication.getInstance().getSDKConfigData();
        if (configData == null) {
            Log("获取config配置文件失败");
            return;
        }
        isDebug = configData.getBoolean("isDebug");
        umengAppkey = configData.getString("umengappkey");
        umengAppChannel = configData.getString("umengchannel");
        channel = configData.getString("channel");

        for (int i = 1; i <= 20; ++i) {
            // Only non-null, non-empty values are stored. A missing key leaves that slot
            // unchanged, which on a first init means null.
            if (configData.getString("adinsterposid" + i) != null &&
                    !configData.getString("adinsterposid" + i).equals("")) {
                adInsterposid[i] = configData.getString("adinsterposid" + i);
                SDKLog.e("adInterposid" + adInsterposid[i]);
            }
            if (configData.getString("adfullscreenposid" + i) != null &&
                    !configData.getString("adfullscreenposid" + i).equals("")) {
                adFullScreenposid[i] = configData.getString("adfullscreenposid" + i);
            }
            if (configData.getString("adrewardvideoposid" + i) != null &&
                    !configData.getString("adrewardvideoposid" + i).equals("")) {
                adRewardVideoposid[i] = configData.getString("adrewardvideoposid" + i);
                SDKLog.e("adRewardVideoposid" + adRewardVideoposid[i]);
            }
            if (configData.getString("advideosigmobposid" + i) != null &&
                    !configData.getString("advideosigmobposid" + i).equals("")) {
                adVideoSigmobposid[i] = configData.getString("advideosigmobposid" + i);
                SDKLog.e("adVideoSigmobposid" + adVideoSigmobposid[i]);
            }
            if (configData.getString("adnativeid" + i) != null &&
                    !configData.getString("adnativeid" + i).equals("")) {
                adNativeid[i] = configData.getString("adnativeid" + i);
                SDKLog.e("adnativeid" + adNativeid[i]);
            }
            if (configData.getString("adbannerposid" + i) != null &&
                    !configData.getString("adbannerposid" + i).equals("")) {
                adBannerposid[i] = configData.getString("adbannerposid" + i);
            }
        }
        // Unlike the numbered keys, these three are assigned without the empty check, so whatever
        // getString returns is stored as it is.
        adSplashposid = configData.getString("adsplashid");
        SDKLog.e("adsplashid" + adSplashposid);
        adSplashSigmobposid = configData.getString("adsplashsigmobid");
        SDKLog.e("adsplashsigmobid" + adSplashSigmobposid);
        adFloatposid = configData.getString("adfloatid");


        Log("===是否测试平台===" + ProxySDK.getInstance().isDebug());
        Log("===Umeng参数获取APPKEY===" + umengAppkey);
        Log("===Umeng参数获取CHANNEL===" + umengAppChannel);
    }

    public boolean isInited(){
        return isInited;
    }

    public String getUmeng_appkey() {
        return umengAppkey;
    }

    public String getUmeng_appchannel() {
        return umengAppChannel;
    }

    public String getChannel() {
        return channel;
    }
    /**
     * i must be between 0 and 20 or the array access throws ArrayIndexOutOfBoundsException; 0 and
     * unconfigured indices return null. The same holds for the other indexed getters.
     */
    public String getAdInsterposid(int i)
    {
        return adInsterposid[i];
    }

    public String getAdBannerposid(int i)
    {
        return adBannerposid[i];
    }
    public String getAdRewardVideoposid(int i)
    {
        return adRewardVideoposid[i];
    }

    public String getVideoSigmobposid(int i)
    {
        return adVideoSigmobposid[i];
    }

    public String getFullScreenVideoposid(int i)
    {
        return adFullScreenposid[i];
    }



    public String getAdFloatposid(){return adFloatposid;}

    public String getAdNativeid(int i){return adNativeid[i];}

    /**
     * Writes at error level under the tag "sdk", and only while isDebug is true.
     */
    protected void Log(String msg) {
        if (isDebug)
            Log.e("sdk", msg);
    }
}
