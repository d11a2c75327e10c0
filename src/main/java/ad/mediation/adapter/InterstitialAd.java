/*
 * Adapts an AnyThink ATInterstitial to the app's full-screen ad interface, loading it through
 * adManager in two stages. First, loadAd(LoadCallback) builds an interstitial, attaches a listener
 * that reports only load success or failure, and starts the load. Then showAd replaces that
 * listener with one from createListener and shows the ad on the current activity. The show
 * listener feeds clicks, shows and errors into BaseAd.onAdEvent for reporting and forwards them to
 * the caller's FullScreenAdCallback. showLoading is called on the adapter before registering with
 * adManager, and cancelLoad pairs with it on failure and on show.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import ad.callback.AdLifecycle;
import ad.callback.FullScreenAd;
import app.ads.callback.AdResultCallback;
import app.ad.factory.AdSelector;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ValidationUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Interstitial adapter. AdCacheTrigger loads an ATInterstitial through loadAd(LoadCallback) and
 * later hands it to showAd with the caller's FullScreenAdCallback.
 */
public class InterstitialAd extends BaseAd implements FullScreenAd, AdLifecycle, AdCacheTrigger.AdDelegate<ATInterstitial, FullScreenAd.FullScreenAdCallback> {

    /**
     * Holds the interstitial from the latest loadAd call; the load listener reads this field, not
     * a local copy, when the load finishes.
     */
    public ATInterstitial interstitial;

    public AdCacheTrigger adManager;

    public InterstitialAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, true);

        // The same type value 5 goes to the reporter, the cache trigger and the show counter in
        // createListener, so the three stay consistent.
        this.eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        String adKey = getAdInfo().getChannel();

        String keyInfo = getAdInfo().getAdId();
        // A missing ad id becomes an empty string, so the trigger always gets a non-null key.
        if (keyInfo == null) {
            keyInfo = "";
        }
        adManager = new AdCacheTrigger<>(adKey, 5, keyInfo);
    }

    @Override
    public void show(FullScreenAdCallback callback) {
        // Showing always takes the cache path, so an earlier listener on adManager is kept rather
        // than stopped.
        loadAd(callback, true);
    }

    @Override
    public void load(@NonNull AdResultCallback callback) {
        adManager.addAdListener(this, callback);
    }

    @Override
    public void loadAd(AdCacheTrigger.LoadCallback<ATInterstitial> loadCallback) {
        interstitial = new ATInterstitial(getActivity(), getAdInfo().getAdId());
        ATInterstitialExListener listener = new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Success is reported only when the SDK says the ad is ready; an ad that loaded
                // but is not ready is turned into error 12300 with a fixed message.
                if (interstitial != null && interstitial.isAdReady()) {
                    if (loadCallback != null) {
                        loadCallback.onSuccess(getAdInfo().getAdId(), interstitial);
                    }
                } else {
                    if (loadCallback != null) {
                        loadCallback.onError(12300, "QFQInteractionAd Not Ready Error");
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // cancelLoad runs before the callback, so the loading state started in
                // loadAd(callback, isCache) ends even when loadCallback is null.
                cancelLoad();
                if (loadCallback != null) {
                    // Builds the error text from the SDK error; for example, code 2001 and info
                    // "timeout" give "errCode:2001,errMsg:timeout".
                    String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    loadCallback.onError(12300, msg);
                }
            }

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
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        };
        interstitial.setAdListener(listener);
        interstitial.load();
    }


    public final void cancelLoad() {
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
    }

    /**
     * Builds the listener used while the ad is on screen. Its load callbacks do nothing because
     * loading has finished before showAd attaches it.
     */
    public final ATInterstitialExListener createListener(FullScreenAd.FullScreenAdCallback callback) {
        return new ATInterstitialExListener() {

            @Override
            public void onInterstitialAdLoaded() {
                ValidationUtil.perform("InteractionAd_TAG", "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                onAdEvent("QFQFullScreenVideoAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdVideoBarClick();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                ValidationUtil.perform("QfqAdInfo", "fullscreen:" + atAdInfo.toString());
                ValidationUtil.perform("QfqAdInfo", "fullscreen adcode:" + InterstitialAd.this.adSlot.getAdCode() + " code:" + getAdInfo().getAdId());

                // When the network id maps to a known platform code, the reporter's platform, code
                // id and ecpm are updated first. The onAdShow call below then sends ad_id and
                // ad_bidding_ecpm for the network that actually served the ad.
                if (atAdInfo != null) {
                    String mappingAdn = DeviceUtils.getAdPlatformCode(atAdInfo.getNetworkFirmId());
                    if (!DeviceUtils.isEmptyString(mappingAdn)) {
                        eventReporter.platform(mappingAdn).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(String.valueOf(atAdInfo.getEcpm()));
                    }
                }

                onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");

                //统计数量
                AdSelector.increaseVideoCount(5);
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (callback != null) {
                    callback.onAdClose(getAdInfo().getAdId());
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
                String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                ValidationUtil.perform("QfqAdInfo", "msg:" + msg);
                showError(12500, msg, callback);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        };
    }

    /**
     * Turns on the adapter's loading state, then registers this delegate with the callback. A
     * non-cache call first stops adManager, so a previous listener no longer receives results.
     */
    public void loadAd(FullScreenAdCallback callback, boolean isCache) {
        if (adapter != null) {
            adapter.showLoading();
        }

        if (!isCache) {
            //非缓存时先停止之前的监听
            adManager.stop();
        }
        adManager.addListener(this, callback);
    }

    @Override
    public void showError(int code, String msg, FullScreenAdCallback callback) {
        // Goes through onAdEvent, which sends an onError Sensors event with msg and then the
        // generic report.
        onAdEvent("QFQFullScreenVideoAd", "onError", msg);

        cancelLoad();
        if (callback != null) {
            callback.onError(12500, msg);
        }
    }

    @Override
    public void showAd(ATInterstitial o, FullScreenAd.FullScreenAdCallback callback) {
        // The loading state is cleared before the readiness check, so it ends whether the show
        // succeeds or falls into showError.
        cancelLoad();
        ATInterstitial interstitial = o;
        if (interstitial != null && interstitial.isAdReady()) {
            // Replacing the load listener sends later events to this caller's callback.
            interstitial.setAdListener(createListener(callback));
            interstitial.show(getActivity());
        } else {
            showError(12500, "ATInterstitial is not isReady", callback);
        }
    }


}
