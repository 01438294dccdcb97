/*
 * Runs the ad plugin under Robolectric as a JUnit test that main can also launch: the game
 * activity is built, PluginAPI is called in the order a game's scripts would call it, and each
 * callback result is printed with a "== " prefix. Between calls, pass advances the main looper so
 * queued work and delays run. The banner's state is read straight from BannerUtil's container.
 */
package com.quavoto.plugins;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.sdk.UnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad plugin's start: Unity's part. With the game screen up (and the stand-in server, unless
 * -Dserver=off), it calls PluginAPI as the game's scripts do and prints each callback's result.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {

    public static void main(String[] args) {
        // Runs the test class directly, prints each failure's stack trace, and exits with 0 on
        // success or 1 on any failure so a shell can check the outcome.
        Result result = JUnitCore.runClasses(PluginStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void server() throws Exception {
        ShadowLog.stream = System.out;
        // The server starts when the property is unset or holds anything but "off"; calling equals
        // on the literal also keeps a null property from throwing.
        if (!"off".equals(System.getProperty("server"))) {
            StandInServer.start();
        }
    }

    private static void say(String line) {
        System.out.println("== " + line);
    }

    /**
     * Lets the seconds pass on the app's clock, with real time for the network.
     */
    private static void pass(int seconds) throws InterruptedException {
        // Each step moves the app's clock 100 ms and sleeps 20 ms of real time, so pass(3) takes
        // 30 steps: 3 s on the app clock and about 0.6 s of sleep.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String banner() {
        ViewGroup container = BannerUtil.getContainer();
        return container.getChildCount() + " banner ad(s), "
                + (container.getVisibility() == View.VISIBLE ? "visible" : "hidden");
    }

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        pass(3);
        PluginAPI.doInitSDK(game, r -> say("doInitSDK done"));
        pass(3);
        say("getUid: " + PluginAPI.getUid());
        say("checkCanPlayAtPosition(1, screen ad): " + PluginAPI.checkCanPlayAtPosition(1, 0));
        for (int i = 0; i < 3; i++) {
            PluginAPI.playScreenOrVideo(1, r -> say("playScreenOrVideo(1): " + r));
            pass(1);
        }
        PluginAPI.playScreenOrVideo(-1, r -> say("playScreenOrVideo(-1): " + r));
        pass(1);
        PluginAPI.playBanner(r -> say("playBanner: " + r));
        pass(1);
        say("banner: " + banner());
        PluginAPI.hideBanner();
        say("hideBanner: " + banner());
        PluginAPI.showBanner();
        say("showBanner: " + banner());
        PluginAPI.playNative(1, 0, 0, 600, 200, r -> say("playNative: " + r));
        pass(1);
        PluginAPI.hideNative();
        pass(1);
        say("hideNative done");
    }
}
