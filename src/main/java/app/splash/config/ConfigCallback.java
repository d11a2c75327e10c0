/*
 * Callback through which SplashConfigManager delivers a cached, fetched or empty default
 * ABTestConfig.
 */
package app.splash.config;

import qfq.sdk.core.ab.ABTestConfig;

public interface ConfigCallback {

  void onConfig(ABTestConfig config);
}
