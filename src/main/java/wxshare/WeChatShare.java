package wxshare;

import android.content.Context;

import app.module.ModuleManager;

public class WeChatShare extends BaseWxShare {
    public static WeChatShare instance;

    public static WeChatShare getInstance() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare();
                }
            }
        }
        return instance;
    }

    @Override
    public void shareToWeChat(Context context, String appid, int flag, String title, String desc, String targetUrl, String imgUrl) {
        super.shareToWeChat(context, ModuleManager.getInstance().getTemplate().getWeChatAppID(), flag, title, desc, targetUrl, imgUrl);
    }
}
