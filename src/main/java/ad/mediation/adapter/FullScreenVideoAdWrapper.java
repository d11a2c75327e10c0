/*
 * Shows a full-screen video ad for a slot, taking an ad already held by AdLoader when one is
 * available and otherwise requesting one through dispatchAd. Both paths end in
 * setInteractionListener, which needs fullScreenAd to be set first. It attaches the event listener
 * and then posts showFullScreenVideoAd to the UI thread. Ad type 5 is used throughout, for the
 * reporter, recordShow and each dispatchAd call. An optional adapter shows a loading state while a
 * request is pending and clears it on error, show, close or skip.
 */
package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.callback.FullScreenAd;
import ad.init.AdSdkManager;
import app.ad.factory.AdLoader;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class FullScreenVideoAdWrapper extends BaseAd implements FullScreenAd {

    /**
     * Set by either the pop in show or the dispatch callback, and dereferenced directly by
     * setInteractionListener, so it must be non-null before that call.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdWrapper(QfqAdSlot adSlot, QfqAdInfo qfqAdInfo, Activity activity) {
        super(adSlot, qfqAdInfo, activity, true);
    }

    @Override
    public void show(@NonNull FullScreenAdCallback callback) {
        // Without the SDK ad manager nothing is requested: the caller gets code 5200 before any
        // reporter or loader is touched.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            callback.onError(5200, "全屏广告异常");
            return;
        }
        // A new reporter is made on each show call, so events from an earlier show do not share
        // it.
        eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        // A null here means no ad is ready for this ad info, so the request branch below runs
        // instead.
        fullScreenAd = AdLoader.getInstance().popFullScreenAd(getAdInfo());
        if (fullScreenAd != null) {
            setInteractionListener(callback);
        } else {
            if (adapter != null) {
                // showLoading fires only on the request path. showLoadSuccess follows on error, show,
                // close or skip.
                adapter.showLoading();
            }
            AdLoader.getInstance().dispatchAd(adSlot, getAdInfo(), 5, new app.ads.callback.FullScreenAdCallback() {

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                    // The loaded ad replaces the field before the listener is attached and show is
                    // posted.
                    fullScreenAd = fullScreenVideoAd;
                    setInteractionListener(callback);
                }

                @Override
                public void onError(int code, String tip) {
                    if (adapter != null) {
                        adapter.showLoadSuccess();
                    }
                    onAdEvent("QFQFullScreenVideoAd", "onError", tip);
                    callback.onError(5200, tip);
                }
            });
        }
    }

    public final void setInteractionListener(@NonNull FullScreenAdCallback callback) {
        // The listener is attached before show is posted, so the show and close events reach this
        // listener.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                callback.onAdShow();
                if (adapter != null) {
                    adapter.showLoadSuccess();
                }
                // recordShow runs after the caller's onAdShow, using the ad info's channel and
                // type 5.
                recordShow(getAdInfo().getChannel(), 5);
            }

            @Override
            public void onAdVideoBarClick() {
                onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                callback.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                if (adapter != null) {
                    adapter.showLoadSuccess();
                }
                onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                callback.onAdClose(null);
                // Each close triggers another dispatch for the same slot and type 5 with a null
                // callback, so its result reaches no caller of this method.
                AdLoader.getInstance().dispatchAd(adSlot, getAdInfo(), 5, null);
            }

            @Override
            public void onVideoComplete() {
                // Completion is only reported as an event; the caller's callback is not told.
                onAdEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onSkippedVideo() {
                if (adapter != null) {
                    adapter.showLoadSuccess();
                }
                onAdEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                callback.onSkippedVideo();
            }
        });
        // Showing is posted to the activity's UI thread because this method is reached both from
        // show and from the dispatch callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenAd.showFullScreenVideoAd(getActivity());
            }
        });
    }
}
