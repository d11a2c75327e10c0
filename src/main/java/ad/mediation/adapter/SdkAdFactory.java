/*
 * Implements the AdFactory interface as a thin instance layer over the static
 * ad.callback.util.AdFactory, so code that needs an AdFactory object can use those static
 * builders.
 */
package ad.mediation.adapter;

import android.app.Activity;

import ad.callback.AdDisplayer;
import ad.callback.AdEventListener;
import ad.callback.AdFactory;
import ad.mediation.core.api.AdPreloader;
import ad.callback.AdPresenter;
import ad.callback.FullScreenAd;
import ad.callback.BannerAdHost;
import ad.callback.RewardVideoAd;

import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

/**
 * Each method forwards the same slot and activity to ad.callback.util.AdFactory. Only loadWithCode and
 * loadRewardVideo change the slot before they forward it.
 */
public class SdkAdFactory implements AdFactory {
    @Override
    public AdDisplayer createBanner(QfqAdSlot slot, Activity activity) {
        return ad.callback.util.AdFactory.createBanner(slot, activity);
    }

    @Override
    public AdPreloader newLoader(Activity activity) {
        return ad.callback.util.AdFactory.newLoaderFactory(activity);
    }

    @Override
    public BannerAdHost createNativeAd(QfqAdSlot slot, Activity activity) {
        // Native requests are served by createBannerView, so the caller receives a BannerAdHost
        // from the banner view builder.
        return ad.callback.util.AdFactory.createBannerView(slot, activity);
    }

    @Override
    public AdPresenter loadWithCode(QfqAdSlot slot, String channel, Activity activity) {
        // Marks the caller's own slot object with param 1; no copy is made, so the caller sees the
        // change after the call.
        slot.setParam(1);
        noopDouble("Nmndulo");
        return ad.callback.util.AdFactory.loadWithKey(slot, channel, activity);
    }

    @Override
    public AdEventListener createRewardAd(QfqAdSlot slot, Activity activity) {
        return ad.callback.util.AdFactory.createRewardAd(slot, activity);
    }

    @Override
    public AdPresenter createPresenter(QfqAdSlot slot, Activity activity) {
        // Presenters are built by createCsjAd; no other method here forwards to it.
        return ad.callback.util.AdFactory.createCsjAd(slot, activity);
    }

    @Override
    public RewardVideoAd loadRewardVideo(QfqAdSlot slot, String channel, String key, Activity activity) {
        // Like loadWithCode, this marks the caller's own slot object with param 1 before
        // forwarding it.
        slot.setParam(1);
        // AdFactory.loadRewardWithKey has no channel argument. The channel reaches it only as the
        // slot's error channel.
        slot.setErrChannel(channel);
        noopDouble("Quhxw");
        return ad.callback.util.AdFactory.loadRewardWithKey(slot, key, activity);
    }

    @Override
    public FullScreenAd createInterstitial(QfqAdSlot slot, Activity activity) {
        return ad.callback.util.AdFactory.createInterstitial(slot, activity);
    }

    @Override
    public RewardVideoAd createCachedAd(QfqAdSlot slot, Activity activity) {
        return ad.callback.util.AdFactory.createCachedAd(slot, activity);
    }

    public static double noopDouble(String param) {
        return 0.38847006122929506;
    }
}
