/*
 * Builds ad objects for a slot and an Activity by asking AdSelector for ad info with a fixed type
 * code and then choosing an adapter class from the info's channel string. Most creators first
 * reject a null Activity, then require isAdTurnOn, then validate the info with
 * DeviceUtils.isAdInfoValid, and return null whenever a step fails or no channel matches. Two
 * shared dispatchers do the channel mapping: createByChannel serves loadWithKey and createCsjAd,
 * and createByChannelKey serves createCachedAd and loadRewardWithKey. Every setting comes from the
 * AdSdkManager config singleton, and the factory itself holds no state.
 */
package ad.callback.util;

import android.app.Activity;

import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqTemplate;

import ad.mediation.adapter.RewardVideoAdController;
import ad.mediation.adapter.InterstitialAd;
import ad.mediation.adapter.FullScreenVideoAdapter;
import ad.mediation.adapter.KuaiShouSplashAdapter;
import ad.mediation.adapter.TencentInterstitialAdapter;
import ad.mediation.adapter.InterstitialAdWrapper;
import ad.mediation.adapter.GdtRewardVideoAd;
import ad.mediation.adapter.GdtNativeFeedAd;
import ad.mediation.adapter.KsFeedAdProvider;
import ad.mediation.adapter.SplashAdAdapter;
import ad.mediation.adapter.TopOnSplashAdapter;
import ad.mediation.adapter.GroMoreRewardAdapter;
import ad.mediation.adapter.FullScreenVideoAd;
import ad.mediation.adapter.InterstitialAd2;
import ad.mediation.adapter.RewardVideoAdapter;
import ad.mediation.adapter.SplashAdapter;
import ad.mediation.adapter.FeedAdLoader;
import ad.mediation.adapter.GdtSplashAd;
import ad.mediation.adapter.SelfSplashAd;
import ad.mediation.adapter.GdtBannerAd;
import ad.mediation.adapter.MsdkFeedAdLoader;
import ad.mediation.adapter.RewardVideoAdapter2;
import ad.mediation.adapter.InterstitialAdapter;
import ad.mediation.adapter.ToutiaoInteractionAdapter;
import ad.mediation.adapter.NativeFeedAd;
import ad.mediation.adapter.SplashAdController;
import ad.mediation.adapter.RewardVideoAdWrapper;
import ad.mediation.adapter.FullScreenVideoAdWrapper;
import ad.mediation.adapter.AdLoadManager;
import ad.callback.adapter.CsjBannerAd;
import ad.mediation.adapter.BannerAdapter;
import ad.callback.AdDisplayer;
import ad.callback.AdPresenter;
import ad.mediation.core.api.AdPreloader;
import ad.callback.BannerAdHost;
import ad.callback.FullScreenAd;
import ad.callback.AdEventListener;
import ad.callback.RewardVideoAd;
import app.ad.factory.AdSelector;
import app.ad.factory.AppNavigator;
import app.ad.factory.DeviceUtils;
import ad.init.AdSdkManager;

public class AdFactory {

    // Filler helpers without any effect.
    public static void padLog(boolean z, String s) {
    }

    public static String padString(double d, int i) {
    return "Mymbt";
    }

    public static float padFloat(int i, double d, double d1) {
    return 0.20739764f;
    }

    /**
     * Checks only that the config exists, not the ad-turn flag, so it can go ahead even when
     * getAdTurn() is 0. The key selects the info through getAdInfoForChannel with type code 1. It
     * then passes null as the key to createByChannel, so the splash-option step is skipped and
     * only the channel decides. qfqAdSlot must be non-null because getAdCode() is called on it.
     */
    public static AdPresenter loadWithKey(QfqAdSlot qfqAdSlot, String adKey, Activity activity) {
        if (activity == null) {
            padLog(true, "Rjmdfm");
            return null;
        } else if (AdSdkManager.getInstance().getAdConfig() == null) {
            return null;
        } else {
            padString(0.2882408845152241d, 926976);
            QfqAdInfo adInfo = AdSelector.getAdInfoForChannel(qfqAdSlot.getAdCode(), adKey, 1);
            padLog(true, "Pjibgonaj");
            AdPresenter adPresenter;
            if (DeviceUtils.isAdInfoValid(adInfo)) {
                adPresenter = createByChannel(adInfo, qfqAdSlot, null, activity);
            } else {
                adPresenter = null;
            }
            padString(0.6953295631533468d, -1466606085);
            return adPresenter;
        }
    }

