package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import ad.callback.AdPresenter;
import ad.init.AdSdkManager;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * GroMore (csj_un) splash. The mediation SDK stand-in has no splash ad, so the splash is a
 * full-screen interstitial: shown once cached, and its close ends the splash as a dismiss, the way
 * a splash replaced by a full-screen ad ends (FullscreenAdLoader).
 */
public class SplashAdAdapter extends BaseAd implements AdPresenter {

    public GMInterstitialFullAd splashAd;

    public SplashAdAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, false);
    }

    @Override
    public void load(ViewGroup container, @NonNull AdStateListener listener) {
        // Load and display are the same here: the ad is always fetched and shown at once.
        display(container, listener, false);
    }

    @Override
    public void display(ViewGroup container, @NonNull AdStateListener listener, boolean preload) {
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        // Until the mediation config has loaded, the request waits in a one-shot config callback.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    loadSplash(listener);
                }
            });
            return;
        }
        loadSplash(listener);
    }

    public final void loadSplash(AdStateListener listener) {
        splashAd = new GMInterstitialFullAd(getActivity(), getAdInfo().getAdId());
        GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(AdSdkManager.getInstance().getDeviceId())
                .setOrientation(1)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .build();
        // Bound before the load, so it is in place when showAd runs from the cached callback.
        splashAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                // Platform, code id and ecpm are reported only when the SDK names a network.
                if (splashAd.getAdNetworkPlatformId() > 0) {
                    String platform = DeviceUtils.getAdPlatformName(splashAd.getAdNetworkPlatformId());
                    if (!DeviceUtils.isEmptyString(platform)) {
                        eventReporter.platform(platform).codeId(splashAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    eventReporter.ecpm(splashAd.getPreEcpm());
                }
                onAdEvent("QFQSplashAd", "onAdShow", "");
                listener.onAdShow();
                recordShow(getAdInfo().getChannel(), 1);
            }

            @Override
            public void onInterstitialFullClick() {
                onAdEvent("QFQSplashAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onInterstitialFullClosed() {
                splashAd.destroy();
                onAdEvent("QFQSplashAd", "onAdDismiss", "");
                listener.onAdDismiss();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                onError(listener, String.format("onInterstitialFullShowFail,%d,%s", adError.code, adError.message));
            }

            @Override
            public void onVideoError() {
                onError(listener, "video error");
            }
        });
        onAdEvent("QFQSplashAd", "OnAdRequest", "");
        splashAd.loadAd(slot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                onError(listener, String.format("onInterstitialFullLoadFail,%d,%s", adError.code, adError.message));
            }

            @Override
            public void onInterstitialFullCached() {
                // Shown only once cached; onInterstitialFullAdLoad alone does nothing.
                splashAd.showAd(getActivity());
            }

            @Override
            public void onInterstitialFullAdLoad() {
            }
        });
    }

    /**
     * Every failure reaches the listener as 11100 with the scene, the message only in the report.
     */
    public final void onError(AdStateListener listener, String message) {
        onAdEvent("QFQSplashAd", "onError", message);
        listener.onAdError(11100, "启动图异常", getScene());
    }
}
