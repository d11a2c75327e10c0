/*
 * Opens the share board with message, title and link extras, taps one of its buttons, and checks
 * the clipboard, the latest toast and whether the board finished.
 */
package vip.qufenqian.crayfish.function.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.calendar.util.ToastUtil;
import cn.talrolor.promotion.R;

/**
 * Share board V1 (text and link): copy link copies the share text; sharing to WeChat copies it
 * too (Android 10+) and closes the board, but only when there is a message to share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardActivityTest {
    private static final String LINK = "http://web-test.service.example/invite/app.apk";

    @Before
    public void setUp() {
        // ToastUtil.toast is a static field, so it is reset before each test.
        ToastUtil.toast = null;
    }

    @Test
    public void copyLinkCopiesTheShareText() {
        ShareBoardActivity board = openBoard("快来玩", LINK);

        board.findViewById(R.id.shareCopylinkTv).performClick();

        // The copied text is a fixed invitation with the link inside; the message extra 快来玩 does
        // not appear in it.
        assertEquals("[红包]【拜年红包】点击【" + LINK + "】\n🎉鼠年春节到，给您拜年啦，送上拜年红包！\n💎一元可立即提现到微信", clipboard(board));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(board.isFinishing());
    }

    @Test
    public void weChatShareOfAPlainMessageCopiesItAndCloses() {
        ShareBoardActivity board = openBoard("快来玩", null);

        board.findViewById(R.id.shareWechatTv).performClick();

        // With no link, the copied text is the title inside 【】 followed by the message: 【猜成语赢现金】
        // plus 快来玩.
        assertEquals("【猜成语赢现金】快来玩", clipboard(board));
        assertTrue(board.isFinishing());
    }

    @Test
    public void withoutAMessageWeChatShareDoesNothing() {
        ShareBoardActivity board = openBoard(null, LINK);

        board.findViewById(R.id.shareWechatTv).performClick();

        assertFalse(board.isFinishing());
        // A null latest-toast text means no toast was shown at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Either argument may be null; putExtra stores the null and the board reads it back as null.
     */
    private static ShareBoardActivity openBoard(String message, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBoardActivity.class)
                .putExtra("SHARE_MSG", message)
                .putExtra("SHARE_TITLE", "猜成语赢现金")
                .putExtra("SHARE_URL", link);
        return Robolectric.buildActivity(ShareBoardActivity.class, intent).setup().get();
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which fails when nothing was copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
