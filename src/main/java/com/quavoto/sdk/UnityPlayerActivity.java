/*
 * Hosts the Unity player inside a layout that also holds a launch image and the ad containers, and
 * links Unity and the proxy SDK in both directions. Unity calls the public methods NativeCallBack,
 * PayCallBack and UnityCallAndroid; UnityCallAndroid maps a command name to an ADTYPE and posts
 * the matching ad call to the UI thread. Results come back through the ICallBack registered in
 * onCreate, which sends strings to the Unity object "PlatformCallBack" through its
 * "AndroidCallUnity" method. The channel and nativeIndex fields carry state between these paths,
 * and lifecycle, input and memory events are passed on to the player, the SDK, or both.
 */
package com.quavoto.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravavik.mixsdk.ProxyBannerAd;
import com.dravavik.mixsdk.ProxyFullScreenVideoAd;
import com.dravavik.mixsdk.ProxyInterstitialAd;
import com.dravavik.mixsdk.ProxyNativeAd;
import com.dravavik.mixsdk.ProxyPay;
import com.dravavik.mixsdk.ProxyRewardVideoAd;
import com.dravavik.mixsdk.ProxySDK;
import com.dravavik.mixsdk.ProxyUser;
import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.bean.FullScreenVideoParams;
import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.bean.NativeADParams;
import com.dravavik.mixsdk.bean.PayParams;
import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.listener.ICallBack;
import com.dravavik.mixsdk.util.SDKLog;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    /**
     * Created in onCreate; the lifecycle, memory and input overrides below all forward to it.
     */
    protected UnityPlayer mUnityPlayer;
    private static final String TAG = "UnityPlayerActivity";
    private ViewGroup container;
    private ViewGroup launchContainer;
    private ViewGroup logoContainer;
    private ViewGroup m4399Container;
    private boolean LANDSCAPE;
    /**
     * Filled only by callback type 100 from o.toString(); until that arrives, a CHANNEL command
     * passes null to Unity.
     */
    private String channel; // 渠道号
    /**
     * Written by NativeCallBack and read by both NATIVE and NATIVECLICK, so a click is reported
     * with the same index as the last show; it stays 0 until Unity sets it.
     */
    private int nativeIndex = 0; // 原生广告的Index
    /**
     * Static, so all instances share it; each delayed runnable it posts holds a reference to the
     * activity that posted it.
     */
    private static Handler mHandler = new Handler();

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {

        // requestWindowFeature has to run before any setContentView call below, otherwise Android
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        setContentView(R.layout.activity_main);
        container = findViewById(R.id.container);
        launchContainer = findViewById(R.id.launchContainer);
        //判断是否是横屏
        LANDSCAPE = false;
        if(LANDSCAPE){
            launchContainer.setBackgroundResource(R.drawable.launch_landscape);
        }else{
            launchContainer.setBackgroundResource(R.drawable.launch_portrait);
        }
        // By this point the second setContentView has replaced the content, so the player has no
        // parent and can be added to the container; addView throws if the view still has a parent.
        container.addView(mUnityPlayer);

        showLaunch();
        // The callback is registered before init, so results that init reports (types 100 and 101)
        // are not missed; callBack is a field initializer, so it already exists here.
        ProxySDK.getInstance().setCallBack(callBack);
        ProxySDK.getInstance().setDebug(true);
        ProxySDK.getInstance().init(this);

    }

    /**
     * Waits 2000 ms, then fades the launch image from full to 10% opacity over 1000 ms and hides
     * it at the end, so the image covers the player for about 3 s after onCreate.
     */
    public void showLaunch(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
                aa.setDuration(1000);
                launchContainer.startAnimation(aa);
                aa.setAnimationListener(new AlphaAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        launchContainer.setVisibility(View.GONE);
                    }
                });
            }
        }, 2000);
    }

    public void showLogo(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
                aa.setDuration(500);
                logoContainer.startAnimation(aa);
                aa.setAnimationListener(new AlphaAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        logoContainer.setVisibility(View.GONE);
                        launchContainer.setVisibility(View.VISIBLE);
                        showLaunch();
                    }
                });
            }
        }, 1500);
    }

    //原生广告的index
    public void NativeCallBack(final String index){
        // Integer.parseInt throws NumberFormatException on a non-numeric string such as "" or
        // "2a", and nativeIndex then keeps its old value.
        nativeIndex = Integer.parseInt(index);
    }

    /**
     * Builds the payment parameters from Unity's strings on the UI thread; payType must be a
     * decimal integer string, since new Integer(payType) parses it ("2" gives 2) and throws
     * NumberFormatException otherwise.
     */
    public void PayCallBack(final String payId, final String payPrice, final String payType){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayParams payParams = new PayParams();
                payParams.setProductId(payId);
                payParams.setPrice(payPrice);
                payParams.setPayType(new Integer(payType));
                ProxyPay.getInstance().pay(payParams);
            }
        });
    }

    // Handles an ad command sent from Unity by its ADTYPE name
    public void UnityCallAndroid(String jsonMsg)
    {
        // trim() lets " REWARD\n" match REWARD; the match is case-sensitive, and a name not in
        // ADTYPE makes valueOf throw IllegalArgumentException, while a null message throws
        // NullPointerException.
        ADTYPE ADType = Enum.valueOf(ADTYPE.class, jsonMsg.trim());
        switch (ADType) {
            // Makes no SDK call and only shows a short toast asking the player to try again later.
            case NONE:
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(UnityPlayerActivity.this, "广告请求过快，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // Replies on the same Unity object and method that callBack uses, carrying the stored
            // channel string.
            case CHANNEL:
                runOnUiThread(new Runnable() {
                    public void run() {
                        SDKLog.e("CHANNEL===" + channel);
                        UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", channel);
                    }
                });
                break;
            // Looks up the five top banner containers on the UI thread and hands all of them to
            // the banner proxy in one BannerParams with type 206.
            case BANNER:
                runOnUiThread(new Runnable() {
                    public void run() {
                        BannerParams bannerParams = new BannerParams();
                        SDKLog.e("BANNER IS TOP");
                        FrameLayout bannerContainer = findViewById(R.id.bannerContainerTop);
                        FrameLayout bannerContainerMI = findViewById(R.id.bannerContainerMITop);
                        RelativeLayout bannerRelativeLayout = findViewById(R.id.bannerRelativeLayoutTop);
                        RelativeLayout bannerRelativeLayoutUC = findViewById(R.id.bannerRelativeLayoutUCTop);
                        FrameLayout bannerContainerCSJ = findViewById(R.id.bannerContainerCSJTop);
                        bannerParams.setBannerContainer(bannerContainer);
                        bannerParams.setBannerRelativeLayout(bannerRelativeLayout);
                        bannerParams.setBannerContainerMI(bannerContainerMI);
                        bannerParams.setBannerRelativeLayoutUC(bannerRelativeLayoutUC);
                        bannerParams.setBannerContainerCSJ(bannerContainerCSJ);
                        bannerParams.setType(206);
                        ProxyBannerAd.getInstance().loadBanner(bannerParams);
                    }
                });
                break;
            // Hides the same five containers that BANNER passes in; this changes visibility only
            // and makes no call to the banner proxy.
            case BANNERCLOSE:
                runOnUiThread(new Runnable() {
                    public void run() {
                        SDKLog.e("BANNER IS TOP");
                        FrameLayout bannerContainer = findViewById(R.id.bannerContainerTop);
                        FrameLayout bannerContainerMI = findViewById(R.id.bannerContainerMITop);
                        RelativeLayout bannerRelativeLayout = findViewById(R.id.bannerRelativeLayoutTop);
                        RelativeLayout bannerRelativeLayoutUC = findViewById(R.id.bannerRelativeLayoutUCTop);
                        FrameLayout bannerContainerCSJ = findViewById(R.id.bannerContainerCSJTop);
                        bannerContainer.setVisibility(View.GONE);
                        bannerContainerMI.setVisibility(View.GONE);
                        bannerRelativeLayout.setVisibility(View.GONE);
                        bannerRelativeLayoutUC.setVisibility(View.GONE);
                        bannerContainerCSJ.setVisibility(View.GONE);
                    }
                });

                break;
            case INTER:
                runOnUiThread(new Runnable() {
                    public void run() {
                        InterstitialParams interstitialParams = new InterstitialParams();
                        // Index 1 is fixed here, as it is in the REWARD and FULLSCREEN cases.
                        interstitialParams.setIndex(1);
                        SDKLog.e("插屏调用!");
                        ProxyInterstitialAd.getInstance().showInterstitialAd(interstitialParams);
                    }
                });
                break;
            case REWARD:
                // Logged on the calling thread, before the show is posted to the UI thread.
                SDKLog.e("is-ad===true");
                runOnUiThread(new Runnable() {
                    public void run() {
                        RewardVideoParams rewardVideoParams = new RewardVideoParams();
                        rewardVideoParams.setIndex(1);
                        rewardVideoParams.setToken("1");
                        ProxyRewardVideoAd.getInstance().showRewardVideo(rewardVideoParams);
                    }
                });
                break;
            case FULLSCREEN:
                runOnUiThread(new Runnable() {
                    public void run() {
                        FullScreenVideoParams fullScreenVideoParams = new FullScreenVideoParams();
                        fullScreenVideoParams.setIndex(1);
                        SDKLog.e("全屏视频调用!");
                        ProxyFullScreenVideoAd.getInstance().showFullScreenAd(fullScreenVideoParams);
                    }
                });
                break;
            // Shows a native ad in nativeContainer at the index last sent through NativeCallBack;
            // NATIVECLICK reuses the same container and index.
            case NATIVE:
                runOnUiThread(new Runnable() {
                    public void run() {
                        NativeADParams nativeADParams = new NativeADParams();
                        nativeADParams.setNativeContainer(findViewById(R.id.nativeContainer));
                        nativeADParams.setIndex(nativeIndex);
                        ProxyNativeAd.getInstance().showNativeAd(nativeADParams);
                    }
                });
                break;
            case NATIVECLICK:
                runOnUiThread(new Runnable() {
                    public void run() {
                        NativeADParams nativeADParams = new NativeADParams();
                        nativeADParams.setNativeContainer(findViewById(R.id.nativeContainer));
                        nativeADParams.setIndex(nativeIndex);
                        ProxyNativeAd.getInstance().clickNativeAd(nativeADParams);
                    }
                });
                break;
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate registers it; any type not
     * listed falls through the switch and is ignored.
     */
    private ICallBack callBack = new ICallBack() {
        @Override
        public void onCallBack(int type, Object o) {
            switch (type) {
                case 100:
                    SDKLog.e("初始化SDK成功回调");
                    // o.toString() needs a non-null result object; the value stored here is what a
                    // later CHANNEL command sends to Unity.
                    channel = o.toString();
                    break;
                case 101:
                    SDKLog.e("初始化SDK失败回调");
                    break;
                case 120:
                    SDKLog.e("支付成功回调，结果：" + o);
                    // Success sends "pay_1", while failure (121) and cancel (122) both send
                    // "pay_0", so Unity receives the same string for both.
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", "pay_1");
                    break;
                case 121:
                    SDKLog.e("支付失败回调，原因：" + o);
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", "pay_0");
                    break;
                case 122:
                    SDKLog.e("支付取消，原因：" + o);
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", "pay_0");
                    break;
                case 111:
                    SDKLog.e("退出游戏成功回调");
                    // finish() followed by System.exit(0) ends the whole process, so the break
                    // after it is never reached.
                    finish();
                    System.exit(0);
                    break;
                case 112:
                    SDKLog.e("退出游戏取消");
                    break;
                case 202:
                    SDKLog.e("BANNER_ERR========" + o.toString());
                    break;
                // Types 222 and 224 send the fixed strings "1" and "0", 221 sends "MUSIC", and
                // 232, 233 and 235 send o.toString(), which needs a non-null object.
                case 222:
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", "1");
                    break;
                case 224:
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", "0");
                    break;
                case 221:
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", "MUSIC");
                    break;
                case 232:
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", o.toString());
                    break;
                case 233:
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", o.toString());
                    break;
                case 235:
                    UnityPlayer.UnitySendMessage("PlatformCallBack", "AndroidCallUnity", o.toString());
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent() calls return this intent instead of the one that
        // launched the activity.
        setIntent(intent);
        ProxySDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProxySDK.getInstance().onStop(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() runs first and the SDK is told afterwards.
        ProxySDK.getInstance().onBackPressed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ProxySDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ProxySDK.getInstance().onRestart(this);
    }

    @Override protected void onDestroy ()
    {
        super.onDestroy();
        // The player is shut down after super.onDestroy() and before the SDK is told.
        mUnityPlayer.quit();
        ProxySDK.getInstance().onDestroy(this);
    }

    @Override protected void onPause()
    {
        super.onPause();
        // Pause and resume both act on the player after the super call and before the SDK, keeping
        // the two in step with the activity.
        mUnityPlayer.pause();
        ProxySDK.getInstance().onPause(this);
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        ProxySDK.getInstance().onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProxySDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; lower trim levels leave it alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE key events go straight to the player; all others take the normal
        // dispatch path into onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up, back included, goes to the player, and its return value decides whether
        // the event is consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first down of a back press is handled here; held-key repeats (repeat count
        // above 0) and all other keys go to the player.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0)
        {
            // When the user proxy supports exit, it takes over and the event is neither consumed
            // nor passed to the player; otherwise the process ends at once.
            if (ProxyUser.getInstance().isSupportMethord(ProxyUser.Method.exit)){
                ProxyUser.getInstance().exit();
                return false;
            }
            finish();
            System.exit(0);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touch events are handed to the player, whose result says whether they were consumed;
        // generic motion events below are handled the same way.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
}
