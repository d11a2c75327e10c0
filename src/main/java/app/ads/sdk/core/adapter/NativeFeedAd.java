/*
 * Adapts an ATNative feed ad to the mediation BaseAd contract, sending requests through an
 * AdCacheTrigger. Callers register through showAd(container, callback, isOriginal),
 * loadAd(container, callback) or load(listener). The AdDelegate methods split the work:
 * loadAd(LoadCallback) fetches a NativeAd and reports it, and showAd(NativeAd, callback) binds,
 * renders and displays it. adContainer must be set by showAd(container, …) before a display that
 * still has to attach adView. release destroys the shown ad and detaches the view.
 */
package app.ads.sdk.core.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

import ad.callback.AdEventListener;
import ad.callback.AdEventListener.AdEventCallback;
import ad.callback.AdLifecycle;
import ad.mediation.adapter.AdCacheTrigger;
import ad.mediation.adapter.BaseAd;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ScreenUtil;
import app.ads.callback.AdResultCallback;

/**
 * TopOn信息流
 */
public class NativeFeedAd extends BaseAd implements AdEventListener, AdLifecycle, AdCacheTrigger.AdDelegate<NativeAd, AdEventCallback> {

    /**
     * Replaced on each loadAd(LoadCallback); the load listener reads this field when it fires, so
     * a newer request's loader is what an older listener sees.
     */
    public ATNative nativeLoader = null;
    public NativeAd nativeAd = null;  //Object for Native Ad
    public CustomNativeRenderer renderer;
    public ATNativeAdView adView;
    /**
     * The ad last passed to showAd(NativeAd, …); release destroys it.
     */
    private NativeAd shownAd;
    /**
     * showAd(NativeAd, …) adds adView here when adView has no parent, so this must be non-null by
     * then.
     */
    public ViewGroup adContainer;
    public AdCacheTrigger<NativeAd, AdEventCallback> requester;

    public NativeFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        this.renderer = new CustomNativeRenderer(getActivity());
        this.adView = new ATNativeAdView(getActivity());
        // A null ad id becomes an empty string before the trigger is built.
        requester = new AdCacheTrigger<>(getAdInfo().getChannel(), 0, getAdInfo().getAdId() == null ? "" : getAdInfo().getAdId());
    }

    @Override
    public void showAd(ViewGroup container, @NonNull AdEventCallback callback, boolean isOriginal) {
        this.adContainer = container;
        // A non-original show stops the requester before registering; an original show only
        // registers.
        if (!isOriginal) {
            requester.stop();
        }
        requester.addListener(NativeFeedAd.this, callback);
    }

    @Override
    public void loadAd(ViewGroup container, @NonNull AdEventCallback callback) {
        // loadAd always takes the original-show path.
        showAd(container, callback, true);
    }

    /**
     * Builds a new loader on each call. Success reports the ad id with the loader's ad; every
     * failure reports code 12000, carrying the SDK code and full error info.
     */
    @Override
    public void loadAd(AdCacheTrigger.LoadCallback<NativeAd> callback) {
        nativeLoader = new ATNative(getActivity(), getAdInfo().getAdId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // If the loader field is null when the load fires, error 12000 is reported instead
                // of success.
                if (nativeLoader != null) {
                    nativeAd = nativeLoader.getNativeAd();
                    if (callback != null) {
                        callback.onSuccess(getAdInfo().getAdId(), nativeAd);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(12000, "没广告返回");
                    }
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                String format = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                if (callback != null) {
                    callback.onError(12000, format);
                }
            }
        });
        // 设置建议拉取的宽高
        int screenWidth = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getActivity(), 76.0F);
        // Example: a 1080 px wide screen where dpToPx(76) gives 228 yields width 852 and height
        // (int)(852 * 0.8) = 681.
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("key_width", screenWidth);
        extraMap.put("key_height", (int) (screenWidth * 0.8));

        extraMap.put("tt_image_height", 0);
        extraMap.put("gdtad_height", -2);
        nativeLoader.setLocalExtra(extraMap);
        nativeLoader.makeAdRequest();
    }


    /**
     * Clears adView and, if it has no parent, attaches it to adContainer at the size the load
     * request used; a view that is already attached stays where it is. Listeners are bound before
     * rendering, and a render exception ends the call with error 12000, so prepare is never
     * called.
     */
    @Override
    public void showAd(NativeAd nativeAd, AdEventCallback callback) {
        // Stored first so that release can destroy the ad even if rendering fails.
        shownAd = nativeAd;
        if (adView != null) {
            adView.removeAllViews();
            if (adView.getParent() == null) {
                int screenWidth = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getActivity(), 76.0F);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, (int) (screenWidth * 0.8));
                adContainer.addView(adView, params);
            }
        }
        bindNativeAd(nativeAd, callback);
        // Render exceptions are reported as an error, and the view is not shown.
        try {
            nativeAd.renderAdView(adView, renderer);
        } catch (Exception e) {
            showError(12000, String.valueOf(e.getMessage()), callback);
            return;
        }

        //Show the Native Ad View
        adView.setVisibility(View.VISIBLE);
        nativeAd.prepare(adView, null, null);
    }

    @Override
    public void load(@NonNull AdResultCallback listener) {
        // Registers only the result listener; adContainer is not set and the requester is not
        // stopped.
        requester.addAdListener(NativeFeedAd.this, listener);
    }

    @Override
    public void release() {
        if (shownAd != null) {
            shownAd.destroy();
            shownAd = null;
        }
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Replaces the ad's event and dislike listeners. Impressions update eventReporter with the
     * platform code, placement id and eCPM only if the platform code is non-empty, then log and
     * notify. Clicks log and notify. Video, deeplink and dislike events do nothing.
     */
    public final void bindNativeAd(NativeAd nativeAd, AdEventCallback callback) {
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                // With null info the reporter update is skipped, but the show is still logged and
                // forwarded.
                if (entity != null) {
                    String realChannel = DeviceUtils.getAdPlatformCode(entity.getNetworkFirmId());
                    if (!DeviceUtils.isEmptyString(realChannel)) {
                        eventReporter.platform(realChannel).codeId(entity.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(String.valueOf(entity.getEcpm()));
                    }
                }
                onAdEvent("QFQFeedAd", "onAdShow", "");
                if (callback != null) {
                    callback.onAdShow();
                }
            }


            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo entity, boolean isSuccess) {
            }

        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo entity) {
            }
        });
    }

    @Override
    public void showError(int code, String msg, AdEventCallback callback) {
        onAdEvent("QFQFeedAd", "onError", msg);
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
