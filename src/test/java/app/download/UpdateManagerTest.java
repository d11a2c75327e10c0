package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.branefen.core.update.UpdateListener;

import server.BackEnd;
import vip.egret.common.EgretConfigure;

/**
 * The game's hot update against the back end's promotion/resource.json (reached through the
 * direct listener on port 80, as the update client refuses proxies).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private BackEnd backEnd;
    private UpdateManager updates;
    private final List<Integer> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // The configuration, the manager and its cache directory are per process; each test starts afresh.
        EgretConfigure.instance = null;
        UpdateManager.instance = null;
        UpdateManager.cacheDir = null;
    }

    @After
    public void tearDown() {
        if (updates != null) updates.release();
        EgretConfigure.instance = null;
        UpdateManager.cacheDir = null;
        backEnd.stop();
    }

    @Test
    public void downloadsTheGameIntoTheUpdateDirAndVerifiesIt() throws Exception {
        configure("promotion");

        assertEquals(512, update());

        File cache = updates.getCacheDir();
        assertTrue(cache.getAbsolutePath().startsWith(updates.getUpdateDir()));
        for (Map.Entry<String, byte[]> file : backEnd.state.gameFiles.entrySet()) {
            assertArrayEquals(file.getKey(), file.getValue(), Files.readAllBytes(new File(cache, file.getKey()).toPath()));
        }
    }

    @Test
    public void aBadMd5IsReportedAndTheFileIsFetchedAgainOnTheNextStart() throws Exception {
        configure("promotion");
        assertEquals(512, update());
        // The cached script is damaged and the server now sends it with bytes that miss its MD5.
        File script = new File(updates.getCacheDir(), "js/main.js");
        Files.write(script.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        backEnd.state.corruptGameFile = true;

        assertEquals(1025, update());

        backEnd.state.corruptGameFile = false;
        assertEquals(512, update());
        assertArrayEquals(backEnd.state.gameFiles.get("js/main.js"), Files.readAllBytes(script.toPath()));
    }

    @Test
    public void aFailedResourceListIsReported() throws Exception {
        configure("no-such-game");

        assertEquals(513, update());
    }

    /** The game's configuration as the game screen sets it up, with the given project path. */
    private void configure(String projectPath) {
        EgretConfigure.init(RuntimeEnvironment.getApplication(), projectPath, channel.JsInterface.getChannelId(),
                "vip/qfq/1070701", false);
        updates = UpdateManager.getInstance();
        updates.setListener(new UpdateListener() {
            @Override
            public void onPreUpdate(long total) {
            }

            @Override
            public void onProgressUpdate(int percent) {
            }

            @Override
            public void onUpdateFinish(int state) {
                finished.add(state);
            }
        });
    }

    /** Runs one update and returns the first state the listener is told. */
    private int update() throws InterruptedException {
        finished.clear();
        updates.start();
        for (int i = 0; i < 100 && finished.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the update finished", !finished.isEmpty());
        return finished.get(0);
    }
}
