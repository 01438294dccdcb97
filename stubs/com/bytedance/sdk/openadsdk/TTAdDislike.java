/* Stand-in for the csj ad SDK (com.bytedance.sdk.openadsdk): only what the app calls, no network, no ad content. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
