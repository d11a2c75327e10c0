/*
 * Checks that applying the served splash time fills in a splash manager whose config is null,
 * turning the served seconds into a millisecond timeout. Static state on both managers is put back
 * after the test.
 */
package app.splash.config;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.feature.ads.splash.QfqSplashConfig;
import app.feature.ads.splash.QfqSplashManager;
import qfq.sdk.core.ab.ABTestConfig;

/** The served splash time reaches the splash manager, also before the manager holds a config. */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigManagerTest {
    /**
     * Captured when the test instance is built, before the test changes it, so tearDown can
     * restore the singleton's config.
     */
    private final QfqSplashConfig before = QfqSplashManager.getInstance().config;

    @After
    public void tearDown() {
        QfqSplashManager.getInstance().config = before;
        SplashConfigManager.config = null;
    }

    @Test
    public void splashTimeReachesAManagerWithoutAConfig() {
        QfqSplashManager.getInstance().config = null;
        SplashConfigManager.setConfig(new Gson().fromJson("{\"splash2Time\":5}", ABTestConfig.class));

        SplashConfigManager.applySplashTimeout();

        // The served splash2Time of 5 arrives as a 5000 timeout, so the value is scaled by 1000.
        assertEquals(5000, QfqSplashManager.getInstance().getConfig().getMaxTimeout());
    }
}
