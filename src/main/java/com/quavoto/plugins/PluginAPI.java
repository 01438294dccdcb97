/*
 * Public entry points the host game calls to start the SDK, play or hide banner, native, screen
 * and video ads, and forward lifecycle events. Each play method wraps the caller's callback, picks
 * a ControlItem through PluginHelp and hands it to a doPlay method; native, screen and video
 * requests are rejected first while their type is already playing. That doPlay method sets the
 * type's playing flag before posting the module call to the main thread, and endPlay clears it
 * when the module reports back. Pause, resume and exit go to an optional channel object that
 * getChannel loads by reflection on every call.
 */
package com.quavoto.plugins;

import android.app.Activity;
import android.content.Context;

import com.quavoto.plugin.func.UserManager;
import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugin.helper.PropertyHelper;
import com.quavoto.plugin.inf.ChannelBase;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.callbacks.StringResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.quavoto.plugins.item.PosControlItem;
import com.quavoto.plugins.log.LogManager;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.NativeUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;
import com.quavoto.plugins.run.SDKInitRunnable;

import java.lang.reflect.Method;
import java.util.Random;

public class PluginAPI {

    // SDK 初始化入口
    public static void doInitSDK(Context context , StringResultCB callback){
        // The context is stored first because the pause, resume and exit methods later read it
        // back from AppConfig; the saved config is then loaded on this thread before
        // SDKInitRunnable is queued.
        AppConfig.setContext(context);
        LastCacheGetter.doInit();
        // Debug mode is on only when the "debug" config value is exactly "1"; a missing value
        // defaults to "0".
        AppConfig.isDebugModel = "1".equals(PropertyHelper.readConfig(context,"debug","0"));
        // The callback goes to SDKInitRunnable on the thread pool and is not called here.
        ThreadPool.getThreadPool().execute(new SDKInitRunnable(callback));
        UserManager.userLogin(null);
        ChannelBase channelBase = getChannel(context);
        // With no channel configured, nothing is notified.
        if (channelBase != null) {
            channelBase.onApplicatioinStart(context);
        }
    }

    public static String getUid() {
        return UserManager.getUID();
    }

    public static void playBanner(final BooleanResultCB cb) {
        LogHelper.printI("播放Banner");
        BooleanResultCB callback = new BooleanResultCB() {
            @Override
            public void OnResult(boolean ret) {
                if (cb != null) {
                    cb.OnResult(ret);
                }
            }
        };
        // Unlike playNative and playScreenOrVideo, no playing-flag check runs before the search,
        // and doPlayBannerLogic sets the flag regardless.
        ControlItem playItem = PluginHelp.findNextPushItem(Integer.MAX_VALUE, SProduct.EMPTY, SType.Banner,true);
        if (playItem == null) {
            LogHelper.printI("播放Banner 11");
            callback.OnResult(false);
        } else {
            LogHelper.printI("播放Banner 222");
            doPlayBannerLogic(playItem,callback);

        }
    }

    public static void hideBanner() {
        // Hiding and showing the banner only post a BannerUtil call through GlobalHandler; neither
        // touches the playing flag, which only endPlay clears.
        final Runnable taskCore = new Runnable() {
            @Override
            public void run() {
                BannerUtil.hide();
            }
        };
        GlobalHandler.getInstance().executeOnMainThread(taskCore);
    }

    // 调控banner显示
    public static void showBanner() {
        final Runnable taskCore = new Runnable() {
            @Override
            public void run() {
                BannerUtil.show();
            }
        };
        GlobalHandler.getInstance().executeOnMainThread(taskCore);

    }



