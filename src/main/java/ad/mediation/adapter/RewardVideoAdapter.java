/*
 * Wraps a rewarded video ad from the AnyThink SDK behind the app's RewardVideoAd interface. load
 * and show do not call the SDK themselves; they pass this object and a callback or listener to an
 * AdCacheTrigger, which, as AdDelegate, calls back into loadAd to build and fetch an
 * ATRewardVideoAd and into showAd to play one. Loading and playing use two separate SDK listeners.
 * The one set in loadAd reports only load success or failure. showAd replaces it with one that
 * forwards playback events to the app listener and the event reporter.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.HashMap;
import java.util.Map;

import ad.callback.AdLifecycle;
import ad.callback.RewardVideoAd;
import ad.init.AdSdkManager;
import app.ads.callback.AdResultCallback;
import app.ad.factory.AdSelector;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ValidationUtil;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class RewardVideoAdapter extends BaseAd implements RewardVideoAd, AdLifecycle, AdCacheTrigger.AdDelegate<ATRewardVideoAd, RewardVideoAd.RewardVideoListener> {
    public static final String TAG = "\u390e";

    public AdCacheTrigger mediator;

    public RewardVideoAdapter(QfqAdSlot adSlot, QfqAdInfo networkInfo, String loader, Activity activity) {
        super(adSlot, networkInfo, loader, activity, true);
        // The reporter is built before any ad is fetched; the playback listener later fills in
        // platform, code id and ecpm once the SDK reports which network served the ad.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());

        String sdkCode = getAdInfo().getChannel();
        String codeId = getAdInfo().getAdId();
        // A missing ad id becomes an empty string, so the AdCacheTrigger always gets a non-null
        // code id; the channel is passed as is.
        if (codeId == null) {
            codeId = "";
        }
        mediator = new AdCacheTrigger(sdkCode, 4, codeId);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void load(@NonNull AdResultCallback callback) {
        // Only registers the callback with the mediator; the SDK request itself is made in loadAd.
        mediator.addAdListener(this, callback);
    }

    /**
     * Static forwarder to releaseAd, called with RewardVideoAdapter.this from inside the anonymous
     * SDK listeners.
     */
    public static void resetAdState(RewardVideoAdapter videoAdapter) {
        videoAdapter.releaseAd();
    }

    /**
     * Builds the listener installed just before playback; its load callbacks are empty because
     * loading is reported by the listener set in loadAd. Each forwarded event goes to onAdEvent
     * first and then to the app listener when that is not null.
     */
    public final ATRewardVideoExListener createAdListener(final RewardVideoAd.RewardVideoListener listener) {
        return new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                ValidationUtil.perform("QfqAdInfo", "reward:" + entity);
                // Reporter fields change only when the SDK supplies an entity and its network firm
                // id maps to a non-empty platform code; otherwise the values from construction
                // stay.
                if (entity != null) {
                    String renderType = DeviceUtils.getAdPlatformCode(entity.getNetworkFirmId());
                    if (!DeviceUtils.isEmptyString(renderType)) {
                        eventReporter.platform(renderType).codeId(entity.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(String.valueOf(entity.getEcpm()));
                    }
                }
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                // Counted under the same type value 4 that the constructor gives the reporter and
                // the mediator.
                AdSelector.increaseVideoCount(4);
                if (listener != null) {
                    listener.onAdShow();
                    ValidationUtil.perform(getTag(), "onRewardedVideoAdPlayStart listener is not null");
                } else {
                    ValidationUtil.perform(getTag(), "onRewardedVideoAdPlayStart listener is null");
                }
                // showAd already called releaseAd before show; it runs again here, and also on
                // close, play error and load failure, so each path after a show ends with
                // showLoadSuccess on the adapter.
                resetAdState(RewardVideoAdapter.this);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                ValidationUtil.perform(getTag(), "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                // SDK code and full error info are packed into one message, e.g.
                // errCode:3,errMsg:..., which showError passes on unchanged.
                String detail = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                showError(12400, detail, listener);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                resetAdState(RewardVideoAdapter.this);
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                if (listener != null) {
                    // The close callback passes the network placement id that the SDK reports for
                    // the ad that played.
                    listener.onAdClose(entity.getNetworkPlacementId());
                    ValidationUtil.perform(getTag(), "onRewardedVideoAdClosed listener is not null");
                } else {
                    ValidationUtil.perform(getTag(), "onRewardedVideoAdClosed listener is null");
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                if (listener != null) {
                    listener.onAdVideoBarClick();
                    ValidationUtil.perform(getTag(), "onRewardedVideoAdPlayClicked listener is not null");
                } else {
                    ValidationUtil.perform(getTag(), "onRewardedVideoAdPlayClicked listener is null");
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Reward verification is forwarded without any data from the entity.
                onAdEvent("QFQRewardVideoAd", "onRewardVerify", "Verify");
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo totalInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuc) {
            }
        };
    }

    /**
     * Calls showLoadSuccess on the inherited adapter field if it is set; it pairs with showLoading
     * in show.
     */
    public final void releaseAd() {
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
    }

    /**
     * With focus false the mediator is stopped before the listener is attached again;
     * setListener always passes true, so it never stops it.
     */
    @Override
    public void show(@NonNull RewardVideoAd.RewardVideoListener listener, boolean focus) {
        if (adapter != null) {
            adapter.showLoading();
        }
        if (!focus) {
            mediator.stop();
        }
        // Playback does not start here; it starts only when showAd is called with an ad.
        mediator.addListener(this, listener);
    }

    @Override
    public void showError(int code, String errorMsg, RewardVideoAd.RewardVideoListener listener) {
        // The code argument is not used: the listener always receives 12400 with the channel and
        // scene, so a play failure and a not-ready ad both arrive as 12400 and differ only in the
        // message.
        onAdEvent("QFQRewardVideoAd", "onError", errorMsg);
        releaseAd();
        if (listener != null) {
            listener.onError(12400, errorMsg, getAdInfo().getChannel(), getScene());
        }
    }

    @Override
    public void setListener(@NonNull RewardVideoAd.RewardVideoListener listener) {
        show(listener, true);
    }

    @Override
    public void loadAd(AdCacheTrigger.LoadCallback callback) {
        // A new SDK ad object is made for each load, bound to the current activity and the slot's
        // ad id.
        final ATRewardVideoAd ad = new ATRewardVideoAd(getActivity(), getAdInfo().getAdId());

        // The listener is attached before load so no load result is missed; only loaded and failed
        // act here, and showAd replaces this listener later.
        ad.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (callback != null) {
                    // Success hands the loaded ad object back to the mediator along with the ad
                    // id.
                    callback.onSuccess(getAdInfo().getAdId(), ad);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Load failure releases state too, and the detail string is built only when there
                // is a callback to receive it.
                resetAdState(RewardVideoAdapter.this);
                if (callback != null) {
                    String detail = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    callback.onError(12400, detail);
                    ValidationUtil.perform("QfqAdInfo", "onRewardedVideoAdFailed:" + detail);
                    ValidationUtil.perform(getTag(), "onRewardedVideoAdFailed callback is not null");
                    return;
                } else {
                    ValidationUtil.perform(getTag(), "onRewardedVideoAdFailed callback is null");
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo totalInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuc) {
            }
        });
        Map<String, Object> arguments = new HashMap<>();
        // The device id goes into the local extra map as user_id before load, so it is sent with
        // this request.
        arguments.put("user_id", AdSdkManager.getInstance().getDeviceId());
        ad.setLocalExtra(arguments);

        ad.load();
    }

    @Override
    public void showAd(ATRewardVideoAd ad, RewardVideoAd.RewardVideoListener listener) {
        // A null ad and one the SDK reports as not ready both take the error path; in the ready
        // case releaseAd runs before the listener swap and show.
        if (ad != null && ad.checkAdStatus().isReady()) {
            releaseAd();
            ad.setAdListener(createAdListener(listener));
            ad.show(getActivity());
        } else {
            showError(12400, "TopOnRewardAd is not isReady", listener);
        }
    }
}
