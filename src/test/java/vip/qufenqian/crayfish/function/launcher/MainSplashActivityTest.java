package vip.qufenqian.crayfish.function.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrizo.adsdk.sdk.QfqManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feature.ads.splash.QfqSplashActivity;
import app.feature.ads.splash.QfqSplashManager;
import host.app.HostApplication;
import vip.qufenqian.crayfish.application.MyApplication;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/** The application boots and the launcher opens the game with the splash over it. */
@RunWith(RobolectricTestRunner.class)
public class MainSplashActivityTest {

    @Test
    public void appBootsAndLauncherOpensTheGameWithTheSplashOverIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, HostApplication.instance);
        // The boot handed the app's settings (channel from the manifest) to the SDK and the splash manager.
        assertEquals("10707", QfqManager.getInstance().getConfig().getAppId());
        assertEquals("test", QfqManager.getInstance().getConfig().getAppChannel());
        assertEquals(60000, QfqSplashManager.getInstance().getConfig().getMaxTimeout());

        // The system's launch intent (the one QfqSplashManager.sendSplashIntent also fires) names the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainSplashActivity.class.getName(), launch.getComponent().getClassName());
        MainSplashActivity launcher = Robolectric.buildActivity(MainSplashActivity.class,
                launch.putExtra("code", "splash3")).setup().get();

        // Robolectric hands back the newest start first: the splash opened over the game.
        Intent splash = shadowOf(launcher).getNextStartedActivity();
        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainEgretGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(QfqSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("splash3", splash.getStringExtra("code"));
        assertTrue(launcher.isFinishing());
    }
}