    /** 拉取原生广告 **/
    public static void playNative(final int position, int x_left, int y_bottom, int width, int height, final BooleanResultCB cb) {
        // The four numbers are copied into DisplayInfo and passed unchanged to the module's
        // playNativeAd.
        final DisplayInfo di = new DisplayInfo();
        di.height = height;
        di.width = width;
        di.xByLeftBottom = x_left;
        di.yByLeftBottom = y_bottom;
        LogHelper.printI("位置:" + position + " 请求播放原生广告");
        BooleanResultCB callback = new BooleanResultCB() {
            @Override
            public void OnResult(boolean ret) {
                LogHelper.printI("位置:" + position + "的原生广告播放结果:" + ret);
                if (cb != null) {
                    cb.OnResult(ret);
                }
            }
        };
        // Three gates in order: a native ad already playing, PluginHelp's readiness for the type,
        // then an item for this position; any failure reports false at once.
        if (PluginStatusControl.checkIsPlaying(SType.Native)) {
            callback.OnResult(false);
            LogHelper.printI("playing");
            return;
        }

        if (!PluginHelp.checkCanPlay(SType.Native)) {
            callback.OnResult(false);
            LogHelper.printI("no ready");
            return;
        }

        ControlItem playItem = PluginHelp.findNextPushItem(position, SProduct.EMPTY, SType.Native, true);
        if (playItem == null) {
            callback.OnResult(false);
            LogHelper.printI("no ready");
            return;
        }

        doPlayNativeLogic(position,playItem,di,callback);
    }

    /** 播放插屏或视频 **/
    public static void playScreenOrVideo(final int position , final BooleanResultCB cb) {
        LogHelper.printI("位置:" + position + " 请求播放广告");
        BooleanResultCB callback = new BooleanResultCB() {
            @Override
            public void OnResult(boolean ret) {
                LogHelper.printI("位置:" + position + " 广告播放结果:" + ret);
                if(cb != null){
                    cb.OnResult(ret);
                }
            }
        };
        // The sign of position selects the type throughout: 0 or more means a screen ad, negative
        // means a video; e.g. -2 checks the Video playing flag.
        if (PluginStatusControl.checkIsPlaying(position>=0?SType.ScreenAd : SType.Video)) {
            callback.OnResult(false);
            LogHelper.printI("playing");
            return;
        }

        SType type = SType.Fault;
        SProduct playAdProduct = SProduct.EMPTY;
        //打点
        if (position < 0) {
            // Only video requests are logged as a click, and before any other check.
            LogManager.getLogger().onClickPlayVideoAdLog(position);
        }


        PosControlItem posControl = PluginControlDataCenter.findPosConfig(position);

        // A screen-ad position must have a position config; a video position may lack one and then
        // uses Video in the else branch below.
        if (null == posControl && position >= 0) {
            LogHelper.printI("no_advance");
            callback.OnResult(false);
            return;
        }

        if(null != posControl){
            // A cap of 0 or less means no daily limit; e.g. a cap of 3 rejects the fourth play of
            // the day at this position.
            if(posControl.mMaxLimitToday > 0 && PluginStatusControl.getPlayedTimesToday(position) >= posControl.mMaxLimitToday){
                LogHelper.printI("pos_day_limit");
                callback.OnResult(false);
                return;
            }

            type = posControl.mType;
            // A Fault type in the config falls back to the type given by the position's sign.
            if (type == SType.Fault) {
                type = (position>=0) ? SType.ScreenAd : SType.Video;
            }
            playAdProduct = posControl.mForceProduct;

            // 针对插屏 按概率显示
            if(type == SType.ScreenAd){
                // nextInt(100) gives 0 to 99, so mRate acts as a percentage: with mRate 30 a draw
                // of 45 skips and 12 plays; mRate 100 or more always plays, 0 or less always
                // skips.
                if (new Random().nextInt(100) >= posControl.mRate) {
                    LogHelper.printI("rate_skip");
                    callback.OnResult(false);
                    return;
                }
            }
        }else{
            type = SType.Video;
        }

        // 强制投放的产品需要判断是否投放成功
        if(playAdProduct != SProduct.EMPTY && !PluginHelp.checkCanPlay(playAdProduct,type)){
            // 强制产品不可投放 按位置回退到默认类型
            playAdProduct = SProduct.EMPTY;
            type = (position>=0) ? SType.ScreenAd : SType.Video;
        }

        // If the chosen type has nothing left it is reset to the position's default; when it
        // already was that default it stays, and the search below may still fail.
        if(type != SType.Fault && !PluginHelp.checkCanPlay(type)){
            //无剩余可投放的插屏
            type = (position>=0) ? SType.ScreenAd : SType.Video;
        }

        // playAdProduct is EMPTY unless the position config forces a product that passed the check
        // above.
        ControlItem playItem = PluginHelp.findNextPushItem(position, playAdProduct, type,true);
        if (playItem == null) {
            // Screen-ad positions give up here; only video requests get the screen-ad fallback.
            if(position >= 0){
                LogHelper.printI("no_ready");
                callback.OnResult(false);
                return;
            }else{
                // 全局没有视频剩余 那么去找插屏
                playItem =  PluginHelp.findNextPushItem(Integer.MAX_VALUE, SProduct.EMPTY, SType.Fault,true);
                if (playItem == null ) {
                    // 视频与插屏都无剩余
                    callback.OnResult(false);
                    return;
                }else{
                    // 有可用的插屏 那么检测视频转插屏的时间间隔
                    if(PluginStatusControl.checkCanAutoConvertVideoToScreenAd_SDK()){
                        //可以转播视频->插屏
                        doPlayScreenAdLogic(position, playItem, callback);
                        // The conversion time is recorded right after the play is posted, not when
                        // the ad shows, so the interval counts from the request.
                        PluginStatusControl.setmLastVideoConvertToScreenAdTime_SDK();
                        return;
                    }else{
                        callback.OnResult(false);
                        return;
                    }
                }
            }
        }


        // 可以播放视频或者插屏
        if(type == SType.Video){
            // 可以播放视频
            doPlayVideoLogic(position,playItem,callback);
        }else{
            // 可以播放插屏
            doPlayScreenAdLogic(position,playItem,callback);
        }
        return;
    }

