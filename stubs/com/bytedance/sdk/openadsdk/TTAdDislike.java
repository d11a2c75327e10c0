// Stand-in for the Pangle (CSJ) SDK's dislike dialog types (not served by any registry): the
// callback an express ad reports the user's dislike choice to.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
