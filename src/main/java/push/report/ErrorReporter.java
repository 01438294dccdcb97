/*
 * Sends event reports and tracker pings over HTTP. Each report method tags a message with an event
 * type and passes it to sendReport. sendReport adds device parameters, encrypts the JSON with the
 * server cipher key, and posts it with the version to the event URL, ignoring the reply. init must
 * run first to supply the context and app key that sendReport uses.
 */
package push.report;

import push.config.ServerConfig;
import push.device.DeviceInfo;
import push.http.HttpClient;
import push.util.AesUtil;
import push.util.Logger;
import push.util.MapUtil;

import android.content.Context;

import com.domob.sdk.DPush;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ErrorReporter {

    public final static Logger logger = Logger.create(DPush.class);
    public static String appKey = "";
    /**
     * Null until init; sendReport passes it to buildParams as it is.
     */
    public static Context context = null;

    public static void init(Context context, String appKey) {
        ErrorReporter.appKey = appKey;
        ErrorReporter.context = context;
    }

    public static void reportDebug(String msg) {
        sendReport("3", msg);
    }

    /**
     * Any failure is only logged at debug level, so a report never throws to its caller.
     */
    public static void sendReport(String eventType, String msg) {
        try {
            Map<String, Object> params = DeviceInfo.getInstance().buildParams(context, ErrorReporter.appKey);

            params.put("et", eventType);
            params.put("msg", msg);
            JSONObject jsonObject = new JSONObject(params);//对于 JSONObject 可以将一个 Map 集合作为构造参数传递进入
            // AesUtil.encrypt returns an empty string on failure instead of throwing, so the post
            // still goes out with an empty msg.
            msg = AesUtil.encrypt(ServerConfig.getCipherKey(), jsonObject.toString());
            Map<String, Object> data = new HashMap<>();
            data.put("sv", ServerConfig.getVersion());
            data.put("msg", msg);

            HttpClient.getInstance().post(ServerConfig.getEventUrl(), data, new EmptyResultCallback());

        } catch (Exception e) {
            logger.debug("error message is " + e.getMessage());
        }
    }

    /**
     * A null throwable is dropped; otherwise the full stack trace text becomes the message, sent
     * with event type 2.
     */
    public static void reportError(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        String log = sw.toString();
        sendReport("2", log);
    }

    /**
     * castList gives null when the value is missing or not a list, so trackers.size() throws and
     * the catch reports it as a crash. An empty list sends nothing.
     */
    public static void sendTrackers(List<String> trackers) {
        try {
            if (trackers.size() > 0) {
                for (String url : trackers) {
                    HttpClient.getInstance().get(url, null, new EmptyCallback());
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportCrash(e);
        }
    }

    public static void trackClick(Map<String, Object> impInfoMap) {
        // Reads "clk_trackers"; a missing or non-list value follows the null path described in
        // sendTrackers.
        sendTrackers(MapUtil.castList(impInfoMap.get("clk_trackers"), String.class));
    }

    public static void reportWarning(String msg) {
        sendReport("4", msg);
    }

    /**
     * Same as reportError except for event type 0.
     */
    public static void reportCrash(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        String log = sw.toString();
        sendReport("0", log);
    }

    public static void trackImpression(Map<String, Object> impInfoMap) {
        // Reads "imp_trackers" and fires one GET per URL through sendTrackers.
        sendTrackers(MapUtil.castList(impInfoMap.get("imp_trackers"), String.class));
    }
}
