/*
 * Builds a pop-up card in code from a serialized model and links it to the page that opened it
 * through EventCenter keys derived from that page's URL. onCreate sets up a white, rounded,
 * vertical body and picks bindPop or bindPack by the model's class. Each of these appends views in
 * a fixed order, so the card shows them top to bottom in that order. Button presses go through
 * onButton, which forwards non-empty data and then finishes. onDestroy cancels pending timers,
 * releases the ad, sends the close notice and unregisters. A missing or unknown model finishes the
 * pop at once without registering anything.
 */
package ran6.vcbk8.rqkng.tool.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import ad.callback.AdEventListener;
import ad.callback.util.EventCenter;
import app.ad.factory.AppNavigator;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPackPopModel;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPopWindowModel;
import share.wechat.ImageLoader;

/**
 * 弹窗：展示 ext_popwindow_model（QfqPopWindowModel 或 QfqPackPopModel）的标题、文字、图标、广告和按钮。
 * The red, pack, take and H5 pops are subclasses without a body. A button sends its data through
 * EventCenter to md5(fromUrl) (the page that opened the pop, see QfqWebViewActivity) and to
 * "notification_popwindow_finish" + md5(fromUrl) (AdSession), then closes the pop. Any event sent to
 * that second key (AppNavigator.notifyPopupClosed, the page's closeDialog) closes it too, and on
 * destroy the pop reports "close" there itself.
 */
public class QfqPopAdWindowActivity extends Activity {
    /**
     * When empty or null, there is no page to talk to: no registration, no dispatch and no close
     * notice.
     */
    public String fromUrl;
    /**
     * When true, onBackPressed ignores the back key.
     */
    public boolean interceptBack;
    public LinearLayout body;
    public AdEventListener feedAd;
    /**
     * Main-thread handler for the delayed showing of the close control and the delayed enabling of
     * a button. onDestroy clears all of its callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ignores the event's content, so any dispatch to finishKey closes the pop, including the one
     * onButton sends itself.
     */
    public final EventCenter.Callback2 finishCallback = new EventCenter.Callback2() {
        @Override
        public void onResult(String event) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window don't close the pop; only its controls, and possibly the back
        // key, do.
        setFinishOnTouchOutside(false);
        body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(dp(16), dp(8), dp(16), dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        body.setBackground(background);
        // The body is fixed at 300dp wide and wraps its content's height.
        setContentView(body, new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT));
        Serializable model = getIntent().getSerializableExtra("ext_popwindow_model");
        if (model instanceof QfqPopWindowModel) {
            bindPop((QfqPopWindowModel) model);
        } else if (model instanceof QfqPackPopModel) {
            bindPack((QfqPackPopModel) model);
        } else {
            finish();
            // Returning here skips registering a finish listener for a pop that is already
            // closing.
            return;
        }
        // Registration has to come after binding, because finishKey reads fromUrl, which bindPop
        // or bindPack set.
        if (!DeviceUtils.isEmptyString(fromUrl)) {
            EventCenter.getInstance().register(finishKey(), finishCallback);
        }
    }

    // Types 0 and 1 of AppNavigator.openPopupByType, openPopWindow and the page's openExpPopDialog.
    public void bindPop(QfqPopWindowModel m) {
        fromUrl = m.fromUrl;
        // noIntercept stays 0 unless the JSON sets it, so by default the back key does not close.
        interceptBack = m.noIntercept == 0;
        // topCloseButton takes precedence over closeButton and is passed visible 0, so with a
        // positive time it stays hidden until that time. With neither button, a close control
        // shows at once.
        if (m.topCloseButton != null) {
            addClose(0, m.topCloseButton.time, m.topCloseButton.data);
        } else if (m.closeButton != null) {
            addClose(m.closeButton.visible, m.closeButton.time, m.closeButton.data);
        } else {
            addClose(1, 0, null);
        }
        addImage(m.iconUrl);
        addText(m.title, 20);
        if (m.hasReward == 1) {
            addText(m.rewardCount + (m.rewardUnit == null ? "" : m.rewardUnit), 28);
        }
        addText(m.desc, 14);
        addText(m.coinDesc, 12);
        addFeed(m.adCode);
        if (m.topButtonInfo != null) {
            addButton(m.topButtonInfo.text, m.topButtonInfo.data, 0);
        }
        if (m.extraButton != null) {
            addButton(m.extraButton.text, m.extraButton.data, 0);
        }
        if (m.bottomButtonInfo != null) {
            // Only the bottom button can wait, and only when hasTimer is 1; otherwise its time is
            // ignored.
            addButton(m.bottomButtonInfo.text, m.bottomButtonInfo.data, m.bottomButtonInfo.hasTimer == 1 ? m.bottomButtonInfo.time : 0);
        }
    }

