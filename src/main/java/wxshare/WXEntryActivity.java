/*
 * Receives WeChat's callbacks: each incoming intent goes to a WeChat API object built with the app
 * id from QfqManager, which calls back onReq or onResp. A share result is broadcast locally with
 * its error code. A login result either starts a back-end request that turns the code into user
 * info, or ends in a cancel, reject or failure path that clears the loading state. Each path ends
 * in finish, and the successful login path finishes only once the request answers.
 */
package wxshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evrizo.adsdk.sdk.QfqManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import app.calendar.util.HttpRequest;
import app.calendar.util.ToastUtil;
import app.home.ServerUrls;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * The WeChat callback screen: an authorisation code from WeChatAuth.login is exchanged by the back
 * end for the WeChat user's info, which logs the user in. A share's result goes to the page that
 * shared; other responses just close it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery when the running activity is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        String appId = QfqManager.getInstance().getWeChatAppId(this);
        // handleIntent returns false when it cannot handle the intent; closing then keeps an empty
        // screen from staying open.
        if (!WXAPIFactory.createWXAPI(this, appId, false).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat sends to the app are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendMessageToWX.Resp) {
            // The action string and the "errCode" extra are what a local receiver must listen for
            // to learn the share's outcome.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE").putExtra("errCode", resp.errCode));
            finish();
        } else if (!(resp instanceof SendAuth.Resp)) {
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only a successful authorisation carries a code worth exchanging; the activity stays
            // open until one of the two callbacks below runs.
            HttpRequest.of(ServerUrls.getNbBaseUrl(), "share/wechatuserinfo")
                    .addParam("code", ((SendAuth.Resp) resp).code)
                    .execute(new HttpRequest.Callback2<JSONObject>(JSONObject.class) {
                        @Override
                        public void onSuccess(JSONObject userInfo) {
                            handleUserInfo(userInfo);
                        }

                        @Override
                        public void onFailure(String message) {
                            onLoginFailed(message);
                        }
                    });
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onLoginCancel();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            onLoginRejected();
        } else {
            // Any other error code counts as a failure and passes WeChat's error string along.
            onLoginFailed(resp.errStr);
        }
    }

    /** Login mode: the WeChat user's openid and info are kept and the login resumes with them. */
    public void handleUserInfo(JSONObject userInfoJson) {
        // The openid is stored on its own, and the whole reply is stored as JSON text next to it.
        QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_openid", userInfoJson.optString("openid"));
        QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_info_detail", userInfoJson.toString());
        // The application context is used because this activity finishes right after.
        QfqManager.getInstance().resumeLogin(getApplicationContext());
        finish();
    }

    public void onLoginFailed(String message) {
        // The shared loading flag is cleared before closing, so the waiting state ends with the
        // failure toast.
        ProgressState.getInstance().setLoading(false);
        ToastUtil.showShort(getApplicationContext(), "微信登录失败");
        finish();
    }

    public void onLoginCancel() {
        ProgressState.getInstance().setLoading(false);
        finish();
    }

    public void onLoginRejected() {
        ProgressState.getInstance().setLoading(false);
        finish();
    }
}
