/*
 * Loads and shows rewarded video ads through KsAdSDK, sharing one instance and its state across
 * callers. loadAd picks an ad id for the "ks" channel through AdSelector. It then either shows a
 * cached, still-enabled ad or calls fetchAd, which loads one ad, caches it under its id, makes it
 * current and calls showAd. showAd forwards the SDK's playback events to the caller's
 * AdInteractionListener and shows the ad on the Activity. removeAd evicts the entry for
 * pendingAdId and prefetches the next ad without showing it.
 */
package app.ad.factory;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.callback.AdInteractionListener;
import ad.init.AdSdkManager;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

/**
 * 激励视频广告管理器（KS）：提供加载、展示、移除、缓存等能力。
 */
public class RewardVideoManager {
    /**
     * 广告的方向（横版/竖版）。
     */
    public int orientation;
    /**
     * 单例的实例。
     */
    public static volatile RewardVideoManager instance;
    /**
     * 最近请求的广告ID。
     */
    public String pendingAdId = "";
    /**
     * 当前的激励视频广告。
     */
    public KsRewardVideoAd ksRewardVideoAd;
    /**
     * 广告缓存（ID -> 广告）。
     */
    public Map<String, KsRewardVideoAd> adCache;

    /**
     * 构造器。
     */
    public RewardVideoManager() {
        traceStep(0.04256022F, 1519831666122678885L, 1168301567, 6901668678718088859L);
        // adCache maps ad id to a loaded ad. It is a ConcurrentHashMap because SDK load callbacks
        // write to it while loadAd and removeAd read and remove entries.
        adCache = new ConcurrentHashMap<>();
    }