    // The playing flag is cleared when the play ends, so the next play is accepted.
    private static BooleanResultCB endPlay(final SType type, final BooleanResultCB callback) {
        // Every caller passes the non-null wrapper built in its public method, so callback is
        // never null here.
        return new BooleanResultCB() {
            @Override
            public void OnResult(boolean ret) {
                // The flag is cleared before the caller's callback runs, so a request made from
                // inside that callback is not rejected as playing.
                PluginStatusControl.setPlayStatus(type, false);
                callback.OnResult(ret);
            }
        };
    }

    // 播放视频的逻辑
    private static void doPlayVideoLogic(final int position, final ControlItem data, final BooleanResultCB callback){
        // The flag is set on the calling thread before the task is posted, so a second request
        // that arrives before the main thread runs it is already rejected by checkIsPlaying; it
        // stays set until the module calls the endPlay wrapper.
        PluginStatusControl.setPlayStatus(SType.Video, true);

        final Runnable taskCore = new Runnable() {
            @Override
            public void run() {
                data.mProduct.getModule().playVideoAd(position, data, endPlay(SType.Video, callback));
            }
        };
        GlobalHandler.getInstance().executeOnMainThread(taskCore);
    }

    // 播放插屏的逻辑
    private static void doPlayScreenAdLogic(final int position, final ControlItem data, final BooleanResultCB callback){
        // Same ordering as doPlayVideoLogic, for the ScreenAd flag; the video-to-screen fallback
        // also plays through here.
        PluginStatusControl.setPlayStatus(SType.ScreenAd, true);

        final Runnable taskCore = new Runnable() {
            @Override
            public void run() {
                data.mProduct.getModule().playScreenAd(position, data, endPlay(SType.ScreenAd, callback));
            }
        };
        GlobalHandler.getInstance().executeOnMainThread(taskCore);
    }

