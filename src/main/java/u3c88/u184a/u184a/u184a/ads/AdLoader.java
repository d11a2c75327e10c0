/*
 * Contract for a loader that starts an ad for an activity from a code and ad info, and reports
 * show, click, close, completion, error and JavaScript events to the one callback set on it.
 */
package u3c88.u184a.u184a.u184a.ads;

import android.app.Activity;

import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;

public interface AdLoader {
    void loadAd(Activity activity, String code, QfqAdInfo adInfo);

    void setListener(AdCallback callback);

    interface AdCallback {
        void onVideoComplete();
        void onAdShow();
        void onAdClicked();
        void onAdClose();
        void onError(int code, String message);
        void onJsEvent(String message);
        void onJsCall(String message);
    }
}
