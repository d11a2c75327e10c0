package ad.mediation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.callback.AdEventListener;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Kuaishou (ks) feed ad in a caller's container. The SDK stand-in loads no feed ad, so the feed
 * view is Kuaishou's screen ad fragment, placed in the container as the Kuaishou splash places it:
 * the host must be an AppCompatActivity. The fragment stays until release.
 */
public class KsFeedAdProvider extends BaseAd implements AdEventListener {

    public Fragment feedFragment;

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
        if (!(getActivity() instanceof AppCompatActivity)) {
            onError(callback, "快手信息流需要传入AppCompatActivity");
            return;
        }
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
        } catch (NumberFormatException e) {
            onError(callback, "ks广告id不是数字");
            return;
        }
        // The fragment is placed by container id, so a container without one gets one.
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                KsFeedAdProvider.this.onError(callback, code + "," + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // The activity is checked again: it may have gone since the request.
                if (!(getActivity() instanceof AppCompatActivity)) {
                    KsFeedAdProvider.this.onError(callback, "快手信息流需要传入AppCompatActivity");
                    return;
                }
                release();
                feedFragment = ad.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        onAdEvent("QFQFeedAd", "onAdClicked", "");
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        KsFeedAdProvider.this.onError(callback, "填充成功，展示失败");
                    }

                    @Override
                    public void onAdShowStart() {
                        onAdEvent("QFQFeedAd", "onAdShow", "");
                        callback.onAdShow();
                        recordShow(getAdInfo().getChannel(), 0);
                    }

                    @Override
                    public void onAdShowEnd() {
                    }

                    @Override
                    public void onSkippedAd() {
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }
                });
                // commitAllowingStateLoss, as the Kuaishou splash does, so a commit after the
                // activity saved its state does not throw.
                ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                        .replace(container.getId(), feedFragment).commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void release() {
        // Does nothing before the first load or once the activity is gone.
        if (feedFragment != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .remove(feedFragment).commitAllowingStateLoss();
        }
        feedFragment = null;
    }

    /**
     * Every failure reaches the callback as 8000; the message goes only into the report.
     */
    public final void onError(AdEventCallback callback, String message) {
        onAdEvent("QFQFeedAd", "onError", message);
        callback.onError(8000, "信息流异常");
    }
}
