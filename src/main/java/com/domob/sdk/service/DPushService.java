/*
 * Each start runs one cycle. The params go by POST to the push URL, and a reply with code 2000 has
 * its "res" map shown as a notification. Any other reply, or a failed request, is reported at
 * debug level. An alarm to DPushMessageReceiver is then set for the next cycle.
 */
package com.domob.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.domob.sdk.DPushMessageReceiver;

import push.callback.ReportSender;
import push.config.ServerConfig;
import push.http.ResultCallback;
import push.notification.NotificationSender;
import push.report.ErrorReporter;
import push.util.JsonUtil;

import java.util.Map;

/**
 * Started by PushScheduler with the device params ("data") and the interval: fetches a push and
 * shows it, and sets the alarm for the next fetch.
 */
public class DPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing and sets no alarm.
        if (intent != null) {
            fetchPush(JsonUtil.parseMap(intent.getStringExtra("data")));
            // A missing interval reads as 0, which sets the alarm for the current time; 60000 puts
            // it a minute after now.
            setAlarm(intent.getLongExtra("interval", 0));
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private void fetchPush(Map<String, Object> params) {
        ReportSender.post(ServerConfig.getPushUrl(), params, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Map<String, Object> reply = JsonUtil.parseMap(data.toString());
                // Compared as text, so both a string "2000" and an integer 2000 pass.
                if ("2000".equals(String.valueOf(reply.get("code")))) {
                    NotificationSender.downloadLogoAndShow(getApplicationContext(), (Map<String, Object>) reply.get("res"));
                } else {
                    ErrorReporter.reportDebug("fetchPush : service respond is " + data);
                }
            }

            @Override
            public void onError(int code, String error) {
                ErrorReporter.reportDebug("fetchPush : request failed " + code + " " + error);
            }
        });
    }

    /**
     * PushScheduler.cancelAlarm finds this alarm by the same receiver and request code.
     */
    private void setAlarm(long interval) {
        Intent intent = new Intent(this, DPushMessageReceiver.class);
        // Request code and receiver together name one alarm, and FLAG_UPDATE_CURRENT reuses that
        // pending intent, so each call replaces the pending alarm rather than adding another.
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 10241024, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, sender);
    }
}
