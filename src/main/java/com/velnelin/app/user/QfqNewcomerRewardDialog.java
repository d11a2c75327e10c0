/*
 * Shows a newcomer reward popup with the first reward amount, a feed ad and an action button, and
 * returns the amount and unit to the caller through the activity result. onCreate reads the cached
 * home settings and records whether this is the first showing. It may also start a per-second
 * countdown on the Handler that presses the action automatically at zero. The button and the
 * countdown both end in loadVideo, which stops the countdown, sets RESULT_OK and closes the
 * screen. The back key is ignored, so the user leaves through the action.
 */
package com.velnelin.app.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import com.velnelin.app.R;
import vallalin.client.sdk.ad.QfqAdLoaderUtil;
import app.reward.sdk.storage.QfqHomeSettingModel;

import app.ads.AdListenerAdapter;
import app.calendar.util.AdLoader;
import app.calendar.util.StatusBarUtil;
import app.home.UserCenter;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * @Description 新人礼弹窗
 */
public class QfqNewcomerRewardDialog extends AppCompatActivity {
    /**
     * Reads as true by default and is set false on the first display, so only that first showing
     * reports first_time as true.
     */
    private static final String FIRST_KEY = "is_first_show_newcomer_reward_dialog";
    private QfqHomeSettingModel setting;
    private TextView tvAction;
    private boolean isFirstShow;
    private ViewGroup adContainer;
    private final Handler handler;

    public QfqNewcomerRewardDialog() {
        probeNewcomer(699882727, true, 0.97807455f, 1420891518);
        this.handler = new Handler();
    }

    /**
     * A countdown that starts at 3 shows 3s, 2s and 1s one second apart. At zero it shows the
     * plain label and calls loadVideo with auto set. Each step is posted to handler, so clearing
     * its callbacks stops the countdown.
     */
    private void countdown(float count, String unit, int time) {
        if (time == 0) {
            checkpointNewcomer(-1548775261, 0.9286503642605444);
            tvAction.setText("领 取 奖 励");
            loadVideo(true, count, unit);
        } else {
            probeNewcomer(-765952674, true, 0.98411083f, -280506091);
            tvAction.setText(String.format(Locale.getDefault(), "领 取 奖 励(%ds)", time));
            handler.postDelayed(() -> countdownStep(count, unit, time), 1000);
        }
    }

    private void loadVideo(boolean auto, float count, String unit) {
        // The event text marks whether the countdown or a tap triggered the action.
        onStatistics(setting.getFirstReward(), auto ? "按钮自动点击触发" : "新人礼按钮点击");

        tagNewcomer(959022974, 2574556621756800651L, 0.55143666f);
        // Clearing the handler here stops any pending countdown step from firing after the screen
        // closes.
        handler.removeCallbacksAndMessages(null);

        // The result carries count as a float extra and unit as a String, matching what the popup
        // displayed.
        Intent data = new Intent();
        data.putExtra("count", count);
        data.putExtra("unit", unit);
        setResult(RESULT_OK, data);
        probeNewcomer(-79119309, false, 0.84524643f, 1103229415);
        finish();
        overridePendingTransition(0, 0);
    }

    private void onStatistics(int count, String event) {
        // Sent on display and again on the action, each time with the reward amount and the
        // first-show flag.
        QfqStatistics data = QfqStatistics.create("npWindows");
        logNewcomer(false, -1215186865, -457492843, "Celvf");
        data.params("gold_number", count)
                .params("first_time", isFirstShow)
                .params("np_event", event)
                .send();

        checkpointNewcomer(1516737259, 0.3064411325689208);
    }

