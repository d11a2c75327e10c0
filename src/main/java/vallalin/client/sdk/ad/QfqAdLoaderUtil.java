/*
 * Static helpers for showing ads: reward and full-screen videos, feed ads, splash, interaction
 * ads, pop windows and video dialogs. Each loader builds a QfqAdSlot from an ad code plus size,
 * user id and orientation, asks the AdManager singleton for the matching ad object, and turns that
 * object's callbacks into the caller's listener. A null activity or a null ad object ends the call
 * early, usually as onResult(false, null). Three static maps hold pop-window providers, pending
 * data listeners and the activity instances that already have a cleanup observer. Lifecycle
 * observers release feed loaders and cached providers on ON_DESTROY.
 */
package vallalin.client.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

import ad.callback.AdDisplayer;
import ad.callback.AdManager;
import ad.callback.AdPresenter;
import ad.callback.AdProvider;
import ad.callback.AdEventListener;
import ad.callback.BannerAdHost;
import ad.callback.FullScreenAd;
import ad.callback.RewardAdController;
import ad.callback.RewardVideoAd;

import analytics.sensors.AdHelper;

import app.ads.AdCloseListener;
import app.ads.AdDismissListener;
import app.ads.AdEventAdapter;
import app.ads.AdListenerAdapter;
import app.ads.AdListenerDelegate;
import app.ads.AdResultListener;
import app.ads.ChannelListenerAdapter;
import app.ads.DataListener;
import app.ads.RewardPayload;

import app.home.UserCenter;

import app.calendar.util.DisplayUtils;

import vip.qqf.common.loader.QfqAdLoader;

public class QfqAdLoaderUtil {
    public static final String TAG = QfqAdLoaderUtil.class.getSimpleName();

    /**
     * 加载视频广告
     * @param activity
     * @param isFullVideo  是否是全屏视频
     * @param title
     * @param verify
     * @param listener
     */
    public static void loadVideo(Activity activity, boolean isFullVideo, String title, boolean verify, AdResultListener listener) {
        // Both branches force a vertical video. On the full-screen branch, verify is passed into
        // loadFullScreenVideo's pause parameter.
        if(isFullVideo) {
            loadFullScreenVideo(activity, title, true, verify, listener);
        } else {
            loadRewardedVideo(activity, title, true, verify, listener);
        }
    }

    /**
     * 加载激励视频广告
     * @param activity
     * @param title
     * @param isVertical
     * @param verify
     * @param listener
     */
    public static void loadRewardedVideo(final Activity activity, final String title, final boolean isVertical, boolean verify, final AdResultListener listener) {
        // No description texts are passed, so the core takes the createCachedAd path.
        loadRewardedVideoCore(activity, title, isVertical, verify, null, null, listener);
    }
    public static void loadRewardedVideoFallback(final Activity activity, final String title, final boolean isVertical, final AdResultListener listener) {
        // Same as loadRewardedVideo, but verification is always on.
        loadRewardedVideoCore(activity, title, isVertical, true, null, null, listener);
    }
    public static void loadRewardedVideoWithDesc(final Activity activity, final String title, final boolean isVertical, boolean verify, final String text1, final String text2, final AdResultListener listener) {
        // The texts reach AdManager.loadRewardVideo only when both are non-empty. Otherwise the
        // core falls back to the cached path.
        loadRewardedVideoCore(activity, title, isVertical, verify, text1, text2, listener);
    }

    /**
     * type 为 5 时加载全屏视频，否则加载激励视频
     */
    public static void loadVideoByType(Activity activity, int type, String title, boolean isVertical, boolean verify, AdResultListener listener) {
        // Only type 5 selects the full-screen path, and that path ignores isVertical and verify.
        // Any other value, for example 1, plays a reward video.
        if(type == 5) {
            loadFullScreenVideoSimple(activity, title, listener);
        } else {
            loadRewardedVideoCore(activity, title, isVertical, verify, null, null, listener);
        }
    }

    public static void loadVideoByTypeDefault(Activity activity, int type, String title, AdResultListener listener) {
        // Uses a vertical orientation with verification on.
        loadVideoByType(activity, type, title, true, true, listener);
    }

