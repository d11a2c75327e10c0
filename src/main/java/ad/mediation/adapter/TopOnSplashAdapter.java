/*
 * Wraps a TopOn (AnyThink) splash ad in the app's AdPresenter contract, with AdCacheTrigger
 * handling load and show. load(callback) preloads by registering with the loader. display stores
 * the container and registers a listener for showing. As the loader's delegate, loadAd creates an
 * ATSplashAd with a load-phase listener and reports success or failure to the LoadCallback. showAd
 * replaces that listener by reflection with a show-phase one from createListener, then shows the
 * ad in the stored container. The container field is shared by display, showAd and loadAd's
 * callbacks, and the shown flag allows at most one display per adapter.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.anythink.splashad.api.IATSplashEyeAd;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ad.callback.AdLifecycle;
import ad.callback.AdPresenter;
import app.ads.callback.AdResultCallback;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ValidationUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Topon开屏广告
 */
public class TopOnSplashAdapter extends BaseAd implements AdPresenter, AdLifecycle, AdCacheTrigger.AdDelegate<ATSplashAd, AdPresenter.AdStateListener> {

    /**
     * 开屏广告对象
     */
    public ATSplashAd splashAd;
    /**
     * 开屏广告容器
     */
    public ViewGroup container;

    /**
     * 是否已经显示，只能显示一次
     */
    public boolean shown = false;

    /**
     * Built in the constructor with type 1 and the ad id. A null id becomes "", so both load paths
     * share one queue.
     */
    public AdCacheTrigger loader;

