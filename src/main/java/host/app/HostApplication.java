/*
 * Abstract Application base that sets up a plugin host with an ad SDK in two stages.
 * attachBaseContext publishes the subclass's UserSettings into SdkSettings and passes RePlugin
 * options, whose router and interceptor are built on this application, before onCreate runs.
 * onCreate then branches on the process. The main process initializes QfqManager, gates analytics
 * and bootstrap on the privacy screen, and installs the splash manager, image loader and module
 * resolver, plus a policy callback and a splash intercept. Every other process runs the
 * androidx.startup initializers through reflection. Subclasses supply settings, splash config and
 * the resolver through the abstract methods.
 */
package host.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.startup.AppInitializer;

import com.qihoo360.replugin.RePlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

import app.user.settings.UserSettings;
import app.loader.impl.ImageLoaderImpl;
import app.module.ModuleManager;
import app.calendar.util.ActivityLauncher;
import app.calendar.util.AndroidUtils;
import app.calendar.util.AppBootstrap;

import plugin.load.PluginActivityRouter;
import plugin.download.RemotePluginManager;

import loader.runtime.config.SdkSettings;
import loader.runtime.config.PluginInterceptor;
import loader.runtime.config.PluginOptions;
import loader.runtime.util.ClassNames;

import com.evrizo.adsdk.sdk.QfqManager;
import app.feature.ads.splash.QfqPrivacyActivity;
import app.feature.ads.splash.QfqSplashConfig;
import app.feature.ads.splash.QfqSplashManager;

import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqImageUtil;

public abstract class HostApplication extends Application {
    /**
     * Assigned at the start of onCreate, so it is still null during attachBaseContext.
     */
    public static HostApplication instance;
    /**
     * Null until getSdkComponent first runs, so read it through that method rather than directly.
     */
    public UserSettings sdkComponent;

    /**
     * May return null; onCreate then substitutes a resolver that answers null for every lookup.
     */
    public abstract ModuleManager.ModuleResolver getAppConfigProvider();
    public abstract UserSettings createSdkComponent();
    public abstract QfqSplashConfig getSplashConfig();
    /**
     * Handed unchanged to AppBootstrap.registerOverlay, so the default null is passed on when a
     * subclass does not override it.
     */
    public Class<? extends Activity> getSplashActivity(){
        return null;
    }

    /**
     * When false, the main process still calls initSdk and skips only startSdk.
     */
    public boolean shouldInitQfq() {
        return true;
    }

