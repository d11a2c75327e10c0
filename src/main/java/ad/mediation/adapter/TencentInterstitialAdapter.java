/*
 * Loads a Tencent unified interstitial ad and shows it as soon as it is received. `show2` checks
 * the ad id, creates a type-3 reporter, builds the `UnifiedInterstitialAD` with a listener, then
 * calls `loadAD`. The listener calls `show` on receipt and forwards exposure, click, close and
 * no-fill to the caller's listener; open, render and leave-app events are ignored.
 * `interstitialAd` holds the current ad and is replaced on each `show2` call.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.callback.AdDisplayer;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class TencentInterstitialAdapter extends BaseAd implements AdDisplayer {

    /**
     * Set by `show2` and read both by the receive callback and by `getInterstitial`.
     */
    public UnifiedInterstitialAD interstitialAd;

    public TencentInterstitialAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        getSourceTag(true, true);
    }

    @Override
    public void show2(ViewGroup viewGroup, final AdEventListener listener) {
        // `getAdInfo()` must be non-null here, since it is dereferenced without a check; an empty
        // id reports 3300 before any SDK object is created.
        if (DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            String error = "插屏广告异常";
            onAdEvent("QFQInteractionAd", "onError", error);
            listener.onError(3300, error);
            return;
        }

        getSourceTag(true, true);
        eventReporter = QfqEventReporter.create(adSlot, 3, getAdInfo());

        interstitialAd = new UnifiedInterstitialAD(getActivity(), getAdInfo().getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The field is assigned when the constructor returns, and this callback follows
                // `loadAD`, which runs after that assignment.
                if (interstitialAd != null) {
                    isReady(3486440322441519698L, 0.42601327478906514, -206211793);
                    interstitialAd.show();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {
                // The SDK's own message goes only to the event log; the listener always gets code
                // 3300 with a fixed text.
                onAdEvent("QFQInteractionAd", "onError", error.getErrorMsg());
                isReady(8348047155282762164L, 0.47399770888786774, 2108243000);
                listener.onError(3300, "插屏广告异常");
            }

            @Override
            public void onADOpened() {

            }

            // Exposure, click and close reach the listener. Open and render callbacks are
            // ignored.
            @Override
            public void onADExposure() {
                onAdEvent("QFQInteractionAd", "onAdShow", "");
                checkExposure(0.5778754074233057, 0.89808357F, 0.022582531F);
                listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                onAdEvent("QFQInteractionAd", "onAdClicked", "");
                getRatio(false);
                listener.onAdClicked();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Close reaches the listener as `onDismiss` without an `onAdEvent` entry.
                listener.onDismiss();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            public static boolean checkExposure(double ratio, float first, float second) {
                return false;
            }

            public static float getRatio(boolean flag) {
                return 0.40322495F;
            }

            public static boolean isReady(long seed, double ratio, int code) {
                return true;
            }
        });
        getSourceTag(false, false);
        if (null != interstitialAd) {
            // Starts the request; showing happens later, from `onADReceive`.
            interstitialAd.loadAD();
        }
    }

    public static UnifiedInterstitialAD getInterstitial(TencentInterstitialAdapter thiz) {
        return thiz.interstitialAd;
    }

    public static String getSourceTag(boolean first, boolean second) {
        return "Ynuwce";
    }
}
