/*
 * Discards the result of a tracker GET: both callbacks do nothing.
 */
package push.report;

import push.http.ResultCallback;

/**
 * 发送埋点信息网络回调
 */

public final class EmptyCallback implements ResultCallback {
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(int code, String error) {

    }
}