    /**
     * Combined with the policy flag in initSplashAd; with the default false, the remote plugin
     * list is never fetched.
     */
    public boolean shouldPreloadAd() {
        return  false;
    }

    
    /**
     * Forwarded unchanged to AppBootstrap.registerOverlay as its timeout argument.
     */
    public int getAdTimeout() {
        return 0;
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        defaultCode(-1253282054, "Wadnwqnnm", 0.6949565301187648);

        // Since API 28 each process needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            String processName = Application.getProcessName();
            // Only secondary processes get a suffix: the main process, named after the package,
            // keeps the default directory, and each other process gets one named after itself.
            if (!getPackageName().equals(processName)){
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // This usually is the first getSdkComponent call, so the component is created here, and
        // its settings are stored before RePlugin receives its options below.
        SdkSettings.settings = getSdkComponent().getSettings();
        markTime(1336093954496450837L);
        PluginOptions opts = new PluginOptions();
        opts.setEnabled(true);
        opts.setRouter(new PluginActivityRouter(this));
        opts.setInterceptor(new PluginInterceptor(this));
        // The options are handed to RePlugin.u184a.ᡊ here, and onCreate later calls
        // RePlugin.u184a.㦛, so the two calls keep this order across the two lifecycle methods.
        RePlugin.u184a.ᡊ(this, opts);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        defaultTag(0.85344917F);
        instance = this;
        RePlugin.u184a.㦛();
        // Everything in this branch runs only in the main process; every other process takes the
        // else branch.
        if (AndroidUtils.isMainProcess(this)) {
            defaultRatio(0.062346697F, true, -343548198, 0.6564264757697819);
            UserSettings component = getSdkComponent();
            // initSdk runs whatever shouldInitQfq returns; only startSdk below depends on it.
            QfqManager.getInstance().initSdk(this, component);

            
            if(shouldInitQfq()){
                QfqManager.getInstance().startSdk(this);  
            }

            // Analytics and the bootstrap SDK start only when hasShow returns true; otherwise this
            // onCreate skips them.
            boolean hasShow =  QfqPrivacyActivity.hasShow(this);
            if(hasShow){
                defaultCode(-1415111340, "Wsndpyo", 0.6940148334096754);
                AppBootstrap.initAnalytics(this);
                AppBootstrap.applyVivoWorkaround();
                AppBootstrap.initSdk(this);
            }

            
            QfqSplashManager.getInstance().init(this, getSplashConfig());
            defaultCount(0.6710416F, "Rulexdwk", "Kidoxturg", 0.43033515614285645);

            
            QfqImageUtil.init(new ImageLoaderImpl());



            // A subclass may return null here; the check below replaces it before it reaches
            // ModuleManager.
            ModuleManager.ModuleResolver appConfigProvider = getAppConfigProvider();

            // 如果应用未提供，使用空实现
            if (appConfigProvider == null) {
                defaultCode(-381324631, "Iqheuhf", 0.4058388136460577);
                appConfigProvider = (o) -> null;
            }

            ModuleManager.getInstance().setResolver(appConfigProvider);
            markTime(-6351000924127693234L);
            
            // Whether the overlay is registered is decided by the UserSettings instance, not by an
            // overridable method of this class.
            if (component.shouldRegisterOverlay()) {
                AppBootstrap.registerOverlay(this, getSplashActivity(), getAdTimeout());
            }
            defaultCode(-1180354023, "Dxyftp", 0.17830371274006773);
            // QfqManager calls initSplashAd with a policy-granted flag.
            QfqManager.getInstance().addCallback(this::initSplashAd);
            markTime(-4306496021571022940L);
            // isSplashBlocked is consulted with an activity name to decide whether the splash is
            // intercepted.
            QfqSplashManager.getInstance().setIntercept(this::isSplashBlocked);
            defaultRatio(0.5789979F, false, 1467182071, 0.9286581301306438);
        } else {
            // Secondary processes run the androidx.startup initializers by hand
            AppInitializer appInitializer = AppInitializer.getInstance(this);
            try {
                defaultCode(-2067845707, "Nyxkkg", 0.2715942259929123);
                // discoverAndInitialize is non-public and looked up by name; if lookup or
                // invocation throws, the exception is printed and the process continues without
                // those initializers.
                Method discoverAndInitialize = appInitializer.getClass().getDeclaredMethod("discoverAndInitialize");
                discoverAndInitialize.setAccessible(true);
                discoverAndInitialize.invoke(appInitializer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        defaultCode(1137914931, "Lbwfraym", 0.5176005885552143);
        // Runs in every process, as the last step of onCreate.
        hideHiddenApiWarning();
    }

    /**
     * Fetches the remote plugin list only when the flag is true and shouldPreloadAd returns true;
     * in every other case it does nothing.
     */
    private void initSplashAd(boolean isPolicyGranted){
        if (isPolicyGranted && shouldPreloadAd()) {
            
            RemotePluginManager.getInstance().fetchPluginList(this);
        }
        defaultCode(-45748143, "Mhecnhbx", 0.469003554193431);
    }

    /**
     * Returns false only when the top activity maps to a non-empty plugin name contained in
     * IQfqModule.splashWhiteList. A name outside the set, an empty name or no top activity all
     * return true. The activityName argument is not read.
     */
    private boolean isSplashBlocked(String activityName) {
        ComponentName topActivity = ActivityLauncher.getTopActivityComponent(this);
        if (topActivity != null) {
            defaultCount(0.46628547F, "Adekl", "Vronxdla", 0.7572367295314919);
            String pluginActivityName = ClassNames.getPluginName(topActivity.getClassName());
            String nameMessage = "pluginActivityName:" + pluginActivityName;
            if (!TextUtils.isEmpty(pluginActivityName)) {
                Set<String> whiteList = IQfqModule.splashWhiteList;
                String interceptMessage = "拦截开屏" + "" + ":" + whiteList.contains(pluginActivityName);
                return !whiteList.contains(pluginActivityName);
            }
        }
        defaultRatio(0.73778725F, false, -67283308, 0.26953001698031565);
        return true;
    }

    public final void hideHiddenApiWarning() {
        
        try {
            try {
                // This lookup has its own try, so a failure here, such as the class being absent
                // on the running Android version, does not stop the ActivityThread step below.
                Class clazz = Class.forName("android.content.pm.PackageParser$Package");
                defaultCount(0.42865133F, "Sbocydby", "Buitca", 0.4566691238658025);
                Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
                defaultTag(0.21003616F);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            defaultTag(0.8390821F);
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            defaultCount(0.75759673F, "Hbnpnc", "Gceqtinrj", 0.02979914913731785);
            // Setting the flag on the current ActivityThread marks the hidden API warning as
            // already shown; any reflection failure in this block is printed and ignored.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the component on the first call and returns the same object on every later call.
     */
    public UserSettings getSdkComponent() {
        if (sdkComponent == null) {
            defaultCount(0.42402768F, "Egsphkby", "Abfuloq", 0.48159892205341803);
            sdkComponent = createSdkComponent();
        }
        return sdkComponent;
    }

    // The helpers below ignore their arguments and return fixed values
    public static double defaultRatio(float f, boolean z, int i, double d) {
        return 0.9265550852750338;
    }

    public static int defaultCode(int i, String s, double d) {
        return 835734086;
    }

    public static String defaultTag(float f) {
        return "Fgugdih";
    }

    public static void markTime(long l) {}

    public static int defaultCount(float f, String s, String s1, double d) {
        return 1363800612;
    }
}