    // Types 2 to 5 of AppNavigator.openPopupByType.
    public void bindPack(QfqPackPopModel m) {
        fromUrl = m.fromUrl;
        // Pack models set no back-key behaviour, so interceptBack keeps its default of false and
        // the back key closes these pops.
        if (m.closeButton != null) {
            addClose(m.closeButton.visible, m.closeButton.time, m.closeButton.data);
        } else {
            addClose(1, 0, null);
        }
        addText(m.title, 20);
        addText(m.text1, 16);
        addText(m.text2, 14);
        addText(m.text3, 14);
        addFeed(m.adCode);
        if (m.topButtonInfo != null) {
            addButton(m.topButtonInfo.text, m.topButtonInfo.data, 0);
        }
    }

    // A close button with visible 1 shows at once; otherwise it shows after time seconds.
    public void addClose(int visible, int time, final String data) {
        final TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextSize(18);
        close.setPadding(dp(8), dp(4), 0, dp(4));
        close.setOnClickListener(v -> onButton(data));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        body.addView(close, params);
        // Example: visible 0 with time 3 makes the control INVISIBLE, which still holds its space,
        // and shows it after 3000 ms. Visible 1, or a time of 0 or less, shows it at once.
        if (visible != 1 && time > 0) {
            close.setVisibility(View.INVISIBLE);
            handler.postDelayed(() -> close.setVisibility(View.VISIBLE), time * 1000L);
        }
    }

    public void addText(String text, int sp) {
        // Empty text adds no view, so missing fields leave no blank rows.
        if (DeviceUtils.isEmptyString(text)) {
            return;
        }
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(4), 0, dp(4));
        body.addView(view);
    }

    public void addImage(String url) {
        if (!DeviceUtils.isEmptyString(url)) {
            ImageView view = new ImageView(this);
            ImageLoader.loadImage(this, url, view);
            body.addView(view, new LinearLayout.LayoutParams(dp(64), dp(64)));
        }
    }

    // A feed ad for the pop's code; a failed ad leaves the pop as it is.
    public void addFeed(String code) {
        if (DeviceUtils.isEmptyString(code)) {
            return;
        }
        FrameLayout container = new FrameLayout(this);
        body.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 268dp is the 300dp body minus its 16dp left and right padding.
        feedAd = QfqPageAdActivity.showFeed(this, container, code, dp(268), new AdEventListener.AdEventCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    // A button with a timer is enabled after waitSeconds.
    public void addButton(String text, final String data, int waitSeconds) {
        final Button button = new Button(this);
        // An empty label falls back to a fixed default text.
        button.setText(DeviceUtils.isEmptyString(text) ? "\u786e\u5b9a" : text);
        button.setOnClickListener(v -> onButton(data));
        body.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Example: waitSeconds 5 disables the button and enables it after 5000 ms; 0 or less
        // leaves it enabled.
        if (waitSeconds > 0) {
            button.setEnabled(false);
            handler.postDelayed(() -> button.setEnabled(true), waitSeconds * 1000L);
        }
    }

    public void onButton(String data) {
        // Both values must be non-empty for anything to be sent, so the back key and a close
        // control with null data just finish. The page's key gets the data first; the finish key
        // comes second and also triggers this pop's own finishCallback.
        if (!DeviceUtils.isEmptyString(fromUrl) && !DeviceUtils.isEmptyString(data)) {
            EventCenter.getInstance().dispatch(RequestSigner.md5Hex(fromUrl), data);
            EventCenter.getInstance().dispatch(finishKey(), data);
        }
        finish();
    }

    public String finishKey() {
        // register and removeByKey both build the key here, so they use the same string.
        return "notification_popwindow_finish" + RequestSigner.md5Hex(fromUrl);
    }

    @Override
    public void onBackPressed() {
        if (!interceptBack) {
            onButton(null);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first, so no delayed show or enable runs against views of a destroyed pop.
        handler.removeCallbacksAndMessages(null);
        if (feedAd != null) {
            feedAd.release();
        }
        if (!DeviceUtils.isEmptyString(fromUrl)) {
            // Runs on every way the pop can close, including a close triggered by the finish key
            // itself.
            AppNavigator.notifyPopupClosed(fromUrl);
            EventCenter.getInstance().removeByKey(finishKey());
        }
        super.onDestroy();
    }

    public int dp(int value) {
        // Rounds to the nearest pixel. At density 2.75, 16dp gives 16 × 2.75 + 0.5 = 44.5, which
        // the cast turns into 44.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
