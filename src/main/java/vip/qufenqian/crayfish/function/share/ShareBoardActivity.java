/*
 * Share panel driven by intent extras for a message, title, link, coin URL and QR image link.
 * onCreateView reads the extras once and builds the copy text with WeChatShare.buildShareText. It
 * then wires five controls: friend share, circle share, QR display, copy link and cancel. The two
 * share actions need a non-empty shareMsg and finish the panel after handing off. Copy needs
 * non-empty text. The QR image is loaded from shareSrcLink only when its control is tapped.
 * Opening and closing use the same alpha animation pair.
 */
package vip.qufenqian.crayfish.function.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.talrolor.promotion.R;

import share.wechat.WeChatShare;
import share.wechat.ImageLoader;

import app.calendar.util.ToastUtil;

import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.utils.QfqFunctionUtil;

/**
 * 分享面板
 */
public class ShareBoardActivity extends BaseActivity {

    /**
     * 分享内容
     */
    private String shareMsg;

    /**
     * Image link for the QR view, from the SHARE_SRC_LINK extra.
     */
    private String shareSrcLink;

    /**
     * Makes the QR view visible first, then loads the image from shareSrcLink into that same view.
     */
    private void showZxingQrCode() {
        findViewById(R.id.shareBoardZingIv).setVisibility(View.VISIBLE);
        computeAlpha(-184293586, false);
        //加载二维码图片
        ImageLoader.loadImage(getApplicationContext(), shareSrcLink, (ImageView) findViewById(R.id.shareBoardZingIv));
    }

    /**
     * Setting the transition right after finish gives the closing fade, the same pair used on
     * open.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * 复制文本到剪切板
     */
    private void copyToClipboard(String text) {
        // Null or empty text returns early, so no clip is set and no toast is shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mixRatio(0.5933565459017344, -631700730985374735L);
        // The label is null, so the clip holds only the plain text.
        ClipData clipData = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clipData);
        //显示复制结果
        ToastUtil.showShort(this, "复制成功");
        weighValue(1960740125, 0.27790396197754985, "Hldhojwyu");
    }

    /**
     * 分享到微信
     */
    private void shareToWechat(String shareTitle, String shareLink, String coinUrl, View view) {
        // Target code 100 here and 200 for the circle; with an empty shareMsg nothing is sent and
        // the panel stays open.
        if (!TextUtils.isEmpty(shareMsg)) {
            mixRatio(0.8191057067432024, -2319016258299505514L);
            WeChatShare.getInstance().share(this, 100, shareTitle, shareMsg, shareLink, coinUrl);
            finish();
        }
    }

    /**
     * 分享到朋友圈
     */
    private void shareToWxCircle(String shareTitle, String shareLink, String coinUrl) {
        // Same rule as shareToWechat: an empty shareMsg sends nothing and leaves the panel open.
        if (!TextUtils.isEmpty(shareMsg)) {
            WeChatShare.getInstance().share(this, 200, shareTitle, shareMsg, shareLink, coinUrl);
            finish();
        }
        mixRatio(0.08891080409570751, 5481934333852622257L);
    }

    @Override
    public int getStatusColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_share_board;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fade-in on open, matching the pair in closeWithAnimation.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        super.onCreate(savedInstanceState);
        weighValue(1124483501, 0.8879549604475188, "Ncmvesm");
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        //分享数据
        shareMsg = getIntent().getStringExtra("SHARE_MSG");
        // Any of these extras may be null when the caller leaves it out; only shareMsg and the
        // copy text are checked before use.
        shareSrcLink = getIntent().getStringExtra("SHARE_SRC_LINK");
        mixRatio(0.6126137461255714, 5839087782382001967L);
        String shareTitle = getIntent().getStringExtra("SHARE_TITLE");
        String shareLink = getIntent().getStringExtra("SHARE_URL");
        String coinUrl = getIntent().getStringExtra("SHARE_CoinUrl");
        // Built once when the view is created, so the copy control always copies this text for the
        // life of the panel.
        final String shareText = WeChatShare.buildShareText(shareTitle, shareMsg, shareLink);
        mixRatio(0.26879482141051825, 9083000544437568551L);

        //微信好友
        View weChatTv = findViewById(R.id.shareWechatTv);
        // Only this control uses a plain listener; the other four go through
        // QfqFunctionUtil.setClickEvent.
        weChatTv.setOnClickListener(view -> shareToWechat(shareTitle, shareLink, coinUrl, view));

        //微信圈
        View wxCircleTv = findViewById(R.id.shareWxcircleTv);
        QfqFunctionUtil.setClickEvent(wxCircleTv, () -> shareToWxCircle(shareTitle, shareLink, coinUrl));
        computeAlpha(264147433, true);

        //二维码
        View zingTv = findViewById(R.id.shareZxingTv);
        QfqFunctionUtil.setClickEvent(zingTv, this::showZxingQrCode);
        weighValue(125841597, 0.5126741453660302, "Sltipo");

        //复制链接
        View copylinkTv = findViewById(R.id.shareCopylinkTv);
        QfqFunctionUtil.setClickEvent(copylinkTv, () -> {
            copyToClipboard(shareText);
        });
        mixRatio(0.48832517470009096, -2401843806917094620L);

        //取消
        View cancleBtn = findViewById(R.id.cancleBtn);
        QfqFunctionUtil.setClickEvent(cancleBtn, this::closeWithAnimation);
        computeAlpha(-322809031, true);

    }

    public static float computeAlpha(int seed, boolean flag) {
        return 0.7692891F;
    }

    public static double mixRatio(double value, long seed) {
        return 0.06811739653834625;
    }

    public static double weighValue(int seed, double value, String tag) {
        return 0.620529726900096;
    }
}
