package vip.qufenqian.crayfish.application;

import android.app.Application;

import androidx.fragment.app.Fragment;

import app.feature.ads.splash.QfqSplashConfig;
import app.module.ModuleManager;
import app.user.settings.UserSettings;
import host.app.HostApplication;
import vip.qqf.common.module.QfqFragmentModule;

/**
 * The app: its SDK settings and splash settings. It runs against the test servers.
 */
public class MyApplication extends HostApplication {
    /** The WeChat app id. */
    public static String emptyText = "wx0000000000000000";
    /** The config name of the game's tab. */
    public static final String GAME_TAB = "QFQ_GAME";

    public static Application getInstance() {
        return instance;
    }

    /**
     * The app's own tab "QFQ_GAME": the game lies under the modules' container, so its module has
     * no page of its own, and selecting it hides the other tabs' pages.
     */
    @Override
    public ModuleManager.ModuleResolver getAppConfigProvider() {
        return tag -> !GAME_TAB.equals(tag) ? null : new QfqFragmentModule() {
            @Override
            public Fragment createFragment() {
                return null;
            }
        };
    }

    /** The remote plugins are fetched once the user has agreed to the privacy policy. */
    @Override
    public boolean shouldPreloadAd() {
        return true;
    }

    @Override
    public UserSettings createSdkComponent() {
        UserSettings settings = new UserSettings();
        settings.appId = "10707";
        settings.appMd5 = "c5f1a2b3d4e5f60718293a4b5c6d7e8f";
        settings.weChatAppId = emptyText;
        settings.debug = true;
        settings.test = true;
        settings.report = true;
        settings.bindShareCode = true;
        return settings;
    }

    @Override
    public QfqSplashConfig getSplashConfig() {
        QfqSplashConfig config = new QfqSplashConfig();
        config.setLoadSplashTimeout(15000);
        config.setMaxTimeout(60000);
        return config;
    }
}
