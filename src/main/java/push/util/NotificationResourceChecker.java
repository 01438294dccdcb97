/*
 * Verifies that the host app ships the notification layout and the three views NotificationSender
 * fills in, looking each up by name through CommonUtil.getResId, where 0 means not found. The
 * layout is checked first, then title, content and icon. The first missing one throws an Exception
 * naming it, so later gaps are not reported in the same call.
 */
package push.util;

import android.content.Context;

/**
 * title: 资源id校验
 */
public class NotificationResourceChecker {
    /**
     * Description: 检测通知布局及其控件资源是否存在，缺失时抛出异常
     */
    public static void checkResources(Context context) throws Exception {

        // These names must stay identical to the ones NotificationSender resolves when it builds
        // the notification.
        int dpush_notification_id = CommonUtil.getResId(context, "layout", "dpush_notification_type");
        int dpush_title_id = CommonUtil.getResId(context, "id", "dpush_title");
        int dpush_content_id = CommonUtil.getResId(context, "id", "dpush_content");
        int dpush_icon_id = CommonUtil.getResId(context, "id", "dpush_icon");

        if (dpush_notification_id == 0) {
            throw new Exception("miss dpush_notification_type.xml layout file , please add dpush_notification_type.xml to res/. ");
        }

        if (dpush_title_id == 0) {
            throw new Exception("dpush_notification_type.xml not integrity, miss dpush_title view, please confirm dpush_notification_type.xml integrity. ");
        }

        if (dpush_content_id == 0) {
            throw new Exception("dpush_notification_type.xml not integrity, miss dpush_content view, please confirm dpush_notification_type.xml integrity. ");
        }

        if (dpush_icon_id == 0) {
            throw new Exception("dpush_notification_type.xml not integrity, miss dpush_icon view, please confirm dpush_notification_type.xml integrity. ");
        }
    }
}
