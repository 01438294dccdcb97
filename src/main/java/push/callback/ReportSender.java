/*
 * Sends maps of params to the push server through the shared HttpClient, encrypted; sendStatus
 * posts them to the status URL and turns the client's ResultCallback into this Callback.
 */
package push.callback;

import push.config.ServerConfig;
import push.http.HttpClient;
import push.http.ResultCallback;
import push.util.AesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the device's status to the push server; the reply goes to the callback.
 */
public class ReportSender {

    public interface Callback {
        void onSuccess(Object data);

        void onLog(String msg);
    }

    /**
     * Replies reach the callback on the main thread, as HttpClient delivers them; a failure never
     * calls onSuccess but becomes a log line, e.g. a 500 reply gives "status request failed: 500
     * request failed".
     */
    public static void sendStatus(Map<String, Object> params, final Callback callback) {
        post(ServerConfig.getStatusUrl(), params, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String error) {
                callback.onLog("status request failed: " + code + " " + error);
            }
        });
    }

    /**
     * Posts the params encrypted, with the server version, as ErrorReporter.sendReport does.
     */
    public static void post(String url, Map<String, Object> params, ResultCallback callback) {
        // HttpClient posts this outer map as JSON: sv in plain text next to msg, which holds the
        // encrypted JSON of all the params.
        Map<String, Object> data = new HashMap<>();
        data.put("sv", ServerConfig.getVersion());
        data.put("msg", AesUtil.encrypt(ServerConfig.getCipherKey(), new JSONObject(params).toString()));
        HttpClient.getInstance().post(url, data, callback);
    }
}
