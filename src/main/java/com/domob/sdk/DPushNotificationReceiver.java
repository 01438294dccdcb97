/*
 * Handles a notification tap: parses the push JSON from the "data" extra, reports the click, then
 * opens the push's "target" URI as a view intent.
 */
package com.domob.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import push.report.ErrorReporter;
import push.util.JsonUtil;

import java.util.Map;

/**
 * A tap on a push notification: the click trackers are sent and the push's target opens.
 */
public class DPushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, Object> push = JsonUtil.parseMap(intent.getStringExtra("data"));
        ErrorReporter.trackClick(push);
        try {
            Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(push.get("target").toString()));
            // Needed because a receiver's context is not an activity.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(target);
        } catch (Exception e) {
            // A missing target, or no app able to handle it, is reported instead of crashing the
            // receiver.
            ErrorReporter.reportError(e);
        }
    }
}
