package ad.mediation.adapter;

import android.app.Activity;

import ad.callback.AdDisplayer;
import ad.callback.AdEventListener;
import ad.mediation.core.api.AdFactory;
import ad.mediation.core.api.AdPreloader;
import ad.callback.AdPresenter;
import ad.callback.FullScreenAd;
import ad.mediation.core.api.NativeAd;
import ad.callback.RewardVideoAd;
import ad.mediation.core.api.factory.AdProvider;

import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

/**
 * Each method forwards the same slot and activity to AdProvider. Only loadWithCode and
 * loadRewardVideo change the slot before they forward it.
 */
public class SdkAdFactory implements AdFactory {
    @Override
    public AdDisplayer createBanner(QfqAdSlot slot, Activity activity) {
        return AdProvider.createBanner(slot, activity);
    }

    @Override
    public AdPreloader newLoader(Activity activity) {
        return AdProvider.newLoader(activity);
    }

    @Override
    public NativeAd createNativeAd(QfqAdSlot slot, Activity activity) {
        return AdProvider.createNativeAd(slot, activity);
    }

    @Override
    public AdPresenter loadWithCode(QfqAdSlot slot, String channel, Activity activity) {
        // The slot is changed in place, so the caller's slot object still holds param 1 after this
        // returns.
        slot.setParam(1);
        noopDouble("Nmndulo");
        return AdProvider.loadWithCode(slot, channel, activity);
    }

    @Override
    public AdEventListener createRewardAd(QfqAdSlot slot, Activity activity) {
        return AdProvider.createRewardAd(slot, activity);
    }

    @Override
    public AdPresenter createPresenter(QfqAdSlot slot, Activity activity) {
        return AdProvider.createPresenter(slot, activity);
    }

    @Override
    public RewardVideoAd loadRewardVideo(QfqAdSlot slot, String channel, String key, Activity activity) {
        slot.setParam(1);
        // AdProvider.loadRewardVideo has no channel argument. The channel reaches it only as the
        // slot's error channel.
        slot.setErrChannel(channel);
        noopDouble("Quhxw");
        return AdProvider.loadRewardVideo(slot, key, activity);
    }

    @Override
    public FullScreenAd createInterstitial(QfqAdSlot slot, Activity activity) {
        return AdProvider.createInterstitial(slot, activity);
    }

    @Override
    public RewardVideoAd createCachedAd(QfqAdSlot slot, Activity activity) {
        return AdProvider.createCachedAd(slot, activity);
    }

    public static double noopDouble(String param) {
        return 0.38847006122929506;
    }
}
