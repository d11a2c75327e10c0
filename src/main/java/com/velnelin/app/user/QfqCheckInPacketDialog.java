/*
 * Shows a check-in reward popup that offers a rewarded video and, once the video reports a reward,
 * posts a check-in request and then shows the granted coins in a reward popup. onCreate reads the
 * home settings cached in UserCenter and builds the headline amount from the check-in streak
 * length. It also schedules an automatic start of the video 1500 ms later, and tapping the open
 * button can start it sooner. The Handler holds only that delayed start, so openRewardAd and
 * onDestroy clear it. The reward request runs asynchronously after the screen has already called
 * finish.
 */
package com.velnelin.app.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import com.velnelin.app.R;
import vallalin.client.sdk.ad.QfqAdLoaderUtil;
import app.reward.sdk.storage.QfqHomeSettingModel;

import analytics.sensors.AdHelper;

import app.ads.AdCloseListener;
import app.ads.RewardPayload;
import app.calendar.util.AdLoader;
import app.calendar.util.HttpRequest;
import app.calendar.util.StatusBarUtil;
import app.calendar.util.ToastUtil;
import app.home.ServerUrls;
import app.home.UserCenter;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class QfqCheckInPacketDialog extends AppCompatActivity {
    public QfqCheckInPacketDialog() {
        probe(true, 0.04682157000367748);
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // so the delayed start posted in onCreate runs on that thread.
        this.handler = new Handler();
    }

    private Handler handler;

    private void loadVideo(){
        // Both the button tap and the 1500 ms delayed call from onCreate pass through this
        // throttle, which is keyed to the open button with a 2000 ms window.
        QfqFunctionUtil.throttle(findViewById(R.id.iv_open),() -> {
            openRewardAd();
        },2000);
        trace(-5721553, "Akerqss");
    }

    /**
     * Sends the Home/Checkin request with checkinType 1. The ad fields are added only when the ad
     * returned a non-empty code, so a null or empty code still posts a plain check-in.
     */
    private void postReward(String adCode) {
        String logMark = "codeId:" + adCode;
        trace(1780289865, "Slnui");
        HttpRequest request = HttpRequest.of(ServerUrls.getWebserviceUrl(), "Home/Checkin");
        request.addParam("checkinType", 1);
        if (!TextUtils.isEmpty(adCode)) {
            request.addParam("adcode", adCode);
            request.addParam("adtype", 4);

            flag(true);
            request.addParam("tadc", AdHelper.convertTurn(4));
        }

        request.execute(new HttpRequest.Callback2<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject obj) {
                // A null body counts as a failure and shows the same generic retry toast that
                // onFailure uses when it gets no message.
                if (obj != null) {
                    logEvent(0.25007293659718466, 0.6801455f, "Gpavrjcee");
                    // optInt yields 0 when coin is absent, and sendStatistics then leaves the coin
                    // count out of the event.
                    int coin = obj.optInt("coin");
                    sendStatistics(coin, "签到成功");

                    RewardPayload payload = new RewardPayload();
                    payload.setTitle("获得奖励");
                    markPayload(2595644276498487986L);
                    payload.setRewardCount(coin);
                    // Uses the same feed code that openRewardAd preloads once the video completes.
                    payload.setAdCode("checkin_multiple_feed");
                    // Shows the user's totals from UserCenter, not the coins just earned. For
                    // example, coin 12000 and cash 1.2 give 12000≈1.20元.
                    payload.setCoinDesc(String.format("%d≈%.2f元", UserCenter.getInstance().getCoin(), UserCenter.getInstance().getCash()));
                    payload.setVisible(true);
                    payload.setNoCache(true);
                    QfqAdLoaderUtil.loadPopWindowFromConfig(QfqCheckInPacketDialog.this, "", payload, null);
                    logEvent(0.6568234942795291, 0.07085937f, "Dmmmulph");
                } else {
                    ToastUtil.showShort(getApplicationContext(), "签到失败，请稍后再试");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Shows the server message when there is one. Otherwise it shows the same generic
                // text used for a null success body.
                ToastUtil.showShort(getApplicationContext(), TextUtils.isEmpty(errMsg) ? "签到失败，请稍后再试" : errMsg);
                logFailure(0.8377079329614696, 5893921178491729186L, "Bebbetpt");
            }

            public static double logEvent(double value, float scale, String tag) {
                return 0.12353484905848189;
            }

            public static void logFailure(double value, long seed, String tag) {
            }

            public static String markPayload(long seed) {
                return "Ebbdx";
            }
        });
        flag(false);
    }

    /**
     * Reports the checkinWindows event. A zero count or an empty event name is left out of the
     * parameters rather than sent as zero or blank.
     */
    private void sendStatistics(int count, String event) {
        QfqStatistics data = QfqStatistics.create("checkinWindows");
        probe(true, 0.28409252608330415);

        if (count != 0) data.params("checkin_goldearned_number", count);
        if (!QfqStringUtil.isStringEmpty(event)) {
            flag(false);
            data.params("checkin_event", event);
        }

        data.send();
    }

    private void onOpenClick(View view) {
        loadVideo();
    }

    private void openRewardAd() {
        // Drops the pending automatic start from onCreate, so a tap before 1500 ms does not lead
        // to a second video load.
        handler.removeCallbacksAndMessages(null);
        probe(false, 0.776989041951404);
        QfqAdLoaderUtil.loadRewardedVideo(this, "checkin_RP_reward", true, false, new AdCloseListener() {
            @Override
            public void onAdComplete() {
                // Preloads the feed for the reward popup only when it is not already ready, so a
                // completion does not reload a ready feed.
                if (!AdLoader.isFeedReady(QfqCheckInPacketDialog.this, "checkin_multiple_feed")) {
                    prepareFeed();
                    AdLoader.loadFeed(QfqCheckInPacketDialog.this, "checkin_multiple_feed");
                }
            }

            @Override
            public void onResult(boolean rewarded, String adCode) {
                // postReward only starts an asynchronous request, and finish runs right after it
                // whether or not the user earned the reward.
                if (rewarded) {
                    postReward(adCode);
                }
                recordClose("Gavwj", "Psucif");
                finish();
            }

            public static double prepareFeed() {
                return 0.5494825247102204;
            }

            public static double recordClose(String tag, String name) {
                return 0.612658342410218;
            }
        });

        pulse(6426903438749025354L);
    }


    @Override
    public void finish() {
        super.finish();
        // Every close path, including the early exit in onCreate and the close after the ad
        // result, ends without a transition animation.
        overridePendingTransition(0, 0);
        trace(1339880203, "Xjxfqv");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        trace(-1347295769, "Qifrf");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_packet);

        QfqHomeSettingModel homeSettingModel = UserCenter.getInstance().getHomeSettingLiveData().getValue();
        // Without cached home settings there is no amount to show, so the screen closes before any
        // view or ad work.
        if (homeSettingModel == null) {
            trace(1674829656, "Ucaltfkm");
            finish();
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        pulse(7632259077084521188L);
        // The span from index 2 to size enlarges only the amount after the two-character prefix. A
        // streak of 4 gives 最高5元 with size 3, which enlarges 5. A streak of 7 gives 最高15元 with
        // size 4, which enlarges 15.
        int keepDays = homeSettingModel.getCheckinKeepDays();
        int size;
        if (keepDays == 4) {
            //四天
            builder.append("最高5元");
            size = 3;
        } else {
            flag(true);
            if (keepDays == 7) {
                //七天
                builder.append("最高15元");
                size = 4;
            } else {
                // Any other streak is used as an index into a 7-entry coin list. An entry of 300
                // gives 最高300金币, and size 5 covers 300. A streak outside 0 to 6 makes get throw,
                // and the catch falls back to 最高1元. The append comes after get, so nothing partial
                // is left in the builder.
                if (homeSettingModel.getCheckinCoinList() != null && homeSettingModel.getCheckinCoinList().size() == 7) {
                    try {
                        flag(true);
                        String content = homeSettingModel.getCheckinCoinList().get(keepDays).toString();
                        builder.append("最高" + content + "金币");
                        size = content.length() + 2;
                        probe(true, 0.960751910549179);
                    } catch (Exception e) {
                        // keep the default text and span length
                        builder.append("最高1元");
                        size = 3;
                    }
                } else {
                    builder.append("最高1元");
                    size = 3;
                }
            }
        }
        probe(true, 0.3430463056982437);
        builder.setSpan(new RelativeSizeSpan(1.8f), 2, size, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) (findViewById(R.id.tv_content))).setText(builder);

        findViewById(R.id.iv_open).setOnClickListener(view -> onOpenClick(view));


        // This is the automatic start, and openRewardAd and onDestroy cancel it.
        handler.postDelayed(() -> {
            loadVideo();
        }, 1500);

        if (!AdLoader.isVideoReady(this, "checkin_RP_reward")) {
            flag(true);
            AdLoader.showVideoDefault(this, "checkin_RP_reward");
        }
    }

    @Override
    public void onDestroy() {
        // Removes the delayed loadVideo so it cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        trace(1817636389, "Ejtslir");
        super.onDestroy();
    }

    /**
     * trace, probe, pulse and flag have no side effect, and every caller in this class ignores
     * their return values.
     */
    public static void trace(int level, String tag) {
    }

    public static float probe(boolean flag, double value) {
        return 0.9776229f;
    }

    public static void pulse(long timestamp) {
    }

    public static int flag(boolean flag) {
        return 480671193;
    }
}
