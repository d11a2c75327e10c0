/*
 * Builds ad objects for each format from a slot and an Activity: banners, feeds, full-screen,
 * reward and cached reward ads come back as the SDK's own interfaces. loadWithCode and
 * loadRewardVideo also take an explicit channel name, and loadRewardVideo takes a key as well.
 */
package ad.callback;

import android.app.Activity;

import ad.mediation.core.api.AdPreloader;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

/**
 * Makes the ad object for a slot, by the channel the ad config picks.
 */
public interface AdFactory {
    AdDisplayer createBanner(QfqAdSlot slot, Activity activity);

    AdPreloader newLoader(Activity activity);

    BannerAdHost createNativeAd(QfqAdSlot slot, Activity activity);

    AdPresenter loadWithCode(QfqAdSlot slot, String channel, Activity activity);

    AdEventListener createRewardAd(QfqAdSlot slot, Activity activity);

    AdPresenter createPresenter(QfqAdSlot slot, Activity activity);

    RewardVideoAd loadRewardVideo(QfqAdSlot slot, String channel, String key, Activity activity);

    FullScreenAd createInterstitial(QfqAdSlot slot, Activity activity);

    RewardVideoAd createCachedAd(QfqAdSlot slot, Activity activity);
}
