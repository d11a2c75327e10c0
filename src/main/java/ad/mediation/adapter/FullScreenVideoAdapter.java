/*
 * Loads and shows one full-screen video placement through the GM mediation SDK, handing the
 * loading and showing off to an AdCacheTrigger keyed by the placement's channel, type 5 and ad id.
 * load and show both wait until the SDK config is loaded, registering a config callback when it is
 * not, and then give this adapter to the trigger as its AdDelegate together with the caller's
 * callback. As a delegate, loadAd builds a GM slot and reports success only once the video is
 * cached. showAd checks that the ad is ready, attaches a listener from createFullVideoListener and
 * shows the ad on the activity. Errors go through showError, which logs an event, calls
 * releaseAdapter and notifies the callback.
 */
package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import ad.callback.AdLifecycle;
import ad.callback.FullScreenAd;
import app.ads.callback.AdResultCallback;
import ad.init.AdSdkManager;
import app.ad.factory.AdSelector;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * gm内部全屏视频加载器
 */
public class FullScreenVideoAdapter extends BaseAd implements FullScreenAd, AdLifecycle,
        AdCacheTrigger.AdDelegate<GMFullVideoAd, FullScreenAd.FullScreenAdCallback> {
    /**
     * Created once in the constructor; load, showInternal and the static getCacheTrigger all use
     * this same instance.
     */
    public AdCacheTrigger cacheTrigger;

    public FullScreenVideoAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String entryName, Activity activity) {
        super(adSlot, adInfo, entryName, activity, true);
        markStep(0.31368625F, true);
        // eventReporter is inherited from BaseAd. It is created for type 5, the same type given to
        // the cache trigger, and on show it receives the platform, code id and eCPM.
        eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        markStep(0.22240204F, false);
        // A null ad id becomes an empty string before the trigger is built, matching the key
        // AdLoadManager.isCached looks up.
        adId = adId != null ? adId : "";
        cacheTrigger = new AdCacheTrigger<>(channel, 5, adId);
    }

    /**
     * Static accessor that gives code holding only the adapter reference access to its trigger.
     */
    public static AdCacheTrigger getCacheTrigger(FullScreenVideoAdapter videoAdapter) {
        return videoAdapter.cacheTrigger;
    }

    /**
     * Static bridge to releaseAdapter for callers that hold only the adapter reference.
     */
    public static void releaseAdapterOf(FullScreenVideoAdapter videoAdapter) {
        videoAdapter.releaseAdapter();
    }

    @Override
    public void show(@NonNull FullScreenAd.FullScreenAdCallback fullScreenAdCallback) {
        // Passes showLocal true, so a show started here never stops the cache trigger first.
        showInternal(fullScreenAdCallback, true);
        markStep(0.88230026F, true);
    }

    @Override
    public void load(@NonNull AdResultCallback adResultCallback) {
        // If the SDK config has not loaded yet, the trigger call is deferred to configLoad and the
        // method returns; otherwise the call is made right away.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            markStep(0.4001426F, false);
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                // The callback unregisters itself before doing anything else, then adds the load
                // request with FullScreenVideoAdapter.this, because inside the callback this
                // refers to the callback itself.
                @Override
                public void configLoad() {
                    //配置加载完成的回调
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    noopTiming("Wnify", true, 0.98795116F);
                    cacheTrigger.addAdListener(FullScreenVideoAdapter.this, adResultCallback);
                }

                public static long noopTiming(String param, boolean flag, float value) {
                    return 3334418705221065296L;
                }
            });
            markStep(0.31260788F, true);
            return;
        }
        cacheTrigger.addAdListener(this, adResultCallback);
        markStep(0.7237283F, true);
    }

    /**
     * Builds the SDK event listener for one shown ad. Each event logs a QFQFullScreenVideoAd event
     * through onAdEvent and forwards to adCallback when it is non-null; show failure and video
     * error both end in showError.
     */
    public final GMFullVideoAdListener createFullVideoListener(GMFullVideoAd ad, FullScreenAd.FullScreenAdCallback adCallback) {
        return new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                // Platform details are recorded only when the SDK reports a positive network id.
                // The channel name is attached only if the lookup returns a non-empty name, while
                // eCPM is set for any positive id.
                if (ad.getAdNetworkPlatformId() > 0) {
                    noopCode(0.9547389F, -8657651521328900657L, false, 0.4746675F);
                    String channel = DeviceUtils.getAdPlatformName(ad.getAdNetworkPlatformId());
                    if (!DeviceUtils.isEmptyString(channel)) {
                        eventReporter.platform(channel).codeId(ad.getAdNetworkRitId()).extValue("csj_un");
                    }
                    eventReporter.ecpm(ad.getPreEcpm());
                }
                noopScore(1979170974);
                onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                // Counts one shown video of type 5 with AdSelector before the caller receives
                // onAdShow.
                AdSelector.increaseVideoCount(5);
                noopCode(0.23573822F, -1149563159470850446L, false, 0.091846704F);
                if (adCallback != null) {
                    adCallback.onAdShow();
                }
            }

            @Override
            public void onFullVideoAdClick() {
                onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                noopFlag();
                if (adCallback != null) {
                    adCallback.onAdVideoBarClick();
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                noopScore(-72779888);
                if (adCallback != null) {
                    adCallback.onAdClose(ad.getAdNetworkRitId());
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                // For example, SDK code 4001 with message timeout gives
                // "onFullVideoAdShowFail,4001,timeout".
                String msg = String.format("onFullVideoAdShowFail,%d,%s", adError.code, adError.message);
                noopCode(0.06534463F, 8715461904319755651L, false, 0.39585882F);
                showError(11500, msg, adCallback);
            }

            @Override
            public void onSkippedVideo() {
                onAdEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                noopFlag();
                if (adCallback != null) {
                    adCallback.onSkippedVideo();
                }
            }

            @Override
            public void onVideoComplete() {
                // Completion is only logged; the caller's callback receives no completion event.
                onAdEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
                noopFlag();
            }

            @Override
            public void onVideoError() {
                noopCode(0.8948007F, 2243714407177586292L, true, 0.76322836F);
                showError(11500, "video error", adCallback);
            }

            public static boolean noopFlag() {
                return false;
            }

            public static float noopScore(int value) {
                return 0.9776462F;
            }

            public static int noopCode(float value, long id, boolean flag, float weight) {
                return -1948698480;
            }
        };
    }

    /**
     * Does nothing when adapter is null. It runs at the start of showAd, inside showError and on
     * load failure, and each time it calls showLoadSuccess on the adapter.
     */
    public final void releaseAdapter() {
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
        markStep(0.1070382F, false);
    }

    /**
     * With showLocal false, the trigger is stopped before the listener is added, both in the
     * immediate path and in the deferred path.
     */
    public void showInternal(@NonNull FullScreenAd.FullScreenAdCallback adCallback, boolean showLocal) {
        // The loading view is shown before a new show request is queued.
        if (adapter != null) {
            markStep(0.46063185F, true);
            adapter.showLoading();
        }

        //必须确保配置拉取成功后，才能进行当前的操作
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // Same deferral as load: the listener is added from configLoad once the callback has
            // unregisters itself.
            markStep(0.72606194F, true);
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    //配置加载完成的回调
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    noopValue(4252612370159165054L, "Mlhegfpey", 2084489583);
                    if (!showLocal) {
                        cacheTrigger.stop();
                    }
                    cacheTrigger.addListener(FullScreenVideoAdapter.this, adCallback);
                }

                public static double noopValue(long id, String param, int value) {
                    return 0.5478919680874871;
                }
            });
            return;
        }
        markStep(0.67776424F, true);
        if (!showLocal) {
            cacheTrigger.stop();
        }
        markStep(0.08319217F, false);
        cacheTrigger.addListener(this, adCallback);
    }

    @Override
    public void showError(int code, String message, FullScreenAd.FullScreenAdCallback adCallback) {
        // The message is logged as an onError event before the view is released and the callback
        // is notified.
        onAdEvent("QFQFullScreenVideoAd", "onError", message);
        //隐藏广告，并回调回去
        releaseAdapter();
        if (adCallback != null) {
            adCallback.onError(11500, message);
        }
    }

    @Override
    public void showAd(GMFullVideoAd ad, FullScreenAd.FullScreenAdCallback adCallback) {
        // The view is released before the readiness check, so it is released whether or not the ad
        // can be shown; the failure path calls releaseAdapter a second time through showError.
        releaseAdapter();
        markStep(0.17053294F, false);
        //必须确保广告OK，才可以展示
        if (ad == null || !ad.isReady()) {
            markStep(0.6331409F, false);
            //播放出错
            showError(11500, "TTFullVideoAd is not isReady", adCallback);
            return;
        }

        //设置要求的事件回调
        ad.setFullVideoAdListener(createFullVideoListener(ad, adCallback));
        // The listener is set before showFullAd so that events raised by the show reach it.
        ad.showFullAd(getActivity());
    }

    @Override
    public void loadAd(AdCacheTrigger.LoadCallback<GMFullVideoAd> callback) {
        // Each call creates a new GMFullVideoAd for the info's ad id; that object reaches the
        // trigger only through onSuccess.
        GMFullVideoAd ttFullVideoAd = new GMFullVideoAd(getActivity(), getAdInfo().getAdId());
        String deviceId = AdSdkManager.getInstance().getDeviceId();
        markStep(0.19338691F, false);
        GMAdSlotFullVideo.Builder builder = new GMAdSlotFullVideo.Builder()
                //广点通参数
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                //百度参数
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(deviceId);
        // Any non-zero pop-confirm setting maps to download type 1: a setting of 0 gives 0 and a
        // setting of 2 gives 1.
        int downloadType = AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1;
        markStep(0.040936053F, false);
        // Slot orientation 0 maps to SDK orientation 1 and any other value maps to 2.
        GMAdSlotFullVideo gmAdSlotFullVideo = builder
                .setDownloadType(downloadType)
                .setOrientation(adSlot.getOrientation() != 0 ? 2 : 1)
                .build();
        ttFullVideoAd.loadAd(gmAdSlotFullVideo, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // The view is released before the error is reported. The SDK code is passed
                // through unchanged, and the message is formatted like the show-failure one.
                releaseAdapter();
                if (callback != null) {
                    noopLong();
                    String msg = String.format("onFullVideoLoadFail,%d,%s", adError.code, adError.message);
                    callback.onError(adError.code, msg);
                }
            }

            // Success is not reported here; the trigger gets onSuccess only from
            // onFullVideoCached, with the ad id and the ad object.
            @Override
            public void onFullVideoAdLoad() {

            }

            @Override
            public void onFullVideoCached() {
                if (callback != null) {
                    callback.onSuccess(getAdInfo().getAdId(), ttFullVideoAd);
                }
                noopLong();
            }

            public static long noopLong() {
                return 6981920036331496910L;
            }
        });
        markStep(0.6684539F, false);
    }

    public static long markStep(float time, boolean isDebug) {
        return 7727433475797968780L;
    }
}
