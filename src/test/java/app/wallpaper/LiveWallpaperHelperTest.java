package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import ran6.vcbk8.rqkng.tool.wallpaper.QfqLiveWallpaperService;

/**
 * Live wallpaper: LiveWallpaperHelper.openWallpaperPicker (the page bridge's entry) opens the
 * system picker with QfqLiveWallpaperService preselected, telling the renderer it is shown, and
 * hides it again when no picker can be opened; once set, the wallpaper tells the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperHelperTest {
    private final List<String> rendererCalls = new ArrayList<>();
    private final WallpaperRenderCallback renderer = new WallpaperRenderCallback() {
        @Override
        public void onShow() {
            rendererCalls.add("show");
        }

        @Override
        public void onHide() {
            rendererCalls.add("hide");
        }

        @Override
        public boolean onDraw(boolean preview, Canvas canvas) {
            return false;
        }
    };

    @Before
    public void setUp() {
        LiveWallpaperHelper.getInstance().setRenderer(renderer);
    }

    @After
    public void tearDown() {
        LiveWallpaperHelper.getInstance().setRenderer(null);
    }

    @Test
    public void pickerOpensWithTheAppsWallpaperPreselected() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        LiveWallpaperHelper.getInstance().openWallpaperPicker(page, 7);

        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        assertEquals(7, picker.requestCode);
        assertEquals(new ComponentName(page, QfqLiveWallpaperService.class),
                picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(List.of("show"), rendererCalls);
    }

    @Test
    public void setWallpaperReachesThePageThatOpenedThePicker() throws Exception {
        QfqWebViewActivity page = Robolectric.buildActivity(QfqWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                QfqWebViewActivity.class).putExtra("ext_webView_from_url", "http://web-test.service.example/h5/home.html")).setup().get();
        LiveWallpaperHelper.getInstance().openWallpaperPicker(page, 1);

        // The user sets the app's wallpaper in the picker; the system then starts its engine.
        setWallpaperEngine(Robolectric.buildService(QfqLiveWallpaperService.class).create().get()).onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:QFQ2019.onWallpaperOpenSuccess()", shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    /**
     * An engine of the service as the system attaches it for the set wallpaper: its engine wrapper
     * (which Robolectric cannot attach) says it is not a preview.
     */
    private static WallpaperService.Engine setWallpaperEngine(WallpaperService service) throws ReflectiveOperationException {
        WallpaperService.Engine engine = service.onCreateEngine();
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        Field field = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        field.setAccessible(true);
        field.set(engine, wrapper);
        return engine;
    }

    @Test
    public void withoutAnyPickerTheRendererIsHidden() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // No activity on this device handles any of the picker intents.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        LiveWallpaperHelper.getInstance().openWallpaperPicker(page, 7);

        assertNull(shadowOf(page).getNextStartedActivityForResult());
        assertEquals(List.of("show", "hide"), rendererCalls);
    }
}
