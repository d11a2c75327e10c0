/*
 * Wraps an ATInterstitial so it can be loaded and shown through AdDisplayer and AdLifecycle. Both
 * load and show2 hand this wrapper to an AdCacheTrigger as its delegate. The trigger can call back
 * into loadAd to create and load an interstitial, and into showAd to display one. The listener set
 * during loading only turns the loaded event into success or error for the trigger. At show time a
 * second listener from createListener replaces it and forwards click, show, close and video-error
 * events to the caller. Every error here reaches listeners as code 12300 through showError or the
 * load callback.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import ad.callback.AdDisplayer;
import ad.callback.AdLifecycle;
import app.ads.callback.AdResultCallback;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ValidationUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class InterstitialAdWrapper extends BaseAd implements AdDisplayer, AdLifecycle, AdCacheTrigger.AdDelegate<ATInterstitial, AdDisplayer.AdEventListener> {

    /**
     * Replaced on every loadAd call; the load listener reads this field, so it checks the most
     * recently created interstitial.
     */
    public ATInterstitial interstitial;
    /**
     * Built once per wrapper from the channel, ad type 3 and the ad id, with a null id passed as
     * an empty string.
     */
    public AdCacheTrigger loader;

    public InterstitialAdWrapper(QfqAdSlot adSlot, QfqAdInfo qfqAdInfo, Activity activity) {
        super(adSlot, qfqAdInfo, activity, false);
        // Unlike the full-screen wrapper, the reporter is created once per wrapper rather than on
        // each show.
        this.eventReporter = QfqEventReporter.create(adSlot, 3, getAdInfo());
        loader = new AdCacheTrigger<>(getAdInfo().getChannel(), 3,
                getAdInfo().getAdId() == null?"":getAdInfo().getAdId());
    }

    @Override
    public void load(@NonNull AdResultCallback listener) {
        // Registers this wrapper as delegate together with the caller's callback; loadAd below is
        // the hook the trigger can call.
        loader.addAdListener(this, listener);
    }

    @Override
    public void loadAd(AdCacheTrigger.LoadCallback<ATInterstitial> callback) {
        // Each call builds a new interstitial for the ad info's id.
        interstitial = new ATInterstitial(getActivity(), getAdInfo().getAdId());
        interstitial.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onInterstitialAdLoaded() {
                ValidationUtil.perform("InteractionAd_TAG", "onInterstitialAdLoaded");
                // A loaded event alone is not success: the ad must also report isAdReady,
                // otherwise the callback gets 12300.
                if (interstitial != null && interstitial.isAdReady()) {
                    if (callback != null) {
                        callback.onSuccess(getAdInfo().getAdId(), interstitial);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(12300, "QFQInteractionAd Not Ready Error");
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (callback != null) {
                    // The SDK error becomes text, e.g. code 2001 with info X gives
                    // "errCode:2001,errMsg:X".
                    String tip = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    callback.onError(12300, tip);
                }
            }

            // Display events are ignored during loading; the listener from createListener handles
            // them once showAd replaces this one.
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });
        interstitial.load();
    }

    @Override
    public void show2(ViewGroup container, @NonNull AdDisplayer.AdEventListener adEventListener) {
        // Showing also goes through the trigger, which receives this wrapper and the caller's
        // listener.
        loader.addListener(this, adEventListener);
    }

    @Override
    public void showAd(ATInterstitial data, AdDisplayer.AdEventListener listener) {
        // A missing ad, or one no longer ready, is reported as an error instead of being shown.
        if (data == null || !data.isAdReady()) {
            showError(12300, "ATInterstitial is not isReady", listener);
            return;
        }
        // Swapping in the display listener before show means the show, click and close events
        // reach the caller's listener.
        data.setAdListener(createListener(listener));
        data.show(getActivity());
    }

    public final ATInterstitialExListener createListener(AdEventListener listener) {
        return new ATInterstitialExListener() {

            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                onAdEvent("QFQInteractionAd", "onAdClicked", "");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // When the network firm id maps to a non-empty platform code, the reporter gets
                // platform, placement id, ext value and ecpm before the show event is sent.
                if (atAdInfo != null) {
                    int channel = atAdInfo.getNetworkFirmId();
                    String platform = DeviceUtils.getAdPlatformCode(channel);
                    if (!DeviceUtils.isEmptyString(platform)) {
                        eventReporter.platform(platform).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(String.valueOf(atAdInfo.getEcpm()));
                    }
                }
                onAdEvent("QFQInteractionAd", "onAdShow", "");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (listener != null) {
                    // Close is passed on as onDismiss without an event being reported.
                    listener.onDismiss();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // Same text format as a load failure, but it goes through showError so the event
                // is reported too.
                String tip = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                showError(12300, tip, listener);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        };
    }


    @Override
    public void showError(int code, String tip, AdEventListener adEventListener) {
        onAdEvent("QFQInteractionAd", "onError", tip);
        if (adEventListener != null) {
            // The listener always receives 12300 whatever code is passed in; each caller in this
            // file passes 12300 as well.
            adEventListener.onError(12300, tip);
        }
    }
}
