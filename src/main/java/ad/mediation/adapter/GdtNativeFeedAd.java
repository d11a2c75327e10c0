/*
 * Loads one GDT express feed view into a caller's container and relays exposure, click and
 * failures to an AdEventCallback. loadAd checks the id, frees the previous view, then builds a
 * NativeExpressAD whose listener places the first returned view in the container and renders it.
 * Exposure, not render success, triggers onAdShow and the show record. Every failure reaches the
 * caller as 3000 with one fixed message, and the detail goes only to onAdEvent; release detaches
 * and destroys the held view and also runs on close.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import ad.callback.AdEventListener;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * GDT feed ad in a caller's container: a full-width express ad view, placed in the container once
 * loaded and then rendered.
 */
public class GdtNativeFeedAd extends BaseAd implements AdEventListener {

    /**
     * The view now in the container, or null before a load or after release.
     */
    public NativeExpressADView feedView;

    public GdtNativeFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void showAd(ViewGroup container, @NonNull AdEventCallback callback, boolean flag) {
        // Each show call starts a fresh load; the flag is not used.
        loadAd(container, callback);
    }

    @Override
    public void loadAd(ViewGroup container, @NonNull AdEventCallback callback) {
        // The 0 matches the type passed to recordShow on exposure.
        eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        // An empty id fails before release runs, so a view from an earlier load stays in place.
        if (DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            onAdEvent("QFQFeedAd", "onError", "gdt广告id为空");
            callback.onError(3000, "信息流异常");
            return;
        }
        // The previous view is destroyed first so repeated loads do not stack ads in the container.
        release();
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                onAdEvent("QFQFeedAd", "onError", error.getErrorCode() + "," + error.getErrorMsg());
                callback.onError(3000, "信息流异常");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // A null or empty list fails with 3000; the old ad view was already removed by
                // release above.
                if (views == null || views.isEmpty()) {
                    onAdEvent("QFQFeedAd", "onError", "信息流异常");
                    callback.onError(3000, "信息流异常");
                    return;
                }
                feedView = views.get(0);
                container.removeAllViews();
                // MATCH_PARENT width fits the FULL_WIDTH ad size below; the height wraps the
                // rendered ad.
                container.addView(feedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Rendering starts after the view is attached; its result arrives in
                // onRenderSuccess or onRenderFail.
                feedView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                // A render failure after a fill also reports 3000; the attached view stays until
                // release.
                onAdEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                callback.onError(3000, "信息流异常");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                onAdEvent("QFQFeedAd", "onAdShow", "");
                callback.onAdShow();
                recordShow(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                callback.onAdClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // A closed ad leaves the container.
                release();
            }
        };
        // FULL_WIDTH with AUTO_HEIGHT lets the SDK size the ad to the width; loadAD(1) asks for a
        // single ad, matching the use of views.get(0).
        new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), getAdInfo().getAdId(),
                adListener).loadAD(1);
    }

    @Override
    public void release() {
        // Does nothing before the first load.
        if (feedView != null) {
            if (feedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) feedView.getParent()).removeView(feedView);
            }
            // Destroyed after detaching, then cleared so that a second release does nothing.
            feedView.destroy();
            feedView = null;
        }
    }
}
