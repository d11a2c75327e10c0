/*
 * Tests `ShareBoardActivityV2`, opened with message, title and URL extras after signing in and
 * configuring `EgretConfigure` as the game screen does. The copy-link test checks the greeting
 * with the user's share code, the invite text on the clipboard with `LINK` embedded, the toast,
 * the board closing, and the analytics event. The second test presses share with the board's
 * default choice while the app it shares to is absent, expecting a toast and the board closing.
 * Analytics events are read from Robolectric's captured log.
 */
package vip.egret.common.share;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.calendar.util.ToastUtil;
import app.home.SignedInApp;
import server.BackEnd;
import server.State;
import vip.egret.common.EgretConfigure;
import vip.egret.common.R;

/**
 * Share board V2, opened as the game-web bridge's share opens it for a user: greeting, copy
 * link (the invite text on the clipboard), the WeChat share, and the share stats
 * (home/share-stat-data) reported to analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardActivityV2Test {
    /**
     * Expected to reappear in the first step of the copied invite text.
     */
    private static final String LINK = "http://web-test.service.example/invite/app.apk";

    private BackEnd backEnd;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        ToastUtil.toast = null;
        // The greeting embeds this user's share code.
        user = backEnd.state.users.get(SignedInApp.signIn());
        // The game screen's configuration, which the board is opened from.
        EgretConfigure.init(RuntimeEnvironment.getApplication(), "promotion", channel.JsInterface.getChannelId(), "vip/qfq/1070701", false);
        // Set after `init` on the same instance the board reads.
        EgretConfigure.getInstance().setFlavorName("idiomdoctor");
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void copyLinkPutsTheInviteTextOnTheClipboardAndReportsTheShare() {
        ShareBoardActivityV2 board = openBoard();
        assertEquals("Hi，我是用户" + user.shareCode() + "，快来和我一起玩游戏，新用户注册即可提现",
                ((TextView) board.findViewById(R.id.desc_tv)).getText().toString());

        // Picks copy link first; the share button then acts on that choice.
        board.findViewById(R.id.share_copylink_pnl).performClick();
        board.findViewById(R.id.share_btn).performClick();

        ClipboardManager clipboard = (ClipboardManager) board.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("在吗，快来领取我发的红包吧\n第1步：点击在浏览器下载【" + LINK + "】\n第2步：登录领取红包\n红包领不完，提现秒到账~",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(board.isFinishing());
        waitFor(() -> shareEvent() != null);
        // The event must carry `"login_number":0`; the event text is passed as the assertion
        // message so a failure shows it.
        assertTrue(shareEvent(), shareEvent().contains("\"login_number\":0"));
    }

    @Test
    public void weChatShareWithoutWeChatInstalledSaysSoAndCloses() {
        ShareBoardActivityV2 board = openBoard();

        // WeChat is the choice the board opens with; the board's snapshot goes to the WeChat SDK.
        board.findViewById(R.id.share_btn).performClick();

        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(board.isFinishing());
        waitFor(() -> shareEvent() != null);
        assertNotNull(shareEvent());
    }

    /**
     * The extras are the share message, title and URL the board reads when it opens.
     */
    private static ShareBoardActivityV2 openBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBoardActivityV2.class)
                .putExtra("SHARE_MSG", "快来玩")
                .putExtra("SHARE_TITLE", "猜成语赢现金")
                .putExtra("SHARE_URL", LINK);
        return Robolectric.buildActivity(ShareBoardActivityV2.class, intent).setup().get();
    }

    /** The analytics event the board sends once the share stats arrive. */
    private static String shareEvent() {
        // Returns the first logged message that starts with "track shareEvent", or null if none
        // has been logged yet; `waitFor` polls this.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SensorsDataAPI")) {
            if (item.msg.startsWith("track shareEvent")) return item.msg;
        }
        return null;
    }
}
