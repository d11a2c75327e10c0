/*
 * Loads one native express ad from the mediation SDK through an AdCacheTrigger, renders it and
 * puts the rendered view into a container the caller supplies. Callers enter through
 * showAd(ViewGroup, ...) or load. If the SDK config has not finished loading, the request waits in
 * a config callback, and that callback is tracked so release can unregister it. This object is
 * also the trigger's delegate: loadAd(LoadCallback) requests the ad, and showAd(GMNativeAd, ...)
 * binds listeners and renders it. Show, click, render and error events go to eventReporter and
 * onAdEvent and are forwarded to the caller's AdEventCallback.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import ad.callback.AdEventListener;
import ad.callback.AdEventListener.AdEventCallback;
import ad.callback.AdLifecycle;
import app.ads.callback.AdResultCallback;
import ad.init.AdSdkManager;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ScreenUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class MsdkFeedAdLoader extends BaseAd implements AdEventListener, AdLifecycle, AdCacheTrigger.AdDelegate<GMNativeAd, AdEventCallback> {
    /**
     * Keyed by the ad's channel and ad id, with a null ad id replaced by an empty string so the
     * key is never null.
     */
    public AdCacheTrigger<GMNativeAd, AdEventCallback> loader;

    /**
     * Set by showAd(ViewGroup, ...) and read later by the render-success and dislike callbacks, so
     * it holds the container from the most recent call.
     */
    public ViewGroup container;

    /**
     * Config callbacks registered with the SDK that have not fired yet; release unregisters
     * whatever is left here.
     */
    private final List<GMSettingConfigCallback> pendingConfigCallbacks = new ArrayList<>();

    /**
     * Last ad handed to showAd(GMNativeAd, ...), kept so release can destroy it.
     */
    private GMNativeAd shownAd;

    public MsdkFeedAdLoader(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        loader = new AdCacheTrigger<>(getAdInfo().getChannel(), 0,
                getAdInfo().getAdId() == null ? "" : getAdInfo().getAdId());
    }

    /**
     * Before the trigger gets this delegate and the listener, it waits until the SDK config has
     * loaded. With needCache false, loader.stop() is called first, in both the deferred and the
     * direct path.
     */
    @Override
    public void showAd(ViewGroup container,@NonNull AdEventCallback listener, boolean needCache) {
        this.container = container;
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(trackConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // A fired callback unregisters itself and leaves the pending list, so a later
                    // release does not unregister it a second time.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    pendingConfigCallbacks.remove(this);
                    // Same order as the direct path below: stop before addListener, so the stop
                    // does not act on the listener being added.
                    if (!needCache) {
                        loader.stop();
                    }
                    loader.addListener(MsdkFeedAdLoader.this, listener);
                }
            }));
            return;
        }
        if (!needCache) {
            loader.stop();
        }
        loader.addListener(MsdkFeedAdLoader.this, listener);
    }

    @Override
    public void load(@NonNull AdResultCallback callback) {
        // Same deferral as showAd. This path never stops the cache.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(trackConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    pendingConfigCallbacks.remove(this);
                    loader.addAdListener(MsdkFeedAdLoader.this, callback);
                }
            }));
            return;
        }
        loader.addAdListener(MsdkFeedAdLoader.this, callback);
    }

    /**
     * Reporting happens in the ad's own callbacks, so this must run before render() for render
     * success or failure to reach the container and the caller.
     */
    public final void bindListener(GMNativeAd nativeAd, AdEventCallback callback) {
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                // Platform details and eCPM are recorded only for a positive platform id, and the
                // platform, code id and ext value only when the id maps to a non-empty name.
                if (nativeAd.getAdNetworkPlatformId() > 0) {
                    String platformName = DeviceUtils.getAdPlatformName(nativeAd.getAdNetworkPlatformId());
                    if (!DeviceUtils.isEmptyString(platformName)) {
                        eventReporter
                                .platform(platformName)
                                .codeId(nativeAd.getAdNetworkRitId())
                                .extValue("csj_un");
                    }

                    eventReporter
                            .ecpm(nativeAd.getPreEcpm());
                }
                // The show event is reported even when no platform id is available, just without
                // the extra reporter fields.
                onAdEvent("QFQFeedAd", "onAdShow", "");
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // For example, code 40001 with message "x" gives "onRenderFail,40001,x", which is
                // reported under the fixed code 11000.
                String errMsg = String.format("onRenderFail,%d,%s", code, msg);
                showError(11000, errMsg, callback);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                // Clearing the container first means it holds only this ad's view, even if earlier
                // content was there.
                if (nativeAd != null && nativeAd.getExpressView() != null) {
                    container.removeAllViews();
                    container.addView(nativeAd.getExpressView());
                }
            }
        });

        // Ads that report no dislike support get no callback; when the user picks a dislike
        // reason, the container is emptied.
        if (nativeAd.hasDislike()) {
            nativeAd.setDislikeCallback(getActivity(), new TTDislikeCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int i, String s) {
                    if (container != null) {
                        container.removeAllViews();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
        }
    }

    /**
     * The error is recorded through onAdEvent before the caller's callback runs, and a null
     * callback only skips the forwarding.
     */
    @Override
    public void showError(int code, String msg, AdEventCallback callback) {
        onAdEvent("QFQFeedAd", "onError", msg);
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    /**
     * Remembers the ad for release, attaches listeners, then renders; the view is added to the
     * container only when render succeeds.
     */
    @Override
    public void showAd(GMNativeAd nativeAd, AdEventCallback callback) {
        shownAd = nativeAd;
        bindListener(nativeAd, callback);
        nativeAd.render();
    }

    /**
     * Passes needCache as true, so this path never calls loader.stop().
     */
    @Override
    public void loadAd(ViewGroup container, @NonNull AdEventCallback callback) {
        showAd(container, callback, true);
    }

    @Override
    public void loadAd(AdCacheTrigger.LoadCallback<GMNativeAd> callback) {
        GMUnifiedNativeAd mTTAdNative = new GMUnifiedNativeAd(getActivity(), getAdInfo().getAdId());
        // One ad per request. The image width is the slot width converted from pixels to dp, with
        // height 0. The download type is 1 when the config's pop-confirm value is non-zero,
        // otherwise 0.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setImageAdSize(ScreenUtil.pxToDp(getActivity(), this.adSlot.getAdWidth()), 0)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() != 0 ? 1 : 0)
                .setAdCount(1)
                .build();
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                // Only the first ad in the list is passed on; an empty list counts as an error
                // with code 11000.
                if (list == null || list.size() <= 0) {
                    if (callback != null) {
                        callback.onError(11000, "没广告返回");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(getAdInfo().getAdId(), list.get(0));
                    }
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError error) {
                // For example, SDK code 20001 with message "no fill" becomes
                // "onAdLoadedFail,20001,no fill", reported with code 11000.
                String errMsg = String.format("onAdLoadedFail,%d,%s", error.code, error.message);
                if (callback != null) {
                    callback.onError(11000, errMsg);
                }
            }
        });
    }

    /**
     * Returns its argument so registration and tracking fit in one expression.
     */
    private GMSettingConfigCallback trackConfigCallback(GMSettingConfigCallback configCallback) {
        pendingConfigCallbacks.add(configCallback);
        return configCallback;
    }

    /**
     * Unregisters every config callback still waiting and destroys the shown ad. Both are cleared,
     * so a second call does nothing.
     */
    @Override
    public void release() {
        for (GMSettingConfigCallback configCallback : pendingConfigCallbacks) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
        }
        pendingConfigCallbacks.clear();
        if (shownAd != null) {
            shownAd.destroy();
            shownAd = null;
        }
    }
}