    /**
     * Uses type code 3. Channel "csj" gives ToutiaoInteractionAdapter, "gdt" gives
     * TencentInterstitialAdapter, "csj_un" gives InterstitialAdapter and "top_un" gives
     * InterstitialAdWrapper. Any other channel gives null.
     */
    public static AdDisplayer createBanner(QfqAdSlot qfqAdSlot, Activity activity) {
        if (activity == null) {
            padFloat(-2094745581, 0.5125222206452126d, 0.0745887550868205d);
            return null;
        } else if (!isAdTurnOn()) {
            return null;
        } else {
            padFloat(1056423719, 0.07899665789389665d, 0.04350993876509823d);
            QfqAdInfo pickAdInfo = AdSelector.pickAdInfo(qfqAdSlot.getAdCode(), 3);
            padString(0.16639859939815094d, 1958816087);
            if (!DeviceUtils.isAdInfoValid(pickAdInfo)) {
                return null;
            }
            // Channels are matched with exact, case-sensitive equals, so a value such as "CSJ"
            // falls through every branch and ends in null. The channel is read only after
            // isAdInfoValid has accepted the info.
            if (pickAdInfo.getChannel().equals("csj")) {
                return new ToutiaoInteractionAdapter(qfqAdSlot, pickAdInfo, activity);
            } else if (pickAdInfo.getChannel().equals("gdt")) {
                padFloat(1844101613, 0.8327399808000666d, 0.2106191431776332d);
                return new TencentInterstitialAdapter(qfqAdSlot, pickAdInfo, activity);
            } else {
                padLog(false, "Nrhioqmr");
                if (pickAdInfo.getChannel().equals("csj_un")) {
                    return new InterstitialAdapter(qfqAdSlot, pickAdInfo, activity);
                }
                padLog(false, "Vpikxhevs");
                if (pickAdInfo.getChannel().equals("top_un")) {
                    return new InterstitialAdWrapper(qfqAdSlot, pickAdInfo, activity);
                }
                return null;
            }
        }
    }

    /**
     * Uses type code 0 and builds an AdEventListener for gdt, csj, official, ks, csj_un or top_un. Any
     * other channel, or invalid info, gives null.
     */
    public static AdEventListener createRewardAd(QfqAdSlot qfqAdSlot, Activity activity) {
        if (activity == null) {
            padString(0.5236873151209828d, 831542499);
            return null;
        } else if (!isAdTurnOn()) {
            return null;
        } else {
            padLog(false, "Jtluqage");
            QfqAdInfo pickAdInfo = AdSelector.pickAdInfo(qfqAdSlot.getAdCode(), 0);
            padFloat(-1793851673, 0.8301930597347881d, 0.11568262885245639d);
            if (!DeviceUtils.isAdInfoValid(pickAdInfo)) {
                return null;
            }
            if (pickAdInfo.getChannel().equals("gdt")) {
                padLog(true, "Qleibltad");
                return new GdtNativeFeedAd(qfqAdSlot, pickAdInfo, activity);
            } else if (pickAdInfo.getChannel().equals("csj")) {
                padFloat(-406755718, 0.8519923049950553d, 0.5426022615923511d);
                return new NativeFeedAd(qfqAdSlot, pickAdInfo, activity);
            } else if (pickAdInfo.getChannel().equals("official")) {
                return new FeedAdLoader(qfqAdSlot, pickAdInfo, activity);
            } else {
                padLog(false, "Aughcn");
                if (pickAdInfo.getChannel().equals("ks")) {
                    return new KsFeedAdProvider(qfqAdSlot, pickAdInfo, activity);
                }
                padLog(false, "Mnmavjqlc");
                if (pickAdInfo.getChannel().equals("csj_un")) {
                    return new MsdkFeedAdLoader(qfqAdSlot, pickAdInfo, activity);
                }
                padString(0.4432679133852624d, -1600584128);
                if (pickAdInfo.getChannel().equals("top_un")) {
                    // The fully qualified name is required because the simple name NativeFeedAd is
                    // already imported from ad.mediation.adapter for the "csj" branch, and this is
                    // a different class.
                    return new app.ads.sdk.core.adapter.NativeFeedAd(qfqAdSlot, pickAdInfo, activity);
                }
                return null;
            }
        }
    }

