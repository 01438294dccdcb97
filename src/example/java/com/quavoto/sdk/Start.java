package com.quavoto.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android's part and Unity's part. Robolectric boots the app from its manifest and
 * starts the launcher activity; each activity the app starts is opened as Android would; then the
 * Unity calls named by -Dunity (for example NONE,CHANNEL,BANNER) go to UnityCallAndroid.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        while (true) {
            System.out.println("== showing " + activity.getClass().getSimpleName());
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        if (activity instanceof UnityPlayerActivity) {
            ViewGroup container = activity.findViewById(R.id.container);
            View launch = activity.findViewById(R.id.launchContainer);
            System.out.println("== container holds " + container.getChildAt(0).getClass().getName()
                    + ", launch image " + (launch.getVisibility() == View.GONE ? "gone" : "shown"));
            for (String call : System.getProperty("unity", "").split(",")) {
                if (!call.isEmpty()) {
                    System.out.println("== Unity calls UnityCallAndroid(" + call + ")");
                    ((UnityPlayerActivity) activity).UnityCallAndroid(call);
                    shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
                    if (ShadowToast.getLatestToast() != null) {
                        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
                        ShadowToast.reset();
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