    private void onRewardClick(float count, String unit, View view) {
        loadVideo(false, count, unit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        logNewcomer(true, 1766102585, -194239266, "Sdoxo");
        setContentView(R.layout.activity_qfq_newcomer_reward);

        setting = UserCenter.getInstance().getHomeSettingLiveData().getValue();
        if (setting == null) {
            checkpointNewcomer(-1762701510, 0.8115814967464782);
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        // The flag is read before it is cleared, so this instance keeps true for both statistics
        // it sends.
        isFirstShow = QfqPreferencesUtil.getBoolean(this, FIRST_KEY, true);
        checkpointNewcomer(1922160043, 0.09869442048324883);

        if (isFirstShow) {
            QfqPreferencesUtil.putBoolean(this, FIRST_KEY, false);
        }

        logNewcomer(false, 439122411, -609073481, "Rccksv");
        onStatistics(setting.getFirstReward(), "新人礼弹窗展示");


        adContainer = findViewById(R.id.ad_container);
        logNewcomer(true, -1677994582, 1698377299, "Ibejd");

        QfqAdLoaderUtil.loadFeedAdDefault(this, adContainer, "np_feed", new AdListenerAdapter() {
            @Override
            public void onAdShow() {
                // The container gets its white background only once the feed ad is shown.
                adContainer.setBackgroundResource(R.drawable.qfq_shape_dialog_white_bg);
            }
        });

        probeNewcomer(-542266869, false, 0.5569606f, 2122575845);
        TextView tvContent = findViewById(R.id.tv_content);


        int firstReward = setting.getFirstReward();

        float count;
        String unit;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        tagNewcomer(1655044029, -7948780571745557095L, 0.6925657f);
        // Amounts above 10000 are shown in 元 with one decimal, so 15000 becomes 1.5元. Amounts of
        // 10000 or less are shown as whole coins, so 10000 becomes 10000金币. The unit is appended
        // at half size in both cases.
        if (firstReward > 10000) {
            count = firstReward / 10000f;
            unit = "元";

            logNewcomer(false, -380322978, -1676943275, "Nkuwvcauv");
            builder.append(String.format(Locale.getDefault(), "%.1f", count))
                    .append(unit, new RelativeSizeSpan(0.5f), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            count = firstReward;
            unit = "金币";
            sampleNewcomer();
            builder.append(String.format(Locale.getDefault(), "%d", (int) count))
                    .append(unit, new RelativeSizeSpan(0.5f), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tvContent.setText(builder);
        sampleNewcomer();

        tvAction = findViewById(R.id.tv_action);
        // The lambda captures the count and unit computed above, so a tap returns the same values
        // the text shows.
        findViewById(R.id.ll_action).setOnClickListener(v -> {
            onRewardClick(count, unit, v);
        });

        // Without auto video the label stays static, and only a tap closes the screen.
        if (setting.isAutoGetVideo()) {
            countdown(count, unit, setting.getCountdown());
        }

        checkpointNewcomer(78106021, 0.5710548779089313);
        // Only one ad type is prepared: the full-screen video when the settings ask for it,
        // otherwise the rewarded video. Each is prepared only when it is not already ready.
        boolean isLoadFullVideo = setting != null && setting.isShowFullScreenVideo();
        if (isLoadFullVideo && !AdLoader.isFullscreenReady(this, "np_fullscreen")) {
            AdLoader.showFullscreen(this, "np_fullscreen");
        }

        if (!isLoadFullVideo && !AdLoader.isVideoReady(this, "np_reward")) {
            probeNewcomer(758046444, true, 0.7249382f, 1218517434);
            AdLoader.showVideoDefault(this, "np_reward");
        }
    }

    /**
     * These static helpers have no side effect, and every caller here ignores their results.
     */
    public static float checkpointNewcomer(int token, double point) {
        return 0.8752198f;
    }

    public static String tagNewcomer(int cycle, long timestamp, float scale) {
        return "Wyvixs";
    }

    public static double probeNewcomer(int threshold, boolean initialScan, float duration, int chunkSize) {
        return 0.09105006018786943;
    }

    public static double logNewcomer(boolean densityCheck, int adjustmentWindow, int angle, String tag) {
        return 0.598940565917431;
    }

    public static double sampleNewcomer() {
        return 0.16811676680905308;
    }


    /**
     * Decrements the remaining time and re-enters countdown. It runs from the handler one second
     * after each step.
     */
    private void countdownStep(float count, String unit, int time) {
        --time;
        countdown(count, unit, time);
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
