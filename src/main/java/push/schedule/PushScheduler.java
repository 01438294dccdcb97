/*
 * Holds the shared state that drives the push service and starts that service. init stores the
 * fixed parameters and sends a status report; ConfigResponseHandler calls start once config is
 * loaded. start and restart both launch the service with the parameters as JSON and a delay from
 * PushConfig. restart first cancels any pending alarm and chooses the background or foreground
 * delay by isRegistered. start also registers activity lifecycle callbacks, so the context passed
 * to it must be an Application.
 */
package push.schedule;

import push.callback.ReportSender;
import push.device.PushConfig;
import push.report.ErrorReporter;
import push.service.ServiceIntentFactory;
import push.util.Logger;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.domob.sdk.DPush;
import com.domob.sdk.DPushMessageReceiver;

import java.util.Map;

import org.json.JSONObject;

/**
 * title: 负责定时任务的创建、启动、销毁
 * <p>
 * 注册定时任务，定时任务为启动服务DPushService
 */
public class PushScheduler {

    /**
     * logger 是日志管理器，负责打印日志
     */
    public static Logger logger = Logger.create(DPush.class);
    /**
     * Set by init; start and restart serialize it, so init must run before either of them.
     */
    public static Map<String, Object> pushParams;
    public static long startTime = System.currentTimeMillis();//程序启动时间，用在控制手动触发推送限制条件。
    public static long lastCheckTime = System.currentTimeMillis();
    /**
     * Starts false. NotificationSender reads it for its limits, and startServiceWithInterval reads
     * it to pick the delay.
     */
    public static boolean isRegistered = false;

    public static Logger getLogger() {
        return logger;
    }

    public static void start(Context context) {
        startServiceNow(context);
    }

    /**
     * 保存固化参数，发送config网络请求
     */
    public static void init(Context context, Map<String, Object> params) {
        pushParams = params;
        ReportSender.sendStatus(pushParams, new ConfigResponseHandler(context));
    }

    public static void restart(Context context) {
        startServiceWithInterval(context);
    }

    public static void cancelAlarm(Context context) {
        // Only a PendingIntent with the same receiver intent and request code is found, so these
        // must match those used when the alarm was set.
        Intent intent = new Intent(context, DPushMessageReceiver.class);
        // FLAG_NO_CREATE returns null when no matching alarm exists, and that is the reason for the
        // null check. FLAG_IMMUTABLE matches the flags DPushService sets.
        PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), 10241024, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (sender != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }
    }

    /**
     * Casts directly, so a context that is not an Application throws ClassCastException.
     */
    public static void registerLifecycleCallbacks(Context context) {
        ((Application) context).registerActivityLifecycleCallbacks(new LifecycleCallbacks(context));
    }


    public static void startServiceWithInterval(Context context) {
        try {
            // Any alarm already pending for the receiver is cancelled before the service is
            // started again.
            cancelAlarm(context);
            Intent pushService = ServiceIntentFactory.createServiceIntent(
                    context,
                    new JSONObject(pushParams).toString(),
                    isRegistered ? PushConfig.getInstance().getBgDelay() : PushConfig.getInstance().getFgDelay()
            );
            context.startService(pushService);
        } catch (Exception e) {
            ErrorReporter.reportCrash(e);
        }
    }

    public static void startServiceNow(Context context) {
        Intent pushService = ServiceIntentFactory.createServiceIntent(
                context,
                new JSONObject(pushParams).toString(),
                PushConfig.getInstance().getFgDelay()
        );
        context.startService(pushService);
        registerLifecycleCallbacks(context);
    }
}
