package com.quavoto.sdk;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    static void idle(long seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static boolean unityGot(String text) {
        return ShadowLog.getLogsForTag("Unity").stream()
                .anyMatch(l -> l.msg.equals("UnitySendMessage PlatformCallBack.AndroidCallUnity(" + text + ")"));
    }

    static UnityPlayerActivity startGame() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle(5);
        return activity;
    }

    @Test
    public void launchOpensGameScreenWithoutSplashComponent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameScreenHoldsUnityAndFadesLaunchImage() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        View launch = activity.findViewById(R.id.launchContainer);
        idle(1);
        assertEquals(View.VISIBLE, launch.getVisibility());
        idle(4);
        assertEquals(View.GONE, launch.getVisibility());
        ViewGroup container = activity.findViewById(R.id.container);
        assertTrue(container.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void lifeCycleReachesUnityAndBackEndsTheProcess() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        controller.pause();
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals("pause")));
        assertTrue(ShadowLog.getLogsForTag("MixSDK").stream().anyMatch(l -> l.msg.equals("onPause")));
        SecurityManager before = System.getSecurityManager();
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
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void unityCallsNoneChannelAndBannerClose() {
        UnityPlayerActivity activity = startGame();
        activity.UnityCallAndroid("NONE");
        idle(1);
        assertEquals("广告请求过快，请稍后再试", ShadowToast.getTextOfLatestToast());
        activity.UnityCallAndroid("CHANNEL");
        idle(1);
        assertTrue(unityGot("null"));
        activity.UnityCallAndroid("BANNERCLOSE");
        idle(1);
        for (int id : new int[]{R.id.bannerContainerTop, R.id.bannerContainerMITop, R.id.bannerRelativeLayoutTop,
                R.id.bannerRelativeLayoutUCTop, R.id.bannerContainerCSJTop}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }
}
