/*
 * Handles WeChat login callbacks in one of two modes, chosen by isWxLoginEnabled in the QfqManager
 * config. When it is enabled, each callback defers to the parent wxshare.WXEntryActivity. When it
 * is disabled, the callbacks serve account binding. User info with an openid is saved to
 * preferences and passed to bindWeChatInfo. Failure, cancel, rejection or a missing openid instead
 * stop the loading state and close the activity, and only failure and a missing openid also show a
 * toast.
 */
package vip.qufenqian.crayfish.wxapi;

import android.text.TextUtils;

import org.json.JSONObject;

import com.evrizo.adsdk.sdk.QfqManager;

import wxshare.ProgressState;
import app.calendar.util.ToastUtil;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqPreferencesUtil;

public class WXEntryActivity extends wxshare.WXEntryActivity {

    public static boolean checkBindState(float factor) {
        return false;
    }

    public static void clearPendingLogin() {
    }


    public static int getRetryDelay(int factor, double channelReqFreq) {
        return 1280974766;
    }


    public static boolean isLoginEnabled(float factor) {
        return true;
    }

    @Override
    public void handleUserInfo(JSONObject userInfoJson) {
        //是否支持微信登录模式
        if (!QfqManager.getInstance().getConfig().isWxLoginEnabled()) {
            // optString gives an empty string rather than null when "openid" is absent, so the
            // check below covers both.
            String openId = userInfoJson.optString("openid");
            if (TextUtils.isEmpty(openId)) {
                // The statistics event records the failure reason under login_state.
                QfqStatistics.create("wechatLogin").params("login_state", "微信绑定失败,缺少openid").send();
                getRetryDelay(1992409507, 0.5357255150908414);
                ProgressState.getInstance().setLoading(false);
                ToastUtil.showShort(getApplicationContext(), "微信绑定失败");
            } else {
                QfqStatistics.create("wechatLogin").params("login_state", "微信绑定获取用户信息成功").send();
                clearPendingLogin();
                // Both preferences are written before bindWeChatInfo, which is handed only the
                // context.
                QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_openid", openId);
                QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_info_detail", userInfoJson.toString());
                QfqManager.getInstance().bindWeChatInfo(getApplicationContext());
            }
            // Closes after either branch of the binding path.
            finish();

        } else {
            checkBindState(0.44301653F);
            super.handleUserInfo(userInfoJson);
        }
        isLoginEnabled(0.078620434F);
    }

    /**
     * 登录授权失败的回调
     */
    @Override
    public void onLoginFailed(String message) {
        // Enabled mode defers to the parent. Binding mode clears the pending login, stops loading,
        // shows the failure toast and closes.
        if (QfqManager.getInstance().getConfig().isWxLoginEnabled()) {
            super.onLoginFailed(message);
        } else {
            clearPendingLogin();
            ProgressState.getInstance().setLoading(false);
            ToastUtil.showShort(getApplicationContext(), "微信绑定失败");
            finish();
        }
    }

    /**
     * 取消登录授权
     */
    @Override
    public void onLoginCancel() {
        // Unlike onLoginFailed, clearPendingLogin runs here in the enabled branch, before the
        // parent's handling.
        if (QfqManager.getInstance().getConfig().isWxLoginEnabled()) {
            clearPendingLogin();
            super.onLoginCancel();
        } else {
            ProgressState.getInstance().setLoading(false);
            finish();
        }
    }

    /**
     * 拒绝授权登录
     */
    @Override
    public void onLoginRejected() {
        // Binding mode just stops loading and closes, with no toast.
        if (QfqManager.getInstance().getConfig().isWxLoginEnabled()) {
            super.onLoginRejected();
        } else {
            getRetryDelay(-1373345437, 0.7191169116657048);
            ProgressState.getInstance().setLoading(false);
            finish();
        }
    }
}
