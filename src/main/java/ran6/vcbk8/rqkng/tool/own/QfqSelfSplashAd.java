/*
 * Shows the first ad of a self-served ad response full screen, as centred text or a cropped image,
 * with a skip label in the top end corner that counts down from COUNTDOWN_SECONDS. loadAdContent
 * builds the views, reports onAdShow and starts a one-second tick on the main-thread handler. Each
 * tick lowers remaining and posts itself again until the count reaches zero. finish ends the
 * splash once, by skip or by time-out, and detaching from the window cancels the pending tick. The
 * listener must be set before loadAdContent, or the error, show and click reports are lost.
 */
package ran6.vcbk8.rqkng.tool.own;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ran6.vcbk8.rqkng.tool.model.res.QfqRespSelfAd;
import share.wechat.ImageLoader;
import u3c88.u184a.u184a.u184a.ads.VideoAdListener;

/**
 * 自主开屏广告：全屏展示服务器返回的第一条广告，倒计时结束回调 onAdTimeOver，点“跳过”回调 onAdSkip。
 */
public class QfqSelfSplashAd extends FrameLayout {

    /**
     * Seconds the splash stays before onAdTimeOver.
     */
    public static final int COUNTDOWN_SECONDS = 5;

    public QfqRespSelfAd model;
    public VideoAdListener interactionListener;
    public TextView skipView;
    public int remaining;
    public boolean finished;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * First runs one second after loadAdContent, then once a second: with 5 seconds the label
     * reads 4, 3, 2, 1, and the fifth run brings remaining to 0 and calls finish(false), about
     * five seconds after the show.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                finish(false);
            } else {
                skipView.setText("跳过 " + remaining);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public QfqSelfSplashAd(Activity activity, QfqRespSelfAd model) {
        super(activity);
        this.model = model;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdInteractionListener(VideoAdListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Renders adsList[0] (an image URL, or text for {@link QfqSelfFeedAd#TYPE_TEXT}) with a skip
     * button, reports the show and starts the countdown.
     */
    public void loadAdContent() {
        QfqRespSelfAd.QfqActionInfo info = QfqSelfFeedAd.firstAd(model);
        // Without an ad or its content, only onError(1100) is reported: no views are added and no
        // countdown starts, so neither onAdSkip nor onAdTimeOver follows.
        if (info == null || TextUtils.isEmpty(info.getContent())) {
            if (interactionListener != null) {
                interactionListener.onError(1100, "自主广告无内容");
            }
            return;
        }
        View content;
        if (info.getType() == QfqSelfFeedAd.TYPE_TEXT) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(info.getContent());
            content = textView;
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(getContext(), info.getContent(), imageView);
            content = imageView;
        }
        // Clears the views of an earlier load, so a second call replaces the ad and the skip label
        // instead of stacking them.
        removeAllViews();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }
        });

        skipView = new TextView(getContext());
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x66000000);
        // 8 dp in pixels. At density 3, pad is 24, so the label gets 48 px of side padding and 24
        // px top and bottom, and sits 96 px below the top.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        skipView.setPadding(pad * 2, pad, pad * 2, pad);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(pad * 2, pad * 4, pad * 2, pad * 2);
        addView(skipView, skipParams);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });

        finished = false;
        remaining = COUNTDOWN_SECONDS;
        skipView.setText("跳过 " + remaining);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        // Drops a tick still pending from an earlier load, so the count never runs down twice per
        // second.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends the splash once: a skip reports onAdSkip, the end of the countdown onAdTimeOver.
     */
    public void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(tick);
        if (interactionListener != null) {
            if (skipped) {
                interactionListener.onAdSkip();
            } else {
                interactionListener.onAdTimeOver();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A splash removed by its host stops counting and reports nothing more.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
