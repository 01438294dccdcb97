/*
 * Reads facts about the host app from the PackageManager and notification settings: package name,
 * label, version name, and whether notifications are enabled. Package name and version name fall
 * back to fixed strings when the lookup fails.
 */
package push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 应用相关信息获取的工具类
 */
public class AppInfoUtil {

    public static String getAppPackageName(Context context) {
        // The result is " " when the PackageManager or the package info is null, but "" when the
        // lookup throws.
        String packageName = " ";
        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager != null) {
            try {
                PackageInfo info = pkgManager.getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    packageName = info.packageName;
                }

            } catch (Exception e) {
                packageName = "";
            }
        }
        return packageName;
    }

	/**
     * 获取应用的名称
     *
     * @return 应用名称
     */
    public static String getAppName(Context context) {
        // Exceptions from the label lookup are not caught here and reach the caller.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 返回用户是否打开推送开关
     */
    public static String getNotificationEnabled(Context context) {
        // The answer is returned as the string "1" or "0" rather than as a boolean.
        boolean notificationOpen = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (notificationOpen) {
            return "1";
        } else {
            return "0";
        }
    }


    /**
     * 获取当前应用的版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {

        }
        // Falls back to "" when the lookup throws; versionName itself can still be null if the
        // manifest sets none.
        return packageInfo != null ? packageInfo.versionName : "";
    }
}
