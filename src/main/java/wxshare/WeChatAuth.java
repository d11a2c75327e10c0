package wxshare;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.calendar.util.ToastUtil;

public class WeChatAuth {
    public static IWXAPI api;

    public static void login(Context context, String str) {
        if (getApi(context, str) != null) {
            api.registerApp(str);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "sendAuth_" + context.getPackageName();
            api.sendReq(req);
        }
    }

    public static IWXAPI getApi(Context context, String str) {
        if (api == null) {
            IWXAPI iWXApiCreateWXAPI = WXAPIFactory.createWXAPI(context, str, true);
            if (!iWXApiCreateWXAPI.isWXAppInstalled()) {
                ToastUtil.showShort(context, "没有安装微信");
                return null;
            }
            api = iWXApiCreateWXAPI;
            iWXApiCreateWXAPI.registerApp(str);
        }
        return api;
    }
}
