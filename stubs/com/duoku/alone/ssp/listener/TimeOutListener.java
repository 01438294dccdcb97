/* Stand-in for the duoku ad SDK (com.duoku.alone.ssp): only what DoukuModule calls, no network, no ad content. */
package com.duoku.alone.ssp.listener;

public interface TimeOutListener {
    void onSuccess(String message);

    void onFailed(int code);

    void onClick(int type);
}
