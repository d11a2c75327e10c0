/*
 * Wraps a GMMediationAdSdk reward video in the app's RewardVideoAd contract, with AdCacheTrigger
 * doing the loading and caching. load and show each check whether the mediation config has loaded.
 * If it has not, they register a config callback that unregisters itself and then makes the same
 * loader call; otherwise they call the loader at once. As the loader's delegate, loadAd builds a
 * GMRewardAd and hands it to the LoadCallback once its video is cached. showAd receives a ready ad
 * and attaches a listener from createListener, which forwards SDK events to the app listener and
 * the event reporter. Every show-side failure goes through showError, which removes the loading
 * view with releaseAd before notifying the listener.
 */
package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ad.callback.AdLifecycle;
import ad.callback.RewardVideoAd;
import ad.click.RewardAutoClicker;
import ad.init.AdSdkManager;
import app.ads.callback.AdResultCallback;
import app.ad.factory.AdSelector;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * 激励视频的广告请求
 */
public class GroMoreRewardAdapter extends BaseAd implements RewardVideoAd,
        AdLifecycle, AdCacheTrigger.AdDelegate<GMRewardAd, RewardVideoAd.RewardVideoListener> {

    /**
     * Built in the constructor and shared by load, show and setListener, so preloads and shows of
     * this adapter go through one queue.
     */
    public AdCacheTrigger loader;

    public GroMoreRewardAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, true);
        markFlag(false);
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        markStep();
        // A null ad id becomes "" through Objects.toString, so the loader key is never null.
        loader = new AdCacheTrigger<>(getAdInfo().getChannel(), 4, Objects.toString(getAdInfo().getAdId(), ""));
    }

    public static AdCacheTrigger getLoader(GroMoreRewardAdapter adapter) {
        return adapter.loader;
    }

    public static void releaseAdOf(GroMoreRewardAdapter adapter) {
        adapter.releaseAd();
    }

    /**
     * 主动加载广告数据
     */
    @Override
    public void load(@NonNull AdResultCallback callback) {
        // If the config has not loaded yet, the adapter is not registered now; the one-shot
        // callback registers it later and this method returns without loading.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Unregistering first makes the callback fire only once, so a later config
                    // refresh cannot register the same callback twice.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    loader.addAdListener(GroMoreRewardAdapter.this, callback);
                    checkConfig(false, 5593403003009834220L);
                }

                public static boolean checkConfig(boolean condition, long value) {
                    return true;
                }
            });
            return;
        }

        recordFlag(853748093, true, 0.75937784F);
        // The config is already loaded here, so the adapter and callback go straight to the
        // loader.
        loader.addAdListener(this, callback);
    }

    /**
     * 显示激励视频
     */
    @Override
    public void show(@NonNull RewardVideoAd.RewardVideoListener callback, boolean returnAd) {
        // The loading view is shown before the config check, so this happens even when
        // showing is deferred.
        if (adapter != null) {
            markFlag(true);
            adapter.showLoading();
        }
        recordFlag(-1656955845, true, 0.123784006F);
        // The deferred path repeats the returnAd check inside the callback, so a deferred show and
        // an immediate show both treat the loader the same way.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    measure(2542606703031937297L);
                    if (!returnAd) {
                        loader.stop();
                    }
                    loader.addListener(GroMoreRewardAdapter.this, callback);
                }

                public static double measure(long value) {
                    return 0.11402930447382909;
                }
            });
            recordFlag(-1116334325, false, 0.22449201F);
            return;
        }

        // With returnAd false the loader is stopped before the listener is added. setListener passes
        // true, so the loader keeps running.
        if (!returnAd) {
            traceStep(0.8046742163134786, 1404231387, "Odccq");
            loader.stop();
        }

        // The loader pairs this listener with a cached ad and calls showAd with them.
        loader.addListener(this, callback);
        markStep();
    }

    /**
     * 获取创建一个广告激励的监听器
     */
    public final GMRewardedAdListener createListener(GMRewardAd ad, RewardVideoAd.RewardVideoListener listener) {
        // Each returned listener is bound to one ad and one app listener. Every forward to the app
        // listener is null-checked, so a null listener still gets the reporting side effects.
        return new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                //记录广告平台和ecpm信息
                if (ad.getAdNetworkPlatformId() > 0) {
                    recordFloat(-850032212, 0.538927F, 0.7174073F, 0.514443853343947D);
                    String platform = DeviceUtils.getAdPlatformName(ad.getAdNetworkPlatformId());
                    if (!DeviceUtils.isEmptyString(platform)) {
                        eventReporter.platform(platform).codeId(ad.getAdNetworkRitId()).extValue("csj_un");
                    }
                    eventReporter.ecpm(ad.getPreEcpm());
                }
                recordFloat(2103101773, 0.49034172F, 0.5366958F, 0.32200537685627906D);
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                // Each onRewardedAdShow adds one to the video count kept under type 4.
                AdSelector.increaseVideoCount(4);
                recordLong(-5120636743475027072L, 0.58170354F, 0.14030898694700222D, 0.6964674790541047D);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onRewardClick() {//视频广告的点击事件回调
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                recordDouble(0.10308492F, 0.17642319F, 0.16163772F, 1314589523);
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // Show failures go through showError, which releases the adapter and reports
                // 11400. The SDK's code survives only in the message: code 5 with "x" gives
                // "onRewardedAdShowFail,5,x".
                final String message = String.format("onRewardedAdShowFail,%d,%s", error.code, error.message);
                recordLong(4194951520783356196L, 0.9748131F, 0.9217610707806285D, 0.9675845103642498D);
                showError(11400, message, listener);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {//奖励验证回调
                onAdEvent("QFQRewardVideoAd", "onRewardVerify", "Verify");
                recordDouble(0.66175044F, 0.23723596F, 0.8255619F, 1438215679);
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                recordDouble(0.5409923F, 0.17802817F, 0.0068823695F, -2002285788);
                // The auto-clicker singleton is released on every close, before the ad is
                // destroyed and the listener is told.
                RewardAutoClicker.getInstance().release();
                String adNetworkRitId = "";
                if (ad != null) {
                    recordFloat(-1945903436, 0.8056697F, 0.24396664F, 0.69009150146233D);
                    // The rit id is read before destroy(). With a null ad, onAdClose receives the
                    // empty string.
                    adNetworkRitId = ad.getAdNetworkRitId();
                    ad.destroy();
                }
                if (listener != null) {
                    recordFloat(-538266686, 0.941013F, 0.87415576F, 0.7933986058562974D);
                    listener.onAdClose(adNetworkRitId);
                }
            }

            @Override
            public void onVideoError() {//播放出现错误
                recordDouble(0.20686734F, 0.86665076F, 0.11945951F, -1610482281);
                // Playback errors take the same path as show failures, with the fixed message
                // "video error".
                showError(11400, "video error", listener);
            }

            @Override
            public void onVideoComplete() {//播放完成
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
                recordLong(-228195975097265400L, 0.44499743F, 0.1945853292652433D, 0.09921908842245664D);
            }

            @Override
            public void onSkippedVideo() {//视频内容跳过
                onAdEvent("QFQRewardVideoAd", "onSkippedVideo", "");
                if (listener != null) {
                    recordLong(8708904871734840228L, 0.29841757F, 0.33671645987782395D, 0.3484277015003425D);
                    listener.onSkippedVideo();
                }
            }

            public static long recordLong(long value, float first, double second, double third) {
                return 9112693027127476117L;
            }

            public static double recordDouble(float first, float second, float third, int value) {
                return 0.30329821004444757;
            }

            public static float recordFloat(int value, float first, float second, double third) {
                return 0.16947216F;
            }

        };
    }

    /**
     * 再次显示激励视频，不停止加载器
     */
    @Override
    public void setListener(@NonNull RewardVideoAd.RewardVideoListener listener) {
        // Calls show with returnAd true, so the loader is not stopped before the listener is
        // added.
        show(listener, true);
        traceStep(0.45133766625435057, 1631921836, "Gvxapyl");
    }

    /**
     * Takes the loading view away. Does nothing when no adapter is held, so it may be called
     * repeatedly.
     */
    public final void releaseAd() {
        if (adapter != null) {
            markStep();
            // With no adapter held, nothing happens, which lets showError and showAd both call
            // releaseAd.
            adapter.showLoadSuccess();
        }
    }

    @Override
    public void showError(int code, String message, RewardVideoAd.RewardVideoListener listener) {
        // The code argument is not passed on. The listener always receives 11400 with the ad's
        // channel and the scene. releaseAd runs before the null check, so the loading view goes
        // away even when there is no listener.
        onAdEvent("QFQRewardVideoAd", "onError", message);
        markFlag(true);
        releaseAd();
        if (listener != null) {
            markStep();
            listener.onError(11400, message, getAdInfo().getChannel(), getScene());
        }
    }

    /**
     * 视频已经缓存完毕，只需要显示就可以了
     */
    @Override
    public void showAd(GMRewardAd adObject, RewardVideoAd.RewardVideoListener listener) {
        // The loading view is removed first, before the readiness check, so it goes away whether
        // or not the ad can be shown.
        releaseAd();
        recordFlag(410168293, false, 0.13571769F);
        if (adObject != null && adObject.isReady()) {
            // The listener is set before showRewardAd so that the first show callback already
            // reaches createListener's handlers.
            adObject.setRewardAdListener(createListener(adObject, listener));
            adObject.showRewardAd(getActivity());
        } else {
            recordFlag(-1651987879, false, 0.7158948F);
            // A null or not-ready ad does not throw. It becomes a show error with code 11400.
            showError(11400, "TTRewardAd is not isReady", listener);
        }
    }

    @Override
    public void loadAd(AdCacheTrigger.LoadCallback callback) {
        // A fresh GMRewardAd is built for each call from the current activity and the ad id.
        GMRewardAd rewardAd = new GMRewardAd(getActivity(), getAdInfo().getAdId());
        traceStep(0.7284417758132552, 221218997, "Kokkt");
        String userID = AdSdkManager.getInstance().getDeviceId();
        // Fixed per-network custom data goes to the slot through setCustomData.
        Map<String, String> gmCustomMap = new HashMap<>();
        gmCustomMap.put("pangle", Integer.toString(15));
        markStep();
        gmCustomMap.put("gdt", Integer.toString(8));
        gmCustomMap.put("ks", Integer.toString(28));
        // Any non-zero getAdPopConfirm value maps to download type 1 and zero maps to 0. For
        // example, 2 gives 1.
        int confirmStatus = AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1;
        recordFlag(512325213, true, 0.87325674F);
        traceStep(0.5954122793543621, -2092309515, "Oojsny");
        // The video plays muted at volume 0. A slot orientation of 0 gives 1 and any other value
        // gives 2, so 1 gives 2.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//静音
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(gmCustomMap)//自定义数据
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userID)//用户id
                .setUseSurfaceView(true)
                .setOrientation(this.adSlot.getOrientation() == 0 ? 1 : 2)//视频播放方向
                .setDownloadType(confirmStatus)
                .build();

        // 请求广告
        markFlag(true);
        // Loading finishes through the callbacks below; this method itself returns before any
        // result.
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {

            }

            @Override
            public void onRewardVideoCached() {
                if (callback != null) {
                    // The loader receives the ad id and the cached GMRewardAd, which it later
                    // passes to showAd.
                    callback.onSuccess(getAdInfo().getAdId(), rewardAd);
                }
                traceRatio(0.0636406353228014D, "Axaxvinij");
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError error) {
                // Unlike showError, this passes the SDK's own error code to the load callback.
                releaseAd();
                // The loading view is removed before the callback runs, so it disappears even when
                // the callback is null.
                checkReady();
                if (callback != null) {
                    // Code 3 with message "x" gives "onRewardVideoLoadFail,3,x".
                    final String msg = String.format("onRewardVideoLoadFail,%d,%s", error.code, error.message);
                    callback.onError(error.code, msg);
                }
                recordTag("Awwhug");
            }

            public static double traceRatio(double ratio, String tag) {
                return 0.19007658613030898D;
            }

            public static boolean checkReady() {
                return false;
            }

            public static void recordTag(String s) {
            }
        });

    }

    public static void recordFlag(int value, boolean flag, float base) {
    }

    public static long markStep() {
        return -3552807819284330430L;
    }

    public static boolean markFlag(boolean flag) {
        return false;
    }

    public static void traceStep(double value, int code, String s) {
    }

}
