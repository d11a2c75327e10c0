package vip.qqf.common.loader;

/**
 * Switches from the ad config that modules read.
 */
public interface QfqDataLoader {
    boolean isManualAdOpen();

    String getConfig();

    boolean isInstallExpired();
}
