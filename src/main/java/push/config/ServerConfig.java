/*
 * Holds the push server's base address, read by init, and the fixed key and version that
 * ReportSender puts in each request.
 */
package push.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The push server: its address is the app's manifest meta-data DPUSH_SERVER_URL.
 */
public class ServerConfig {

    private static final String CIPHER_KEY = "dpush2019cipherk";
    private static final String VERSION = "1";
    private static String serverUrl = "";

    /**
     * Any failure, including an app without meta-data, leaves the base empty; init must run before
     * the URL getters, which read the base on each call.
     */
    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            serverUrl = info.metaData.getString("DPUSH_SERVER_URL", "");
        } catch (Exception e) {
            serverUrl = "";
        }
    }

    /**
     * The AES key (16 bytes) of the reports and requests.
     */
    public static String getCipherKey() {
        return CIPHER_KEY;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * With an empty base this is just "/push/status", which new URL rejects, so HttpClient reports
     * the request as failed with code -1.
     */
    public static String getStatusUrl() {
        return serverUrl + "/push/status";
    }

    public static String getPushUrl() {
        return serverUrl + "/push/fetch";
    }

    public static String getEventUrl() {
        return serverUrl + "/push/event";
    }
}
