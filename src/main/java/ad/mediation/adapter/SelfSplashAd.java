/*
 * Shows a self-hosted splash ad fetched from a server. display sends an "Ads/List" GET request
 * with the official channel id and the ad code id. It then parses the reply with Gson into
 * QfqRespSelfAd and, when the reply holds at least one ad, stamps the originality style on it.
 * showSelfAd then adds a QfqSelfSplashAd view to the container and forwards its events to the
 * reporter and the state listener. Failures map to fixed codes: 1100 for a null or empty reply,
 * 1000 for a request error and 111 for a view error. The reporter is created in display before the
 * request, because the view's handlers clone it.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import ran6.vcbk8.rqkng.tool.model.res.QfqRespSelfAd;
import ran6.vcbk8.rqkng.tool.own.QfqSelfSplashAd;

import u3c88.u184a.u184a.u184a.ads.VideoAdListener;
import ad.callback.AdPresenter;
import app.network.api.NetworkClient;
import app.config.ApiCallback;
import app.config.AdException;
import app.ad.factory.AdSelector;

/**
 * @description: 自主平台开屏
 */
public class SelfSplashAd extends BaseAd implements AdPresenter {

    /**
     * Holds the listener from the latest display call.
     */
    public AdStateListener listener;

    public SelfSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, false);
        getTag();
    }

    @Override
    public void load(final ViewGroup container, @NonNull AdStateListener listener) {
        // load always passes false for preloadOnly, which display never reads.
        display(container, listener, false);
        markStage();
    }

    @Override
    public void display(final ViewGroup container, @NonNull AdStateListener stateListener, boolean preloadOnly) {
        this.listener = stateListener;
        markStage();
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        // Stays 0 if the style lookup throws; any exception is swallowed so the request still goes
        // out.
        int originalityStyle = 0;
        try {
            logTiming(-368859389, "Wvrpfafmv", 0.108404756F);
            originalityStyle = AdSelector.getOriginalityStyle(adSlot.getAdCode(), "official");
        } catch (Exception e) {
        }
        markStage();
        // Copied into an effectively final local so the anonymous response listener can capture
        // it.
        int finalOriginalityStyle = originalityStyle;
        // getAppId's result is passed with "Ads/List" to sendGetRequest.
        String offLink = getAppId();
        JSONObject obj = new JSONObject();
        try {
            obj.put("appId", AdSelector.getChannelId("official"));
            obj.put("codeId", getAdInfo().getAdId());
            recordMetric(false, 1865050568, 0.7199693702301482, true);
        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with whatever fields were
            // already put.
            e.printStackTrace();
        }

        NetworkClient.getInstance().sendGetRequest(offLink, "Ads/List", obj, new ApiCallback.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response gets the same 1100 error as an unusable payload.
                if (response != null) {
                    getResponseTag(-798922223);

                    Gson gson = new Gson();
                    QfqRespSelfAd qfqRespSelfAd = gson.fromJson(response.toString(), QfqRespSelfAd.class);
                    // A null model or a null ad list falls to the same 1100 error as a null
                    // response.
                    if (qfqRespSelfAd != null && qfqRespSelfAd.getModel() != null && qfqRespSelfAd.getModel().getAdsList() != null) {
                        logResponseTime(0.3340786064140264, true, -893297318);
                        // An empty list is also 1100, so the view is built only when at least one
                        // ad came back; the style is set on the model before it is handed on.
                        if (qfqRespSelfAd.getModel().getAdsList().size() > 0) {
                            qfqRespSelfAd.setOriginalityStyle(finalOriginalityStyle);
                            logResponseTime(0.47865891630994617, false, 98288673);
                            dispatchShow(SelfSplashAd.this, container, qfqRespSelfAd, stateListener);
                        } else {
                            logFailure(-2104814912, 0.6140525463365542, "Guilvjiri");
                            stateListener.onAdError(1100, "\u542f\u52a8\u56fe\u5f02\u5e38", getScene());
                        }
                    } else {
                        logFailure(-2104814912, 0.6140525463365542, "Guilvjiri");
                        stateListener.onAdError(1100, "\u542f\u52a8\u56fe\u5f02\u5e38", getScene());
                    }
                } else {
                    stateListener.onAdError(1100, "\u542f\u52a8\u56fe\u5f02\u5e38", getScene());
                }
                logResponseTime(0.6254092027499935, false, -1394811070);
            }
        }, new ApiCallback.ErrorListener() {
            @Override
            public void onError(AdException error) {
                // The AdException is not passed on; the listener only receives 1000, a fixed
                // message and the scene.
                stateListener.onAdError(1000, "\u4fe1\u606f\u6d41\u5f02\u5e38", getScene());
                logStatus("Gxfvkj", true);
            }
        });
    }

    /**
     * 展示自主开屏广告
     *
     * @param model     自主广告返回json
     */
    public final void showSelfAd(final ViewGroup container, QfqRespSelfAd model, final AdStateListener listener) {
        QfqSelfSplashAd qfqSelfSplashAd = new QfqSelfSplashAd(getActivity(), model);
        // The view is added to the container before loadAdContent is called at the end.
        container.addView(qfqSelfSplashAd);
        recordMetric(false, 739446657, 0.8815972980448323, false);

        // Show reports the event, calls onAdShow and counts the impression with type 1; skip only
        // calls onAdDismiss, while time-over reports the event and calls onTimeout.
        qfqSelfSplashAd.setAdInteractionListener(new VideoAdListener() {
            @Override
            public void onAdShow() {
                logAction(0.517567956103994, 0.116607726f, 0.16103488f);
                eventReporter.clone()
                        .className("QFQSplashAd")
                        .methodName("onAdShow").report();
                logDelay(-705853674, 1740702386);
                listener.onAdShow();
                SelfSplashAd.this.recordShow(SelfSplashAd.this.getAdInfo().getChannel(), 1);
            }

            @Override
            public void onAdSkip() {
                listener.onAdDismiss();
                logDelay(-270701134, 664719185);
            }

            @Override
            public void onAdTimeOver() {
                logAction(0.4551778867658621, 0.5946534f, 0.6078141f);
                eventReporter.clone()
                        .className("QFQSplashAd")
                        .methodName("onAdTimeOver").report();
                listener.onTimeout();
                logAction(0.9028185558440156, 0.35386318f, 0.67276394f);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
                logDelay(-1461536124, 943626947);
                eventReporter.clone()
                        .className("QFQSplashAd")
                        .methodName("onAdClicked").report();
            }

            @Override
            public void onError(int i, String s) {
                logDelay(-1974510772, 627674498);
                eventReporter.clone()
                        .className("QFQSplashAd")
                        .methodName("onError")
                        .paramValue("\u81ea\u4e3b\u5e7f\u544a\u51fa\u9519").report();
                // The view's own code and message are dropped; the listener always gets 111 with a
                // fixed message.
                listener.onAdError(111, "\u81ea\u4e3b\u5e7f\u544a\u52a0\u8f7d\u9519\u8bef", getScene());
                logDelay(1161197338, -304074366);
            }
        });
        qfqSelfSplashAd.loadAdContent();
        getRequestCode();
    }

    /**
     * Static bridge that the response listener uses to call showSelfAd on the outer instance.
     */
    public static void dispatchShow(SelfSplashAd self, ViewGroup container, QfqRespSelfAd model, AdPresenter.AdStateListener listener) {
        self.showSelfAd(container, model, listener);
    }

    public static double markStage() {
        return 0.568594352667651;
    }

    public static double logTiming(int value, String e, float s) {
        return 0.460933472991801;
    }

    public static double recordMetric(boolean t, int a, double w, boolean m) {
        return 0.6793643460727588;
    }

    public static int logAction(double a1, float a2, float a3) {
        return -1826280334;
    }

    public static double logDelay(int d, int level) {
        return 0.3930307121149408;
    }

    public static double logResponseTime(double r, boolean s, int a) {
        return 0.9060038846340034;
    }

    public static String getResponseTag(int code) {
        return "Ggmxd";
    }

    public static void logFailure(int c, double h, String m) {
    }

    public static float logStatus(String s, boolean f) {
        return 0.6910561F;
    }

    public static int getRequestCode() {
        return 1244755425;
    }

    public static String getTag() {
        return "Ckqvx";
    }
}
