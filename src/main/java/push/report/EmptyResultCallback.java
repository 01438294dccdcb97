/*
 * Discards the server reply to an event report: both callbacks do nothing.
 */
package push.report;

import push.http.ResultCallback;

public final class EmptyResultCallback implements ResultCallback {
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(int code, String error) {

    }
}
