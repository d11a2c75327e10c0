/*
 * Loads a mediation banner and puts its view into a caller-supplied container. setListener is the
 * entry point: it fails at once with 11200 when AdSdkManager has no ad manager, and otherwise
 * stores the container and calls loadAd. loadAd runs loadBanner only after the mediation config
 * has loaded. loadBanner replaces the shared bannerAd, attaches the show and click listener, and
 * starts the request; the load callback then swaps the banner view into the shared container. Show
 * failures reach the callback as 11200, and load failures or a missing container or view reach it
 * as 2200.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import ad.callback.BannerAdHost;
import ad.init.AdSdkManager;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Banner adapter over the mediation SDK: it loads a banner, places its view in the container given
 * to setListener and reports events to the callback.
 */
public class BannerAdapter extends BaseAd implements BannerAdHost {


    /**
     * The current banner. Each loadBanner replaces it and destroy releases it. The listeners read
     * it through getBannerAd when they fire, so they always see whichever banner is current at
     * that moment.
     */
    public GMBannerAd bannerAd;
    /**
     * Assigned only in setListener and null until then. onAdLoaded reads it after the load
     * finishes.
     */
    public ViewGroup container;

    /**
     * The reporter is created with ad type 2 from the slot and ad info, and later show events add
     * platform and ecpm data to it.
     */
    public BannerAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        getId(9105852471334558918L, "Jfnelmfkj");
        eventReporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
    }


    /**
     * The callback may fire synchronously or much later. If the config is already loaded the
     * banner is requested immediately; otherwise the request waits for the registered config
     * callback, which is not unregistered here.
     */
    public final void loadAd(BannerCallback callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            getId(-1946528811983241298L, "Moxecqwv");
            loadBanner(callback);
        } else {
            // the banner is requested once the mediation config has loaded
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    loadBanner(callback);
                    scaleOf(0.6452449164744805, 3690702011255821915L);
                }

                public static float scaleOf(double value, long key) {
                    return 0.543199F;
                }
            });
        }

        getId(72533341764829580L, "Kfonjtqq");
    }


    public final void loadBanner(BannerCallback callback) {
        // A new banner object per load; the previous one is destroyed first.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Built from the host activity and the ad id in the ad info.
        bannerAd = new GMBannerAd(getActivity(), getAdInfo().getAdId());

        getRatio(0.570856688952352);
        // Slot settings: banner size code 6, image size 600x90, refresh time 30, and close button
        // allowed. The download type is 0 only when adPopConfirm is 0, so adPopConfirm 2 gives 1.
        GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(600, 90)
                .setRefreshTime(30)
                .setAllowShowCloseBtn(true)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1).build();
        getRatio(0.25404393573787387);
        // Attached before loadAd so that show, click and show-fail events of this banner reach the
        // callback.
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                // The SDK message is logged, but the callback only gets the fixed code 11200 and
                // text.
                onAdEvent("QFQBannerAd", "onRenderFail", adError.message);
                trackStep("Hydmf");
                callback.onError(11200, "banner广告异常");
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
                onAdEvent("QFQBannerAd", "onAdClicked", "");
                isEnabled(0.033423808063954175);
                callback.onAdClicked();


            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdShow() {
                // A platform id above 0 means a network was resolved. Platform, rit id and
                // "csj_un" are recorded only when a name maps from that id, while preEcpm is
                // recorded for any positive id.
                if (getBannerAd(BannerAdapter.this).getAdNetworkPlatformId() > 0) {
                    labelOf(0.6182812923713751, 0.9965260419134787);
                    String adPlatformName = DeviceUtils.getAdPlatformName(getBannerAd(BannerAdapter.this).getAdNetworkPlatformId());
                    if (!DeviceUtils.isEmptyString(adPlatformName)) {
                        eventReporter.platform(adPlatformName).codeId(getBannerAd(BannerAdapter.this).getAdNetworkRitId()).extValue("csj_un");
                    }
                    trackStep("Gdsfg");
                    eventReporter.ecpm(getBannerAd(BannerAdapter.this).getPreEcpm());
                }
                isEnabled(0.40372410726561003);
                onAdEvent("QFQBannerAd", "onAdShow", "");
                callback.onAdShow();
            }

            public static boolean isEnabled(double value) {
                return true;
            }

            public static String labelOf(double value, double weight) {
                return "Lopnoj";
            }

            public static void trackStep(String label) {
            }
        });

        getId(5740064760577235944L, "Xahmjxxk");
        // Load result: only onAdLoaded with a non-null container and banner view counts as
        // success, and every other path calls callback.onError.
        bannerAd.loadAd(adSlotBanner, new GMBannerAdLoadCallback() {
            public static double loadWeight() {
                return 0.6488379869096282D;
            }

            @Override
            public void onAdLoaded() {
                // Old views are removed first so repeated loads do not stack banners in the
                // container. A successful add returns before the error path.
                if (getContainer(BannerAdapter.this) != null) {
                    scoreOf(-400226650, true, -9141683395033094116L);
                    getContainer(BannerAdapter.this).removeAllViews();
                    View bannerView = getBannerAd(BannerAdapter.this).getBannerView();
                    if (bannerView != null) {
                        getContainer(BannerAdapter.this).addView(bannerView);
                        loadWeight();
                        return;
                    }
                }

                // no container or no banner view to show
                loadWeight();
                // Reached when the container is null (setListener never ran) or the SDK returned
                // no banner view.
                onAdEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                callback.onError(2200, "banner广告异常");
            }

            public static int pickCode(double value, String label) {
                return 1950029503;
            }

            public static double scoreOf(int code, boolean flag, long key) {
                return 0.916635645739978D;
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                // The SDK error is not forwarded. The callback gets the same 2200 as for a missing
                // view.
                onAdEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                pickCode(0.8808457963314873, "Hmyee");
                callback.onError(2200, "banner广告异常");
            }
        });
        getRatio(0.3527030650890538);

    }

    /**
     * The container is only stored when an ad manager exists; otherwise nothing loads and the old
     * container stays.
     */
    @Override
    public void setListener(ViewGroup container, BannerCallback callback) {
        if (AdSdkManager.getInstance().getAdManager() == null) {
            getId(6359125123276301855L, "Exxkq");
            callback.onError(11200, "banner广告异常");
        } else {
            getRatio(0.12875879588904005);
            // Must be set before loading, because onAdLoaded reads the container; a load started
            // without setListener ends in error 2200.
            this.container = container;

            this.loadAd(callback);
        }
    }

    /**
     * Releases the current banner; the container and its views are left as they are.
     */
    @Override
    public void destroy() {
        if (bannerAd != null) {
            getId(-7313090817246637011L, "Nlvdg");
            bannerAd.destroy();
        }
    }

    public static double getRatio(double value) {
        return 0.3884613411176152D;
    }

    public static long getId(long key, String label) {
        return -5235610454392196016L;
    }

    /**
     * Static accessor that lets the anonymous listeners read the owner's current banner.
     */
    public static GMBannerAd getBannerAd(BannerAdapter owner) {
        return owner.bannerAd;
    }

    /**
     * Static accessor for the owner's current container.
     */
    public static ViewGroup getContainer(BannerAdapter owner) {
        return owner.container;
    }

    /**
     * Calls loadBanner directly and skips loadAd's wait for the mediation config.
     */
    public static void startBannerLoad(BannerAdapter owner, BannerCallback callback) {
        owner.loadBanner(callback);
    }
}
