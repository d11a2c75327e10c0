package app.calendar.util;

import android.app.Activity;

import ad.callback.util.AdFactory;

/**
 * Loads ads into the shared cache by ad code ahead of their show, and tells whether one is cached,
 * through the ad SDK's preloader. Per ad type: feed (0), splash (1), interaction (3), video = reward (4),
 * fullscreen (5), as the host's ad loader pairs them.
 */
public class AdLoader {
    public static boolean isFeedReady(Activity activity, String code) {
        return AdFactory.newLoaderFactory(activity).isCachedType0(code);
    }

    public static boolean isSplashReady(Activity activity, String code) {
        return AdFactory.newLoaderFactory(activity).isCachedType1(code);
    }

    public static boolean isInteractionReady(Activity activity, String code) {
        return AdFactory.newLoaderFactory(activity).isCachedType3(code);
    }

    public static boolean isVideoReady(Activity activity, String code) {
        return AdFactory.newLoaderFactory(activity).isCachedType4(code);
    }

    public static boolean isFullscreenReady(Activity activity, String code) {
        return AdFactory.newLoaderFactory(activity).isCachedType5(code);
    }

    public static void loadFeed(Activity activity, String code) {
        AdFactory.newLoaderFactory(activity).loadRewardAd(code, null);
    }

    public static void showSplash(Activity activity, String code) {
        AdFactory.newLoaderFactory(activity).loadPresenter(code, null);
    }

    public static void loadInteraction(Activity activity, String code) {
        AdFactory.newLoaderFactory(activity).loadBanner(code, null);
    }

    public static void showVideoDefault(Activity activity, String code) {
        AdFactory.newLoaderFactory(activity).loadCached(code, null);
    }

    public static void showFullscreen(Activity activity, String code) {
        AdFactory.newLoaderFactory(activity).loadInterstitial(code, null);
    }
}
