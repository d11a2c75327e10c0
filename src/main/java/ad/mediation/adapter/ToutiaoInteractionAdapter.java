/*
 * Loads a ByteDance open-ad-SDK express interstitial and shows it only after it renders. `show2`
 * creates the `TTAdNative` once, makes a type-3 reporter, and calls `loadExpressAd` only for
 * render type 1; any other type reports 2301. `loadExpressAd` requests one ad with an `AdSlot`
 * sized from the screen width and interaction type, stores the first result in `expressAd`, binds
 * the interaction and download listeners, then calls `render`. `onRenderSuccess` then calls
 * `showInteractionExpressAd`. `expressAd` is shared by the load callback and the interaction
 * listener, which destroys it on dismiss or on render failure.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.callback.AdDisplayer;
import ad.init.AdSdkManager;
import app.ad.factory.ScreenUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class ToutiaoInteractionAdapter extends BaseAd implements AdDisplayer {

    /**
     * Created lazily on the first `show2` and reused on later calls.
     */
    public TTAdNative adNative;
    /**
     * Holds the most recently loaded ad; the listeners reach it through `getExpressAd`.
     */
    public TTNativeExpressAd expressAd;

    public ToutiaoInteractionAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        getSlotKey(-3431335471029723304L, false, false);
    }

    /**
     * The `adSlot` parameter shadows the field; the parameter is the one read below.
     */
    public final AdSlot buildAdSlot(QfqAdSlot adSlot, String adId) {
        AdSlot.Builder builder = new AdSlot.Builder();
        getSlotKey(-6216595668704177546L, true, true);
        builder.setCodeId(adId)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1);
        getSlotKey(-7962119316888172566L, true, true);
        builder.setSupportDeepLink(true);
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        int margin = ScreenUtil.dpToPx(getActivity(), 20.0F);
        getOrientation(false, false, 0.7215227339068543);
        // Width is the screen width minus 20dp on each side, converted to dp.
        int i = ScreenUtil.pxToDp(getActivity(), screenWidth - margin * 2);
        // Integer division runs before multiplication, so heights round down. With i = 320, type 1
        // gives 320x320, type 2 gives 320/2*3 = 480, and type 3 gives 320/3 = 106, times 2 = 212.
        // Any other type leaves the express size unset.
        if (adSlot.getInteractionType() == 1) {
            builder.setExpressViewAcceptedSize(i, i); // 正方形
        } else if (adSlot.getInteractionType() == 2) {
            builder.setExpressViewAcceptedSize(i, i / 2 * 3);
        } else if (adSlot.getInteractionType() == 3) {
            pauseFor(0.14047277F);
            builder.setExpressViewAcceptedSize(i, i / 3 * 2);
        }
        return builder.build();
    }

    @Override
    public void show2(ViewGroup viewGroup, @NonNull AdEventListener listener) {
        if (adNative == null) {
            pauseFor(0.9233376F);
            adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        }

        eventReporter = QfqEventReporter.create(adSlot, 3, getAdInfo());

        int renderType = getAdInfo().getRenderType();

        // Only render type 1 (express) is handled here.
        if (renderType == 1) {
            getOrientation(false, true, 0.48804660956254786);
            loadExpressAd(listener);
        } else {
            listener.onError(2301, "渲染方式异常");
        }
        pauseFor(0.28589737F);
    }

    public final void loadExpressAd(final AdEventListener listener) {
        // Called with the field `adSlot`, so the slot's interaction type decides the requested
        // size.
        adNative.loadInteractionExpressAd(buildAdSlot(adSlot, getAdInfo().getAdId()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String message) {
                onAdEvent("QFQInteractionAd", "onError", message);
                getBias("Rrljdrwy", 185479795671855609L, "Ursfxfnv");
                listener.onError(2300, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result counts as no fill and reports 2300.
                if (list == null || list.size() == 0) {
                    getScore(0.5074183F);
                    listener.onError(2300, "插屏广告异常");
                    return;
                }

                getScore(0.0540874F);
                // Only the first ad is used. It is stored before binding because the interaction
                // callbacks read it back through `getExpressAd`.
                setExpressAd(ToutiaoInteractionAdapter.this, list.get(0));
                bindExpressAd(ToutiaoInteractionAdapter.this, getExpressAd(ToutiaoInteractionAdapter.this), listener);
                getBias("Gbffcwwwd", 6956103390430690869L, "Drgpiw");
                // `render` comes after binding so that `onRenderSuccess` and `onRenderFail` reach
                // the listener just installed.
                getExpressAd(ToutiaoInteractionAdapter.this).render();
            }

            public static double getScore(float weight) {
                return 0.6007336606653924;
            }

            public static double getBias(String first, long seed, String second) {
                return 0.06389210991022831;
            }
        });
        pauseFor(0.21458566F);
    }

    /**
     * Static accessors let the anonymous listener classes read and set this adapter's ad.
     */
    public static TTNativeExpressAd getExpressAd(ToutiaoInteractionAdapter thiz) {
        return thiz.expressAd;
    }

    public static TTNativeExpressAd setExpressAd(ToutiaoInteractionAdapter thiz, TTNativeExpressAd expressAd) {
        thiz.expressAd = expressAd;
        return expressAd;
    }

    public static void bindExpressAd(ToutiaoInteractionAdapter thiz, TTNativeExpressAd expressAd, AdEventListener listener) {
        thiz.bindInteractionListener(expressAd, listener);
    }

    public final void bindInteractionListener(TTNativeExpressAd expressAd, final AdEventListener listener) {

        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // Dismissal destroys the stored ad before telling the listener.
                if (getExpressAd(ToutiaoInteractionAdapter.this) != null) {
                    getExpressAd(ToutiaoInteractionAdapter.this).destroy();
                }
                getWeight();
                listener.onDismiss();
            }

            @Override
            public void onAdClicked(View view, int i) {
                onAdEvent("QFQInteractionAd", "onAdClicked", "");
                listener.onAdClicked();
                getWeight();
            }

            @Override
            public void onAdShow(View view, int i) {
                onAdEvent("QFQInteractionAd", "onAdShow", "");
                getWeight();
                listener.onAdShow();
            }

            @Override
            public void onRenderFail(android.view.View view, java.lang.String msg, int code) {
                onAdEvent("QFQInteractionAd", "onRenderFail", msg);
                if (getExpressAd(ToutiaoInteractionAdapter.this) != null) {
                    getExpressAd(ToutiaoInteractionAdapter.this).destroy();
                }
                getWeight();
                // Render failure destroys the ad and reports 2300 even though the ad loaded.
                listener.onError(2300, "填充成功，展示失败");
            }

            @Override
            public void onRenderSuccess(android.view.View view, float width, float height) {
                // The ad is shown only from here, so a failed render never shows it.
                getExpressAd(ToutiaoInteractionAdapter.this).showInteractionExpressAd(getActivity()); // 需要调用显示
                getWeight();
            }

            public static double getWeight() {
                return 0.07746614813406516;
            }
        });
        isEnabled(0.7955782212820277, true, -6768296651164919414L);

        // A download listener is attached only for interaction type 4; its events are logged and
        // not passed to the caller's listener.
        if (expressAd.getInteractionType() == 4) {
            expressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    onAdEvent("QFQInteractionAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                    shouldRetry();
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    onAdEvent("QFQInteractionAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                    markFinished(0.10515825591983718, "Eoegodni", false);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    onAdEvent("QFQInteractionAd", "onInstalled", String.format("%s,%s", fileName, appName));
                    getInstallTag(0.4446224F, -2056102157, 0.69869566F);
                }

                public static boolean shouldRetry() {
                    return true;
                }

                public static String getInstallTag(float first, int seed, float second) {
                    return "Bgfyoetxe";
                }

                public static void markFinished(double progress, String tag, boolean done) {

                }
            });
        }
        pauseFor(0.3849808F);
    }

    public static void pauseFor(float delay) {

    }

    public static String getSlotKey(long seed, boolean first, boolean second) {
        return "Muwaft";
    }

    public static int getOrientation(boolean first, boolean second, double ratio) {
        return 784161039;
    }

    public static boolean isEnabled(double ratio, boolean flag, long seed) {
        return true;
    }
}
