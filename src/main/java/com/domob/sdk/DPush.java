package com.domob.sdk;

import android.content.Context;

import push.config.ServerConfig;
import push.device.DeviceInfo;
import push.report.ErrorReporter;
import push.schedule.PushScheduler;
import push.util.Logger;
import push.util.NotificationResourceChecker;
import push.util.PrefsUtil;

/**
 * Entry of the push SDK: the host app calls initWithAppKey once, from its Application.
 */
public class DPush {

    /**
     * The highest log level that prints (see Logger); 0 prints nothing.
     */
    public static int logLevel = 0;

    private static final Logger logger = Logger.create(DPush.class);

    public static void setDebugMode(boolean debug) {
        // Debug mode turns on every level up to 5; turning it off goes back to 0.
        logLevel = debug ? 5 : 0;
    }

    /**
     * Sets up the prefs, the server and the reporter, checks the notification resources (a missing
     * one is reported and ends the init), then sends the device's status to the push server.
     */
    public static void initWithAppKey(Context context, String appKey) {
        // Prefs, server config and reporter come first because the resource check below reports
        // its failure through ErrorReporter.
        PrefsUtil.init(context);
        ServerConfig.init(context);
        ErrorReporter.init(context, appKey);
        try {
            NotificationResourceChecker.checkResources(context);
        } catch (Exception e) {
            logger.error(e.getMessage());
            ErrorReporter.reportCrash(e);
            return;
        }
        // Scheduling happens only after the resources have passed the check.
        PushScheduler.init(context, DeviceInfo.getInstance().buildParams(context, appKey));
    }
}
