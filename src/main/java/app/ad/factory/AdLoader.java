/*
 * Loads rewarded and full-screen video ads through the TTAdNative SDK, one dispatched request at a
 * time. A caller gets the singleton from getInstance, which also creates the shared
 * SerialExecutor, and then calls dispatchAd. The request then runs on the single pooled background
 * thread, builds an AdSlot and hands the SDK's result to the listener. When no listener is given,
 * a loaded ad stays in a map keyed by ad id until popRewardAd or popFullScreenAd takes it out.
 * getInstance must have run before dispatchAd, since serialExecutor is only created there.
 */
package app.ad.factory;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.callback.BaseAdListener;
import app.ads.callback.FullScreenAdCallback;
import app.ads.callback.RewardAdCallback;
import ad.init.AdSdkManager;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

public class AdLoader {

    /**
     * Names each pool thread with a counter starting at 1, so threads read "#1", "#2" and so on.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "QfqVideoMyDownloadManager #" + count.getAndIncrement());
        }
    };

    //每次只能拉取一个广告开启后台线程拉取
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
    /**
     * With one core and one maximum thread, queued runnables run strictly one after another. The
     * bounded queue holds up to 128 waiting ones; beyond that the pool's default handler throws
     * RejectedExecutionException.
     */
    private static final Executor threadPool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue, threadFactory);

    private Context context;
    private volatile static AdLoader instance;
    private TTAdNative adNative;
    /**
     * Loaded reward ads waiting to be popped, keyed by ad id; a second load for the same id
     * replaces the earlier ad.
     */
    private Map<String, TTRewardVideoAd> rewardAds = new ConcurrentHashMap<String, TTRewardVideoAd>();

    public AdLoader() {
    }

    /**
     * Double-checked locking on the volatile field; the first caller also creates serialExecutor,
     * so the executor exists only after getInstance has run once.
     */
    public static AdLoader getInstance() {
        if (instance == null) { //懒汉加锁
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                    serialExecutor = new SerialExecutor();
                }
            }
        }
        return instance;
    }

    private static Executor serialExecutor;

    //执行串行队列，一个用完了，下一个再开始
    public static class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        /**
         * The wrapper currently handed to threadPool, or null when nothing runs; execute starts
         * the chain only while this is null.
         */
        Runnable active;

        /**
         * Wraps the command so that its finally block pulls the next task whether it ends normally
         * or by exception, so at most one wrapper sits in threadPool at a time. Example: three
         * calls in a row start the first at once and queue two, each started by its predecessor's
         * finally.
         */
        public synchronized void execute(final Runnable command) {
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * Sets active to the next wrapper, or to null when the deque is empty, which lets the next
         * execute call restart the chain.
         */
        public synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                threadPool.execute(active);
            }
        }
    }

    /**
     * A null adInfo is dropped without any callback.
     */
    public void dispatchAd(QfqAdSlot slot, QfqAdInfo adInfo, int adType, BaseAdListener callback) {
        if (adInfo != null) {
            dispatchOnExecutor(slot, adInfo, adType, callback);
        }
    }

    private void dispatchOnExecutor(final QfqAdSlot slot, final QfqAdInfo adInfo, final int adType, final BaseAdListener listener) {
        // adType 4 loads a reward video and 5 a full-screen video; any other value leaves the task
        // empty. The listener must be a RewardAdCallback or a FullScreenAdCallback to match, since
        // the loaders cast it.
        serialExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 4: 激励视频, 5: 全屏视频
                if (adType == 4) {
                    loadRewardVideoAd2(slot, adInfo, listener);
                } else if (adType == 5) {
                    loadFullScreenVideoAd2(slot, adInfo, listener);
                }

            }
        });
    }

    /**
     * Creates the TTAdNative once from AdSdkManager's ad manager and context and keeps it; later
     * calls return the cached object.
     */
    private TTAdNative getAdNative() {
        if (adNative == null) {
            TTAdManager ttAdManager = AdSdkManager.getInstance().getAdManager();
            context = AdSdkManager.getInstance().getContext();
            adNative = ttAdManager.createAdNative(context);
        }
        return adNative;
    }

    /**
     * Builds the same request for both ad kinds except the native ad type. Slot orientation 0 maps
     * to 1 and any other value to 2, and an ad pop-confirm setting of 0 gives download type 0,
     * anything else 1. The device id is sent as the user id.
     */
    private AdSlot buildAdSlot(QfqAdSlot slot, String codeId, int adLoadType) {
        AdSdkManager adSdkManager = AdSdkManager.getInstance();
        String userId = adSdkManager.getDeviceId();
        return new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1) //请求广告数量
                .setImageAcceptedSize(1080, 1920)//根据广告平台选择的尺寸，传入同比例尺寸
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setRewardAmount(3)  //奖励的数量
                .setRewardName("金币")   //奖励的名称
                .setNativeAdType(adLoadType)
                .setOrientation(slot.getOrientation() == 0 ? 1 : 2)
                .setMediaExtra(Integer.toString(15))
                .setDownloadType(adSdkManager.getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setUserID(userId)//用户id
                .build();
    }

    /**
     * 加载激励视频
     */
    private void loadRewardVideoAd2(final QfqAdSlot slot, final QfqAdInfo adInfo, final BaseAdListener listener) {
        // Without an SDK handle, reports code 2400 and stops before building a request.
        if (getAdNative() == null) {
            if (listener != null) {
                ((RewardAdCallback) listener).onError(2400, "TTAdNative is null");
            }
            return;
        }
        //创建广告请求参数AdSlot
        int adLoadType = 7;
        AdSlot adSlot = buildAdSlot(slot, adInfo.getAdId(), adLoadType);
        //请求广告，调用激励视频广告异步请求接口
        getAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    // Folds the SDK's code and message into one string under the fixed code 2400;
                    // for example, code 3 with "fail" becomes "3,fail".
                    String logMsg = String.format("%d,%s", code, message);
                    ((RewardAdCallback) listener).onError(2400, logMsg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // With a listener the ad goes straight to it; without one it is cached under the
                // ad id for popRewardAd. A null ad is reported as error 2400 only when a listener
                // exists.
                if (ad != null) {
                    if (listener != null) {
                        ((RewardAdCallback) listener).onRewardVideoAdLoad(ad);
                    } else {
                        rewardAds.put(adInfo.getAdId(), ad);
                    }
                } else {
                    if (listener != null) {
                        ((RewardAdCallback) listener).onError(2400, "ttRewardVideoAd is null");
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }

        });
    }

    /**
     * Returns the cached reward ad for this id and removes it, so each ad is handed out at most
     * once. It returns null for a null adInfo, for an id DeviceUtils.isEmptyString rejects, or for
     * an id with nothing cached.
     */
    public TTRewardVideoAd popRewardAd(QfqAdInfo adInfo) {
        TTRewardVideoAd ttRewardAd = null;
        if (adInfo != null) {
            String adId = adInfo.getAdId();
            if (!DeviceUtils.isEmptyString(adId)) {
                if (rewardAds.containsKey(adId)) {
                    ttRewardAd = rewardAds.get(adId);
                    rewardAds.remove(adId);
                }
            }
        }
        return ttRewardAd;
    }

    /**
     * Same flow as the reward loader, but with error code 5200 and native type 8; SDK errors pass
     * their own code and message through unchanged.
     */
    private void loadFullScreenVideoAd2(QfqAdSlot slot, final QfqAdInfo adInfo, final BaseAdListener listener) {
        if (getAdNative() == null) {
            if (listener != null) {
                ((FullScreenAdCallback) listener).onError(5200, "全屏广告异常");
            }
            return;
        }
        //创建广告请求参数AdSlot
        int adLoadType = 8;
        AdSlot adSlot = buildAdSlot(slot, adInfo.getAdId(), adLoadType);
        //请求广告，调用全屏视频广告异步请求接口
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    ((FullScreenAdCallback) listener).onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad != null) {
                    if (listener != null) {
                        ((FullScreenAdCallback) listener).onFullScreenVideoAdLoad(ad);
                    } else {
                        // Cached for popFullScreenAd; the map field below is initialised with the
                        // instance, so its place at the end of the class does not matter.
                        fullScreenAds.put(adInfo.getAdId(), ad);
                    }
                } else if (listener != null) {
                    ((FullScreenAdCallback) listener).onError(5200, "全屏广告异常");
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * Takes and removes the cached full-screen ad; null, "" and unknown ids give null.
     */
    public TTFullScreenVideoAd popFullScreenAd(QfqAdInfo adInfo) {
        TTFullScreenVideoAd ttFullScreenVideoAd = null;
        if (adInfo != null) {
            String adId = adInfo.getAdId();
            if (adId != null && !adId.equals("")) {
                if (fullScreenAds.containsKey(adId)) {
                    ttFullScreenVideoAd = fullScreenAds.get(adId);
                    fullScreenAds.remove(adId);
                }
            }
        }
        return ttFullScreenVideoAd;
    }

    private Map<String, TTFullScreenVideoAd> fullScreenAds = new ConcurrentHashMap<>();

}
