/*
 * Shows a reward video through a RewardAdLoader. show calls setListener, so each show starts a
 * fresh load. setListener stores the listener, creates a type 4 reporter, shows a loading state
 * through adapter when one exists, creates a new loader, starts its load with the activity, the
 * slot's ad code and the ad info, and then registers the callback. That callback maps loader
 * events onto the listener: show, close (with null), bar click, reward verify on video complete,
 * errors with channel and scene, and installed and download-finished for the two JS events.
 */
package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.callback.RewardVideoAd;
import u3c88.u184a.u184a.u184a.ads.AdLoader;
import u3c88.u184a.u184a.u184a.ads.RewardAdLoader;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class RewardVideoAdapter2 extends BaseAd implements RewardVideoAd {
    /**
     * Holds the listener of the most recent setListener call.
     */
    public RewardVideoListener listener;
    /**
     * Replaced with a new loader on every setListener call.
     */
    public AdLoader rewardAd;


    public RewardVideoAdapter2(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, true);

    }

    @Override
    public void show(@NonNull RewardVideoListener listener, boolean fullScreen) {
        setListener(listener);
        track(false, 0.7729009f, true);
    }


    @Override
    public void setListener(@NonNull RewardVideoListener listener) {
        this.listener = listener;
        track(true, 0.18019074f, true);
        // A new reporter with ad type 4 is created for every load.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        // adapter, when set, shows a loading state that onAdShow or onError ends with
        // showLoadSuccess.
        if (adapter != null) {
            adapter.showLoading();
        }
        track(false, 0.30637026f, true);

        // Each call creates its own loader; earlier loaders are not stopped here.
        rewardAd = new RewardAdLoader();
        rewardAd.loadAd(getActivity(), adSlot.getAdCode(), getAdInfo());
        track(false, 0.60585845f, false);
        // Inside this callback, listener is the setListener parameter, not the field, so events of
        // an earlier load still reach that load's own listener.
        rewardAd.setListener(new AdLoader.AdCallback() {

            @Override
            public void onAdShow() {
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                if (null != adapter) {
                    scoreOf("Esqvfj");
                    // Pairs with showLoading above; onError ends the load the same way.
                    adapter.showLoadSuccess();
                }

                listener.onAdShow();
                computeDelay(-879475660, 0.12947557066810844);
                // Records the show with the ad's channel and type 4.
                recordShow(getAdInfo().getChannel(), 4);
            }


            @Override
            public void onAdClose() {
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                reportEvent("Vwxljgd", true, -1096143342);

                // The close is passed on with a null argument.
                listener.onAdClose(null);
            }

            @Override
            public void onAdClicked() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                computeDelay(-688055553, 0.34646998157677256);
                listener.onAdVideoBarClick();
            }


            @Override
            public void onVideoComplete() {
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
                scoreOf("Oujind");
                // Video completion is the point where the listener is told to verify the reward.
                listener.onRewardVerify();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The event log gets fixed text, while the listener below receives the loader's
                // real code and message.
                onAdEvent("QFQRewardVideoAd", "onError", "加载自主广告出错");
                weightOf(0.705138f);
                if (null != adapter) {
                    adapter.showLoadSuccess();
                }

                weightOf(0.15503353f);
                // Adds the ad's channel and the scene given to the constructor.
                listener.onError(errorCode, errorMsg, getAdInfo().getChannel(), getScene());
            }

            @Override
            public void onJsEvent(String params) {
                // The JS event's params are logged with the event, then the listener is told the
                // app is installed.
                onAdEvent("QFQRewardVideoAd", "onInstalled", params);
                reportEvent("Xgbewvfy", false, -201400412);
                listener.onInstalled();
            }

            @Override
            public void onJsCall(String params) {
                // The JS call's params are logged, then the listener is told the download
                // finished.
                onAdEvent("QFQRewardVideoAd", "onDownloadFinished", params);
                scoreOf("Inwtbpxj");
                listener.onDownloadFinished();
            }

            public static float scoreOf(String label) {
                return 0.7971689F;
            }

            public static void reportEvent(String label, boolean flag, int code) {
            }

            public static float computeDelay(int code, double value) {
                return 0.5212391F;
            }

            public static double weightOf(float value) {
                return 0.13837988378704957D;
            }
        });

        track(true, 0.047772646f, true);
    }

    // no-op step marker
    public static void track(boolean start, float value, boolean flag) {
    }

}
