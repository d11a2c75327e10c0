// Stand-in for the GroMore mediation SDK's dislike callback (not served by any registry).
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
