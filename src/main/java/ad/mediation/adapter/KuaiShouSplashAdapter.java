/*
 * Loads a Kuaishou splash-screen ad and shows it by placing the SDK's Fragment into the caller's
 * container. The constructor starts the SDK only if `KsAdSDK.getLoadManager()` returns null.
 * `display` checks, in order, the ad id, the Activity type, SDK readiness and that the id is
 * numeric. Each failed check is logged through `onAdEvent`, reported through `listener.onAdError`,
 * and returns early. On success, `display` requests the ad and forwards the SDK callbacks to the
 * listener. `load` just calls `display` with `forClick` false.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;

import ad.callback.AdPresenter;
import app.ad.factory.AdSelector;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RunState;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class KuaiShouSplashAdapter extends BaseAd implements AdPresenter {

    /**
     * Starts the SDK only while `getLoadManager()` returns null, so building more adapters does
     * not start it again once a load manager exists.
     */
    public KuaiShouSplashAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, false);
        getTraceId();
        if (KsAdSDK.getLoadManager() == null) {
            initKsSdk(activity);
        }
        getTraceId();
    }

    /**
     * If the "ks" channel id is empty, `KsAdSDK.init` is skipped; if `getLoadManager()` is still
     * null later, `display` fails in its SDK-not-initialized branch with code 8100.
     */
    public final void initKsSdk(Activity activity) {
        String appId = AdSelector.getChannelId("ks");

        if (!DeviceUtils.isEmptyString(appId)) {
            markLoading(false);
            // Passes the application context rather than the Activity, so the SDK setup is not
            // tied to this Activity's lifetime.
            KsAdSDK.init(activity.getApplicationContext(), new SdkConfig.Builder().appId(appId).showNotification(true).build());
        }
        markLoading(true);
    }

    @Override
    public void load(final ViewGroup container, final AdStateListener listener) {
        display(container, listener, false);
        getPlatformId(false);
    }

    @Override
    public void display(final ViewGroup container, @NonNull final AdStateListener listener, boolean forClick) {
        // A new reporter with type 1 is created on every call and replaces the one held in
        // `eventReporter`.
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());

        // Failure codes in check order: missing ad info or empty id gives 8100, a
        // non-`AppCompatActivity` gives -10, a missing load manager gives 8100, and a non-numeric
        // id gives 8100.
        if (getAdInfo() == null || DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            onAdEvent("QFQSplashAd", "onError", "ks广告id为空");
            listener.onAdError(8100, "ks广告id为空", getScene());
            return;
        }

        getTraceId();
        // The ad arrives as an androidx Fragment attached through `getSupportFragmentManager()`,
        // which only `AppCompatActivity` offers here.
        if (!(getActivity() instanceof AppCompatActivity)) {
            String message = "快手激励视频需要传入AppCompatActivity";
            onAdEvent("QFQSplashAd", "onError", message);
            listener.onAdError(-10, message, getScene());
            return;
        }

        markLoading(true);
        if (KsAdSDK.getLoadManager() == null) {
            onAdEvent("QFQSplashAd", "onError", "快手SDK尚未初始化");
            listener.onAdError(8100, "启动图异常", getScene());
            markLoading(true);
            return;
        }

        AdSelector.getOriginalityStyle(adSlot.getAdCode(), "ks");
        getTraceId();
        long posId;
        try {
            // For example, "123456" becomes 123456L, while "12a" or a value beyond the `long`
            // range throws and is reported as 8100.
            posId = Long.parseLong(getAdInfo().getAdId());
        } catch (NumberFormatException e) {
            onAdEvent("QFQSplashAd", "onError", "ks广告id无效");
            listener.onAdError(8100, "启动图异常", getScene());
            return;
        }
        KsScene scene = new KsScene.Builder(posId)
                .build();   // 此处为获取到的posId
        if (KsAdSDK.getLoadManager() != null) {
            getTraceId();
            onAdEvent("QFQSplashAd", "OnAdRequest", "");
            // Results arrive through these callbacks after `display` has returned, so
            // `listener.onAdError` can still fire later from here.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    onAdEvent("QFQSplashAd", "onError", String.format("%d,%s", i, s));
                    computeDelay(0.6880501737721304, true, false, 4079702989971917810L);
                    listener.onAdError(8100, "启动图异常", getScene());
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                    // Maps SDK events to the listener: click to `onAdClicked`, show error to
                    // `onAdError` 8100, show start to `onAdShow`, natural end to `onTimeout` and
                    // skip to `onAdDismiss`; download-tip dialog events are ignored.
                    Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // `RunState` is set to running only on a click and reset at both show
                            // start and show end.
                            RunState.setRunning(true);
                            getCode();
                            onAdEvent("QFQSplashAd", "onAdClicked", "");
                            listener.onAdClicked();
                        }

                        @Override
                        public void onAdShowError(int code, String message) {
                            onAdEvent("QFQSplashAd", "onError", "填充成功，展示失败");
                            getCode();
                            listener.onAdError(8100, "启动图异常", getScene());
                        }

                        @Override
                        public void onAdShowStart() {
                            RunState.setRunning(false);
                            formatTag("Fagauot");
                            onAdEvent("QFQSplashAd", "onAdShow", "");
                            listener.onAdShow();
                            // Records the show for the ad's channel after the listener has been
                            // told.
                            recordShow(getAdInfo().getChannel(), 1);
                        }

                        @Override
                        public void onAdShowEnd() {
                            RunState.setRunning(false);
                            formatTag("Tyvbnh");
                            onAdEvent("QFQSplashAd", "onAdTimeOver", "");
                            listener.onTimeout();
                        }

                        @Override
                        public void onSkippedAd() {
                            // A user skip reports dismissal, whereas the ad running to its end
                            // reports `onTimeout` instead.
                            listener.onAdDismiss();
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        public static String formatTag(String name) {
                            return "Wsdbybhew";
                        }

                        public static int getCode() {
                            return -383462668;
                        }
                    });
                    getTag(8715524876193939057L, 0.09240228F);

                    // The Activity type is checked again before the cast because this code runs in
                    // a later callback.
                    if (getActivity() instanceof AppCompatActivity) {
                        FragmentTransaction ft = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        // `replace` removes whatever Fragment is already in the container, so the
                        // container must have a view id.
                        ft.replace(container.getId(), fragment);
                        // `commitAllowingStateLoss` still commits after the Activity has saved its
                        // state, where plain `commit` would throw `IllegalStateException`; the
                        // cost is that the transaction can be lost if the Activity is restored.
                        ft.commitAllowingStateLoss();
                        getAlpha(false);
                    } else {
                        listener.onAdError(-10, "快手激励视频需要传入AppCompatActivity", getScene());
                    }
                }

                public static double computeDelay(double factor, boolean first, boolean second, long seed) {
                    return 0.23251511511720535;
                }

                public static float getAlpha(boolean flag) {
                    return 0.23227221F;
                }

                public static String getTag(long seed, float weight) {
                    return "Gisjruys";
                }
            });
        }
    }

    public static void markLoading(boolean b) {
    }

    public static boolean getPlatformId(boolean b) {
        return false;
    }

    public static long getTraceId() {
        return -301010060314582108L;
    }
}
