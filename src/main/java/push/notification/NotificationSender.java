/*
 * Posts a custom-layout notification for one push item after checking display limits kept in
 * shared preferences. downloadLogoAndShow fetches the item's logo URL, and through
 * ImageDownloadCallback the flow reaches showNotification with the decoded bitmap.
 * showNotification rejects the item with a warning report if any limit fails. Otherwise it fills
 * RemoteViews from resources looked up by name, posts them under the item's news_id, then records
 * the show time and today's count and fires the impression trackers. showNotification reads
 * preferences first, so PrefsUtil.init must have run before it.
 */
package push.notification;

import push.device.PushConfig;
import push.http.HttpClient;
import push.report.ErrorReporter;
import push.schedule.PushScheduler;
import push.util.CommonUtil;
import push.util.Logger;
import push.util.MapUtil;
import push.util.PrefsUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.domob.sdk.DPush;
import com.domob.sdk.DPushNotificationReceiver;

import java.util.Map;

import org.json.JSONObject;

public class NotificationSender {

    /**
     * Epoch seconds of the last posted notification, reloaded from preferences at the start of
     * every showNotification call.
     */
    public static long lastShowTime;

    /**
     * logger 是日志管理器，负责打印日志
     */
    public static Logger logger = Logger.create(DPush.class);

    public static Logger getLogger() {
        return logger;
    }

    public static void show(Context context, Bitmap logo, Map impInfoMap) {
        showNotification(context, logo, impInfoMap);
    }

    /**
     * The map must hold "logo". A missing key makes toString throw a NullPointerException, which
     * the catch reports as a crash, and nothing is shown.
     */
    public static void downloadLogoAndShow(Context context, Map<String, Object> impInfoMap) {
        try {
            String url = impInfoMap.get("logo").toString();
            HttpClient.getInstance().downloadStream(url, new ImageDownloadCallback(context, impInfoMap));
        } catch (Exception e) {
            ErrorReporter.reportCrash(e);
        }
    }

    public static void showNotification(Context context, Bitmap logo, Map<String, Object> impInfoMap) {
        // All comparisons below are in whole seconds, so the millisecond values (scheduler start
        // time, interval, expire) are divided by 1000.
        long time = System.currentTimeMillis() / 1000L;
        lastShowTime = Long.parseLong(PrefsUtil.getString("domob_notificationShowTime", "0"));

        // The stored form is "dayKey,count", and splitFreq is expected to return the key at index
        // 0 and the count at index 1.
        String[] display = CommonUtil.splitFreq(PrefsUtil.getString("domob_currentImpFreq", "0,0"));

        // A count only applies if its key equals today's key. Example: "<today>,3" gives 3, while
        // a value saved on an earlier day gives 0.
        int todayImpFreq = display[0].equals(CommonUtil.getDayKey()) ? Integer.parseInt(display[1]) : 0;
        // The checks run in order, and the first failure sends its own warning code. 30001: within
        // 30 s of scheduler start while not registered. 30002: less than the configured interval
        // since the last show. 30003: today's count at or over the global cap. 30004: the item is
        // past its expire time. 30005: fgAllowed is 0 while not registered. Example: last show at
        // 1000 s, interval 600000 ms, now 1500 s gives 500 < 600, so 30002.
        if (Math.abs(time - (PushScheduler.startTime / 1000L)) < 30L && !PushScheduler.isRegistered) {
            ErrorReporter.reportWarning("DMNotificationManager : 30001");
        } else if (time - lastShowTime < PushConfig.getInstance().getImpInterval() / 1000L) {
            ErrorReporter.reportWarning("DMNotificationManager : 30002");
        } else if (todayImpFreq >= PushConfig.getInstance().globalImpFreq) {
            ErrorReporter.reportWarning("DMNotificationManager : 30003");
        } else if (time > MapUtil.getLong(impInfoMap, "expire") / 1000L) {
            ErrorReporter.reportWarning("DMNotificationManager : 30004");
        } else if (PushConfig.getInstance().fgAllowed == 0 && !PushScheduler.isRegistered) {
            ErrorReporter.reportWarning("DMNotificationManager : 30005");
        } else {
            // Ids are resolved by name in the host app, and getResId returns 0 when a name is not
            // found; only the layout id is tested for 0 below.
            int notificationPushLayoutId = CommonUtil.getResId(context, "layout", "dpush_notification_type");
            int pushTitleId = CommonUtil.getResId(context, "id", "dpush_title");
            int pushContentId = CommonUtil.getResId(context, "id", "dpush_content");
            int pushImageId = CommonUtil.getResId(context, "id", "dpush_icon");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder localBuilder = null;
            // From Android 8.0 a notification must name a channel; creating an existing channel id
            // again does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final String channelId = "domob_push_channel_id";
                //8.0 及以上
                final int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "notification", importance);
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
                localBuilder = new Notification.Builder(context, channelId);
                localBuilder.setGroupSummary(false).setGroup("group");
            } else {
                localBuilder = new Notification.Builder(context.getApplicationContext());
            }

            // When the layout is missing, nothing is posted and the show time and counter stay
            // unchanged, so the item does not count against the limits.
            if (notificationPushLayoutId == 0) {
                logger.error("Please add dpush_notification_type.xml-v21 and dpush_notification_type.xml to res/. ");
                ErrorReporter.reportCrash(new Exception("buildNotification : pushLayoutId = 0" + "miss dpush_notification_type.xml or dpush_notification_type.xml-v21"));
            } else {
                String title = MapUtil.getString(impInfoMap, "title");
                String desc = MapUtil.getString(impInfoMap, "desc");
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), notificationPushLayoutId);
                remoteViews.setTextViewText(pushTitleId, title);
                remoteViews.setTextViewText(pushContentId, desc);
                remoteViews.setImageViewBitmap(pushImageId, logo);
                // The request code is news_id + 1, so items with different news_id get separate
                // PendingIntents and FLAG_UPDATE_CURRENT only refreshes extras for the same item.
                // The whole payload travels as JSON in the "data" extra to the receiver.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, MapUtil.getInt(impInfoMap, "news_id") + 1, new Intent(context, DPushNotificationReceiver.class).putExtra("data", new JSONObject(impInfoMap).toString()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                remoteViews.setOnClickPendingIntent(notificationPushLayoutId, pendingIntent);

                localBuilder.setSmallIcon(context.getApplicationInfo().icon).setContentIntent(pendingIntent).setAutoCancel(true).setOngoing(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    localBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
                }

                Notification notification;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    localBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                    notification = localBuilder.build();
                } else {
                    notification = localBuilder.getNotification();
                }

                // These fields are set after build(), so they override what the builder produced;
                // contentView swaps in the custom layout.
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.contentView = remoteViews;
                // Using news_id as the notification id makes a repeat of the same item replace the
                // one already shown.
                notificationManager.notify(MapUtil.getInt(impInfoMap, "news_id"), notification);
                PrefsUtil.putString("domob_notificationShowTime", (System.currentTimeMillis() / 1000L) + "");
                // Example: "<today>,2" becomes "<today>,3", while a count saved on another day
                // restarts at 1.
                int impresshome_count = display[0].equals(CommonUtil.getDayKey()) ? (todayImpFreq + 1) : 1;
                PrefsUtil.putString("domob_currentImpFreq", CommonUtil.getDayKey() + "," + impresshome_count);
                // Impression trackers fire only after a notification was actually posted.
                ErrorReporter.trackImpression(impInfoMap);
            }
        }
    }
}
