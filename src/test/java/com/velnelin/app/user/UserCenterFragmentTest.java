/*
 * Drives the main screen's user-center tab against a fake back end that is started fresh for each
 * test. setUp starts BackEnd, turns on the manual-ad switch in its ad config, signs in, and
 * credits the user 12345 coins; tearDown closes the main screen before stopping the server. Each
 * test calls openMineTab first, which stores the found UserCenterFragment in a field that every
 * view helper reads, so the helpers cannot be used before it. Started activities are read from the
 * application's shadow queue by startedActivity, which empties it; openMineTab empties it too, so
 * each check sees only what the test's own taps started.
 */
package com.velnelin.app.user;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.client.core.settings.QfqSettingsActivity;
import app.home.MenuItem;
import app.home.SignedInApp;
import app.home.UserCenter;
import app.update.ui.UpdateDialog;
import com.velnelin.app.R;
import com.velnelin.app.info.QfqInfoActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import server.BackEnd;
import server.State;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/**
 * The "mine" tab of the main screen (UserCenterFragment, made by MineFragmentModule) with the
 * server's coins, cash and tasks, and the settings and info screens opened from it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private BackEnd backEnd;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // The config's switch for the manual-ad features, which shows the settings menu entry.
        backEnd.state.adConfig.getAsJsonObject("template").getAsJsonObject("masterControl").addProperty("isManualAdOpen", true);
        // SignedInApp.signIn's result is the key into backEnd.state.users, so the server must be
        // running before sign-in.
        user = backEnd.state.users.get(SignedInApp.signIn());
        backEnd.state.earn(user, 12345);
    }

    @After
    public void tearDown() {
        SignedInApp.closeMainScreen();
        backEnd.stop();
    }

    @Test
    public void mineTabShowsTheServersCoinsCashTodayAndTasks() {
        openMineTab();

        // The server's data reaches the tab asynchronously, so the test polls until both the coin
        // total and the two task rows are shown before it asserts.
        waitFor(() -> "12345".contentEquals(text(R.id.totalBeanTv)) && taskPanel().getChildCount() == 2);
        assertEquals("12345", text(R.id.totalBeanTv));
        assertEquals("约1.2345元", text(R.id.moneyTv));
        assertEquals("今日获得12345金币", text(R.id.dailyBeanTv));
        // The first two of the server's three tasks.
        assertEquals(2, taskPanel().getChildCount());
        assertEquals("玩游戏赚金币", ((TextView) taskPanel().getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
        assertEquals("看资讯领红包", ((TextView) taskPanel().getChildAt(1).findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void tappingAWebTaskOpensItsPageAndReportsTheClick() {
        openMineTab();
        waitFor(() -> taskPanel().getChildCount() == 2);

        taskPanel().getChildAt(0).performClick();

        Intent page = startedActivity(QfqWebViewActivity.class);
        assertNotNull(page);
        assertEquals("http://web-test.service.example/task/game.html", page.getStringExtra("ext_webView_from_url"));
        // The click report reaches the server asynchronously, so the test waits until the first
        // report is recorded before reading its statisticid.
        waitFor(() -> !backEnd.state.taskReports.isEmpty());
        assertEquals("usercenter_11", backEnd.state.taskReports.get(0).get("statisticid").getAsString());
    }

    @Test
    public void settingsMenuEntryOpensTheSettingsScreen() {
        openMineTab();

        // menuEntry creates and binds the row outside the RecyclerView, so the click goes to the
        // listener the adapter set even though the list never laid the row out.
        menuEntry("功能设置").performClick();

        Intent settings = startedActivity(QfqSettingsActivity.class);
        assertNotNull(settings);
        // The recorded intent is used to build and set up the settings activity, so the test
        // checks what the screen shows and not just that it was requested.
        QfqSettingsActivity screen = Robolectric.buildActivity(QfqSettingsActivity.class, settings).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("通知栏消息"));
    }

    @Test
    public void versionRowShowsTheVersionAndItsTapShowsTheServersUpdate() {
        openMineTab();
        // Clearing recorded dialogs means getLatestDialog can only return a dialog shown by the
        // version row's tap.
        ShadowDialog.reset();
        View version = menuEntry("当前版本");
        assertEquals("V1.0.0", ((TextView) version.findViewById(R.id.moreTv)).getText().toString());

        version.performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The dialog's message must equal the server state's updateContent, which ties the shown
        // text to the back end's answer.
        assertEquals(backEnd.state.updateContent,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(com.evrizo.component.R.id.messageTv)).getText().toString());
    }

    @Test
    public void fifteenQuickTapsOnTheCoinOpenTheInfoScreen() {
        openMineTab();
        View coin = fragmentView().findViewById(R.id.coin_iv);

        // Fourteen taps must open nothing. The check after them empties the queue, so the next
        // check sees only what the fifteenth tap started.
        for (int i = 0; i < 14; i++) coin.performClick();
        assertNull(startedActivity(QfqInfoActivity.class));
        coin.performClick();

        Intent info = startedActivity(QfqInfoActivity.class);
        assertNotNull(info);
        QfqInfoActivity screen = Robolectric.buildActivity(QfqInfoActivity.class, info).setup().get();
        // The info screen must show the signed-in user's id from the server state, preceded by its
        // label.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("用户ID：" + user.id));
    }

    /**
     * Set by openMineTab and read by every view helper; it stays null until openMineTab runs.
     */
    private Fragment fragment;

    /** The user taps the main screen's "mine" tab. */
    private void openMineTab() {
        MainEgretGameActivity main = SignedInApp.openMainScreen();
        SignedInApp.tapTab(main, "我的");
        // The fragment is found by type among the activity's fragments; orElseThrow fails the test
        // if tapping the tab added none.
        fragment = main.getSupportFragmentManager().getFragments().stream()
                .filter(UserCenterFragment.class::isInstance).findFirst().orElseThrow();
        // Anything started while the main screen opened is discarded, so later startedActivity
        // checks see only the test's own taps.
        drainStartedActivities();
    }

    private View fragmentView() {
        return fragment.requireView();
    }

    private ViewGroup taskPanel() {
        return fragmentView().findViewById(R.id.taskPnl);
    }

    private String text(int id) {
        return ((TextView) fragmentView().findViewById(id)).getText().toString();
    }

    /** The menu row showing title, as the list's adapter binds it (the row is below the fold). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View menuEntry(String title) {
        RecyclerView list = fragmentView().findViewById(R.id.recyclerView);
        // The position is the index of the first menu item with this title in UserCenter's live
        // data; an absent title runs the loop past the end and fails the test with an index
        // exception.
        List<MenuItem> items = UserCenter.getInstance().getMenuItemsLiveData().getValue();
        int position = 0;
        while (!items.get(position).title.equals(title)) position++;
        RecyclerView.Adapter adapter = list.getAdapter();
        // Building and binding a holder directly gives the row's view without scrolling the list;
        // the assertion below then proves the adapter bound the same title at that position.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        assertEquals(title, ((TextView) row.itemView.findViewById(R.id.infoTv)).getText().toString());
        return row.itemView;
    }

    /** The intent of the first activity of this class started since the last look, if any. */
    private static Intent startedActivity(Class<?> type) {
        Intent found = null;
        // The loop empties the whole queue even after a match and keeps only the first intent for
        // the class; intents with no explicit component never match.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        return found;
    }

    private static void drainStartedActivities() {
        // No started activity carries Void's class name, so this call only empties the queue.
        startedActivity(Void.class);
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Texts are joined depth-first, one per line, so contains finds a label anywhere in the
        // view tree.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
