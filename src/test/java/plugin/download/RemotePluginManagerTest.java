package plugin.download;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.qihoo360.replugin.RePlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.home.SignedInApp;
import server.BackEnd;
import server.State;
import vip.plugin.load.remote.bean.RemotePluginInfo;

/**
 * Remote plugins: RemotePluginManager.fetchPluginList (as HostApplication calls it) gets the
 * list (home/PluginVersion), downloads the plugins that are not lazy, checks their MD5 and
 * installs them through RePlugin; lazy ones are downloaded on demand.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePluginManagerTest {
    private static final String WALLPAPER = "vip.plugin.wallpaper";
    private static final String READER = "vip.plugin.reader";

    private BackEnd backEnd;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        app = RuntimeEnvironment.getApplication();
        // RePlugin's registry lives for the whole sandbox: no plugin from an earlier test.
        RePlugin.uninstall(WALLPAPER);
        RePlugin.uninstall(READER);
        SignedInApp.signIn();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /** The app's start: once the user has agreed and the SDK has started, the list is fetched and installed. */
    @Test
    public void appStartFetchesTheListAndInstallsOnceTheSdkHasStarted() {
        // A later launch: the user agreed before, so the SDK starts with the application.
        app.onCreate();

        waitFor(() -> RePlugin.getPluginInfo(WALLPAPER) != null);
        assertEquals(2, RePlugin.getPluginInfo(WALLPAPER).getVersion());
    }

    /** On a fresh install two listed plugins download at once, both making the plugins folder: neither fails for it. */
    @Test
    public void twoPluginsDownloadingAtOnceOnAFreshInstallAreBothInstalled() {
        plugin(READER).lazyInit = false;
        for (int round = 0; round < 10; round++) {
            RePlugin.uninstall(WALLPAPER);
            RePlugin.uninstall(READER);
            File folder = new File(app.getFilesDir(), "plugins");
            File[] files = folder.listFiles();
            for (File file : files == null ? new File[0] : files) file.delete();
            folder.delete();

            RemotePluginManager.getInstance().fetchPluginList(app);

            waitFor(() -> RePlugin.getPluginInfo(WALLPAPER) != null && RePlugin.getPluginInfo(READER) != null);
            assertNotNull("round " + round, RePlugin.getPluginInfo(WALLPAPER));
            assertNotNull("round " + round, RePlugin.getPluginInfo(READER));
        }
    }

    @Test
    public void listedPluginIsDownloadedCheckedAndInstalledButTheLazyOneIsNot() {
        fetchAndWaitForInstall(2);

        assertEquals(2, RePlugin.getPluginInfo(WALLPAPER).getVersion());
        assertNull("lazy plugin left for later", RePlugin.getPluginInfo(READER));
        assertNotNull(RemotePluginManager.getInstance().findPluginInfo(READER));
    }

    @Test
    public void lazyPluginWhoseFileDoesNotMatchItsMd5IsRejected() {
        fetchAndWaitForInstall(2);
        // The server's file changes after the list (with the old file's MD5) was sent.
        plugin(READER).version = 5;

        Object[] result = download(READER);

        assertEquals(-5, result[0]);
        assertEquals("文件md5校验失败", result[1]);
        String md5 = RemotePluginManager.getInstance().findPluginInfo(READER).getMd5();
        assertFalse("bad file removed", new File(new File(app.getFilesDir(), "plugins"), md5 + ".apk").exists());
        assertNull(RePlugin.getPluginInfo(READER));
    }

    @Test
    public void lazyPluginIsDownloadedOnDemand() {
        fetchAndWaitForInstall(2);

        Object[] result = download(READER);

        assertEquals(3, result[0]);
        assertEquals(new File(new File(app.getFilesDir(), "plugins"),
                RemotePluginManager.getInstance().findPluginInfo(READER).getMd5() + ".apk").getAbsolutePath(), result[2]);
    }

    @Test
    public void newerVersionReplacesTheInstalledPlugin() {
        fetchAndWaitForInstall(2);
        plugin(WALLPAPER).version = 3;

        fetchAndWaitForInstall(3);

        assertEquals(3, RePlugin.getPluginInfo(WALLPAPER).getVersion());
    }

    @Test
    public void pluginMarkedForUninstallIsRemoved() {
        fetchAndWaitForInstall(2);
        plugin(WALLPAPER).uninstall = true;

        RemotePluginManager.getInstance().fetchPluginList(app);

        waitFor(() -> RePlugin.getPluginInfo(WALLPAPER) == null);
        assertNull(RePlugin.getPluginInfo(WALLPAPER));
    }

    @Test
    public void unknownPluginNameIsReported() {
        fetchAndWaitForInstall(2);

        Object[] result = download("vip.plugin.unknown");

        assertEquals(-4, result[0]);
        assertEquals("找不到需要下载的插件信息", result[1]);
    }

    private void fetchAndWaitForInstall(int version) {
        RemotePluginManager.getInstance().fetchPluginList(app);
        waitFor(() -> RePlugin.getPluginInfo(WALLPAPER) != null && RePlugin.getPluginInfo(WALLPAPER).getVersion() == version);
        assertNotNull("installed", RePlugin.getPluginInfo(WALLPAPER));
    }

    /** RemotePluginManager.download with a listener; returns the result code, message and file path. */
    private Object[] download(String name) {
        Object[] result = new Object[3];
        RemotePluginManager.getInstance().download(app, name, new PluginDownloadListener() {
            @Override
            public void onDownloadResult(RemotePluginInfo pluginInfo, int code, String msg) {
                result[0] = code;
                result[1] = msg;
                result[2] = pluginInfo == null ? null : pluginInfo.getPath();
            }
        });
        waitFor(() -> result[0] != null);
        return result;
    }

    private State.Plugin plugin(String name) {
        return backEnd.state.plugins.stream().filter(p -> p.name.equals(name)).findFirst().orElseThrow();
    }
}
