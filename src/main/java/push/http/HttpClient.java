/*
 * Runs the push module's HTTP requests one after another on a single background thread and hands
 * each result back on the main thread. post and get turn their params into a JSON body or a query
 * string. request does the blocking exchange and returns the status and body. deliver or
 * downloadStream then pick the callback method by whether a body came back.
 */
package push.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests run on one background thread; results are handed to the callback on the main thread.
 * A failure gives onError with the HTTP status, or -1 when no answer came.
 */
public class HttpClient {

    /**
     * Created lazily under the class lock, so every caller shares one executor and so one queue of
     * requests.
     */
    private static HttpClient instance;
    /**
     * One thread means requests finish in the order they were queued, and a slow one, within the
     * ten-second connect and read timeouts, holds up those behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Posts the params as a JSON object.
     */
    public void post(final String url, final Map<String, Object> params, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A non-null body makes request send a POST; the reply body reaches onSuccess as a
                // String.
                deliver(request(url, new JSONObject(params).toString()), callback);
            }
        });
    }

    /**
     * The params, if any, go into the query string.
     */
    public void get(final String url, final Map<String, Object> params, final ResultCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // Null params send the URL as it is; each value is written with String.valueOf, so
                // a null value becomes the text null.
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                deliver(request(builder.build().toString(), null), callback);
            }
        });
    }

    public void downloadStream(final String url, final HttpStreamCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object[] result = request(url, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole body has already been read into memory; the stream only reads
                        // over those bytes.
                        if (result[1] == null) {
                            callback.onError((Integer) result[0]);
                        } else {
                            callback.onResponse(new ByteArrayInputStream((byte[]) result[1]));
                        }
                    }
                });
            }
        });
    }

    private void deliver(final Object[] result, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a missing body counts as failure, so onError gets the status for a non-200
                // answer, e.g. 404, and -1 when no connection could be made.
                if (result[1] == null) {
                    callback.onError((Integer) result[0], "request failed");
                } else {
                    callback.onSuccess(new String((byte[]) result[1]));
                }
            }
        });
    }

    /**
     * Returns the HTTP status and the body, the body null on failure.
     */
    private static Object[] request(String url, String body) {
        // Stays -1 until a status is read, so errors before the reply, such as a bad URL or a
        // refused connection, report -1.
        int code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            code = connection.getResponseCode();
            // Any status other than 200, even another 2xx, ends here without reading the body.
            if (code != HttpURLConnection.HTTP_OK) {
                return new Object[]{code, null};
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new Object[]{code, bytes.toByteArray()};
        } catch (Exception e) {
            return new Object[]{code, null};
        }
    }
}
