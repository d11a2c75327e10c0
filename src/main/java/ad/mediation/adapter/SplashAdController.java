package ad.mediation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.callback.AdPresenter;
import ad.init.AdSdkManager;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ScreenUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Pangle (csj) splash, sized to the screen and placed in the container once loaded. A skip ends it
 * as a dismiss and the finished countdown as a timeout, as in the other splash adapters.
 */
public class SplashAdController extends BaseAd implements AdPresenter {

    /** How long the SDK may take to load the splash, in ms. */
    private static final int LOAD_TIMEOUT = 3000;

    public TTSplashAd splashAd;

    public SplashAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, false);
    }

    @Override
    public void load(ViewGroup container, @NonNull AdStateListener listener) {
        // Load and display are the same here: the ad is always fetched and shown at once.
        display(container, listener, false);
    }

    @Override
    public void display(ViewGroup container, @NonNull AdStateListener listener, boolean preload) {
        // The 1 matches the type passed to recordShow on show, as in the other splash adapters.
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        if (AdSdkManager.getInstance().getAdManager() == null || DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            onError(listener, "csj广告未初始化或广告id为空");
            return;
        }
        TTAdNative adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getAdInfo().getAdId())
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(ScreenUtil.pxToDp(getActivity(), ScreenUtil.getScreenWidth(getActivity())),
                        ScreenUtil.pxToDp(getActivity(), ScreenUtil.getScreenHeight(getActivity())))
                .setSupportDeepLink(true)
                .build();
        onAdEvent("QFQSplashAd", "OnAdRequest", "");
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                SplashAdController.this.onError(listener, code + "," + message);
            }

            @Override
            public void onTimeout() {
                SplashAdController.this.onError(listener, "timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    SplashAdController.this.onError(listener, "启动图异常");
                    return;
                }
                splashAd = ad;
                // Bound before the view is placed: placing it is what shows the ad.
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        onAdEvent("QFQSplashAd", "onAdClicked", "");
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        onAdEvent("QFQSplashAd", "onAdShow", "");
                        listener.onAdShow();
                        recordShow(getAdInfo().getChannel(), 1);
                    }

                    @Override
                    public void onAdSkip() {
                        onAdEvent("QFQSplashAd", "onAdDismiss", "");
                        listener.onAdDismiss();
                    }

                    @Override
                    public void onAdTimeOver() {
                        onAdEvent("QFQSplashAd", "onAdTimeOver", "");
                        listener.onTimeout();
                    }
                });
                container.removeAllViews();
                container.addView(splashAd.getSplashView());
            }
        }, LOAD_TIMEOUT);
    }

    /**
     * Every failure reaches the listener as 2100 with the scene, the message only in the report.
     */
    public final void onError(AdStateListener listener, String message) {
        onAdEvent("QFQSplashAd", "onError", message);
        listener.onAdError(2100, "启动图异常", getScene());
    }
}
