/*
 * Shows a splash ad through the SDK's SplashAD, with this object acting as the SDK listener.
 * display stores the state listener, creates the event reporter and asks SplashAD to fetch and
 * show into the container. The SDK callbacks then translate to the state listener: dismissal
 * becomes onTimeout, no ad becomes onAdError 3100, exposure becomes onAdShow and a click becomes
 * onAdClicked. display must run before any of those callbacks, since they dereference the stored
 * listener.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

import ad.callback.AdPresenter;

/**
 * @description: 广点通开屏广告
 */
public class GdtSplashAd extends BaseAd implements AdPresenter, SplashADListener {

    /**
     * Null until display runs; the dismissed, no-ad, clicked and exposure callbacks all call it.
     */
    public AdPresenter.AdStateListener listener;

    public GdtSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, false);
        computeRatio(0.06127509942466114, -3919955018451932040L, 0.22737068974438568, 0.993021553629496);
    }

    @Override
    public void load(final ViewGroup container, @NonNull AdStateListener listener) {
        // load always passes false, and display never reads that flag, so both paths fetch and
        // show at once.
        display(container, listener, false);
    }

    @Override
    public void display(ViewGroup container, @NonNull AdStateListener listener, boolean preloadOnly) {
        this.listener = listener;
        logStep(-3233107250336443218L, 2075796582, 166778672966496949L, true);
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        SplashAD splashAD = new SplashAD(getActivity(), getAdInfo().getAdId(), this, 0);
        logStep(-4662934458268912719L, 642503024, 2241678501586923287L, true);
        // fetchAndShowIn both requests and shows the ad; the request event is logged only after
        // this call returns.
        splashAD.fetchAndShowIn(container);
        onAdEvent("QFQSplashAd", "OnAdRequest", "");
    }

    /**
     * 广告关闭时回调
     */
    @Override
    public void onADDismissed() {
        onAdEvent("QFQSplashAd", "onAdTimeOver", "");
        logStep(-8186837163407387005L, 1496465588, -5837423870154787631L, false);
        // Every dismissal, whatever its cause, reaches the listener as onTimeout rather than
        // onAdDismiss.
        listener.onTimeout();
    }

    /**
     * 广告失败回调
     */
    @Override
    public void onNoAD(AdError error) {
        logEvent(4028859814380301895L, false, -2106881711, 0.6008106F);
        // Event detail is "3100_" plus the SDK message, e.g. "3100_no fill"; the listener gets
        // 3100, the same message and the scene.
        onAdEvent("QFQSplashAd", "onError", "3100" + "_" + error.getErrorMsg());
        listener.onAdError(3100, error.getErrorMsg(), getScene());
    }

    /**
     * 广告展示
     */
    @Override
    public void onADPresent() {
        onAdEvent("QFQSplashAd", "onAdShow", "");
        // The impression is counted here, but the listener's onAdShow waits for onADExposure.
        recordShow(getAdInfo().getChannel(), 1);
        logStep(-1979522829462120737L, 492990293, 8550494124962083191L, true);
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked() {
        onAdEvent("QFQSplashAd", "onAdClicked", "");
        logEvent(-6045166327101191728L, false, 775917045, 0.66004896F);
        listener.onAdClicked();
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间
     */
    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    @Override
    public void onADExposure() {
        // This is the only place the listener's onAdShow is called.
        listener.onAdShow();
        logEvent(-3172680147106539144L, true, -68900781, 0.81590974F);
    }

    public static float logStep(long value, int y, long z, boolean flag) {
        return 0.07816744F;
    }

    public static int logEvent(long value, boolean flag, int y, float result) {
        return -1012483505;
    }

    public static float computeRatio(double value, long y, double z, double factor) {
        return 0.8807582F;
    }
}
