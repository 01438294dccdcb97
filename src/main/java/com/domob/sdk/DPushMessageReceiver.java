package com.domob.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import push.schedule.PushScheduler;

/**
 * The alarm that DPushService sets: time for the next push fetch.
 */
public class DPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is used because a receiver's context is valid only during
        // onReceive.
        PushScheduler.restart(context.getApplicationContext());
    }
}
