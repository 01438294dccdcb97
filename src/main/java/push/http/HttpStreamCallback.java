/*
 * Receives the outcome of HttpClient.downloadStream on the main thread.
 */
package push.http;

import java.io.InputStream;

public interface HttpStreamCallback {
    void onError(int code);

    void onResponse(InputStream inputStream);
}
