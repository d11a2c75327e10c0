package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import ad.callback.AdPresenter;
import ad.init.AdSdkManager;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ScreenUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * GroMore (csj_un) splash, sized to the screen and shown in the container once loaded; its dismiss
 * ends the splash.
 */
public class SplashAdAdapter extends BaseAd implements AdPresenter {

    /** How long the SDK may take to load the splash, in ms. */
    private static final int LOAD_TIMEOUT = 3000;

    public GMSplashAd splashAd;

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
                    loadSplash(container, listener);
                }
            });
            return;
        }
        loadSplash(container, listener);
    }

    public final void loadSplash(ViewGroup container, AdStateListener listener) {
        splashAd = new GMSplashAd(getActivity(), getAdInfo().getAdId());
        GMAdSlotSplash slot = new GMAdSlotSplash.Builder()
                .setImageAdSize(ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()))
                .setTimeOut(LOAD_TIMEOUT)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .build();
        // Bound before the load, so it is in place when showAd runs from the load callback.
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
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
            public void onAdClicked() {
                onAdEvent("QFQSplashAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                onError(listener, String.format("onAdShowFail,%d,%s", adError.code, adError.message));
            }

            @Override
            public void onAdSkip() {
                // The dismiss that follows ends the splash.
            }

            @Override
            public void onAdDismiss() {
                splashAd.destroy();
                onAdEvent("QFQSplashAd", "onAdDismiss", "");
                listener.onAdDismiss();
            }
        });
        onAdEvent("QFQSplashAd", "OnAdRequest", "");
        splashAd.loadAd(slot, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                onError(listener, String.format("onSplashAdLoadFail,%d,%s", adError.code, adError.message));
            }

            @Override
            public void onSplashAdLoadSuccess() {
                splashAd.showAd(container);
            }

            @Override
            public void onAdLoadTimeout() {
                onError(listener, "onAdLoadTimeout");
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
