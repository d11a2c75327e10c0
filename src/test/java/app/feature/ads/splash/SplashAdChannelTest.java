package app.feature.ads.splash;

import static app.home.SignedInApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.init.AdSdkManager;
import app.home.SignedInApp;
import host.callback.SplashAdCallback;
import server.BackEnd;

/**
 * The splash ad of an ad code, shown by QfqSplashManager.loadSplash through the channel the ad
 * config names for the code (ad-config.json: splash csj, splash2 gdt, splash2_backup ks, splash3
 * official), with the backup channel when the first fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdChannelTest {
    private BackEnd backEnd;
    private AppCompatActivity activity;
    private FrameLayout container;
    /** What the container showed when the listener heard onAdShow, e.g. "splash [AD 94511]". */
    private String shown;
    private Integer finished;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // The SDK and the splash manager live for the whole sandbox: a fresh SDK, no splash pending.
        AdSdkManager.instance = null;
        QfqSplashManager manager = QfqSplashManager.getInstance();
        manager.handler.removeCallbacksAndMessages(null);
        manager.listeners.clear();
        manager.loading = false;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void csjSplash() {
        SignedInApp.startAdSdk();
        showSplash("splash");
        assertEquals("splash [AD 94511]", shown);
        assertEquals(Integer.valueOf(1), finished);
    }

    @Test
    public void gdtSplash() {
        SignedInApp.startAdSdk();
        showSplash("splash2");
        assertEquals("splash2 [AD 84511]", shown);
        assertEquals(Integer.valueOf(1), finished);
    }

    @Test
    public void kuaishouSplash() {
        SignedInApp.startAdSdk();
        showSplash("splash2_backup");
        assertEquals("splash2_backup [AD 74511]", shown);
        assertEquals(Integer.valueOf(1), finished);
    }

    @Test
    public void officialSplashFromOwnServer() {
        // The own server's ad list for the requested slot: one text ad.
        String[] askedSlot = new String[1];
        backEnd.route("Ads/List", call -> {
            askedSlot[0] = call.param("codeId");
            JsonObject ad = new JsonObject();
            ad.addProperty("type", 2);
            ad.addProperty("content", "Own splash");
            JsonArray list = new JsonArray();
            list.add(ad);
            JsonObject model = new JsonObject();
            model.add("adsList", list);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            answer.add("model", model);
            return answer;
        });
        SignedInApp.startAdSdk();

        showSplash("splash3");

        assertEquals("64511", askedSlot[0]);
        assertEquals("splash3 [Own splash, 跳过 5]", shown);
        assertEquals(Integer.valueOf(1), finished);
    }

    @Test
    public void failedChannelFallsBackToBackupChannel() {
        // splash2 also names a csj slot; the gdt network no longer knows the gdt slot the app got.
        backEnd.state.position("splash2").addProperty("csj", "94511");
        SignedInApp.startAdSdk();
        backEnd.state.renameSlot("84511", "84599");

        showSplash("splash2");

        assertEquals("splash2 [AD 94511]", shown);
        assertEquals(Integer.valueOf(1), finished);
    }

    @Test
    public void unknownSlotIsReportedAsError() {
        SignedInApp.startAdSdk();
        backEnd.state.renameSlot("94511", "94599");

        showSplash("splash");

        assertNull(shown);
        assertEquals(Integer.valueOf(2), finished);
    }

    /** loadSplash as QfqSplashActivity calls it, with a listener registered first; waits for the end. */
    private void showSplash(String code) {
        QfqSplashManager.getInstance().addListener(new SplashAdCallback() {
            @Override
            public void onAdShow(String adCode) {
                shown = adCode + " " + texts(container, new ArrayList<>());
            }

            @Override
            public void onAdFinished(int reason) {
                finished = reason;
            }
        });
        QfqSplashManager.getInstance().loadSplash(activity, container, code, !"splash".equals(code));
        waitUntil(() -> finished != null);
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
