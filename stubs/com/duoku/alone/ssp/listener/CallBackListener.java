/* Stand-in for the duoku ad SDK (com.duoku.alone.ssp): only what DoukuModule calls, no network, no ad content. */
package com.duoku.alone.ssp.listener;

public interface CallBackListener {
    void onReady();

    void onComplete();

    void onClick(int type);

    void onFailMsg(String message);
}
