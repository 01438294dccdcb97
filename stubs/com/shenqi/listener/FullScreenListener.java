/* Stand-in for the meizu ad SDK (com.shenqi): only what MZModule calls, no network, no ad content. */
package com.shenqi.listener;

public interface FullScreenListener {
    void onFullScreenAdShow();

    void onFullScreenAdFailed(String message);

    void onFullScreenAdDismiss();
}
