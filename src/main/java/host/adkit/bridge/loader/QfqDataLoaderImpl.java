/*
 * Answers the common data-loader queries by returning AdHelper's static values directly, with no
 * state or conversion here; isInstallExpired returns the result of isInstallActive unchanged.
 */
package host.adkit.bridge.loader;

import analytics.sensors.AdHelper;

import vip.qqf.common.loader.QfqDataLoader;

public class QfqDataLoaderImpl implements QfqDataLoader {

    @Override
    public boolean isManualAdOpen() {
        return AdHelper.hasExAdTurnSet();
    }

    @Override
    public String getConfig() {
        return AdHelper.getCachedAdInfo();
    }

    @Override
    public boolean isInstallExpired() {
        return AdHelper.isInstallActive();
    }

    public static boolean isEnabledFor(String key, double ratio) {
        return false;
    }
}
