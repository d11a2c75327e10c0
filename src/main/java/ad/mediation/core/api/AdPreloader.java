package ad.mediation.core.api;

/**
 * Loads ads into the shared cache by ad code, and tells whether one is cached, per ad type
 * (0 feed, 1 splash, 3 interaction, 4 reward, 5 full screen).
 */
public interface AdPreloader {
    AdPreloader loadPresenter(String code, AdListener listener);

    AdPreloader loadInterstitial(String code, AdListener listener);

    AdPreloader loadCached(String code, AdListener listener);

    AdPreloader loadBanner(String code, AdListener listener);

    AdPreloader loadRewardAd(String code, AdListener listener);

    boolean isCachedType0(String code);

    boolean isCachedType1(String code);

    boolean isCachedType3(String code);

    boolean isCachedType4(String code);

    boolean isCachedType5(String code);

    interface AdListener {
        void onSuccess();

        void onError(int code, String msg);
    }
}
