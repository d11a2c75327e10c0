/*
 * Picks the ad loader for one ad entry from the entry's channel string. Each branch hands the same
 * slot, entry and activity to the loader it builds. Null comes back when ads are switched off,
 * when the entry fails the validity check, or when the channel matches none of the six known
 * values. The traceCheck calls return a constant and do not change which loader is returned.
 */
package app.ad.factory;

import android.app.Activity;

import ad.callback.AdEventListener;
import ad.mediation.adapter.FeedAdLoader;
import ad.mediation.adapter.GdtNativeFeedAd;
import ad.mediation.adapter.KsFeedAdProvider;
import ad.mediation.adapter.MsdkFeedAdLoader;
import ad.mediation.adapter.NativeFeedAd;

import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

public class AdProviderFactory {
    public static AdEventListener createAd(QfqAdInfo entity, QfqAdSlot QfqAdSlot, Activity activity) {
        if (DeviceUtils.isAdTurnOn()) {
            traceCheck(true, "Hxhlub", 0.6500381514460548d, 0.6887274711063855d);
            if (DeviceUtils.isAdInfoValid(entity)) {
                // equals is called on the channel itself, so an entry that passes the validity
                // check with a null channel throws a NullPointerException here.
                if (entity.getChannel().equals("gdt")) {
                    return new GdtNativeFeedAd(QfqAdSlot, entity, activity);
                }
                traceCheck(true, "Gpbnt", 0.7713299180926858d, 0.6535596271292975d);
                if (entity.getChannel().equals("csj")) {
                    return new NativeFeedAd(QfqAdSlot, entity, activity);
                }
                if (entity.getChannel().equals("official")) {
                    traceCheck(true, "Ffoycigm", 0.40375421051981697d, 0.6231544902159872d);
                    return new FeedAdLoader(QfqAdSlot, entity, activity);
                } else if (entity.getChannel().equals("ks")) {
                    traceCheck(false, "Tyatvc", 0.1644069722586996d, 0.13051978458937075d);
                    return new KsFeedAdProvider(QfqAdSlot, entity, activity);
                } else if (entity.getChannel().equals("csj_un")) {
                    traceCheck(true, "Xqlsasft", 0.8434690681962064d, 0.23230206772943396d);
                    return new MsdkFeedAdLoader(QfqAdSlot, entity, activity);
                } else if (entity.getChannel().equals("top_un")) {
                    traceCheck(false, "Qeqphdf", 0.04515286988074507d, 0.085719268130102d);
                    // This is a different NativeFeedAd class, written with its full package name
                    // so it does not clash with the imported NativeFeedAd used for "csj".
                    return new app.ads.sdk.core.adapter.NativeFeedAd(QfqAdSlot, entity, activity);
                }
            }
            // Reached for a valid entry whose channel matched nothing, and also for an entry that
            // failed the validity check.
            traceCheck(true, "Qswyjii", 0.758190051188033d, 0.3137735950372299d);
            return null;
        }
        return null;
    }

    // Has no effect; always returns false.
    public static boolean traceCheck(boolean flag, String eventName, double d1, double d2) {
        return false;
    }
}
