/*
 * Receives the outcome of HttpClient post and get on the main thread.
 */
package push.http;

public interface ResultCallback {
    void onSuccess(Object data);

    void onError(int code, String error);
}
