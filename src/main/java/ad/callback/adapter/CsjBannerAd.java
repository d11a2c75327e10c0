/*
 * Loads one Pangle express banner for a slot and hands its rendered view to the caller's
 * container, relaying show, click, render failure and dislike-close to a BannerCallback.
 * setListener checks the SDK manager, sizes the request from the container and loads. It keeps the
 * first returned ad in bannerAd after destroying the previous one, wires its listeners, then
 * renders; the view reaches the container only in onRenderSuccess. Every failure reaches the
 * caller as 2200 with one fixed message, while the SDK detail goes only to onAdEvent.
 */
package ad.callback.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.callback.BannerAdHost;
import ad.init.AdSdkManager;
import ad.mediation.adapter.BaseAd;
import app.ad.factory.ScreenUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Pangle (csj) banner: an express ad as wide as the container (the screen if the container is not
 * laid out yet) and width / 6.4 high, as the GDT banner, placed in the container once rendered.
 */
public class CsjBannerAd extends BaseAd implements BannerAdHost {

    /**
     * Latest loaded banner, null until the first successful load and replaced on each load.
     */
    public TTNativeExpressAd bannerAd;

    public CsjBannerAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        // false is passed to BaseAd here and by the feed adapters, true by the full-screen and
        // reward adapters.
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void setListener(final ViewGroup container, final BannerCallback callback) {
        // Without an ad manager nothing is loaded; the callback gets 2200 at once.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            onAdEvent("QFQBannerAd", "onError", "csj广告未初始化");
            callback.onError(2200, "banner广告异常");
            return;
        }
        // The 2 matches the type passed to recordShow on show, as in the GDT banner.
        eventReporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
        // Example: a container not yet laid out (width 0) on a 1080 px wide screen sizes the
        // request from 1080 px.
        int width = container.getWidth() > 0 ? container.getWidth() : ScreenUtil.getScreenWidth(getActivity());
        int widthDp = ScreenUtil.pxToDp(getActivity(), width);
        // Example: 360 dp wide gives an express height of round(360 / 6.4) = round(56.25) = 56 dp.
        // The download type is 0 only when the ad config's pop-confirm value is 0; any other value
        // gives 1.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getAdInfo().getAdId())
                .setAdCount(1)
                .setImageAcceptedSize(640, 100)
                .setExpressViewAcceptedSize(widthDp, Math.round(widthDp / 6.4f))
                .setSupportDeepLink(true)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .build();
        TTAdNative adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdEvent("QFQBannerAd", "onError", code + "," + message);
                callback.onError(2200, "banner广告异常");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is handled like a load error, with the same 2200.
                if (ads == null || ads.isEmpty()) {
                    onAdEvent("QFQBannerAd", "onError", "banner广告异常");
                    callback.onError(2200, "banner广告异常");
                    return;
                }
                // Only the latest banner is kept; destroy() acts on it.
                destroy();
                // Only the first ad is used; setAdCount(1) asks for one.
                bannerAd = ads.get(0);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        onAdEvent("QFQBannerAd", "onAdClicked", "");
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        onAdEvent("QFQBannerAd", "onAdShow", "");
                        callback.onAdShow();
                        recordShow(getAdInfo().getChannel(), 2);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        onAdEvent("QFQBannerAd", "onRenderFail", msg);
                        // A render failure after a good load still reports 2200, and bannerAd is
                        // kept so destroy can still free it.
                        callback.onError(2200, "banner广告异常");
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        // Clearing first leaves only this banner in the container, removing any
                        // other child the caller put there too.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // A dislike choice takes the banner out of the container and closes it.
                bannerAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        container.removeAllViews();
                        onAdEvent("QFQBannerAd", "onAdClosed", value);
                        callback.onAdClosed();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Rendering starts only after both listeners are set, so the render result and the
                // dislike choice reach the handlers above.
                bannerAd.render();
            }
        });
    }

    @Override
    public void destroy() {
        // Does nothing before the first load.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
