/*
 * Robolectric tests of the game app: the splash screen and its permission request,
 * UnityPlayerActivity with its launch image, banners and Unity commands, the back key, and the
 * values set at app start. Results are read from started intents, views, toasts and log lines,
 * including calls to Unity seen under tag Unity. Main-thread work runs only when idle advances the
 * shadow main looper. After each test, awaitRequests holds the test until the push requests it
 * started are answered.
 */
package com.quavoto.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.mixsdk.ProxyInterstitialAd;
import com.dravavik.mixsdk.ProxyRewardVideoAd;
import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.csj.Constants;
import com.dravavik.mixsdk.csj.CsjSplash;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import push.http.HttpClient;
import push.http.ResultCallback;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once; every test of the class shares it.
        StandInServer.start();
    }

    @After
    public void awaitPushReply() throws Exception {
        awaitRequests();
    }

    /**
     * The push server's replies to a test's requests are handled within that test, not in the next one's start.
     */
    public static void awaitRequests() throws InterruptedException {
        // Relies on HttpClient's single thread: this GET is answered only after every request
        // queued before it, so its reply, success or error, marks them done.
        final boolean[] done = new boolean[1];
        HttpClient.getInstance().get(StandInServer.BASE, null, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String error) {
                done[0] = true;
            }
        });
        // Idles the main looper so the replies' callbacks run, for about 5 s of real time at most;
        // a timeout passes silently.
        for (int i = 0; i < 250 && !done[0]; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void idle(long seconds) {
        // Advances the virtual clock and runs the main-thread tasks due within it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    static boolean unityGot(String text) {
        // Matches a log line of tag Unity that records a message to
        // PlatformCallBack.AndroidCallUnity with exactly this text.
        return logged("Unity", "UnitySendMessage PlatformCallBack.AndroidCallUnity(" + text + ")");
    }

    static UnityPlayerActivity startGame() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Five seconds is enough for the launch image to be gone, as the launch-image test checks.
        idle(5);
        return activity;
    }

    /**
     * The next activity the splash opens, past the permission request.
     */
    static Intent opened(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Intents without a component, such as the permission request, are skipped; null means the
        // splash has opened nothing yet.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launchWaitsForPermissionShowsSplashAdThenOpensGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Before the grant, three seconds pass without the game opening, and READ_PHONE_STATE is
        // the first permission asked for.
        idle(3);
        assertNull(opened(splash));
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        idle(1);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // One second after the grant, the splash ad view is the container's first child.
        assertEquals("Splash ad 887000001", ((TextView) container.getChildAt(0)).getText().toString());
        assertNull(opened(splash));
        // The game opens only after four more seconds, and the splash then finishes.
        idle(4);
        Intent next = opened(splash);
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFallbackEndsTheSplashWhenNoAdArrived() {
        CsjSplash splash = new CsjSplash(null);
        assertFalse(splash.isSplashFinifh());
        // A message with what 1 alone marks the splash finished, the path taken when no ad
        // arrived.
        splash.handleMsg(Message.obtain(null, 1));
        assertTrue(splash.isSplashFinifh());

        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1);
        // A denied permission opens the game within a second, with no ad view added.
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(1);
        assertEquals(UnityPlayerActivity.class.getName(), opened(denied).getComponent().getClassName());
        assertEquals(0, ((ViewGroup) denied.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void gameScreenHoldsUnityFadesLaunchImageAndGetsTheChannel() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        View launch = activity.findViewById(R.id.launchContainer);
        idle(1);
        // The launch image is still visible after one second and gone after five.
        assertEquals(View.VISIBLE, launch.getVisibility());
        idle(4);
        assertEquals(View.GONE, launch.getVisibility());
        ViewGroup container = activity.findViewById(R.id.container);
        assertTrue(container.getChildAt(0) instanceof UnityPlayer);
        // CHANNEL sends the channel name back to Unity.
        activity.UnityCallAndroid("CHANNEL");
        idle(1);
        assertTrue(unityGot("csj_haoyou"));
    }

    @Test
    public void unityCommandsReachTheChannel() {
        UnityPlayerActivity activity = startGame();
        // NONE gets the too-fast toast instead of an ad.
        activity.UnityCallAndroid("NONE");
        idle(1);
        assertEquals("广告请求过快，请稍后再试", ShadowToast.getTextOfLatestToast());

        activity.UnityCallAndroid("BANNER");
        idle(1);
        ViewGroup csj = activity.findViewById(R.id.bannerContainerCSJTop);
        assertEquals(View.VISIBLE, csj.getVisibility());
        assertEquals("Banner ad 945000001", ((TextView) csj.getChildAt(0)).getText().toString());
        // BANNERCLOSE hides all five banner containers, not only the one shown.
        activity.UnityCallAndroid("BANNERCLOSE");
        idle(1);
        for (int id : new int[]{R.id.bannerContainerTop, R.id.bannerContainerMITop, R.id.bannerRelativeLayoutTop,
                R.id.bannerRelativeLayoutUCTop, R.id.bannerContainerCSJTop}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        activity.UnityCallAndroid("INTER");
        activity.UnityCallAndroid("FULLSCREEN");
        activity.UnityCallAndroid("REWARD");
        idle(1);
        assertTrue(logged("sdk", "interstitial dismissed"));
        assertTrue(logged("sdk", "full screen video closed"));
        // The reward video sends MUSIC and 1 to Unity.
        assertTrue(unityGot("MUSIC") && unityGot("1"));

        // With no native ad component, NATIVE and NATIVECLICK only log, and the pay callback sends
        // neither pay result to Unity.
        activity.NativeCallBack("2");
        activity.UnityCallAndroid("NATIVE");
        activity.UnityCallAndroid("NATIVECLICK");
        activity.PayCallBack("gems", "6", "1");
        idle(1);
        assertTrue(logged("MixSDK", "no native ad component"));
        assertFalse(unityGot("pay_1") || unityGot("pay_0"));
    }

    @Test
    public void adSlotNotConfiguredShowsNoAdAndRewardIsNotEarned() {
        startGame();
        InterstitialParams inter = new InterstitialParams();
        // Index 3 has no slot configured: the interstitial logs error 40006 without showing, and
        // the reward sends 0 to Unity instead of MUSIC.
        inter.setIndex(3);
        ProxyInterstitialAd.getInstance().showInterstitialAd(inter);
        RewardVideoParams reward = new RewardVideoParams();
        reward.setIndex(3);
        ProxyRewardVideoAd.getInstance().showRewardVideo(reward);
        idle(1);
        assertTrue(logged("sdk", "interstitial error 40006 code id is empty"));
        assertFalse(logged("sdk", "interstitial shown"));
        assertTrue(unityGot("0"));
        assertFalse(unityGot("MUSIC"));
    }

    @Test
    public void lifeCycleReachesUnityAndBackEndsTheProcess() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        controller.pause();
        assertTrue(logged("Unity", "pause"));
        assertTrue(logged("MixSDK", "onPause"));
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException carrying the status, so the back key's exit
        // is caught as a message instead of ending the test JVM; checkPermission allows everything
        // else, including putting back the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        String exit = null;
        try {
            controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Put back in finally so later tests run without this manager.
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void appStartFillsConstantsAndStartsPushAndTheAdSdk() throws Exception {
        // The app's start alone sets these, as this test builds no activity.
        assertEquals("5009257", Constants.APP_ID);
        assertEquals("0123456789abcdef", Constants.APP_KEY);
        assertEquals("887000001", Constants.SPLASH_POS_ID);
        assertEquals("jsccc", Constants.app_Name);
        assertTrue(logged("TTAdSdk", "app id 5009257"));
        // No looper idling here: HttpClient sends the POST on its own thread, so plain sleeps of
        // up to about 5 s are enough.
        for (int i = 0; i < 250 && StandInServer.log().stream().noneMatch(l -> l.startsWith("POST /push/status")); i++) {
            Thread.sleep(20);
        }
        assertTrue(StandInServer.log().stream().anyMatch(l -> l.startsWith("POST /push/status")
                && l.contains("\"app_key\":\"0123456789abcdef\"")));
    }
}
