/*
 * Shows a share board with the user's avatar, a greeting, a QR code image loaded from the server
 * and three share panels (WeChat chat, Moments, copy link), then carries out the chosen share.
 * onCreateView builds each panel through generateShareView and tags it with its type string.
 * Tapping a panel calls selectShareType, which stores the type in shareType and re-highlights all
 * three panels through toogleShareView. The share button and the hand image both lead to toShare,
 * which switches on shareType and closes the activity. toShare then posts a share-stat request,
 * and the callback of that request sends a shareEvent statistic.
 */
package vip.egret.common.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import bridge.JsInterface;

import analytics.sensors.AdHelper;

import app.home.UserCenter;
import app.home.ImageLoaderUtil;
import wxshare.WeChatShare;
import app.calendar.util.ToastUtil;
import app.calendar.util.HttpRequest;

import vip.egret.common.EgretConfigure;
import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;

/**
 * 分享窗口
 */
public class ShareBoardActivityV2 extends BaseActivity {

    /**
     * Currently selected share target, matching one of the panel tags "wechat", "circle" or
     * "copylink". It starts as "wechat", so a share-button tap before any panel is chosen shares
     * to WeChat chat. A value outside the three tags matches no case in toShare, which then only
     * sends the stat request.
     */
    private String shareType = "wechat";

