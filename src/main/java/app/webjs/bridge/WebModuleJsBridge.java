/*
 * Exposes native services to JavaScript running in a WebView. Through its @JavascriptInterface
 * methods a page can read ad and turn counters, send analytics events, open popups and web
 * modules, and show toasts or loading views. It can also reload or stop pull-to-refresh, and
 * request reward or full-screen video ads. Each action that needs a screen gets it from
 * getActivity, which asks the host held weakly in hostRef. Calls that only reach the host become
 * no-ops once the host has been collected. Ad outcomes flow back from the ad listeners into the
 * host's onVideoAdClose or onVideoAdError. Page calls arrive on a WebView background thread, so
 * work that builds views or ads is moved onto the UI thread first.
 */
package app.webjs.bridge;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran6.vcbk8.rqkng.tool.activity.pop.QfqPopActivity;
import ran6.vcbk8.rqkng.tool.inner.fragment.QfqWebViewFragment;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPopWindowModel;

import ad.callback.AdDisplayer;
import ad.callback.AdManager;
import ad.callback.FullScreenAd;
import ad.callback.RewardVideoAd;
import analytics.sensors.AdHelper;
import analytics.sensors.SensorsUtil;
import app.ads.callback.AdCodeCallback;
import app.ads.callback.AdHostContext;
import ad.init.AdSdkManager;
import app.ad.callback.WebModuleHost;
import app.ad.factory.AppNavigator;
import app.ad.factory.DeviceUtils;
import app.calendar.util.ToastUtil;
import adcore.lib.base.impl.view.loading.LoadingHelper;
import app.loading.LoadingOverlay;
import app.loading.ProgressLoadingOverlay;
import app.window.NotchHelper;

public class WebModuleJsBridge {

    /**
     * Filled only by setFragment and read only by stopPullToRefresh. Being weak, it does not keep
     * the fragment alive, so each read checks get() for null.
     */
    public WeakReference<QfqWebViewFragment> fragmentRef;
    /**
     * Weak, so the bridge never keeps the host reachable. Every method that talks to the host
     * checks both the reference and get() before calling it.
     */
    public WeakReference<WebModuleHost> hostRef;

    /**
     * fragmentRef stays null here; it is set only when setFragment is called.
     */
    public WebModuleJsBridge(WebModuleHost host) {
        this.hostRef = new WeakReference<>(host);
    }

    /**
     * Returns the cached ad info string from AdHelper unchanged. It is static, so it uses no host
     * state.
     */
    @JavascriptInterface
    /**
     * 获取广告信息
     */
    public static String getConfig() {
        return AdHelper.getCachedAdInfo();
    }

    /**
     * Reads the counter from AdHelper on each call; the bridge keeps no copy, so the page always
     * sees the current value.
     */
    @JavascriptInterface
    public int getExAdTurn() {
        return AdHelper.getExAdTurn2();
    }

    @JavascriptInterface
    public int getAdTurn() {
        return AdHelper.getAdTurn2();
    }

    @JavascriptInterface
    /**
     * 轮次
     */
    public int getTurn() {
        return AdHelper.getTurnCount();
    }

