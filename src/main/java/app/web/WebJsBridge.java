/*
 * Exposes methods to JavaScript in a web view so page scripts can open screens, start sharing or
 * account binding, preload ads, read values and log out. It is built from either a web view
 * activity or a web view fragment. Methods that need a host resolve it through the inherited
 * fragmentRef and activityRef, preferring a live fragment. Methods that open screens or log out
 * first call isUnavailable and return early once the host is finishing, destroyed, detached or
 * being removed. Methods marked @JavascriptInterface are invoked on a WebView background thread
 * rather than the main thread.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evrizo.adsdk.sdk.QfqManager;

import app.home.UserCenter;
import wxshare.WeChatAuth;
import wxshare.WeChatShare;
import wxshare.ProgressState;
import app.calendar.util.ToastUtil;
import app.calendar.util.AdLoader;
import app.calendar.util.ActivityLauncher;
import analytics.sensors.AdHelper;
import app.jsbridge.WebBridge;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import ran6.vcbk8.rqkng.tool.inner.fragment.QfqWebViewFragment;

import vip.egret.common.EgretConfigure;
import vip.egret.common.moneybox.MoneyBoxActivity;
import vip.egret.common.share.ShareBoardActivityV2;
import vip.qqf.common.QfqStatistics;

public class WebJsBridge extends WebBridge {
    public WebJsBridge(QfqWebViewActivity activity) {
        super(activity);
    }

    /**
     * The fragment's current activity is passed as well, but fragmentRef wins in every lookup
     * below.
     */
    public WebJsBridge(QfqWebViewFragment fragmentProxy) {
        super(fragmentProxy.getActivity(), fragmentProxy);
    }

    /**
     * Returns null once both references are cleared, so callers such as the ad loaders can receive
     * null.
     */
    private Activity getActivity() {
        if (fragmentRef != null && fragmentRef.get() != null) {
            return fragmentRef.get().getActivity();
        }
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * From a fragment this is the fragment's context; from an activity it is the application
     * context, not the activity.
     */
    private Context getContext() {
        if (fragmentRef != null && fragmentRef.get() != null) {
            return fragmentRef.get().getContext();
        }
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get().getApplicationContext();
        }
        return null;
    }

    /**
     * 页面跳转
     *
     * @param page     跳转页面id
     * */
    @JavascriptInterface
    public void openActivity(String page, String isNotify) {
        // Only the page id "moneybox" opens a screen; any other id does nothing, and launch
        // exceptions are swallowed.
        if (isUnavailable() || TextUtils.isEmpty(page)) {
            return;
        }
        try {
            if (page.equals("moneybox")) {
                startActivity(new Intent(getContext(), MoneyBoxActivity.class));
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * If neither reference is live, the intent is dropped without error.
     */
    private void startActivity(Intent intent) {
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().startActivity(intent);
        } else if (activityRef != null && activityRef.get() != null) {
            activityRef.get().startActivity(intent);
        }
    }

    @JavascriptInterface
    public void bindWechat(){
        // Each early exit clears the shared loading state and sends a statistics event with the
        // reason, so the page is not left in a loading state.
        String appId = QfqManager.getInstance().getWeChatAppId(getContext());
        if (TextUtils.isEmpty(appId)) {
            ToastUtil.showShort(getContext(), "请联系客服绑定微信APPId");
            ProgressState.getInstance().setLoading(false);
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "绑定微信取消,缺少APPID")
                    .send();
            return;
        }
        // A null API object means login cannot start; unlike the missing-id case, no toast is
        // shown.
        if (WeChatAuth.getApi(getContext(), appId) == null) {
            ProgressState.getInstance().setLoading(false);
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "绑定微信取消,没有微信")
                    .send();
            return;
        }
        ToastUtil.showShort(getContext(), "打开微信中");
        WeChatAuth.login(getContext(), appId);
    }

    @JavascriptInterface
    public void share(String type, String shareTitle, String shareMsg, String shareUrl, String coinUrl,String description,String imgUrl) {
        // A switch on a null type throws NullPointerException.
        switch (type) {
            case "wechat":
            case "moment": {
                Context context = getContext();
                // The share target code is 100 for "wechat" and 200 for "moment".
                WeChatShare.getInstance().shareToWeChat(getContext(), QfqManager.getInstance().getWeChatAppId(context), "wechat".equals(type) ? 100 : "moment".equals(type) ? 200 : 0, shareTitle, shareMsg, shareUrl,coinUrl);
            }
            break;

            default: {
                //  检查是否绑定微信 绑定微信后才可分享
                if (UserCenter.getInstance().getSettings() == null || !UserCenter.getInstance().getSettings().isWechatBound()) {
                    this.bindWechat();
                } else {
                    // Only message, title, URL and coin URL go into the extras.
                    Intent intent = new Intent(getContext(), ShareBoardActivityV2.class);
                    intent.putExtra("SHARE_MSG", shareMsg);
                    intent.putExtra("SHARE_TITLE", shareTitle);
                    intent.putExtra("SHARE_URL", shareUrl);
                    intent.putExtra("SHARE_CoinUrl", coinUrl);

                    startActivity(intent);
                }
            }

        }
    }

    /**
     * 视频广告加载缓存
     * */
    @JavascriptInterface
    public void cacheVideo(String slotId) {
        // The ad calls do not check isUnavailable and pass whatever getActivity returns, possibly
        // null.
        AdLoader.showVideoDefault(getActivity(), slotId);
    }

    /**
     * 插屏广告加载缓存
     * */
    @JavascriptInterface
    public void cacheInteraction(String slotId) {
        AdLoader.loadInteraction(getActivity(), slotId);
    }

    /**
     * 全屏广告加载缓存
     * */
    @JavascriptInterface
    public void cacheFullscreen(String slotId) {
        AdLoader.showFullscreen(getActivity(), slotId);
    }

    /**
     * 信息流广告加载缓存
     * */
    @JavascriptInterface
    public void cacheFeed(String slotId) {
        AdLoader.loadFeed(getActivity(), slotId);
    }

    @JavascriptInterface
    public String getFlavorName() {
        return EgretConfigure.getInstance().getFlavorName();
    }


    /**
     * 是否不可用
     */
    public boolean isUnavailable() {
        // A fragment whose activity is gone, or that is detached or being removed, makes the
        // bridge unavailable even when the activity reference is live; with both references
        // cleared the result is false.
        if (fragmentRef != null && fragmentRef.get() != null &&
                (fragmentRef.get().getActivity() == null || fragmentRef.get().isDetached() || fragmentRef.get().isRemoving())) {
            return true;
        }
        return activityRef != null && activityRef.get() != null
                && (activityRef.get().isDestroyed() || activityRef.get().isFinishing());
    }

    /**
     * 用户注册时间
     */
    @JavascriptInterface
    public int getUserRegisterDay() {
        return AdHelper.getRegisterDays();
    }

    /**
     * 退出登陆
     */
    @JavascriptInterface
    public void logout(String isOnlyClear) {
        if (isUnavailable()) {
            return;
        }
        // Only the exact string "1" selects clear-only mode; null or any other value passes false.
        QfqManager.getInstance().logout(getActivity(), "1".equals(isOnlyClear));
    }

    @Override
    @JavascriptInterface
    public void openWebModuleWithType(int type, String pageId, String param) {

        if (isUnavailable()) {
            return;
        }

        if (type == 0) { //根据type， 0 跳转到网页  其他类型另行处理
            Intent intent = new Intent(getContext(), QfqWebViewActivity.class);
            // For type 0, pageId is used as the page URL and param as optional page config; any
            // other type passes all three values to AdHelper.showAdType.
            intent.putExtra("ext_webView_from_url", pageId);
            if (!TextUtils.isEmpty(param)) {
                intent.putExtra("ext_webView_pageconfig", param);
            }

            intent.putExtra("fromweb", true);
            // This launches through ActivityLauncher with the resolved activity, not through the
            // fragment-first startActivity above.
            ActivityLauncher.startActivity(getActivity(), intent);
        }else{
            AdHelper.showAdType(type,pageId,param,getActivity());
        }

    }
}
