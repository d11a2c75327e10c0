/*
 * Loads a self-served feed ad in two steps: loadAd sends the channel id and the ad id to the
 * Ads/List endpoint, and when the parsed reply holds at least one ad it stores it and calls
 * renderFeed. renderFeed builds the feed view in the given container, forwards its show and click
 * events to the caller's callback and starts loading its content. Missing ad info, a network
 * error, a null or empty reply and a render error all reach the callback as code 1000 with one
 * fixed message. showAd just runs loadAd, and release detaches the view's listener.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.AdEventListener;
import u3c88.u184a.u184a.u184a.ads.BasicAdListener;
import app.config.AdException;
import app.config.ApiCallback;
import app.network.api.NetworkClient;
import app.ad.factory.AdSelector;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import ran6.vcbk8.rqkng.tool.model.res.QfqRespSelfAd;
import ran6.vcbk8.rqkng.tool.own.QfqSelfFeedAd;

/**
 * 信息流广告适配类 - 先请求业务服务器，根据回调渲染广告
 */
public class FeedAdLoader extends BaseAd implements AdEventListener {
    /**
     * This is set only after a successful request and stays null until then, which release() checks.
     */
    public QfqSelfFeedAd feedAd;
    /**
     * Reply of the last successful request; renderFeed builds the view from it, so it must be set
     * before renderFeed runs.
     */
    public QfqRespSelfAd respAd;

    /*
     * @param context      展示广告的 activity
     * @param adSlot       广告位
     * @param baseAdInfo   广告信息
     */
    public FeedAdLoader(QfqAdSlot adSlot, QfqAdInfo baseAdInfo,  Activity context) {
        super(adSlot, baseAdInfo, context, false);
    }

    /* 加载广告并渲染 */
    @Override
    public void showAd(ViewGroup container, @NonNull final AdEventCallback listener, boolean debug) {
        // The debug flag is not used; each show starts a fresh server request.
        loadAd(container, listener);
    }

    /* 请求服务器返回成功，渲染信息流布局 */
    public final void renderFeed(ViewGroup container, final AdEventCallback listener) {
        // Each call creates a new feed view and adds it to the container, so a second call adds a
        // second view.
        feedAd = new QfqSelfFeedAd(getActivity(), respAd, adSlot.getAdWidth());
        container.addView(feedAd.getAdView());
        feedAd.setAdInteractionListener(new BasicAdListener() {
            @Override
            public void onAdShow() {
                FeedAdLoader.this.onAdEvent("QFQFeedAd", "onAdShow", "");
                listener.onAdShow();
                // Reports the show with the ad info's channel once the feed view signals it was
                // shown.
                recordShow(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onAdClicked() {
                FeedAdLoader.this.onAdEvent("QFQFeedAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onError(int code, String msg) {
                // The feed view's own code and message are dropped in favour of the common code
                // 1000 error.
                listener.onError(1000, "\u4fe1\u606f\u6d41\u5f02\u5e38");
            }
        });
        feedAd.loadAdContent();
    }

    /* 释放 */
    @Override
    public void release() {
        // Does nothing if no request has succeeded; the view stays in its container and only its
        // listener is cleared.
        if (feedAd != null) {
            if (feedAd.getInteractionListener() != null) {
                feedAd.setAdInteractionListener(null);
            }
        }
    }

    /**
     * 加载广告 - 1、请求业务服务器 2、渲染信息流
     *
     * @param listener 广告事件回调
     */
    @Override
    public void loadAd(final ViewGroup container, @NonNull final AdEventCallback listener) {
        // Without ad info no request is sent and the error is reported at once.
        if (getAdInfo() != null) {

            // A new reporter is made on every load for this slot and ad info.
            eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
            String url = getAppId();
            JSONObject object = new JSONObject();
            // If building the body fails, the error is only printed and the request still goes out
            // with whatever keys were set.
            try {
                object.put("appId", AdSelector.getChannelId("official"));
                object.put("codeId", getAdInfo().getAdId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkClient.getInstance().sendGetRequest(url, "Ads/List", object,
                    new ApiCallback.ResponseListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A null response gets the same code 1000 error as an empty list.
                            if (response != null) {
                                // Parsed into a local first; the field is replaced only once the
                                // reply has a non-empty ads list, so a failed reply leaves an
                                // earlier one in place.
                                QfqRespSelfAd respAd = new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
                                if (respAd != null && respAd.getModel() != null && respAd.getModel().getAdsList() != null) {
                                    if (respAd.getModel().getAdsList().size() > 0) {
                                        FeedAdLoader.this.respAd = respAd;
                                        renderFeed(container, listener);
                                    } else {
                                        listener.onError(1000, "\u4fe1\u606f\u6d41\u5f02\u5e38");
                                    }
                                } else {
                                    listener.onError(1000, "\u4fe1\u606f\u6d41\u5f02\u5e38");
                                }
                            } else {
                                listener.onError(1000, "\u4fe1\u606f\u6d41\u5f02\u5e38");
                            }
                        }
                    }, new ApiCallback.ErrorListener() {
                        @Override
                        public void onError(AdException code) {
                            // Network errors get the same code and message as an empty reply, so
                            // callers cannot tell them apart.
                            listener.onError(1000, "\u4fe1\u606f\u6d41\u5f02\u5e38");
                        }
                    });
        } else {
            listener.onError(1000, "\u4fe1\u606f\u6d41\u5f02\u5e38");
        }
    }


}
