package ad.mediation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.callback.AdEventListener;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Kuaishou (ks) feed ad in a caller's container: the ad's feed view, placed in the container once
 * loaded. The view stays until release.
 */
public class KsFeedAdProvider extends BaseAd implements AdEventListener {

    public View feedView;

    public KsFeedAdProvider(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void showAd(ViewGroup container, @NonNull AdEventCallback callback, boolean flag) {
        // Each show call starts a fresh load; the flag is not used.
        loadAd(container, callback);
    }

    @Override
    public void loadAd(ViewGroup container, @NonNull AdEventCallback callback) {
        // The 0 matches the type passed to recordShow on show start.
        eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        if (KsAdSDK.getLoadManager() == null || DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            onError(callback, "快手SDK尚未初始化或广告id为空");
            return;
        }
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
        } catch (NumberFormatException e) {
            onError(callback, "ks广告id不是数字");
            return;
        }
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                KsFeedAdProvider.this.onError(callback, code + "," + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    KsFeedAdProvider.this.onError(callback, "信息流异常");
                    return;
                }
                release();
                KsFeedAd ad = ads.get(0);
                // Bound before the view is placed: placing it is what shows the ad.
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        onAdEvent("QFQFeedAd", "onAdClicked", "");
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        onAdEvent("QFQFeedAd", "onAdShow", "");
                        callback.onAdShow();
                        recordShow(getAdInfo().getChannel(), 0);
                    }

                    @Override
                    public void onDislikeClicked() {
                        // A disliked ad leaves the container.
                        release();
                    }
                });
                feedView = ad.getFeedView(container.getContext());
                container.removeAllViews();
                container.addView(feedView);
            }
        });
    }

    @Override
    public void release() {
        // Does nothing before the first load.
        if (feedView != null && feedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        feedView = null;
    }

    /**
     * Every failure reaches the callback as 8000; the message goes only into the report.
     */
    public final void onError(AdEventCallback callback, String message) {
        onAdEvent("QFQFeedAd", "onError", message);
        callback.onError(8000, "信息流异常");
    }
}