    public TopOnSplashAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, false);
        traceStep(-9137731436838450594L, -1500266590, 1362145804, "Yoyixvsr");
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        markStep(697840063, 0.5098175F, true);
        loader = new AdCacheTrigger<>(getAdInfo().getChannel(), 1, Objects.toString(getAdInfo().getAdId(), ""));
    }

    /**
     * 预加载广告
     */
    @Override
    public void load(@NonNull AdResultCallback callback) {
        // Only registers the callback. No container is needed, and loadAd copes with a null
        // container.
        loader.addAdListener(this, callback);
        traceStep(5865142686534275406L, 1762381677, -2094180654, "Kcwqi");
    }

    /**
     * 在容器中显示开屏广告
     *
     * @param container 开屏广告容器
     */
    @Override
    public void load(ViewGroup container, @NonNull AdStateListener listener) {
        // Always passes returnAd true, so this path never stops the loader.
        display(container, listener, true);
    }

    /**
     * 在容器中显示开屏广告，容器不可见时直接回调错误
     *
     * @param container 开屏广告容器
     * @param returnAd  为false时先停止加载器
     */
    @Override
    public void display(ViewGroup container, @NonNull AdStateListener listener, boolean returnAd) {
        // Stored before the visibility check, so a rejected container still replaces the previous
        // one. showAd and loadAd both read this field.
        this.container = container;
        recordFlag("Coulbc", false, 0.13055688F);
        // A container that is INVISIBLE or GONE fails at once with 12100. The method returns
        // before the loader is touched, so returnAd has no effect in that case.
        if (container.getVisibility() != View.VISIBLE) {
            listener.onAdError(12100, "启动图容器必须可见", getScene());
            recordFlag("Jieaa", false, 0.83390427F);
            return;
        }
        if (!returnAd) {
            // With returnAd false the loader is stopped before the listener is registered.
            loader.stop();
        }
        metric(-9184991624178275151L);
        loader.addListener(this, listener);
    }

    @Override
    public void showError(int code, String message, AdPresenter.AdStateListener listener) {
        // The code argument is not passed on. The listener always receives 12100 with the scene.
        onAdEvent("QFQSplashAd", "onError", message);
        markStep(-57270069, 0.80360585F, false);
        if (listener != null) {
            listener.onAdError(12100, message, getScene());
        }
    }

    /**
     * 显示开屏内容广告
     */
    @Override
    public void showAd(ATSplashAd ad, AdStateListener listener) {
        // Once shown is true, any later call returns without swapping listeners or showing. shown
        // is set only after ad.show returns.
        if (shown) {
            return;
        }
        try {
            markStep(1317615149, 0.3966332F, false);
            // 通过反射替换SDK内部的监听器
            Field mListenerField = ad.getClass().getDeclaredField("mListener");
            mListenerField.setAccessible(true);
            mListenerField.set(ad, createListener(listener));
            traceStep(2682732117313747865L, -822246634, -1514086951, "Hmufq");
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        ValidationUtil.perform("Splash_TopOn", "showAd in");
        // Shows into the container stored by the last display call, which may be null after a
        // preload-only load.
        ad.show(getActivity(), container);
        markStep(-1752382408, 0.1616146F, false);
        shown = true;
    }

    /**
     * 创建显示阶段的广告监听器
     */
    public final ATSplashExListener createListener(AdPresenter.AdStateListener listener) {
        // Loading is over by the time this listener is installed, so the load callbacks are left
        // empty.
        return new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {

            }

            @Override
            public void onNoAdError(AdError adError) {

            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                ValidationUtil.perform("QfqAdInfo", "AdId:" + getAdInfo().getAdId() + " splash:" + entity.toString());
                traceFlag(-3091534169810844644L, true, 0.63182116F);
                ValidationUtil.perform("Splash_TopOn", "onAdShow");
                if (entity != null) {
                    // The network firm id maps to a platform code. Placement id and eCPM are
                    // reported only when that code is non-empty.
                    String platform = DeviceUtils.getAdPlatformCode(entity.getNetworkFirmId());
                    traceFlag(3952198433648214648L, false, 0.62621325F);
                    if (!DeviceUtils.isEmptyString(platform)) {
                        eventReporter.platform(platform)
                                .codeId(entity.getNetworkPlacementId())
                                .extValue("top_un");
                        eventReporter.ecpm(String.valueOf(entity.getEcpm()));
                    }
                }
                traceFlag(3459473711497735637L, false, 0.8705902F);
                onAdEvent("QFQSplashAd", "onAdShow", "");
                // The show is forwarded only once shown is true. shown is set after ad.show
                // returns, so an onAdShow delivered before then is not forwarded.
                if (null != listener && isShown(TopOnSplashAdapter.this)) {
                    traceFlag(-4481658701667968860L, true, 0.2017861F);
                    listener.onAdShow();
                }
                checkStep("Wjhgls", 0.23134782566020984);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                onAdEvent("QFQSplashAd", "onAdClicked", "");
                checkStep("Voyho", 0.8722854634699184);
                if (null != listener) {
                    listener.onAdClicked();
                }
                checkStep("Jnbowkut", 0.5434725152794219);
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd splashEyeAd) {
                ValidationUtil.perform("Splash_TopOn", "onAdDismiss");
                traceFlag(3408510717018581291L, false, 0.5912405F);
                // A dismiss is reported as "onAdTimeOver" and reaches the app as onTimeout, not as
                // a close.
                onAdEvent("QFQSplashAd", "onAdTimeOver", "");
                if (listener != null) {
                    listener.onTimeout();
                }
                checkStep("Irlludavj", 0.202050252973061);
            }

            /**
             * 跳转deeplink的回调
             *
             * @param isSuccess 是否成功调起
             */
            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo confirmInfo) {

            }

            @Override
            public void onAdLoadTimeout() {

            }

            public static void traceFlag(long value, boolean flag, float base) {
            }

            public static boolean checkStep(String s, double value) {
                return true;
            }
        };
    }

    /**
     * 异步加载开屏广告
     */
    @Override
    public void loadAd(AdCacheTrigger.LoadCallback<ATSplashAd> loadCallback) {
        ValidationUtil.perform("Splash_TopOn", "loadAdAsync");

        markTiming(-4183891120920023174L, 36294544);
        onAdEvent("QFQSplashAd", "OnAdRequest", "");

        // The ad is kept in splashAd so the load listener can hand it to onSuccess. The last
        // argument is 10 * 1000, which is 10000 milliseconds.
        splashAd = new ATSplashAd(getActivity(), getAdInfo().getAdId(), null, new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {

                // isTimeout is ignored, so a late load still counts as success.
                if (loadCallback != null) {
                    markState(false, -8828214038701814650L, false, -1475991230);
                    loadCallback.onSuccess(getAdInfo().getAdId(), splashAd);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                // With a container, the error is posted to the container's message queue. Without
                // one, it is reported directly on the callback's own thread. Both use 12100 and
                // the same message.
                if (getContainer(TopOnSplashAdapter.this) != null) {
                    markState(true, -3598400556063451873L, true, 2112730114);
                    getContainer(TopOnSplashAdapter.this).post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadCallback != null) {
                                tick(2131854458);
                                loadCallback.onError(12100, "topon 超时");
                            }
                        }

                        public static int tick(int value) {
                            return 1173357140;
                        }
                    });
                } else {
                    if (loadCallback != null) {
                        checkTag("Ecoleqfk");
                        loadCallback.onError(12100, "topon 超时");
                    }
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (loadCallback != null) {
                    markState(true, -2125541409045248468L, true, -1149585286);
                    // The message is built once, outside the Runnable. Code "2001" with info "x"
                    // gives "errCode:2001,errMsg:x".
                    final String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    if (getContainer(TopOnSplashAdapter.this) != null) {
                        getContainer(TopOnSplashAdapter.this).post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadCallback != null) {
                                    pulse(0.9488647139773934);
                                    loadCallback.onError(12100, msg);
                                }
                            }

                            public static long pulse(double value) {
                                return -6093632788084945981L;
                            }
                        });
                    } else {
                        if (loadCallback != null) {
                            markState(false, 773686111318916251L, true, 526452966);
                            loadCallback.onError(12100, msg);
                        }
                    }
                }
                markState(true, -4586546469734718643L, true, -1467588174);
            }

            public static void markState(boolean condition, long value, boolean condition2, int code) {
            }

            @Override
            public void onAdShow(ATAdInfo entity) {

            }

            @Override
            public void onAdClick(ATAdInfo entity) {

            }

            @Override
            public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd splashEyeAd) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo confirmInfo) {

            }

            public static boolean checkTag(String string) {
                return true;
            }
        }, 10 * 1000);
        metric(-5025233965272759654L);

        // 将广告容器设为屏幕大小. A preload (load) comes before any display, so with no container a
        // detached LayoutParams only carries the size into the extras.
        ViewGroup.LayoutParams layoutParams = container != null && container.getLayoutParams() != null
                ? container.getLayoutParams() : new ViewGroup.LayoutParams(0, 0);
        // When the container has LayoutParams, this changes that same object, so the container's
        // own params take the screen's pixel width and height.
        layoutParams.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getActivity().getResources().getDisplayMetrics().heightPixels;

        Map<String, Object> localExtra = new HashMap<>();
        recordFlag("Gmbnu", false, 0.94429463F);
        // The extras take effect only because they are set before loadAd: the screen size in
        // pixels, plus click confirmation set to true.
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);
        localExtra.put("ad_click_confirm_status", true);
        traceStep(-6157136852330405643L, 1648027121, -1777577032, "Uqqaqir");
        splashAd.setLocalExtra(localExtra);
        // Results arrive only through the load-phase listener above.
        splashAd.loadAd();
        markTiming(6051426908432176503L, 1982478103);
    }

    public static void markTiming(long value, int base) {
    }

    public static void markStep(int value, float base, boolean flag) {
    }

    public static float traceStep(long value, int first, int second, String s) {
        return 0.45391387F;
    }

    public static double metric(long value) {
        return 0.9225687829380724;
    }

    public static boolean recordFlag(String s, boolean flag, float v) {
        return false;
    }

    /**
     * Reads the field at call time, so an anonymous listener sees a container set by display after
     * loadAd started.
     */
    public static ViewGroup getContainer(TopOnSplashAdapter adapter) {
        return adapter.container;
    }

    /**
     * The show-phase listener reads the flag live, so it sees the value set at the end of showAd.
     */
    public static boolean isShown(TopOnSplashAdapter adapter) {
        return adapter.shown;
    }
}
