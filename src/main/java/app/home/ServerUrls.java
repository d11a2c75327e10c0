/*
 * Picks test or production base URLs for each service from one flag; every getter calls isTestEnv
 * on each use, so nothing is cached and the choice follows the current QfqManager config.
 */
package app.home;

import com.evrizo.adsdk.sdk.QfqManager;

public class ServerUrls {
    public static String getWebHost() {
        return isTestEnv() ? "http://web-test.service.example/" : "https://web.service.example/";
    }
    public static String getNbBaseUrl() {
        return isTestEnv() ? "http://api-test.service.example/" : "https://api.service.example/";
    }
    public static String getWebserviceUrl() {
        return isTestEnv() ? "http://beta-webservice.service.example/" : "https://api.service.example/v2/";
    }
    public static String getHongbaoUrl() {
        return isTestEnv() ? "http://beta-hongbao.service.example/api/" : "https://api2.service.example/api/";
    }
    public static String getNbWeb3Url() {
        return isTestEnv() ? "https://web3-test.service.example/" : "https://web3.service.example/";
    }

    /**
     * Read from the QfqManager config each time it is called.
     */
    public static boolean isTestEnv() {
        return QfqManager.getInstance().getConfig().isTest();
    }
}
