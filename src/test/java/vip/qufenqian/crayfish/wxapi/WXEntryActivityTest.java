package vip.qufenqian.crayfish.wxapi;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.calendar.util.ToastUtil;
import app.home.SignedInApp;
import app.home.UserCenter;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import server.BackEnd;
import server.State;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * WeChat bind: WeChat answers the app's SendAuth request by starting WXEntryActivity with a
 * SendAuth.Resp; the code is exchanged at share/wechatuserinfo and, as this app binds rather than
 * logs in with WeChat, the account is bound to the user (QfqManager.bindWeChatInfo, share/bindwechat).
 * WeChat's answer to a share reaches the page that shared.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private BackEnd backEnd;
    /**
     * The back end's record of the signed-in user; the tests read its fields to see what the app's
     * calls changed.
     */
    private State.User user;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        ToastUtil.toast = null;
        app = RuntimeEnvironment.getApplication();
        user = backEnd.state.users.get(SignedInApp.signIn());
        // The stand-in has no share/wechatuserinfo route (see the report): here it answers as the
        // back end would, with the WeChat user the code stands for, and refuses any other code.
        backEnd.route("share/wechatuserinfo", call -> {
            JsonObject answer = new JsonObject();
            // Any other code, a null one included, is refused with status 1.
            if (!"code-1".equals(call.param("code"))) {
                answer.addProperty("status", 1);
                answer.addProperty("msg", "invalid code");
                return answer;
            }
            JsonObject info = new JsonObject();
            info.addProperty("openid", "openid-1");
            info.addProperty("unionid", "union-1");
            info.addProperty("nickname", "小明");
            info.addProperty("headimgurl", "http://wx.example/head.png");
            // Status 0 with the WeChat user under model is the accepted answer.
            answer.addProperty("status", 0);
            answer.add("model", info);
            return answer;
        });
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void authorisedResponseBindsTheWeChatAccountToTheUser() {
        openWithAuthResponse(BaseResp.ErrCode.ERR_OK, "code-1");

        // Each wait is followed by an assertion of the same condition, so the test fails if the
        // condition never held.
        waitFor(() -> bound());
        assertTrue(bound());
        assertEquals("openid-1", user.wechatOpenId);
        assertEquals("小明", user.nickname);
        // The bind also stores the openid in the app's preferences.
        assertEquals("openid-1", QfqPreferencesUtil.getString(app, "login_wx_openid", ""));
        waitFor(() -> UserCenter.getInstance().getSettings().isWechatBound());
        assertTrue(UserCenter.getInstance().getSettings().isWechatBound());
    }

    @Test
    public void accountAlreadyBoundToAnotherWeChatShowsTheServersMessage() {
        // The user already has a different openid, so binding openid-1 must be refused.
        user.wechatOpenId = "openid-other";

        openWithAuthResponse(BaseResp.ErrCode.ERR_OK, "code-1");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must carry the server's own message.
        assertEquals("该账号已绑定其他微信", ShadowToast.getTextOfLatestToast());
        assertFalse(bound());
        assertEquals("openid-other", user.wechatOpenId);
    }

    @Test
    public void codeTheBackEndRefusesReportsTheBindFailed() {
        // stale-code gets status 1 from the route in setUp; the expected toast is the app's fixed
        // text, not the route's "invalid code".
        openWithAuthResponse(BaseResp.ErrCode.ERR_OK, "stale-code");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信绑定失败", ShadowToast.getTextOfLatestToast());
        assertNull(user.wechatOpenId);
    }

    @Test
    public void userCancellingInWeChatBindsNothing() {
        // A cancel carries no code; settle runs before the checks that nothing was bound and no
        // toast was shown.
        openWithAuthResponse(BaseResp.ErrCode.ERR_USER_CANCEL, null);

        SignedInApp.settle();
        assertNull(user.wechatOpenId);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAnsweredByWeChatReachesThePageThatShared() {
        // The page is opened first; the test checks that the share answer reaches its WebView as a
        // JavaScript call.
        QfqWebViewActivity page = Robolectric.buildActivity(QfqWebViewActivity.class, new Intent(app, QfqWebViewActivity.class)
                .putExtra("ext_webView_from_url", "http://web-test.service.example/h5/home.html")).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;

        openWith(resp);
        // Idling runs the posted work, so the JavaScript URL has been loaded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        String last = shadowOf(page.getWebView()).getLastLoadedUrl();
        // Passing last as the message prints the loaded URL on failure; the JSON must hold errCode
        // 0, the value of ERR_OK.
        assertTrue(last, last.startsWith("javascript:QFQ2019.onShareResult(") && last.contains("\"errCode\":0"));
    }

    private boolean bound() {
        // Defaults to false, so an absent key reads as not bound.
        return QfqPreferencesUtil.getBoolean(app, "login_wx_info_detail_bind_success", false);
    }

    private void openWithAuthResponse(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "sendAuth_" + app.getPackageName();
        openWith(resp);
    }

    /**
     * WXEntryActivity started the way WeChat starts it: the response's bundle plus the message
     * extras (token, content, SDK version, package and their checksum) the WeChat SDK checks.
     */
    private void openWith(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, and putExtras below copies them into the intent.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wx0000000000000000";
        // This same value goes into its extra and into the checksum, which also takes the content
        // and package, so changing any of those three extras means passing the new value to a.a as
        // well.
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(app, WXEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"));
        // setup creates and resumes the activity, which handles the intent there; the controller
        // is not kept, since the tests check only the effects.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