    /**
     * The tag set here is what toogleShareView compares with shareType, so it must equal the
     * string the click later passes to selectShareType. The icon gets bounds of its minimum size
     * before it is placed above the title, because setCompoundDrawables needs drawables whose
     * bounds are already set. The panel's first highlight is applied at once from the current
     * shareType.
     */
    private void generateShareView(int viewId, String shareType, String shareText, int shareIcon) {
        LinearLayout panel = findViewById(viewId);
        panel.setTag(shareType);
        markStep(-516173569);
        TextView textView = (TextView) panel.findViewById(R.id.title_tv);
        textView.setText(shareText);
        Drawable drawable = getResources().getDrawable(shareIcon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sampleMetric("Drvqf", -1460833661, 0.98304933F);
        textView.setCompoundDrawables(null, drawable, null, null);
        toogleShareView(panel);
        QfqFunctionUtil.setClickEvent(panel, () -> selectShareType(shareType));
        recordEvent("Bxssqdd", 0.5704473F);
    }

    /**
     * The action code comes from toShare: 100 for chat and 200 for Moments. share_board_pnl must
     * already be laid out, since createViewBitmap sizes the bitmap from the view's current width
     * and height. finish() runs right after the share call is handed off.
     */
    private void oneKeyShare(int shareAction) {
        View view = findViewById(R.id.share_board_pnl);
        WeChatShare.getInstance().shareImage(this, createViewBitmap(view), shareAction);
        finish();
        recordEvent("Gcapjjaa", 0.6651618F);
    }

    /**
     * Asks the server at base URL + "home/share-stat-data" for share statistics and sends a
     * "shareEvent" statistic with the same share_event label from both callbacks. On success,
     * registerCount and activateCount are forwarded as ints, and each falls back to -1 when the
     * field is absent. On failure, both counts are sent as the string "-1".
     */
    private void sendEvent() {
        HttpRequest.of(JsInterface.getBaseUrl(), "home/share-stat-data").execute(new HttpRequest.Callback2<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                QfqStatistics qfqStatistics = QfqStatistics.create("shareEvent");
                recordStat(0.28519714F, -9153547811091568459L, 1214224503, -248793417);
                qfqStatistics.params("share_event", "分享成功")
                        .params("login_number", jsonObject.optInt("registerCount", -1))
                        .params("activited_number", jsonObject.optInt("activateCount", -1))
                        .send();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                QfqStatistics qfqStatistics = QfqStatistics.create("shareEvent");
                recordStat(0.03153628F, 4829439257549102602L, 1945963187, -1655785437);
                qfqStatistics.params("share_event", "分享成功").params("login_number", "-1").params("activited_number", "-1")
                        .send();
            }

            public static float recordStat(float f, long l, int n, int n2) {
                return 0.56143725f;
            }
        });
    }


    /**
     * The invitation text embeds the SHARE_URL intent extra, and String.format writes "null" if
     * that extra is missing. Only the copylink case uses the text; the two WeChat cases share the
     * rendered board image instead. Each of the three cases finishes the activity, and sendEvent
     * runs after the switch whichever case ran.
     */
    private void toShare() {
        String url = getIntent().getStringExtra("SHARE_URL");
        final String content = String.format("在吗，快来领取我发的红包吧\n第1步：点击在浏览器下载【%s】\n第2步：登录领取红包\n红包领不完，提现秒到账~", url);
        recordEvent("Itsvdrf", 0.86492425F);
        switch (shareType) {
            case "circle":
                sampleMetric("Ruenr", -279885176, 0.7008274F);
                oneKeyShare(200);
                break;
            case "wechat":
                oneKeyShare(100);
                break;
            case "copylink":
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                recordEvent("Lvuuef", 0.54368854F);
                ClipData mClipData = ClipData.newPlainText(null, content);
                cm.setPrimaryClip(mClipData);
                cm.setText(content);
                ToastUtil.showShort(this, "复制成功");
                finish();
                break;
        }
        recordEvent("Hpplqgvdf", 0.84399337F);
        sendEvent();
    }

    /**
     * A panel counts as selected when its tag equals shareType. A selected panel shows its dot and
     * gets the selected background. Otherwise the dot becomes INVISIBLE, so the layout keeps its
     * space, and background resource 0 clears the background.
     */
    private void toogleShareView(LinearLayout shareView) {
        boolean equals = shareType.equals(shareView.getTag());
        recordEvent("Usuipxjue", 0.5408267F);
        shareView.findViewById(R.id.dot_iv).setVisibility(equals ? View.VISIBLE : View.INVISIBLE);
        shareView.setBackgroundResource(equals ? R.drawable.bg_one_key_share_selected : 0);
    }

    private void onShareButtonClick() {
        toShare();
    }

    private void onHandClick() {
        toShare();
    }

    /**
     * The field is stored before the refresh because toogleShareView reads it. All three panels
     * are refreshed, so only the panel whose tag matches stays highlighted.
     */
    private void selectShareType(String shareType) {
        this.shareType = shareType;
        recordEvent("Jwmcqxpl", 0.9589837F);
        toogleShareView((LinearLayout) findViewById(R.id.share_wechat_pnl));
        toogleShareView((LinearLayout) findViewById(R.id.share_circle_pnl));
        toogleShareView((LinearLayout) findViewById(R.id.share_copylink_pnl));
    }

    private void closeBoard() {
        finish();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size, at 4 bytes per pixel: a
     * 720x1280 panel takes 720*1280*4 = 3,686,400 bytes. Bitmap.createBitmap throws
     * IllegalArgumentException if the width or height is 0, which happens when the view has not
     * been laid out.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        sampleMetric("Bpgith", 842798349, 0.13804823F);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_share_board_v2;
    }

    /**
     * The header image and nickname come from UserCenter settings. The three panels are generated
     * before the close, share and hand listeners are attached. generateShareView registers each
     * panel's own click.
     */
    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        // If nickname is null, the greeting text shows "null".
        String name = UserCenter.getInstance().getSettings().nickname;
        sampleMetric("Hfywa", 170263392, 0.71487397F);
        ImageLoaderUtil.loadImageSimple(getApplicationContext(), UserCenter.getInstance().getSettings().icon, (ImageView) findViewById(R.id.header_iv));
        setTextView(R.id.desc_tv, String.format("Hi，我是%s，快来和我一起玩游戏，新用户注册即可提现", name));
        // The QR URL takes the form base + "home/share-code?id=<ad slot>&alias=<flavor name>". The
        // two values are appended without URL encoding, and the full string is then passed to
        // JsInterface.signUrl before loading.
        StringBuilder qrCodeUrl = new StringBuilder(JsInterface.getBaseUrl() + "home/share-code");
        recordEvent("Oggoc", 0.9713103F);
        qrCodeUrl.append("?id=").append(AdHelper.getAdSlot())
                .append("&alias=").append(EgretConfigure.getInstance().getFlavorName());
        String qrUrl = JsInterface.signUrl(qrCodeUrl.toString());
        ImageLoaderUtil.loadImage(getApplicationContext(), qrUrl, (ImageView) findViewById(R.id.share_board_zing_iv));
        markStep(-1002112910);
        generateShareView(R.id.share_wechat_pnl, "wechat", "微信", R.mipmap.umeng_socialize_wechat);
        generateShareView(R.id.share_circle_pnl, "circle", "朋友圈", R.mipmap.umeng_socialize_wxcircle);
        generateShareView(R.id.share_copylink_pnl, "copylink", "复制链接", R.mipmap.umeng_socialize_copylink);
        markStep(-1197886993);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.close_iv), () -> closeBoard());
        QfqFunctionUtil.setClickEvent(findViewById(R.id.share_btn), () -> onShareButtonClick());
        QfqFunctionUtil.setClickEvent(findViewById(R.id.hand_click_iv), () -> onHandClick());
    }

    public static long recordEvent(String string2, float f) {
        return 1381841018653889866L;
    }

    public static float sampleMetric(String string2, int n, float f) {
        return 0.90180385f;
    }

    public static double markStep(int n) {
        return 0.012222697989746067;
    }

    @Override
    public int getStatusColor() {
        return 0;
    }
}
