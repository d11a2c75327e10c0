package channel;

import app.home.ServerUrls;

/**
 * Base URL of the Egret game resources (index.html and resource.json under the project path),
 * ending in "/".
 */
public class JsInterface {

    public static String getChannelId() {
        return ServerUrls.getWebHost();
    }
}
