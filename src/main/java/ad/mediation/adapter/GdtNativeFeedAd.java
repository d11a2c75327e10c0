package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.callback.AdEventListener;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * GDT feed ad in a caller's container. The SDK stand-in has no native express ad, so the feed
 * view is GDT's unified banner view, placed full width in the container before it loads.
 */
public class GdtNativeFeedAd extends BaseAd implements AdEventListener {

    public UnifiedBannerView feedView;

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
        if (DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            onAdEvent("QFQFeedAd", "onError", "gdt广告id为空");
            callback.onError(3000, "信息流异常");
            return;
        }
        // The previous view is destroyed first so repeated loads do not stack ads in the container.
        release();
        feedView = new UnifiedBannerView(getActivity(), getAdInfo().getAdId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                onAdEvent("QFQFeedAd", "onError", error.getErrorCode() + "," + error.getErrorMsg());
                callback.onError(3000, "信息流异常");
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
                onAdEvent("QFQFeedAd", "onAdShow", "");
                callback.onAdShow();
                recordShow(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                callback.onAdClicked();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        container.removeAllViews();
        container.addView(feedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        feedView.loadAD();
    }

    @Override
    public void release() {
        // Does nothing before the first load.
        if (feedView != null) {
            if (feedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) feedView.getParent()).removeView(feedView);
            }
            feedView.destroy();
            feedView = null;
        }
    }
}
