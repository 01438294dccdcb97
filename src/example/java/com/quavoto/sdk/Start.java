/*
 * Runs the whole app under Robolectric as one JUnit test, also launchable from main, acting as
 * both Android and the user. After each 100 ms looper step, android() grants requested
 * permissions, opens started activities and services, and prints toasts; once the steps are done
 * it prints and clears notifications. The activity field tracks the last activity opened, so run's
 * view lookups and UnityCallAndroid calls reach it. A scheduled alarm is fired at the end.
 */
package com.quavoto.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import push.schedule.PushScheduler;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android's part and Unity's part. With the stand-in server up, Robolectric boots the
 * app from its manifest and starts the launcher activity; the user grants what the app asks; each
 * activity and service that the app starts is opened as Android would, and its alarm fired when
 * due; then the Unity calls named by -Dunity (for example NONE,CHANNEL,BANNER) go to
 * UnityCallAndroid.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Set by run and replaced whenever android() opens an activity; it must be a
     * UnityPlayerActivity by the first Unity call, or the cast there throws ClassCastException.
     */
    private Activity activity;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void server() throws Exception {
        ShadowLog.stream = System.out;
        StandInServer.start();
    }

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        android(8);
        ViewGroup container = activity.findViewById(R.id.container);
        View launch = activity.findViewById(R.id.launchContainer);
        System.out.println("== " + activity.getClass().getSimpleName() + ": container holds "
                + container.getChildAt(0).getClass().getName()
                + ", launch image " + (launch.getVisibility() == View.GONE ? "gone" : "shown"));
        // An unset property gives the single empty string, which the isEmpty check skips, as it
        // skips empty items; -Dunity=NONE,BANNER makes two calls, each followed by two seconds.
        for (String call : System.getProperty("unity", "").split(",")) {
            if (!call.isEmpty()) {
                System.out.println("== Unity calls UnityCallAndroid(" + call + ")");
                ((UnityPlayerActivity) activity).UnityCallAndroid(call);
                android(2);
            }
        }
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        if (alarm != null) {
            // A push shows no sooner than 30 s after the app's start.
            System.out.println("== waiting for the alarm (30 s)");
            // Sleeps in real time until 31 s after PushScheduler.startTime, a second past the 30 s
            // minimum; if that start was 12 s ago it sleeps 19 s, and a deadline already past
            // gives 0.
            Thread.sleep(Math.max(0, PushScheduler.startTime + 31000 - System.currentTimeMillis()));
            // Robolectric's alarm manager only records alarms, so the pending intent is sent
            // directly and android(2) lets the broadcast run.
            alarm.operation.send();
            android(2);
        }
    }

    /**
     * Lets the given seconds pass (on the app's clock), doing Android's and the user's part.
     */
    private void android(int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                    : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            // Only the first permission of the last request is checked, so once it is granted, the
            // still-recorded request is not granted or printed again on every step.
            if (asked != null && app.checkSelfPermission(asked[0]) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("== the user grants " + String.join(", ", asked));
                shadowOf(app).grantPermissions(asked);
            }
            // Each call takes the next recorded start off the queue; intents without a component,
            // such as an implicit view intent, are not opened.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("== opening " + next.getComponent().getClassName());
                activity = Robolectric.buildActivity(this.<Activity>component(next), next).setup().get();
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                System.out.println("== starting " + service.getComponent().getClassName());
                Robolectric.buildService(this.<Service>component(service), service).create().startCommand(0, 1);
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Each notification's RemoteViews is inflated to read its title and text by id, so a
            // notification without a content view or without those ids fails here.
            View view = n.contentView.apply(app, null);
            System.out.println("== notification: " + ((TextView) view.findViewById(R.id.dpush_title)).getText()
                    + " / " + ((TextView) view.findViewById(R.id.dpush_content)).getText());
        }
        // Cleared so the next call to android() prints only notifications posted after this one.
        manager.cancelAll();
    }

    @SuppressWarnings("unchecked")
    private <T> Class<? extends T> component(Intent intent) throws ClassNotFoundException {
        return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
    }
}