    // 播放 banner的逻辑
    private static void doPlayBannerLogic(final ControlItem data, final BooleanResultCB callback){
        PluginStatusControl.setPlayStatus(SType.Banner, true);

        final Runnable taskCore = new Runnable() {
            @Override
            public void run() {
                // Banners reach the module with position -1 and no DisplayInfo.
                data.mProduct.getModule().playBannerAd(-1,null, data, endPlay(SType.Banner, callback));
            }
        };
        GlobalHandler.getInstance().executeOnMainThread(taskCore);
    }

    private static void doPlayNativeLogic(final int position,final ControlItem data,final DisplayInfo displayInfo, final BooleanResultCB callback){
        // Same flag ordering as the other doPlay methods, with the caller's DisplayInfo passed
        // through.
        PluginStatusControl.setPlayStatus(SType.Native, true);

        final Runnable taskCore = new Runnable() {
            @Override
            public void run() {
                data.mProduct.getModule().playNativeAd(position,displayInfo, data, endPlay(SType.Native, callback));
            }
        };
        GlobalHandler.getInstance().executeOnMainThread(taskCore);
    }


    /** 隐藏原生广告 **/
    public static void hideNative() {
        // Only posts NativeUtil.hideAdClear to the main thread; the Native playing flag is left to
        // endPlay.
        final Runnable taskCore = new Runnable() {
            @Override
            public void run() {
                NativeUtil.hideAdClear();
            }
        };
        GlobalHandler.getInstance().executeOnMainThread(taskCore);

    }

    // 游戏暂停
    public static void onGamePause() {
        // The context is cast to Activity only when a channel exists, so it must be an Activity in
        // that case.
        Context context = AppConfig.getContext();
        ChannelBase channelBase = getChannel(context);
        if (channelBase != null) {
            channelBase.onGamePause((Activity) context);
        }
    }

    // 游戏恢复
    public static void onGameResume() {
        Context context = AppConfig.getContext();
        ChannelBase channelBase = getChannel(context);
        if (channelBase != null) {
            channelBase.onGameResume((Activity) context);
        }
    }

    // 退出游戏
    public static void exitGame() {
        Context context = AppConfig.getContext();
        ChannelBase channelBase = getChannel(context);
        if (channelBase == null) {
            // With no channel, the process is killed at once and this side runs no callback or
            // cleanup.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // With a channel, exiting is left entirely to it.
            channelBase.exitGame();
        }
    }

    /**
     * Builds the class name from the "channelName" config, upper-cased, e.g. "abc" gives
     * com.quavoto.plugin.plat.ChannelABC; any reflection failure yields null.
     */
    private static ChannelBase getChannel(Context context) {
        // Config is reread and the class looked up on every call; no instance is cached here.
        String channelName = PropertyHelper.readConfig(context, "channelName", "");
        LogHelper.printI("channelName=" + channelName);
        if ("".equals(channelName)) {
            return null;
        }

        ChannelBase ret = null;

        try {
            final String targetChannelClassName = "com.quavoto.plugin.plat.Channel" + channelName.toUpperCase();
            final Class<?> clazz = Class.forName(targetChannelClassName);
            // getInstance must be a static no-argument method declared in that class itself, since
            // it is found with getDeclaredMethod and invoked with a null receiver.
            final Method method = clazz.getDeclaredMethod("getInstance");
            // A class that does not implement ChannelBase fails this cast, and the catch turns
            // that into null just like a missing class.
            ret = (ChannelBase) method.invoke(null);
        } catch (final Exception e) {
            LogHelper.printE("getChannel Exception: " + e.getMessage());
        }
        return ret;
    }



    /** 检测某个位置是否可投放广告 **/
    public static boolean checkCanPlayAtPosition(int position, SType type){
        return PluginHelp.checkCanPlayAtPosition(position,type);
    }

    // 检测是否可以投放广告
    public static boolean checkCanPlayAtPosition(int position, int type){
        // The raw int goes through SType.getType, the same mapping doInit applies to ad_type.
        return checkCanPlayAtPosition(position,SType.getType(type));
    }

}