    /**
     * Unlike track, this sends without looking at the turn count and passes true to track2.
     * Invalid JSON in properties, or any exception from track2, is swallowed and nothing is sent.
     */
    @JavascriptInterface
    /**
     * 上报神策
     */
    public void trackStrict(String eventName, String properties) {
        try {
            SensorsUtil.track2(eventName, new JSONObject(properties), true);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Sends only when the ad config exists and its turn is above zero. For example, turn 0 or a
     * missing config sends nothing. Malformed JSON in properties is swallowed.
     */
    @JavascriptInterface
    /**
     * 上报神策
     */
    public void track(String eventName, String properties) {
        try {
            if (null != AdSdkManager.getInstance().getAdConfig() && AdSdkManager.getInstance().getAdConfig().getTurn() > 0) {
                SensorsUtil.trackOnce(eventName, new JSONObject(properties));
            }
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Passes the raw config string to the host as-is; nothing is parsed here.
     */
    @JavascriptInterface
    /**
     * 更新页面状态
     */
    public void setupWebPageConfig(String config) {
        if (hostRef != null && hostRef.get() != null) {
            hostRef.get().updatePageState(config);
        }
    }

    /**
     * Lets the host know the page has finished its own setup. The call is dropped if the host is
     * gone.
     */
    @JavascriptInterface
    /**
     * ready 回调
     */
    public void onQfqReady() {
        if (hostRef != null && hostRef.get() != null) {
            hostRef.get().onQfqReady();
        }
    }

    /**
     * The choice of popup by type is left to AppNavigator; the bridge only supplies the host's
     * current activity.
     */
    @JavascriptInterface
    /**
     * 开启弹窗
     */
    public void openDialogWithType(int type, String adCode, String resource) {
        AppNavigator.openPopupByType(type, adCode, getActivity(), resource);
    }

    /**
     * Same as the three-argument overload with a null resource.
     */
    @JavascriptInterface
    public void openWebModuleWithType(int type, String param) {
        AppNavigator.openWebViewByType(type, param, null, getActivity());
    }

    @JavascriptInterface
    public void openWebModuleWithType(int type, String param, String resource) {
        AppNavigator.openWebViewByType(type, param, resource, getActivity());
    }

    @JavascriptInterface
    /**
     * 关闭弹窗
     */
    public void closeDialog(String closeFlag) {
        AppNavigator.notifyPopupClosed(closeFlag);
    }

    @JavascriptInterface
    public boolean isAdPopConfirm() {
        return AppNavigator.isAdPopConfirmed();
    }


    /**
     * The model is filled from the JSON first and fromUrl is set afterwards, so a value parsed
     * from the JSON cannot replace it. The model travels to QfqPopActivity under the extra key
     * ext_popwindow_model. Invalid JSON, or any failure while starting the activity, is ignored
     * silently.
     */
    @JavascriptInterface
    /**
     * 开启自定义窗口
     */
    public void openExpPopDialog(String fromUrl, String jsonObject) {
        try {
            JSONObject trueParam = new JSONObject(jsonObject); //可能回抛出异常
            //自定义弹窗参数处理
            QfqPopWindowModel popWindowModel = new QfqPopWindowModel();
            popWindowModel.jsonToObject(trueParam);

            popWindowModel.fromUrl = fromUrl;

            Intent intent = new Intent();
            intent.putExtra("ext_popwindow_model", popWindowModel);
            intent.setClass(getActivity(), QfqPopActivity.class);
            getActivity().startActivity(intent);

        } catch (Exception ignore) {
        }
    }

    @JavascriptInterface
    /**
     * launchActivity 为 true 时打开弹窗 Activity，否则直接展示插屏广告
     */
    public void openInteractionDialog(final String adCode, final int type, String js) {
        // The IDs stay empty when js is empty or cannot be parsed.
        String actionId = "";
        String taskId = "";
        // The default true means an empty or unparsable js opens the dialog activity.
        boolean canClose = true;
        if (!DeviceUtils.isEmptyString(js)) {
            try {
                JSONObject jsonObject = new JSONObject(js);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
                // Once js parses, a missing launchActivity key yields false. For example,
                // {"actionId":"a1"} takes the in-place banner branch below.
                canClose = jsonObject.optBoolean("launchActivity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (canClose) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("code", adCode);
            intent.putExtra("actionId", actionId);
            intent.putExtra("taskId", taskId);
            intent.setClass(getActivity(), QfqCsjAdDialogActivity.class);
            getActivity().startActivity(intent);
        } else {
            // The banner is built and shown on the UI thread. A null displayer means no ad is
            // shown, and the empty listener methods mean the page hears nothing back.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QfqAdSlot adSlot = new QfqAdSlot.Builder()
                            .adCode(adCode)
                            .interactionType(type)
                            .build();
                    AdDisplayer displayer = AdManager.getInstance().createBanner(adSlot, getActivity());
                    if (null == displayer) {
                        return;
                    }
                    displayer.show2(null,
                            new AdDisplayer.AdEventListener() {
                                @Override
                                public void onAdShow() {
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onError(int code, String msg) {
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
                }
            });
        }
    }


    /**
     * The host decides how to fetch and present the video; the bridge only forwards the type and
     * code.
     */
    @JavascriptInterface
    /**
     * 拉取广告
     */
    public void pullVideoWithDialog(int adType, String adCode) {
        if (hostRef != null && hostRef.get() != null) {
            hostRef.get().pullVideoWithDialog(adType, adCode);
        }
    }

    /**
     * 创建 常规激励广告
     */
    public final void loadRewardVideo(String adCode, String json) {

        // actionId and taskId come from the optional JSON and stay empty if it is blank or
        // malformed. This is the first step of a two-step reward flow: a cached ad, then one
        // fallback load from showRewardVideo.
        String taskId = "";
        String actionId = "";

        if (!DeviceUtils.isEmptyString(json)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both ad paths build the slot with a fixed accepted size of 1080 by 1920 and the user ID
        // from AdSdkManager.
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();

        RewardVideoAd rewardVideoAd = AdManager.getInstance().createCachedAd(adSlot, getActivity());


        // With no cached ad the host is told of an error at once and no fallback load is tried.
        if (null == rewardVideoAd) {
            if (null != hostRef && null != hostRef.get()) {
                hostRef.get().onVideoAdError();
            }
            return;
        }

        rewardVideoAd.setListener(new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            // The extra values from the failure are handed to the fallback load, together with the
            // same slot.
            @Override
            public void onError(int errorCode, String message, String extra1, String extra2) {
                /********************************* 重新兜底拉取一次  ******************************/
                showRewardVideo(adSlot, extra1, extra2);
            }

            @Override
            public void onRewardVerify() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onAdClose(String appInfo) {
                if (hostRef != null && hostRef.get() != null) {
                    hostRef.get().onVideoAdClose(appInfo);
                }
            }

            @Override
            public void onVideoError(int errCode, String errMsg) {
            }

            @Override
            public void onInstalled() {
            }

            @Override
            public void onDownloadFinished() {
            }
        });

    }

    /**
     * Second attempt in the reward flow, reached from the cached ad's onError. It loads through
     * AdManager.loadRewardVideo with the extra values from that failure. A null result reports an
     * error to the host.
     */
    public final void showRewardVideo(QfqAdSlot adSlot, String extra1, String extra2) {
        RewardVideoAd rewardVideoAd = AdManager.getInstance().loadRewardVideo(adSlot, extra1, extra2, getActivity());
        if (null == rewardVideoAd) {
            if (null != hostRef && null != hostRef.get()) {
                hostRef.get().onVideoAdError();
            }
            return;
        }

        rewardVideoAd.setListener(new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            // Ends the chain: a failed fallback only reports to the host and does not retry. One
            // failing cached ad therefore leads to exactly one extra load.
            @Override
            public void onError(int errorCode, String message, String extra1, String extra2) {
                /********************************* 如果兜底视频也加载失败  ******************************/
                if (null != hostRef && null != hostRef.get()) {
                    hostRef.get().onVideoAdError();
                }
            }

            @Override
            public void onRewardVerify() {
            }

            @Override
            public void onSkippedVideo() {
            }

            // Both the cached path and the fallback path close through the host in the same way,
            // so the page cannot tell which ad was shown.
            @Override
            public void onAdClose(String appInfo) {
                if (null != hostRef && null != hostRef.get()) {
                    hostRef.get().onVideoAdClose(appInfo);
                }
            }

            @Override
            public void onVideoError(int errCode, String errMsg) {
            }

            @Override
            public void onInstalled() {
            }

            @Override
            public void onDownloadFinished() {
            }
        });
    }

    /**
     * 加载全屏视频广告
     */
    public final void loadFullScreenAd(String adCode, String json) {
        // The JSON is parsed the same way as in loadRewardVideo.
        String taskId = "";
        String actionId = "";
        if (!DeviceUtils.isEmptyString(json)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();

        FullScreenAd fullScreenAd = AdManager.getInstance().createInterstitial(adSlot, getActivity());
        // A null interstitial returns quietly, with no host callback, unlike the reward path.
        if (null == fullScreenAd) {
            return;
        }

        // Only close and error reach the host; show, click and skip are ignored.
        fullScreenAd.show(new FullScreenAd.FullScreenAdCallback() {

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onAdClose(String appInfo) {
                if (null != hostRef && null != hostRef.get()) {
                    hostRef.get().onVideoAdClose(appInfo);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (null != hostRef && null != hostRef.get()) {
                    hostRef.get().onVideoAdError();
                }
            }
        });
    }

    /**
     * 4 加载激励视频，5 加载全屏视频
     */
    public final void loadAdByType(final int adType, final String adCode, final String extra) {
        // Type 4 loads a reward video and type 5 a full-screen ad; any other type does nothing.
        // With no activity nothing runs and the host is not told. For example, (5, "c",
        // "{\"taskId\":\"t\"}") runs loadFullScreenAd on the UI thread with taskId t.
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adType == 4) {
                        loadRewardVideo(adCode, extra);
                    } else if (adType == 5) {
                        loadFullScreenAd(adCode, extra);
                    }
                }
            });
        }

    }

    @JavascriptInterface
    /**
     * 展示广告
     */
    public void showVideoAdWithType(int videoType, String videoCode, String resource) {
        // When the master ad switch is off, the host gets onVideoAdClose(null) as if an ad had
        // closed, so the page moves on without one. Otherwise resource is used as the JSON
        // carrying actionId and taskId.
        if (!DeviceUtils.isAdTurnOn()) {
            //总开关，直接封回调
            if (hostRef != null && hostRef.get() != null) {
                hostRef.get().onVideoAdClose(null);
            }
        } else {
            loadAdByType(videoType, videoCode, resource);
        }
    }

    @JavascriptInterface
    /**
     * 拉取应用
     */
    public void reinstallApk(String url, final String videoCode, String resource) {
        // The result -1 makes reportEvent send an empty return value.
        reportEvent(resource, "reinstallApk", url, -1);
        Activity ctx = getActivity();

        DeviceUtils.installApk(ctx, url, new AdCodeCallback() {
            @Override
            public void onResult(int code) {

                /*** 安装回调 ******/
                WebModuleHost host = hostRef.get();
                if (host instanceof AdHostContext) {
                    ((AdHostContext) host).callbackAction(videoCode, code);
                }
            }
        });
    }

    @JavascriptInterface
    /**
     * 获取状态栏高度，有刘海时返回刘海高度
     */
    public int getStatusBarHeight() {
        // On a window with a notch the notch height is returned in place of the status bar height.
        if (NotchHelper.getInstance().hasNotch(getActivity().getWindow())) {
            return NotchHelper.getInstance().getNotchHeight(getActivity().getWindow());
        } else {
            return NotchHelper.getInstance().getStatusBarHeight(getActivity().getWindow());
        }
    }


    @JavascriptInterface
    public String getDistinctId() {
        // Reads the analytics SDK's distinct ID, so the page can tag its own events with the same
        // user.
        return SensorsDataAPI.sharedInstance().getDistinctId();
    }

    /**
     * type 为 1 时显示 toast，2、3 时显示对应样式的加载视图
     */
    @JavascriptInterface
    public void showToastWithType(int type, String remind) {
        // Type 1 shows a short toast, and remind + "" turns a null remind into the text "null".
        // Types 2 and 3 create a new overlay each call, and any other type does nothing.
        switch (type) {
            case 1: {
                ToastUtil.showShort(getActivity(), remind + "");
                break;
            }
            case 2:
            case 3: {
                // Pages call in on the bridge thread; the overlay is a view, made on the UI thread.
                getActivity().runOnUiThread(() -> {
                    // The overlay is attached to the activity's content container. If that view
                    // cannot be found, the call ends without showing anything.
                    ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                    if (null == decorView) {
                        return;
                    }
                    LoadingOverlay loadingView = new ProgressLoadingOverlay();
                    loadingView.attach(decorView);
                    // The overlay gets the type after it is attached, so it can choose its style
                    // for 2 or 3.
                    loadingView.onResult(type);
                });
                break;
            }
        }
    }

    @JavascriptInterface
    public void showLoading(String type, String remind) {
        // Show and hide both go through the LoadingHelper singleton with the same activity, so
        // hideLoading removes what showLoading added for that activity.
        LoadingHelper.getInstance().show(getActivity(), type);
    }

    @JavascriptInterface
    public void hideLoading() {
        LoadingHelper.getInstance().hide(getActivity());
    }

    /**
     * SwipeRefreshLayout下拉刷新
     */
    @JavascriptInterface
    public void pullToRefreshNative(boolean type) {
        // true is ignored; only false triggers a reload.
        if (type) {
            return;
        }
        // Both the activity branch and the fragment branch can run. The reloads are posted to the
        // WebView because WebView methods must run on its UI thread.
        if (null != getActivity()) {
            if (getActivity() instanceof QfqWebViewActivity) {
                QfqWebViewActivity activity = ((QfqWebViewActivity) getActivity());
                if (null != activity.getWebView()) {
                    activity.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWebView().reload();
                        }
                    });
                }
            }
        }

        // This path applies only when the host object is itself a QfqWebViewFragment.
        if (null != getFragment()) {
            if (null != getFragment().getWebView()) {
                getFragment().getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getFragment().getWebView().reload();
                    }
                });
            }
        }
    }

    /**
     * 停止下拉刷新动画
     */
    @JavascriptInterface
    public void stopPullToRefresh() {

        // The spinner is cleared on the UI thread because SwipeRefreshLayout is a view.
        if (getActivity() instanceof QfqWebViewActivity) {
            QfqWebViewActivity activity = ((QfqWebViewActivity) getActivity());
            activity.runOnUiThread(() -> {
                if (null != activity.getSwipeRefreshLayout()) {
                    activity.getSwipeRefreshLayout().setRefreshing(false);
                }
            });
        }

        // Unlike pullToRefreshNative, the fragment comes from fragmentRef set by setFragment, not
        // from the host.
        if (fragmentRef != null && fragmentRef.get() != null) {
            if (fragmentRef.get() instanceof QfqWebViewFragment) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QfqWebViewFragment fragment = fragmentRef.get();
                        if (null != fragment.getSwipeRefreshLayout()) {
                            fragment.getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
            }
        }
    }

    /************************************************ providing context ********************************************/
    public final Activity getActivity() {
        // Returns the activity the host reports, or null once the host has been collected; every
        // screen-bound bridge call depends on this value.
        if (null != hostRef && null != hostRef.get()) {
            return hostRef.get().getWebViewModuleActivity();
        } else {
            return null;
        }
    }

    public final QfqWebViewFragment getFragment() {
        // Non-null only when the host object itself is a QfqWebViewFragment. A collected host
        // gives null, and instanceof is false for null.
        if (null != hostRef && hostRef.get() instanceof QfqWebViewFragment) {
            return (QfqWebViewFragment) hostRef.get();
        }

        return null;
    }


    /**
     * 上报检测日志, 方法名、参数等
     */
    public void reportEvent(String task, String methodName, String paramValue, int result) {
        // task must be a JSON object; missing actionId, taskId or code fields become empty
        // strings. result maps to the return value as follows: below 0 gives "", 0 gives "0",
        // above 0 gives "1". Invalid JSON or a reporter failure is printed and the report is
        // dropped.
        try {
            JSONObject jsTask = new JSONObject(task);
            QfqEventReporter.create()
                    .actionId((null != jsTask.optString("actionId")) ? jsTask.optString("actionId") : "")
                    .taskId((null != jsTask.optString("taskId")) ? jsTask.optString("taskId") : "")
                    .code((null != jsTask.optString("code")) ? jsTask.optString("code") : "")
                    .className("QFQ2019")
                    .methodName(methodName)
                    .paramValue(paramValue)
                    .returnValue(result >= 0 ? (result > 0 ? "1" : "0") : "")
                    .report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存 Fragment 引用
     */
    public void setFragment(QfqWebViewFragment fragment) {
        // Replaces any earlier reference. Only stopPullToRefresh reads it.
        fragmentRef = new WeakReference<>(fragment);
    }

}
