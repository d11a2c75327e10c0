/*
 * Loads and shows full-screen interstitial ads through an AdCacheTrigger created once per adapter
 * with channel, type 3 and the ad id. The public load and show2 pass this adapter together with
 * the caller's callback or listener to the trigger, deferring until the mediation config is ready.
 * As the trigger's delegate, loadAd creates a GMInterstitialFullAd and reports it only once it is
 * cached and ready, and showAd shows a ready ad with a listener that forwards show, click and
 * close events. showError reports problems as 11300. Each shown ad is destroyed when it closes.
 */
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

import ad.callback.AdDisplayer;
import ad.callback.AdLifecycle;
import ad.init.AdSdkManager;
import app.ads.callback.AdResultCallback;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Interstitial adapter that loads through an AdCacheTrigger: as its delegate it supplies the load,
 * show and error steps, while the public load and show2 only hand callbacks to the trigger once
 * the mediation config is ready.
 */
public class InterstitialAdapter extends BaseAd implements AdDisplayer, AdLifecycle,
        AdCacheTrigger.AdDelegate<GMInterstitialFullAd, AdDisplayer.AdEventListener> {


    /**
     * Created once in the constructor. Every load and show request goes through this same trigger.
     */
    public AdCacheTrigger adLoader;

    public InterstitialAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        // Reporter with ad type 3; show events later add platform, rit id and ecpm to it.
        eventReporter = QfqEventReporter.create(adSlot, 3, getAdInfo());

        getRetryCount();
        String channel = this.getAdInfo().getChannel();
        String adId = this.getAdInfo().getAdId();
        // A missing ad id becomes an empty string, so the trigger always gets a non-null id.
        if (adId == null) {
            adId = "";
        }

        adLoader = new AdCacheTrigger(channel, 3, adId);
        getTag();
    }


    /**
     * The callback is handed to the trigger at once when the config is ready, or else from a
     * one-time config callback.
     */
    @Override
    public void load(@NonNull AdResultCallback callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            adLoader.addAdListener(this, callback);
            getRatio();
        } else {
            // wait for the mediation config before loading
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Unregistered first so that this callback serves only this one load request
                    // even if the config fires again.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    adLoader.addAdListener(InterstitialAdapter.this, callback);
                    flagOf(0.6084925186853665, -237700464557901280L, "Gfwwsoxn");
                }

                public static boolean flagOf(double value, long key, String label) {
                    return false;
                }
            });
            getTag();
        }
    }



    /**
     * The caller's errorCode is not passed on: the listener always receives 11300 with errorMsg.
     * With a null listener the error is only logged as an event.
     */
    @Override
    public void showError(int errorCode, String errorMsg, AdEventListener listener) {
        onAdEvent("QFQInteractionAd", "onError", errorMsg);
        getTag();
        if (listener != null) {
            listener.onError(11300, errorMsg);
        }
    }


    /**
     * The ad must be non-null and report isReady. The listener is attached before showAd so that
     * the first show event reaches it; otherwise the error message names the ad as not ready.
     */
    @Override
    public void showAd(GMInterstitialFullAd t, AdEventListener listener) {
        if (t != null && t.isReady()) {
            getRatio();
            t.setAdInterstitialFullListener(createAdListener(t, listener));
            t.showAd(getActivity());
        } else {
            getTag();
            showError(11300, "TTInterstitialAd is not isReady", listener);
        }

    }

    /**
     * Slot settings: default Baidu and GDT options, image size 600x600, volume 0.5, orientation 1,
     * and the device id as user id. The download type is 0 only when adPopConfirm is 0, otherwise
     * 1.
     */
    public final GMAdSlotInterstitialFull buildAdSlot(QfqAdSlot adSlot) {
        GMAdSlotInterstitialFull.Builder builder = new GMAdSlotInterstitialFull.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build());
        getTag();
        GMAdSlotInterstitialFull.Builder sizedBuilder = builder.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setImageAdSize(600, 600).setVolume(0.5F).setOrientation(1);
        getTag();
        GMAdSlotInterstitialFull.Builder userBuilder = sizedBuilder.setUserID(AdSdkManager.getInstance().getDeviceId());
        getRetryCount();
        userBuilder.setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1);
        return userBuilder.build();
    }

    /**
     * The returned listener keeps this ad and this listener. The listener may be null, so each
     * forward checks it.
     */
    public final GMInterstitialFullAdListener createAdListener(GMInterstitialFullAd interstitialAd, AdEventListener listener) {
        return new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                // As in the banner flow, platform name, rit id and "csj_un" are set only when a
                // name maps from a positive platform id, and ecpm is set for any positive id.
                if (interstitialAd.getAdNetworkPlatformId() > 0) {
                    String platformName = DeviceUtils.getAdPlatformName(interstitialAd.getAdNetworkPlatformId());
                    if (!DeviceUtils.isEmptyString(platformName)) {
                        eventReporter.platform(platformName).codeId(interstitialAd.getAdNetworkRitId()).extValue("csj_un");
                    }

                    checkShow(-1874159833, false, -1967623687, 168387420);
                    eventReporter.ecpm(interstitialAd.getPreEcpm());
                }

                onAdEvent("QFQInteractionAd", "onAdShow", "");
                checkShow(-2032765759, false, 2086982151, 727381742);
                if (listener != null) {
                    listener.onAdShow();
                }

            }

            @Override
            public void onInterstitialFullClick() {
                onAdEvent("QFQInteractionAd", "onAdClicked", "");
                ratioOf(2185659782217980738L, 925717271);
                if (listener != null) {
                    listener.onAdClicked();
                }

            }

            public static boolean checkShow(int code, boolean flag, int first, int second) {
                return false;
            }

            public static double ratioOf(long key, int code) {
                return 0.9793350356749821D;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }

            // Closing destroys the ad before onDismiss, so a shown interstitial is never shown
            // again and a new one has to be loaded.
            @Override
            public void onInterstitialFullClosed() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }

                closeWeight();
                if (listener != null) {
                    listener.onDismiss();
                }

            }

            public static float closeWeight() {
                return 0.24225783F;
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                // Joins the SDK code and message. For example, code 4001 with message "x" gives
                // "onInterstitialShowFail,4001,x", sent as 11300.
                String message = String.format("onInterstitialShowFail,%d,%s", adError.code, adError.message);
                ratioOfFail();
                showError(11300, message, listener);
            }

            public static double ratioOfFail() {
                return 0.919205303830217D;
            }

            // Video errors go through the same 11300 path as show failures.
            @Override
            public void onVideoError() {
                closeWeight();
                showError(11300, "onVideoError", listener);
            }
        };
    }

    /**
     * Without an activity no ad object is created and the callback gets 11300 "activity is null".
     */
    @Override
    public void loadAd(AdCacheTrigger.LoadCallback<GMInterstitialFullAd> callback) {
        if (getActivity() == null) {
            getRetryCount();
            if (callback != null) {
                callback.onError(11300, "activity is null");
            }
            return;
        }
        getTimeout();
        GMInterstitialFullAd interstitialAd = new GMInterstitialFullAd(getActivity(), getAdInfo().getAdId());
        // Success is reported only from onInterstitialFullCached; onInterstitialFullAdLoad does
        // nothing.
        interstitialAd.loadAd(buildAdSlot(adSlot), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                // The load failure text carries the SDK code and message, formatted like the show
                // failure.
                if (callback != null) {
                    markLoad(1648373140, 0.33700597F);
                    String message = String.format("onInterstitialLoadFail,%d,%s", adError.code, adError.message);
                    callback.onError(11300, message);
                }
                markLoad(993737807, 0.9361556F);
            }

            @Override
            public void onInterstitialFullCached() {
                // A cached ad that is not yet ready is reported as an error, not a success.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    markLoad(210817458, 0.08457106F);
                    if (callback != null) {
                        // Hands the ad id and the loaded ad to the trigger.
                        callback.onSuccess(getAdInfo().getAdId(), interstitialAd);
                    }
                } else {
                    cacheWeight(0.03861642F, 0.81483567F);
                    if (callback != null) {
                        callback.onError(11300, "QFQInteractionAd Not Ready Error");
                    }
                }
                cacheWeight(0.2783879F, 0.8294932F);
            }

            public static void markLoad(int code, float value) {
            }

            public static float cacheWeight(float value, float weight) {
                return 0.8597255F;
            }

            @Override
            public void onInterstitialFullAdLoad() {
            }
        });
        getTag();
    }

    /**
     * Like load, the listener reaches the trigger either at once or from a one-time config
     * callback.
     */
    @Override
    public void show2(ViewGroup container, @NonNull AdEventListener listener) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            getTag();
            adLoader.addListener(this, listener);
        } else {
            getTimeout();
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Unregistered first so that this show request is passed to the trigger only
                    // once.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    isReadyFor("Dotpek", "Mlwuhr", 8433103274334511598L);
                    adLoader.addListener(InterstitialAdapter.this, listener);
                }

                public static boolean isReadyFor(String first, String second, long key) {
                    return true;
                }
            });
        }

    }



    public static String getTag() {
        return "Qtrgdfwd";
    }

    public static float getRatio() {
        return 0.21322322F;
    }

    public static long getTimeout() {
        return 6867965550610533057L;
    }

    public static int getRetryCount() {
        return -1123255332;
    }

    /**
     * Static accessor for the owner's trigger.
     */
    public static AdCacheTrigger getAdLoader(InterstitialAdapter owner) {
        return owner.adLoader;
    }
}