    /**
     * 加载视频广告核心代码
     * @param activity
     * @param title
     * @param isVertical 是否是垂直的
     * @param text1 广告的文字信息
     * @param text2
     * @param listener
     */
    public static void loadRewardedVideoCore(final Activity activity, final String title, final boolean isVertical, boolean verify, final String text1, final String text2, final AdResultListener listener) {
        // The listener hears a failure right away and no slot is built.
        if(activity == null) {
            if(listener != null) {
                listener.onResult(false, null);
            }
            return;
        }
        // The accepted size is fixed at 1080x1920. The user id comes from AdHelper.getAdSlot().
        QfqAdSlot qfqAdSlot = new QfqAdSlot
                .Builder()
                .adCode(title)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdHelper.getAdSlot())
                .orientation(isVertical?QfqAdSlot.VIDEO_ORIENTATION_VERTICAL:QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL)
                .build();
        final RewardVideoAd rewardVideoAd;
        // Both texts must be non-empty to use loadRewardVideo. For example, text1 "a" with text2
        // "" goes to createCachedAd.
        if(!TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2)) {
            rewardVideoAd = AdManager.getInstance().loadRewardVideo(qfqAdSlot, text1, text2, activity);
        } else {
            rewardVideoAd = AdManager.getInstance().createCachedAd(qfqAdSlot, activity);
        }
        // With no ad object, the caller gets one failure and nothing else is attached.
        if(rewardVideoAd == null) {
            if(listener != null) {
                listener.onResult(false, null);
            }
            return;
        }
        // Each override calls super first, then forwards the event to the caller's listener.
        // verify goes to show as its second argument.
        rewardVideoAd.show(new ChannelListenerAdapter() {
            @Override
            public void onAdShow() {
                super.onAdShow();
                // onAdComplete fires when the ad is shown, not when it finishes, and only for
                // AdCloseListener implementations. The instanceof test already excludes null.
                if(listener != null && listener instanceof AdCloseListener) {
                    ((AdCloseListener)listener).onAdComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                super.onSkippedVideo();
                // A skip is forwarded only to listeners that implement AdDismissListener.
                if(listener != null && listener instanceof AdDismissListener) {
                    ((AdDismissListener)listener).onAdSkip();
                }
            }

            @Override
            public void onAdClose(String payload) {
                super.onAdClose(payload);
                // Closing the ad is the success signal, and it carries the channel's payload.
                if(listener != null) {
                    listener.onResult(true, payload);
                }
            }

            @Override
            public void onError(int code, String message, String adText1, String adText2) {
                super.onError(code, message, adText1, adText2);
                // A retry happens only when the caller gave no texts and the error supplied both.
                // The retry passes those texts, so a second error takes the else branch, and this
                // path retries at most once. The same listener then gets the retry's result
                // instead of a result for this attempt.
                if(TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2) && !TextUtils.isEmpty(adText1) && !TextUtils.isEmpty(adText2)) {
                    // 未指定文字信息时，用返回的文字信息重新加载
                    loadRewardedVideoWithDesc(activity, title, isVertical, verify, adText1, adText2, listener);
                } else {
                    if(listener != null) {
                        listener.onResult(false, null);
                    }
                }
            }

            @Override
            public void onVideoError(int code, String message) {
                // A playback error fails straight away, with no text-based retry.
                super.onVideoError(code, message);
                if(listener != null) {
                    listener.onResult(false, null);
                }
            }
        }
                , verify);
    }

    public static void loadFeedAdWithFlag(Activity activity, ViewGroup container, String title, boolean pause, final AdListenerAdapter listener) {
        // The 0x0 size is discarded, because loadFeedAd recomputes the width.
        loadFeedAd(activity, container, 0, 0, title, pause, listener);
    }

    public static void loadFeedAdDefault(Activity activity, ViewGroup container, String title, final AdListenerAdapter listener) {
        // Same as loadFeedAdWithFlag, with pause fixed to true.
        loadFeedAd(activity, container, 0, 0, title, true, listener);
    }

    public static void loadFeedAd(Activity activity, ViewGroup container, int width, int height, String title, boolean pause, final AdListenerAdapter listener) {
        // A finishing activity or a null container returns silently, and the listener is never
        // called.
        if(activity == null || activity.isFinishing()) {
            return;
        }
        if(container == null) {
            return;
        }
        // 宽度总是按屏幕宽度减 76dp 计算，高度为 0，不使用传入的宽高
        width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 76);

        // An empty title falls back to the activity's simple class name, for example
        // "MainActivity", as the ad code.
        if(TextUtils.isEmpty(title)) {
            title = activity.getClass().getSimpleName();
        }
        // Height is 0 in the accepted size.
        QfqAdSlot qfqAdSlot = new QfqAdSlot.Builder().adCode(title).adViewAcceptedSize(width, 0).userId(AdHelper.getAdSlot()).build();
        final AdEventListener qfqFeedAdLoader = AdManager.getInstance().createRewardAd(qfqAdSlot, activity);
        // Both the ad's events and the null-loader error reach the caller through this delegate.
        final AdListenerDelegate delegate = new AdListenerDelegate(listener);
        if(qfqFeedAdLoader == null) {
            // A null loader is reported as error 404, and no lifecycle observer is registered.
            delegate.onError(404, "QfqFeedAdLoader is null");
            return;
        } else {
            qfqFeedAdLoader.showAd(container, delegate, pause);
        }

        // Only a ComponentActivity gets automatic release. For any other activity, this method
        // never releases the loader.
        if(activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if(event == Lifecycle.Event.ON_DESTROY) {
                        // The observer removes itself before releasing, so release runs only once
                        // per loader.
                        source.getLifecycle().removeObserver(this);
                        qfqFeedAdLoader.release();
                    }
                }
            });
        }
    }

    /**
     * Works like the reward path but uses an interstitial object and AdEventAdapter, with no
     * text-based retry on error.
     */
    public static void loadFullScreenVideo(final Activity activity, String title, boolean isVertical, boolean pause, final AdResultListener listener) {
        if(activity == null) {
            if(listener != null) {
                listener.onResult(false, null);
            }
            return;
        }
        QfqAdSlot qfqAdSlot = new QfqAdSlot
                .Builder()
                .adCode(title)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdHelper.getAdSlot())
                .orientation(isVertical ? QfqAdSlot.VIDEO_ORIENTATION_VERTICAL : QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL)
                .build();
        // When the ad is null, the failure is reported and show is skipped.
        FullScreenAd ad = AdManager.getInstance().createInterstitial(qfqAdSlot, activity);
        if(ad == null) {
            if(listener != null) {
                listener.onResult(false, null);
            }
        } else {
            ad.show(new AdEventAdapter() {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                    // As on the reward path, onAdComplete is sent at show time to AdCloseListener
                    // implementations only.
                    if(listener != null && listener instanceof AdCloseListener) {
                        ((AdCloseListener) listener).onAdComplete();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                    if(listener != null && listener instanceof AdDismissListener) {
                        ((AdDismissListener) listener).onAdSkip();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if(listener != null) {
                        listener.onResult(false, null);
                    }
                }

                @Override
                public void onAdClose(String payload) {
                    super.onAdClose(payload);
                    // Close is success, with the payload forwarded unchanged.
                    if(listener != null) {
                        listener.onResult(true, payload);
                    }
                }
            });
        }
    }

    public static void loadFullScreenVideoWithOrientation(Activity activity, String title, boolean isVertical, AdResultListener listener) {
        // pause is fixed to true.
        loadFullScreenVideo(activity, title, isVertical, true, listener);
    }

    public static void loadFullScreenVideoSimple(Activity activity, String title, AdResultListener listener) {
        // The video is vertical and pause is true.
        loadFullScreenVideo(activity, title, true, true, listener);
    }

    /**
     * Unlike the video loaders, there is no null-activity check. The slot has no user id and no
     * orientation.
     */
    public static void loadSplashAd(final Activity activity, ViewGroup container, String title, final QfqAdLoader.QfqSplashGoCallback rewardedVideoListener) {
        QfqAdSlot qfqAdSlot = new QfqAdSlot
                .Builder()
                .adCode(title)
                .adViewAcceptedSize(1080, 1920)
                .build();
        AdPresenter ad = AdManager.getInstance().createPresenter(qfqAdSlot, activity);
        // A null presenter is reported through onError so the caller can move on.
        if(ad == null) {
            if(rewardedVideoListener != null) {
                rewardedVideoListener.onError();
            }
            return;
        }
        // Dismiss and timeout both map to onClose, a click maps to onClick and an error maps to
        // onError. Show is not forwarded.
        ad.load(container, new AdPresenter.AdStateListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdDismiss() {
                if(rewardedVideoListener != null) {
                    rewardedVideoListener.onClose();
                }
            }

            @Override
            public void onAdClicked() {
                if(rewardedVideoListener != null) {
                    rewardedVideoListener.onClick();
                }
            }

            @Override
            public void onAdError(int code, String message, String clientCode) {
                if(rewardedVideoListener != null) {
                    rewardedVideoListener.onError();
                }
            }

            @Override
            public void onTimeout(){
                if(rewardedVideoListener != null) {
                    rewardedVideoListener.onClose();
                }
            }
        });
    }

    public static void loadInteraction(Activity activity, int adType, String title, boolean showDialog) {
        // The listener ignores every event, so the caller learns nothing about the outcome.
        loadInteractionAd(activity, adType, title, showDialog, new AdDisplayer.AdEventListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    public static void loadInteractionAd(Activity activity, int adType, String title, boolean showDialog, final AdDisplayer.AdEventListener adEventListener) {
        // On the dialog path, AdHelper.startAdDialog takes the type and title, and adEventListener
        // is never called.
        if(showDialog) {
            AdHelper.startAdDialog(activity, adType, title);
        } else {
            QfqAdSlot qfqAdSlot = new QfqAdSlot
                    .Builder()
                    .adCode(title)
                    .interactionType(adType)
                    .build();
            // adType is carried in the slot as the interaction type.
            AdDisplayer interactionAd = AdManager.getInstance().createBanner(qfqAdSlot, activity);
            if(interactionAd == null) {
                if(adEventListener != null) {
                    // A missing loader is reported as error 404 with the message "no adloader".
                    adEventListener.onError(404,"no adloader");
                }
                return;
            }
            // show2 receives null as its first argument and the caller's listener as its second.
            interactionAd.show2(null, adEventListener);
        }
    }

    /**
     * Keys are the activity-instance prefix plus the tag. Entries are removed and released when
     * that activity is destroyed.
     */
    public static Map<String, AdProvider> popWindowCache = new HashMap<>();
    /**
     * Keys are the tag plus data.hashCode(). An entry is removed after its first close or button
     * callback.
     */
    public static Map<String, DataListener> callbackCache = new HashMap<>();
    /**
     * The value is always an empty string. The key marks an activity instance that already has a
     * cleanup observer.
     */
    public static Map<String, String> activityKeyCache = new HashMap<>();//activity::title

    public static void loadPopWindowFromConfig(Activity activity, String tag, RewardPayload payload, DataListener listener) {
        // The payload supplies the pop type, and its string form is used as the data.
        loadPopWindow(activity, tag, payload.getType(), payload.toString(), listener);
    }

    private static String popWindowPrefix(Activity activity) {
        // The prefix is the class name, '@', the hex identity hash and '#'. The trailing '#' stops
        // a short hash from matching a longer one. For example, "X@1a#" is not a prefix of
        // "X@1a2b#sign".
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity)) + "#";
    }

    /**
     * 加载弹窗
     * @param activity
     * @param tag
     * @param type
     * @param data
     * @param dataListener
     */
    public static void loadPopWindow(final Activity activity, final String tag, int type, String data, final DataListener dataListener) {
        AdProvider dialogHolder;
        // A cached provider is reused only when found under this activity's key for the tag.
        // Otherwise a new one is created.
        if(!TextUtils.isEmpty(tag) && popWindowCache.containsKey(popWindowPrefix(activity) + tag)){
            dialogHolder = popWindowCache.get(popWindowPrefix(activity) + tag);
        } else {
            // A fresh provider is made when the tag is empty or nothing is cached for this
            // instance and tag.
            dialogHolder = AdHelper.createHelper();
        }

        if(!TextUtils.isEmpty(tag)) {
            //key的结构 ：调用类的类名+播放视频的title
            final String className = popWindowPrefix(activity);
            // For example, an instance of class a.b.HomeActivity with tag "sign" gives a key like
            // "a.b.HomeActivity@1a2b#sign".
            final String key = className + tag;
            // Only the first provider for a key is stored. Later calls with the same key reuse it.
            if (!popWindowCache.containsKey(key)) {
                popWindowCache.put(key, dialogHolder);
            }
            //页面退出时释放与该activity关联的缓存
            // An activity that is already finishing would release the popup it has just opened.
            if (!activityKeyCache.containsKey(className) && activity instanceof ComponentActivity && !activity.isFinishing()) {
                // The marker is per activity instance, so each live instance adds its own observer.
                activityKeyCache.put(className, "");
                ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            activityKeyCache.remove(className);
                            for (Iterator<Map.Entry<String, AdProvider>> it = popWindowCache.entrySet().iterator(); it.hasNext(); ) {
                                Map.Entry<String, AdProvider> item = it.next();
                                // Every key that begins with this instance's prefix is released
                                // and removed.
                                if (item.getKey().startsWith(className)) {
                                    item.getValue().release();
                                    it.remove();
                                }
                            }
                        }
                    }
                });
            }
        }
        // data must be non-null because its hashCode is read. For example, tag "sign" with a data
        // hash of 12345 gives "sign12345". A null tag concatenates as "null".
        final String cacheKey = tag+data.hashCode();
        // When a listener is already waiting under the same key, it is kept, and this call's
        // listener is never registered or called.
        if(dataListener != null && !callbackCache.containsKey(cacheKey)) {
            callbackCache.put(cacheKey, dataListener);
        }

        final AdProvider finalDialogHolder = dialogHolder;
        // finalDialogHolder is the effectively-final copy that the callback needs for its release
        // check.
        dialogHolder.open(activity, type, data, new AdProvider.ProviderListener() {
            @Override
            public void onDialogClose() {
                //关闭弹窗也要回调事件
                if(callbackCache.containsKey(cacheKey)) {
                    callbackCache.get(cacheKey).onAdInfo("");
                    callbackCache.remove(cacheKey);
                }
                // An untagged provider was never cached, so it is released here and not on
                // activity destroy.
                if(TextUtils.isEmpty(tag) && finalDialogHolder != null) {//没有tag时不缓存，直接释放
                    finalDialogHolder.release();
                }
            }

            @Override
            public void onDialogButtonClick(String s, String jsonString) {
                if(callbackCache.containsKey(cacheKey)) {
                    // A null JSON string is sent as "" so the listener always gets a non-null
                    // value.
                    callbackCache.get(cacheKey).onAdInfo(jsonString!=null?jsonString:"");
                    callbackCache.remove(cacheKey);
                }
                // The event closes the pop, so it is sent after the listener has the button's data.
                AdHelper.sendEvent(s);
            }
        });
    }

    public static void loadTextVideoDialog(Activity activity, int adType, final String title, String text1, String text2, final AdResultListener listener) {
        // Dialog type 2 carries the two custom texts and no countdown fields.
        loadVideoWithDialog(activity, 2, adType, title, null, 0, null, text1, text2, listener);
    }
    public static void loadCountdownVideo(Activity activity, int adType, final String title, String preDesc, int number, String unit, final AdResultListener listener) {
        // Dialog type 1 carries the countdown description, number and unit, with no custom texts.
        loadVideoWithDialog(activity, 1, adType, title, preDesc, number, unit, null, null, listener);
    }

    public static void loadVideoWithDialog(final Activity activity, int dialogType, int adType, final String title, String preDesc, int number, String unit, String text1, String text2, final AdResultListener listener) {
        // A null activity fails immediately, before any JSON is built.
        if(activity == null) {
            if(listener != null) {
                listener.onResult(false, null);
            }
            return;
        }
        // The dialog config is JSON: adConfig holds time 3, adType and adCode, then either
        // textInfo or text1 and text2, then accountInfo.
        JsonObject obj = new JsonObject();

        JsonObject config = new JsonObject();
        config.addProperty("time", 3);
        config.addProperty("adType", adType);
        config.addProperty("adCode", title);
        obj.add("adConfig", config);

        // 1：倒计时文字弹窗，2：自定义文字弹窗
        if(dialogType == 1) {
            JsonObject textInfo = new JsonObject();
            textInfo.addProperty("preDesc", preDesc);
            textInfo.addProperty("number", number);
            textInfo.addProperty("unit", unit);
            obj.add("textInfo", textInfo);
        }
        if(dialogType == 2) {
            obj.addProperty("text1", text1);
            obj.addProperty("text2", text2);
        }
        JsonObject account = new JsonObject();
        int coin = UserCenter.getInstance().getCoin();
        // Coins are shown with their value at 10000 coins per yuan. For example, 12345 becomes
        // "12345≈1.2元", since 1.2345 rounds to one decimal place with the default locale's
        // separator.
        account.addProperty("accountDesc", String.format(Locale.getDefault(), "%d≈%.1f元", coin, coin/10000f));
        obj.add("accountInfo", account);

        // Each call creates its own controller, and it is dismissed before the listener is told
        // about a close or an error.
        final RewardAdController adHolder = AdHelper.createProvider();
        adHolder.show(activity, dialogType, obj.toString(), new RewardAdController.RewardAdListener() {
            @Override
            public void onDialogClose() {
                adHolder.dismiss();
                if(listener != null) {
                    // A dialog close counts as success, with a null payload.
                    listener.onResult(true, null);
                }
            }

            @Override
            public void onDialogError(String s) {
                adHolder.dismiss();
                if(listener != null) {
                    // A dialog error counts as failure, with a null payload.
                    listener.onResult(false, null);
                }
            }
        });
    }

    /**
     * @param activity
     * @param title
     * @param noCache
     */
    public static void showAd(Activity activity, String title, boolean noCache) {
        // title and the literal true are passed to AdManager.getManager().showDialog.
        AdManager.getManager().showDialog(activity, title, true);
    }

    /**
     * This observer must be added to a lifecycle with callback set beforehand, because ON_DESTROY
     * calls callback.destroy() directly.
     */
    public static class BannerDestroyObserver implements LifecycleEventObserver {

        public BannerAdHost callback;

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if(event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself first, so destroy runs only once per registration.
                source.getLifecycle().removeObserver(this);
                callback.destroy();
            }
        }
    }
}
