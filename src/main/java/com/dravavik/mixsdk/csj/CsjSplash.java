/*
 * Runs a splash ad for an activity in stages. fetchSplashAd stores the activity and starts a
 * permission check, which retries on the static handler every 500 ms. Once READ_PHONE_STATE is
 * granted, a further 500 ms later it finds the container, creates the ad loader, arms a 2000 ms
 * fallback message on the weak handler and requests the ad. Every ending path sets the same
 * completion flag, and nothing ever resets it: load callbacks, ad skip or end, the fallback, a
 * denial or an exception.
 */
package com.dravavik.mixsdk.csj;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dravavik.mixsdk.listener.ISplash;
import com.dravavik.mixsdk.util.NameConfig;
import com.union_test.toutiao.config.TTAdManagerHolder;
import com.union_test.toutiao.utils.WeakHandler;

/**
 * Splash flow whose only output is mCanJump: callers poll isSplashFinifh() and move on once it
 * turns true, whether the ad showed, failed, timed out or was skipped, or the permission was
 * denied.
 */
public class CsjSplash extends ISplash implements WeakHandler.IHandler{

    /**
     * In milliseconds; used both as the delay of the fallback message and as the timeout passed to
     * the SDK load call.
     */
    private static final int AD_TIME_OUT = 2000;
    private FrameLayout mSplashContainer;
    private static final String TAG = "SplashActivity";
    private static final int MSG_GO_MAIN = 1;
    /**
     * Only ever set to true, by next() or by the fallback message in handleMsg.
     */
    private boolean mCanJump = false;
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * True once the SDK has answered the load request with an error, a timeout or an ad, so the
     * fallback message adds nothing after an answer.
     */
    private boolean mHasLoaded;
    /**
     * Assigned only in fetchSplashAd and read by every later step, so fetchSplashAd must run
     * before any permission or load step.
     */
    private Activity scontext;

    /**
     * The activity passed here is not kept; the one given to fetchSplashAd is used instead.
     */
    public CsjSplash(Activity context) {

    }

    @Override
    public boolean isSplashFinifh() {
        return mCanJump;
    }

    @Override
    public void fetchSplashAd(Activity context) {
        scontext = context;
        checkPermission();
    }

    private void checkPermission() {
        if(hasNecessaryPMSGranted()){
            // A position id equal to the literal string "null" means no ad slot is set up, so the
            // splash ends at once without loading.
            if(Constants.SPLASH_POS_ID.equals("null"))
                next();
            else
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Lookup, loader creation and load share one try block, so an
                            // exception in any of them still ends the splash.
                            mSplashContainer = scontext.findViewById(NameConfig.getIdResources(scontext,"splash_container"));
                            mTTAdNative = TTAdManagerHolder.getInstance(scontext.getApplicationContext()).createAdNative(scontext);
                            //加载超时后允许跳转
                            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
                            loadSplashAd();
                        }catch (Exception e){
                            e.printStackTrace();
                            next();
                        }
                    }
                },500);
        }else{
            // Without the permission this re-polls every 500 ms until it is granted, or denied
            // (onSplashRequestPermissionsResult), and each failed check requests it again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mCanJump)
                        checkPermission();
                }
            },500);
        }

    }

    /**
     * Returns true only if READ_PHONE_STATE is held; otherwise it also asks for it with request
     * code 1, which onSplashRequestPermissionsResult matches, and returns false.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(scontext, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }else {
            if (ActivityCompat.checkSelfPermission(scontext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(scontext,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);
            }
        }
        return false;
    }

    /**
     * A denial lets the splash end without its ad; an empty answer is a request cut short.
     */
    @Override
    public void onSplashRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial acts here; a grant is picked up by the next 500 ms poll in
        // checkPermission.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            next();
        }
    }

    // TTAdNative，全局持有
    private TTAdNative mTTAdNative;

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.SPLASH_POS_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d(TAG, message);
                mHasLoaded = true;
                next();
            }

            @Override
            @MainThread
            public void onTimeout() {
                mHasLoaded = true;
                next();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Clears the pending fallback message; since mHasLoaded is already true it would
                // do nothing, so from here only a null ad, a skip or the ad's end finish the
                // splash.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    next();
                    return;
                }
                View view = ad.getSplashView();
                // Clears the container first so the ad view is its only child.
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);

                //设置开屏广告互动监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        next();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        next();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Safe to call repeatedly: a skip after the fallback has fired, for example, leaves the flag
     * true.
     */
    private void next() {
        if (!mCanJump) {
            mCanJump = true;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Runs on the weak handler 2000 ms after the load step started; other message codes are
        // ignored.
        if (msg.what == MSG_GO_MAIN) {
            //广告未在超时前加载完成时允许跳转
            if (!mHasLoaded) {
                mCanJump = true;
            }
        }
    }

    @Override
    public String cusstomLayoutName(Activity context) {
        // The load step looks up a splash_container view in the activity, so this layout must
        // provide it.
        return "activity_splash_csj";
    }

    @Override
    public boolean isCusstomLayout() {
        return true;
    }

    /**
     * Static, so all instances share it; it carries both the permission poll and the delayed load
     * start.
     */
    static Handler handler = new Handler();
}
