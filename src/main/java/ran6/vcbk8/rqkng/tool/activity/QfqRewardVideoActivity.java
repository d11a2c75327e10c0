/*
 * Runs a self-served reward ad. onCreate reads the adInfo extra and requests an ad list from the
 * own server, and play takes the first entry. A video entry plays full screen; any other entry
 * renders as a feed ad with a countdown. Every outcome goes to the static RewardAdLoader.listener,
 * which is null-checked each time. Two flags keep each report single: completed guards the reward,
 * closed guards the final close-or-error report. onDestroy sends a close if neither close nor fail
 * has run.
 */
package ran6.vcbk8.rqkng.tool.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ad.init.AdSdkManager;
import app.ad.factory.AdSelector;
import app.ad.factory.DeviceUtils;
import app.ad.factory.ServerUrls;
import app.network.api.NetworkClient;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.res.QfqRespSelfAd;
import ran6.vcbk8.rqkng.tool.own.QfqSelfFeedAd;
import u3c88.u184a.u184a.u184a.ads.BasicAdListener;
import u3c88.u184a.u184a.u184a.ads.RewardAdLoader;

/**
 * 自主激励视频：按 adInfo 向自有服务器 Ads/List 取第一条广告。视频地址用 VideoView 播放，图片或文字展示
 * COUNTDOWN_SECONDS 秒；播完或倒计时结束回调 onVideoComplete（发奖），关闭回调 onAdClose。每个结果都交给
 * RewardAdLoader.listener，且 onAdClose 与 onError 只报其一、只报一次。
 */
public class QfqRewardVideoActivity extends Activity {
    /** Seconds an image or text ad stays up before it counts as watched. */
    public static final int COUNTDOWN_SECONDS = 15;
    /** An entry of this type, or whose content ends in .mp4, is a video address. */
    public static final int TYPE_VIDEO = 3;

    public FrameLayout root;
    public TextView closeView;
    public boolean completed;
    public boolean closed;
    /**
     * Seconds left on the countdown; set to COUNTDOWN_SECONDS when the image or text ad shows.
     */
    public int remaining;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Decrements before testing. Starting from 15, the label reads 14s after the first second, and
     * the 15th run reaches 0 and calls complete instead of posting again.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--remaining <= 0) {
                complete();
            } else {
                closeView.setText(remaining + "s \u2715");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        closeView = new TextView(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setText("\u2715");
        closeView.setPadding(40, 40, 40, 40);
        // The close control works at any time, so closing before complete sends onAdClose with no
        // reward.
        closeView.setOnClickListener(v -> close());
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        QfqAdInfo adInfo = (QfqAdInfo) getIntent().getSerializableExtra("adInfo");
        if (adInfo == null) {
            fail(1000, "\u81ea\u4e3b\u6fc0\u52b1\u89c6\u9891\u65e0\u5e7f\u544a\u4fe1\u606f");
            return;
        }
        // The same request as the own-server feed (FeedAdLoader): appId and the ad info's slot id.
        JSONObject params = new JSONObject();
        try {
            params.put("appId", AdSelector.getChannelId("official"));
            params.put("codeId", adInfo.getAdId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // appConfig's getAdConfig flag selects the test server; with no appConfig the production
        // URL is used.
        String baseUrl = AdSdkManager.getInstance().appConfig != null && AdSdkManager.getInstance().appConfig.getAdConfig()
                ? ServerUrls.officialTestUrl : ServerUrls.officialUrl;
        NetworkClient.getInstance().sendGetRequest(baseUrl, "Ads/List", params, response -> {
            // Skips play if the activity is already finishing, for example after the user closed
            // it during the request. The error path needs no such check, because fail's closed
            // flag suppresses a second report.
            if (!isFinishing()) {
                // A null response is passed on as null, which play turns into a no-content
                // failure.
                play(response == null ? null : new Gson().fromJson(response.toString(), QfqRespSelfAd.class));
            }
        }, error -> fail(1000, "\u81ea\u4e3b\u6fc0\u52b1\u89c6\u9891\u8bf7\u6c42\u5931\u8d25"));
    }

    public void play(QfqRespSelfAd resp) {
        QfqRespSelfAd.QfqActionInfo info = QfqSelfFeedAd.firstAd(resp);
        if (info == null || DeviceUtils.isEmptyString(info.getContent())) {
            fail(1000, "\u81ea\u4e3b\u6fc0\u52b1\u89c6\u9891\u65e0\u5185\u5bb9");
            return;
        }
        // The check lowercases the content first, so a type 1 entry whose content ends in .MP4
        // still plays as a video.
        if (info.getType() == TYPE_VIDEO || info.getContent().toLowerCase().endsWith(".mp4")) {
            VideoView video = new VideoView(this);
            // Index 0 places the video beneath the close control that is already in root.
            root.addView(video, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            root.setOnClickListener(v -> clicked());
            video.setOnCompletionListener(player -> complete());
            video.setOnErrorListener((player, what, extra) -> {
                fail(what, "\u81ea\u4e3b\u6fc0\u52b1\u89c6\u9891\u64ad\u653e\u51fa\u9519");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            });
            video.setVideoURI(Uri.parse(info.getContent()));
            video.start();
            // For a video, onAdShow is sent as soon as playback starts, with no countdown; the
            // reward waits until playback ends.
            if (RewardAdLoader.listener != null) {
                RewardAdLoader.listener.onAdShow();
            }
            return;
        }
        // The feed ad reads the same response and renders its first entry again.
        QfqSelfFeedAd ad = new QfqSelfFeedAd(this, resp, getResources().getDisplayMetrics().widthPixels);
        root.addView(ad.getAdView(), 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ad.setAdInteractionListener(new BasicAdListener() {
            @Override
            public void onAdShow() {
                if (RewardAdLoader.listener != null) {
                    RewardAdLoader.listener.onAdShow();
                }
                // The countdown starts only after the ad reports being shown, so a load error
                // never starts it.
                remaining = COUNTDOWN_SECONDS;
                closeView.setText(remaining + "s \u2715");
                handler.postDelayed(tick, 1000);
            }

            @Override
            public void onAdClicked() {
                clicked();
            }

            @Override
            public void onError(int code, String message) {
                fail(code, message);
            }
        });
        ad.loadAdContent();
    }

    public void clicked() {
        if (RewardAdLoader.listener != null) {
            RewardAdLoader.listener.onAdClicked();
        }
    }

    // The reward: the video played to its end, or the countdown ran out.
    public void complete() {
        if (!completed) {
            // The flag is set first so a second completion event cannot grant the reward twice.
            // Completing does not close the activity.
            completed = true;
            closeView.setText("\u2715");
            if (RewardAdLoader.listener != null) {
                RewardAdLoader.listener.onVideoComplete();
            }
        }
    }

    public void close() {
        // finish runs even when closed is already set, so a repeated close still ends the
        // activity.
        if (!closed) {
            closed = true;
            if (RewardAdLoader.listener != null) {
                RewardAdLoader.listener.onAdClose();
            }
        }
        finish();
    }

    public void fail(int code, String message) {
        // fail shares the closed flag with close, so after an error no onAdClose is sent by
        // closing or destroying.
        if (!closed) {
            closed = true;
            if (RewardAdLoader.listener != null) {
                RewardAdLoader.listener.onError(code, message);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so tick cannot call complete after the activity is destroyed.
        handler.removeCallbacks(tick);
        // Makes sure the listener hears a close when the activity is destroyed without going
        // through close or fail.
        if (!closed) {
            close();
        }
        super.onDestroy();
    }
}
