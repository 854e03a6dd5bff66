/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served by any public
 * registry. It keeps only the members this SDK calls: init succeeds, a load with a code id delivers
 * a plain placeholder ad on the main thread, and a load without one reports an error.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