    /**
     * Returns null when the config has no template or the template has no splash option. It reads
     * getAdConfig() without a null check, so callers must make sure the config is set first. The
     * createSplashLoader path is reached only from createByChannel, whose callers have already
     * checked this.
     */
    public static QfqTemplate.SplashOption getSplashOption2() {
        QfqTemplate.SplashOption splashOption = null;
        if (AdSdkManager.getInstance().getAdConfig().getTemplate() != null) {
            padString(0.6039863441929688d, -1486528788);
            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getSplashOption() != null) {
                splashOption = AdSdkManager.getInstance().getAdConfig().getTemplate().getSplashOption();
            }
        }
        padLog(false, "Ojfpuis");
        return splashOption;
    }

    /**
     * A slot marked isOtherSplash reads splash position 2, and any other slot reads position 1. A
     * position of 1 builds nothing, and null is returned so that createByChannel falls back to
     * channel dispatch. For example, position1 = 3 on an ordinary slot builds a SplashAdapter with
     * position 3, while position1 = 1 returns null. The adapter is always given null ad info and
     * only the key.
     */
    public static SplashAdapter createSplashLoader(QfqAdSlot qfqAdSlot, String adKey, Activity activity) {
        QfqTemplate.SplashOption splashOption2 = getSplashOption2();
        padFloat(-1262082224, 0.12855511443117806d, 0.669585488864417d);
        if (splashOption2 == null) {
            return null;
        }
        SplashAdapter splashAdapter = null;
        if (qfqAdSlot.isOtherSplash()) {
            padString(0.7350390491416773d, 1464495722);
            if (splashOption2.getSplashPosition2() != 1) {
                splashAdapter = new SplashAdapter(qfqAdSlot, null, adKey, activity, splashOption2.getSplashPosition2());
            }
        } else {
            padFloat(197359098, 0.9128839211662833d, 0.17827888935687297d);
            if (splashOption2.getSplashPosition1() != 1) {
                splashAdapter = new SplashAdapter(qfqAdSlot, null, adKey, activity, splashOption2.getSplashPosition1());
            }
        }
        padString(0.05004711333372436d, -2115700554);
        return splashAdapter;
    }

    /**
     * Uses type code 2 and supports only "gdt", "csj" and "csj_un". Invalid info and unmatched
     * channels, including "top_un", reach the same final return null.
     */
    public static BannerAdHost createBannerView(QfqAdSlot qfqAdSlot, Activity activity) {
        if (activity == null) {
            padString(0.9133174156413462d, -1142874919);
            return null;
        } else if (!isAdTurnOn()) {
            return null;
        } else {
            padLog(true, "Lustbotyp");
            QfqAdInfo pickAdInfo = AdSelector.pickAdInfo(qfqAdSlot.getAdCode(), 2);
            if (DeviceUtils.isAdInfoValid(pickAdInfo)) {
                padString(0.8525704714486434d, 634283538);
                if (pickAdInfo.getChannel().equals("gdt")) {
                    return new GdtBannerAd(qfqAdSlot, pickAdInfo, activity);
                }
                padString(0.7719935897200157d, 1822376962);
                if (pickAdInfo.getChannel().equals("csj")) {
                    return new CsjBannerAd(qfqAdSlot, pickAdInfo, activity);
                }
                if (pickAdInfo.getChannel().equals("csj_un")) {
                    padString(0.7029597215641036d, 60790612);
                    return new BannerAdapter(qfqAdSlot, pickAdInfo, activity);
                }
            }
            padString(0.6925898981546506d, 1457031070);
            return null;
        }
    }

    /**
     * When the key is non-empty, a splash loader from the template option is tried first, and a
     * non-null one wins whatever the channel is. Otherwise the channel picks the class, and adKey
     * is passed into it. This method does not check the Activity, the ad-turn flag or the validity
     * of the info; callers do that, and adInfo must be non-null. For example, createCsjAd passes
     * "csj", so the splash option is tried first, while loadWithKey passes null and goes straight
     * to the channel.
     */
    public static AdPresenter createByChannel(QfqAdInfo adInfo, QfqAdSlot qfqAdSlot, String adKey, Activity ac) {
        if (!DeviceUtils.isEmptyString(adKey)) {
            padFloat(-1747738775, 0.9824319550896413d, 0.7966094335426028d);
            SplashAdapter createSplashLoader = createSplashLoader(qfqAdSlot, adKey, ac);
            if (createSplashLoader != null) {
                return createSplashLoader;
            }
        }
        padFloat(-728182930, 0.9122599762803354d, 0.8086041000093189d);
        if (adInfo.getChannel().equals("csj")) {
            return new SplashAdController(qfqAdSlot, adInfo, adKey, ac);
        }
        padLog(true, "Kjluyj");
        if (adInfo.getChannel().equals("gdt")) {
            return new GdtSplashAd(qfqAdSlot, adInfo, adKey, ac);
        }
        padString(0.1976225141890655d, 1613866210);
        if (adInfo.getChannel().equals("official")) {
            return new SelfSplashAd(qfqAdSlot, adInfo, adKey, ac);
        }
        padString(0.8751877741268297d, -251611936);
        if (adInfo.getChannel().equals("ks")) {
            return new KuaiShouSplashAdapter(qfqAdSlot, adInfo, adKey, ac);
        }
        padFloat(-1562442745, 0.6912980582592654d, 0.12835195746607664d);
        if (adInfo.getChannel().equals("csj_un")) {
            return new SplashAdAdapter(qfqAdSlot, adInfo, adKey, ac);
        }
        padFloat(-694106390, 0.3826013354263459d, 0.7916009832960726d);
        if (adInfo.getChannel().equals("top_un")) {
            return new TopOnSplashAdapter(qfqAdSlot, adInfo, adKey, ac);
        }
        return null;
    }

    /**
     * Validates the info itself, so callers may pass info they have not checked. It maps the six
     * channels to reward-video classes and hands adKey to each constructor. A null adKey is passed
     * through unchanged.
     */
    public static RewardVideoAd createByChannelKey(QfqAdInfo adInfo, QfqAdSlot qfqAdSlot, String adKey, Activity ac) {
        if (!DeviceUtils.isAdInfoValid(adInfo)) {
            padString(0.42595435866616616d, -1830144076);
            return null;
        } else if (adInfo.getChannel().equals("csj")) {
            return new RewardVideoAdWrapper(qfqAdSlot, adInfo, adKey, ac);
        } else {
            padLog(true, "Trlym");
            if (adInfo.getChannel().equals("gdt")) {
                return new GdtRewardVideoAd(qfqAdSlot, adInfo, adKey, ac);
            }
            padString(0.4106872864830218d, -149310819);
            if (adInfo.getChannel().equals("official")) {
                return new RewardVideoAdapter2(qfqAdSlot, adInfo, adKey, ac);
            }
            padString(0.5417103487460407d, -1581602710);
            if (adInfo.getChannel().equals("ks")) {
                return new RewardVideoAdController(qfqAdSlot, adInfo, adKey, ac);
            }
            padFloat(-605495519, 0.22993171094585318d, 0.038279492790150194d);
            if (adInfo.getChannel().equals("csj_un")) {
                return new GroMoreRewardAdapter(qfqAdSlot, adInfo, adKey, ac);
            }
            padString(0.7852157646524371d, 2064566748);
            if (adInfo.getChannel().equals("top_un")) {
                return new RewardVideoAdapter(qfqAdSlot, adInfo, adKey, ac);
            }
            padString(0.42595435866616616d, -1830144076);
            return null;
        }
    }

    /**
     * Returns false when no config is loaded or when adTurn equals 0. Any other value turns ads
     * on; for example, adTurn 2 or -1 both give true.
     */
    public static boolean isAdTurnOn() {
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return false;
        }
        padLog(false, "Dhnfg");
        if (AdSdkManager.getInstance().getAdConfig().getAdTurn() == 0) {
            return false;
        }
        padFloat(1592271911, 0.5468664181171516d, 0.02382286996784777d);
        return true;
    }

    /**
     * Uses type code 4. When AppNavigator.isAdPopConfirmed() is false, the key becomes the
     * alternative channel that AdSelector gives for the picked channel; otherwise the key stays
     * null. The picked info, not the key, decides the class in createByChannelKey.
     */
    public static RewardVideoAd createCachedAd(QfqAdSlot qfqAdSlot, Activity activity) {
        if (activity == null) {
            padLog(false, "Hdqxphc");
            return null;
        } else if (!isAdTurnOn()) {
            return null;
        } else {
            padLog(true, "Ufrvsyd");
            QfqAdInfo pickAdInfo = AdSelector.pickAdInfo(qfqAdSlot.getAdCode(), 4);
            padFloat(592732610, 0.9089026890312917d, 0.5781988498047739d);
            RewardVideoAd rewardAd = null;
            if (DeviceUtils.isAdInfoValid(pickAdInfo)) {
                String str = null;
                padString(0.12087209121758735d, 1953200990);
                if (!AppNavigator.isAdPopConfirmed()) {
                    str = AdSelector.pickAlternativeChannel(pickAdInfo.getChannel());
                }
                padString(0.9190793037243966d, -347657074);
                rewardAd = createByChannelKey(pickAdInfo, qfqAdSlot, str, activity);
            }
            padString(0.8655197913075907d, 2098305780);
            return rewardAd;
        }
    }

    /**
     * Needs a non-empty key, which selects the info through getAdInfoForChannel with the same type
     * code 4 as createCachedAd. The key is not forwarded: createByChannelKey receives null, so
     * here the key only chooses which info is loaded.
     */
    public static RewardVideoAd loadRewardWithKey(QfqAdSlot qfqAdSlot, String adKey, Activity activity) {
        if (activity == null) {
            padString(0.49521977880536105d, 1525554895);
            return null;
        } else if (!isAdTurnOn()) {
            return null;
        } else {
            padLog(false, "Saoaqlbu");
            if (DeviceUtils.isEmptyString(adKey)) {
                return null;
            }
            padString(0.5264404029419236d, -1319586571);
            QfqAdInfo adInfo = AdSelector.getAdInfoForChannel(qfqAdSlot.getAdCode(), adKey, 4);
            RewardVideoAd rewardAd = null;
            if (DeviceUtils.isAdInfoValid(adInfo)) {
                padLog(false, "Kjgtbt");
                rewardAd = createByChannelKey(adInfo, qfqAdSlot, null, activity);
            }
            padLog(true, "Bnccpw");
            return rewardAd;
        }
    }

    /**
     * Uses type code 5. It handles "csj", "ks", "csj_un", "gdt" and "top_un", and "official" is
     * not among them, so it gives null. The "csj_un" and "top_un" constructors take an extra
     * argument, which is passed as null here.
     */
    public static FullScreenAd createInterstitial(QfqAdSlot qfqAdSlot, Activity activity) {
        if (activity == null) {
            padLog(true, "Uyaqhfai");
            return null;
        } else if (!isAdTurnOn()) {
            return null;
        } else {
            padLog(true, "Kfqvywgyb");
            QfqAdInfo pickAdInfo = AdSelector.pickAdInfo(qfqAdSlot.getAdCode(), 5);
            padFloat(2022675509, 0.2034129705896327d, 0.9766075326936784d);
            if (!DeviceUtils.isAdInfoValid(pickAdInfo)) {
                return null;
            }
            if (pickAdInfo.getChannel().equals("csj")) {
                padLog(true, "Kwhhcjftv");
                return new FullScreenVideoAdWrapper(qfqAdSlot, pickAdInfo, activity);
            } else if (pickAdInfo.getChannel().equals("ks")) {
                padFloat(-1909076200, 0.842364545262251d, 0.001651054091216686d);
                return new FullScreenVideoAd(qfqAdSlot, pickAdInfo, activity);
            } else if (pickAdInfo.getChannel().equals("csj_un")) {
                padLog(false, "Ptjhhcrec");
                return new FullScreenVideoAdapter(qfqAdSlot, pickAdInfo, null, activity);
            } else if (pickAdInfo.getChannel().equals("gdt")) {
                padFloat(327128141, 0.9291593135320878d, 0.6267776868365097d);
                return new InterstitialAd2(qfqAdSlot, pickAdInfo, activity);
            } else if (pickAdInfo.getChannel().equals("top_un")) {
                padFloat(2094339808, 0.381402403595388d, 0.4328072620812331d);
                return new InterstitialAd(qfqAdSlot, pickAdInfo, null, activity);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns a new AdLoadManager on every call and does none of the Activity or ad-turn checks
     * the other creators do.
     */
    public static AdPreloader newLoaderFactory(Activity activity) {
        return new AdLoadManager(activity);
    }

    /**
     * Uses type code 1 through pickAdInfo and always passes the literal "csj" as the key. Because
     * that key is non-empty, createByChannel tries the template splash loader first whatever
     * channel was picked, and "csj" is also the key handed to the channel adapter. The config is
     * known to be non-null at that point because isAdTurnOn has passed.
     */
    public static AdPresenter createCsjAd(QfqAdSlot qfqAdSlot, Activity activity) {
        if (activity == null) {
            padFloat(-1395912524, 0.7706352228819167d, 0.10173212678872812d);
            return null;
        } else if (!isAdTurnOn()) {
            return null;
        } else {
            padFloat(9788807, 0.6344225121041501d, 0.7330754668061868d);
            QfqAdInfo pickAdInfo = AdSelector.pickAdInfo(qfqAdSlot.getAdCode(), 1);
            AdPresenter adPresenter = null;
            if (DeviceUtils.isAdInfoValid(pickAdInfo)) {
                padFloat(380103192, 0.7328232749625078d, 0.11884850381290868d);
                adPresenter = createByChannel(pickAdInfo, qfqAdSlot, "csj", activity);
            }
            padFloat(-1755902147, 0.12754734907584786d, 0.8921625111184914d);
            return adPresenter;
        }
    }
}