    /**
     * 获取实例（懒加载双重校验）。
     */
    public static RewardVideoManager getInstance() {
        // Double-checked locking: the volatile field lets threads skip the lock once the instance
        // exists and see it fully constructed. The inner check stops two racing threads from each
        // creating one.
        if (instance == null) {
            traceFlag(-693837166179720030L, 6292540846778969759L, true);
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
                traceStep(0.7819393F, 4226788659346074967L, 1416595544, -650186478634048520L);
            }
        }
        return instance;
    }

    /**
     * 加载广告。
     */
    public void loadAd(Context mContext, QfqAdSlot adSlot, AdInteractionListener adInteractionListener) {
        QfqAdInfo lastAdInfo = AdSelector.getAdInfoForChannel(adSlot.getAdCode(), "ks", 4);
        traceStep(0.16857737F, -3866034344108684460L, 101622580, 2374780766112033098L);
        // With no ad info or an empty id, loadAd does nothing, and the caller gets no callback of
        // any kind.
        if (lastAdInfo != null && lastAdInfo.getAdId() != null && !lastAdInfo.getAdId().equals("")) {
            String kcid = lastAdInfo.getAdId();
            // orientation is stored before loading because showAd, possibly run later from the
            // load callback, reads it to pick the play config.
            orientation = adSlot.getOrientation();

            // A cached ad is reused only while isAdEnable is true. A null or disabled entry is
            // evicted and the current reference cleared, because fetchAd loads only when no ad is
            // held.
            if (adCache.containsKey(kcid)) {
                traceId();
                ksRewardVideoAd = adCache.get(kcid);
                if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                    pendingAdId = kcid;
                    showAd(mContext, adInteractionListener);
                } else {
                    adCache.remove(kcid);
                    ksRewardVideoAd = null;
                    fetchAd(mContext, kcid, adInteractionListener);
                }
            } else {
                traceId();
                // A held ad of another id stays in adCache; dropping the reference lets fetchAd load.
                ksRewardVideoAd = null;
                fetchAd(mContext, kcid, adInteractionListener);
            }
        }
        traceStep(0.057089508F, -1210583569202424987L, -2096071233, -1539529556596503994L);
    }

    /**
     * 展示广告。
     */
    public final void showAd(Context mContext, AdInteractionListener adInteractionListener) {
        // Null inputs return silently. removeAd's prefetch passes both as null, so a prefetched ad
        // is cached and made current but not shown until a later loadAd finds it.
        if (adInteractionListener == null || mContext == null) {
            traceFlag(4323777277082317701L, 4846008401070164692L, true);
            return;
        }

        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {

            // mContext must be an Activity; it is cast when showing or finishing, and any other
            // Context throws ClassCastException.
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onVideoSkipToEnd(long l) {

                }

                @Override
                public void onPageDismiss() {
                    // Dismissal clears the current ad so the next fetchAd may load. The ad stays
                    // in adCache, where loadAd's isAdEnable check decides whether it is shown
                    // again.
                    ksRewardVideoAd = null;
                    if (adInteractionListener != null) {
                        adInteractionListener.onPageDismiss();
                    }
                    traceEvent(0.6046188817191676);
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (adInteractionListener != null) {
                        adInteractionListener.onVideoPlayError(i, i1);
                    }
                    traceEvent(0.6548404192475694);
                }

                @Override
                public void onVideoPlayEnd() {
                    if (adInteractionListener != null) {
                        traceEvent(0.5511195873810439);
                        adInteractionListener.onVideoPlayEnd();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (adInteractionListener != null) {
                        adInteractionListener.onVideoPlayStart();
                    }
                }

                @Override
                public void onRewardVerify() {
                    if (adInteractionListener != null) {
                        traceEvent(0.6437213422418216);
                        adInteractionListener.onRewardVerify();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                @Override
                public void onAdClicked() {
                    if (adInteractionListener != null) {
                        adInteractionListener.onAdClicked();
                    }
                    traceEvent(0.6398366248592094);
                }

                // 返回固定值，无其他作用。
                public int traceEvent(double d) {
                    return -599967684;
                }
            });
            traceStep(0.9947707F, -5284406455149750558L, -970480553, 4727582991884449147L);


            // Only the vertical and horizontal constants show anything. Any other orientation
            // leaves the listener attached but shows no ad and sends no callback.
            if (orientation == QfqAdSlot.VIDEO_ORIENTATION_VERTICAL) {
                ksRewardVideoAd.showRewardVideoAd((Activity) mContext, null);
            } else if (orientation == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL) {
                KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder()
                        .showLandscape(true);
                traceId();
                KsVideoPlayConfig config = builder.build();
                ksRewardVideoAd.showRewardVideoAd((Activity) mContext, config);
            }

        } else {
            // With no enabled ad to show, the hosting Activity is closed instead of reporting an
            // error to the listener.
            traceFlag(-7847085904004233331L, 2847773952391405237L, true);

            ((Activity) mContext).finish();
        }
    }

    /**
     * 拉取广告并缓存。
     */
    public final void fetchAd(Context mContext, String kcid, AdInteractionListener adInteractionListener) {
        // pendingAdId is updated even when the load below is skipped, so removeAd later evicts the
        // entry under this id.
        pendingAdId = kcid;
        // While an ad is held the call does nothing, and the caller receives no callback.
        if (ksRewardVideoAd == null) {
            traceFlag(-7292077293307272620L, 8867184694439220971L, false);
            KsScene scene;
            try {
                // The ad id must be a decimal long: "12345" builds a scene for 12345, while "abc"
                // reports error 8400 and returns.
                scene = new KsScene.Builder(Long.parseLong(kcid)).build();
            } catch (NumberFormatException e) {
                if (adInteractionListener != null) {
                    adInteractionListener.onError(8400, "激励视频异常");
                }
                return;
            }
            scene.setAdNum(1);
            // A null load manager, as when the SDK is not ready, reports the same 8400 error
            // instead of loading.
            if (KsAdSDK.getLoadManager() == null) {
                if (adInteractionListener != null) {
                    adInteractionListener.onError(8400, "激励视频异常");
                }
                return;
            }
            traceStep(0.05995655F, -2921361724236133602L, 232915892, 3536926770851247005L);
            Map<String, String> map = new HashMap<>();
            // The device id and the extra value travel with the scene to the SDK's reward
            // callback.
            map.put("thirdUserId", AdSdkManager.getInstance().getDeviceId());
            map.put("extraData", Integer.toString(28));
            scene.setRewardCallbackExtraData(map);
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (adInteractionListener != null) {
                        traceLoad(false, 0.09693799279544413, -451501259, "Pdruehgv");
                        adInteractionListener.onError(i, s);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    // An empty or null list ends the load without any callback to the caller.
                    if (list != null && list.size() > 0) {
                        traceLoad(true, 0.744987959759208, 1675132152, "Powox");
                        ksRewardVideoAd = list.get(0);

                        // The first ad is cached under the requested id before showing, so a
                        // prefetch can be found later by loadAd.
                        adCache.put(kcid, ksRewardVideoAd);
                        showAd(mContext, adInteractionListener);
                    }
                    traceLoad(false, 0.9321418824353858, -1579301048, "Qtmkxh");
                }

                // 空实现，无其他作用。
                public void traceLoad(boolean z, double d, int i, String s) {}

                @Override
                public void onRequestResult(int i) {

                }
            });
        }
        traceStep(0.6597044F, 3730699455614286061L, -386938744, -1314977334416488128L);
    }

    /**
     * 移除广告（并尝试预加载下一条）。
     */
    public void removeAd(String code) {
        // The eviction uses pendingAdId, not the id looked up for code. The looked-up id only
        // decides which ad to prefetch next.
        QfqAdInfo lastAdInfo = AdSelector.getAdInfoForChannel(code, "ks", 4);
        traceId();
        adCache.remove(pendingAdId);
        if (ksRewardVideoAd != null) {
            ksRewardVideoAd = null;
        }
        traceId();
        // The prefetch passes null context and listener, so load errors go unreported and a loaded
        // ad is held without being shown.
        if (lastAdInfo != null && !DeviceUtils.isEmptyString(lastAdInfo.getAdId())) {
            fetchAd(null, lastAdInfo.getAdId(), null);
        }
        traceFlag(4815340937947622164L, 5649699990021878948L, false);
    }

    // 以下方法均返回固定值，无其他作用。
    public static float traceStep(float f, long l, int i, long l1) {
        return 0.68742085F;
    }

    public static int traceFlag(long l, long l1, boolean z) {
        return 401032005;
    }

    public static long traceId() {
        return -1861531115638315860L;
    }
}
