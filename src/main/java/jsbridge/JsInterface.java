package jsbridge;

import app.home.ServerUrls;

/**
 * Base URL of the Egret data API (SavingPot/*).
 */
public class JsInterface {

    public static String getActivityInstance() {
        return ServerUrls.getHongbaoUrl();
    }
}
