/*
 * Runs a daily check-in screen as an activity: it shows seven day slots, a red-packet button, a
 * normal check-in button, a countdown to the next check-in and a rotating line of randomly built
 * reward messages. onCreate wires the views and watches the home-settings LiveData.
 * onSettingLoaded stores each accepted model in value and calls fillData, which renders everything
 * from it. Clicks lead to a normal check-in request, the red-packet activity or closing. A
 * successful normal check-in opens a reward popup whose double option plays a rewarded video and
 * then claims the bonus through multipleDo. One Handler carries both the message rotation and the
 * delayed auto-open, and it is cleared on close and destroy.
 */
package com.velnelin.app.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mmkv.MMKV;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.view.round.widget.GeneralRoundFrameLayout;

import mainapp.feature.checkin.R;
import vallalin.client.sdk.ad.QfqAdLoaderUtil;
import app.reward.sdk.storage.QfqHomeSettingModel;

import analytics.sensors.AdCallback;
import analytics.sensors.ServiceLocator;

import app.home.UserCenter;
import app.home.ServerUrls;
import app.ads.AdCloseListener;
import app.ads.RewardPayload;
import app.calendar.util.StatusBarUtil;
import app.calendar.util.ToastUtil;
import app.calendar.util.HttpRequest;
import app.calendar.util.AdLoader;
import app.calendar.util.TimeFormatter;
import app.calendar.util.DisplayUtils;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * 签到
 */
public class QfqCheckInDialog extends AppCompatActivity {
    /**
     * The three day arrays are filled in initView in day order with seven entries each, so index i
     * is day i + 1.
     */
    private ImageView[] dayIvArr;
    private LottieAnimationView[] dayLvArr;
    private TextView[] dayBottomTvArr;
    private ImageButton btn_red_packet;
    private Button btn_normal;
    private TextView nextCheckInInfoTv;
    private TextView broastTv;
    private ImageButton iv_close;
    private GeneralRoundFrameLayout ad_container;
    private CountDownTimer countDownTimer;
    private QfqHomeSettingModel value;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper; it runs both
     * mRunnable and mClickRunnable.
     */
    private Handler handler = new Handler();
    private final String feedAdCode = "checkin_direct_feed";
    private final String videoCode = "checkin_multiple_reward";
    /**
     * False means the next LiveData value is ignored by onSettingLoaded, and that call then sets
     * it to true.
     */
    private boolean isLatestData = false;
    /**
     * Copied from the model's isDisplayRPBtn in onSettingLoaded; it decides which of the two
     * button layouts is used.
     */
    private boolean mRedPackageCheckEnable;
    /**
     * Seconds until the next message rotation, from 2 to 5.
     */
    private int mNextDelay = 0;
    /**
     * The pending rotation callback, kept so the next one can be removed before it is reposted.
     */
    private Runnable mRunnable;
    /**
     * The pending auto-open callback; any click that starts a check-in removes it so openRedPacket
     * does not run a second time.
     */
    private Runnable mClickRunnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_3);
        initView();
        randomBroast();
        Intent intent = getIntent();
        if (null != intent) {
            isLatestData = intent.getBooleanExtra("isLatestData", isLatestData);
        }
        // Starts a refresh of the home settings unless the caller already passed fresh data.
        // onSettingLoaded then ignores the first LiveData value, unless none is held yet: then the
        // first value is the refresh itself.
        if (!isLatestData) {
            UserCenter.getInstance().launchForResult(null, 0);
            isLatestData = UserCenter.getInstance().getHomeSettingLiveData().getValue() == null;
        }
        // Each later settings value re-renders the screen through onSettingLoaded, for as long as
        // the activity is active.
        UserCenter.getInstance().getHomeSettingLiveData().observe(this, this::onSettingLoaded);
    }


    /**
     * Preloads the same feed code that fillData shows in ad_container, and loads it only when it
     * is not already ready.
     */
    public static void cacheCheckinFeed(Activity context) {
        if (!AdLoader.isFeedReady(context, "checkin_feed")) {
            AdLoader.loadFeed(context, "checkin_feed");
        }
    }

    /**
     * Renders the whole screen from value. It can run more than once, from the LiveData and from
     * the countdown's onFinish, so each step replaces what the last run set up.
     */
    private void fillData() {
        if (null == value) {
            return;
        }
        // 广告
        QfqAdLoaderUtil.loadFeedAdDefault(this, ad_container, "checkin_feed", null);

        iv_close.setVisibility(value.getCheckinCloseAble() == 1 ? View.VISIBLE : View.GONE);
        iv_close.setOnClickListener(this::onCloseClick);
        // The kept days count picks how many day slots are drawn as claimed or current.
        updateCoinState(value.getCheckinKeepDays());
        updatePacketBtn();
        updateWaitingState();
        updateNormalBtn();

        if (value.isIsautocheckin()) {
            // Removing the previous callback first keeps a re-render from queuing a second
            // auto-open.
            if (null != mClickRunnable) {
                handler.removeCallbacks(mClickRunnable);
            }
            // With auto check-in on, the red packet opens 5000 ms after rendering unless a click
            // or close removes the callback first.
            handler.postDelayed(mClickRunnable = this::openRedPacket, 5000);

        }
        // The display event is sent on every render, including re-renders after a countdown ends.
        sendStatistics(0, "签到弹窗展示");
        if (!AdLoader.isFeedReady(QfqCheckInDialog.this, "checkin_direct_feed")) {
            AdLoader.loadFeed(QfqCheckInDialog.this, "checkin_direct_feed");
        }
    }

    private void initView() {
        broastTv = findViewById(R.id.broastTv);
        iv_close = findViewById(R.id.iv_close);
        dayIvArr = new ImageView[]{findViewById(R.id.iv_day1_bg), findViewById(R.id.iv_day2_bg), findViewById(R.id.iv_day3_bg), findViewById(R.id.iv_day4_bg), findViewById(R.id.iv_day5_bg), findViewById(R.id.iv_day6_bg), findViewById(R.id.iv_day7_bg)};
        dayLvArr = new LottieAnimationView[]{findViewById(R.id.lv_day1), findViewById(R.id.lv_day2), findViewById(R.id.lv_day3), findViewById(R.id.lv_day4), findViewById(R.id.lv_day5), findViewById(R.id.lv_day6), findViewById(R.id.lv_day7)};
        dayBottomTvArr = new TextView[]{findViewById(R.id.tv_day1_state), findViewById(R.id.tv_day2_state), findViewById(R.id.tv_day3_state), findViewById(R.id.tv_day4_state), findViewById(R.id.tv_day5_state), findViewById(R.id.tv_day6_state), findViewById(R.id.tv_day7_state)};
        nextCheckInInfoTv = findViewById(R.id.tv_check_in_info);
        nextCheckInInfoTv.setVisibility(View.GONE);
        btn_red_packet = findViewById(R.id.btn_red_packet);
        btn_normal = findViewById(R.id.btn_normal);
        ad_container = findViewById(R.id.ad_container);
    }

    /**
     * Check-in is possible only with a loaded model, no countdown left and at least one claim
     * remaining; a null value gives false.
     */
    public boolean isCheckEnable() {
        return value != null && value.getCheckinCountdown() == 0 && value.getCheckinRemain() > 0;
    }

    /**
     * Relies on value being non-null, which fillData checks before calling it.
     */
    private void updateWaitingState() {
        if (!isCheckEnable()) {
            nextCheckInInfoTv.setVisibility(View.VISIBLE);
            // No claims left shows a come-back-tomorrow text with no timer; otherwise the
            // countdown is shown in seconds and kept live.
            if (value.getCheckinRemain() == 0) {
                nextCheckInInfoTv.setText("明日再来吧");
            } else {
                nextCheckInInfoTv.setText("距离下次签到：" + TimeFormatter.getInstance(getApplicationContext()).formatDuration(value.getCheckinCountdown()));
                // Cancelling first stops an older timer, from an earlier render, from also
                // updating the text and calling fillData.
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                // The countdown is in seconds. For example 90 gives a 90000 ms timer ticking every
                // 1000 ms, and the text is redrawn with the seconds left.
                countDownTimer = new CountDownTimer(value.getCheckinCountdown() * 1000, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        nextCheckInInfoTv.setText("距离下次签到：" + TimeFormatter.getInstance(getApplicationContext()).formatDuration((int) millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Zeroing the countdown before fillData makes isCheckEnable depend only on
                        // the remaining claims, so the buttons switch to their active form.
                        value.setCheckinCountdown(0);
                        fillData();
                    }
                };
                countDownTimer.start();
            }
        } else {
            nextCheckInInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is set in both branches, even while the button is hidden.
     */
    private void updatePacketBtn() {
        if (mRedPackageCheckEnable) {
            if (!isCheckEnable()) {
                btn_red_packet.setBackgroundResource(R.drawable.sign_more_btn);
            } else {
                // An active red-packet button pulses with animScaleIn; an inactive one keeps the
                // more-coins background.
                animScaleIn(btn_red_packet);
                btn_red_packet.setBackgroundResource(R.drawable.sign_red_btn_bg);
            }
        } else {
            btn_red_packet.setVisibility(View.GONE);
        }
        btn_red_packet.setOnClickListener(QfqCheckInDialog.this::onRedPacketClick);
    }

    /**
     * Pulses a view without end: it scales from 1.0 to 1.1 about its centre and fades from full to
     * 0.9 alpha. Each half takes 500 ms and then plays in reverse. A null view gets no animation.
     */
    public static void animScaleIn(View v) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.9F);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setFillAfter(true);
        // true makes both animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (v != null) {
            v.startAnimation(animationSet);
        }
    }

    private void updateNormalBtn() {
        // When the model has normal check-in off, the button is hidden and the method returns
        // before any click handler is attached.
        if (!value.isIscheckin()) {
            btn_normal.setVisibility(View.GONE);
            return;
        } else {
            // With the red-packet button shown, the normal button is a plain text link 2 dp below
            // it and appears only when check-in is possible.
            if (mRedPackageCheckEnable) {
                if (isCheckEnable()) {
                    btn_normal.setBackground(null);
                    if (value.getCheckinFromGeneral() > 0) {
                        // For example 50 coins gives the label 普通签到(50金币); zero or less gives the
                        // bare label.
                        btn_normal.setText("普通签到(" + value.getCheckinFromGeneral() + "金币)");
                    } else {
                        btn_normal.setText("普通签到");
                    }
                    btn_normal.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_normal.getLayoutParams();
                    params.topMargin = DisplayUtils.dpToPx(this, 2f);
                    btn_normal.setLayoutParams(params);

                } else {
                    btn_normal.setVisibility(View.GONE);
                }
            } else {
                // Without the red-packet button, the normal button becomes the main image button
                // 18 dp down and has its text cleared. It stays visible even when check-in is not
                // possible, and clicking it then just closes the screen.
                if (!isCheckEnable()) {
                    btn_normal.setBackgroundResource(R.drawable.sign_more_btn);
                } else {
                    animScaleIn(btn_normal);
                    btn_normal.setBackgroundResource(R.drawable.normal_btn);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_normal.getLayoutParams();
                params.topMargin = DisplayUtils.dpToPx(this, 18f);
                btn_normal.setLayoutParams(params);
                btn_normal.setVisibility(View.VISIBLE);
                btn_normal.setText(null);
            }
        }
        QfqFunctionUtil.setClickEvent(btn_normal, this::onNormalClick);
    }


    /**
     * Fills the coin labels and then the per-day states for the given kept-days count; a null
     * model leaves both untouched.
     */
    private void updateCoinState(int day) {
        if (value == null) {
            return;
        }
        updateCoin();

        updateCheckInStateWithDay(day);
    }

    private void updateCoin() {
        // Labels are written only when the list has exactly seven entries; any other size leaves
        // the layout's own texts.
        if (value.getCheckinCoinList() != null && value.getCheckinCoinList().size() == 7) {
            setTextView(R.id.tv_day1_coin, String.valueOf(value.getCheckinCoinList().get(0)));
            setTextView(R.id.tv_day2_coin, String.valueOf(value.getCheckinCoinList().get(1)));
            setTextView(R.id.tv_day4_coin, String.valueOf(value.getCheckinCoinList().get(3)));
            setTextView(R.id.tv_day5_coin, String.valueOf(value.getCheckinCoinList().get(4)));
            setTextView(R.id.tv_day6_coin, String.valueOf(value.getCheckinCoinList().get(5)));
        }
    }


    /**
     * Looks the view up on each call, so the id must be in the current layout.
     */
    private TextView setTextView(@IdRes int id, CharSequence text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        return textView;
    }

    /**
     * Walks the first day slots, from 1 up to day. The arrays hold seven entries, so day must be
     * at most 7. Day zero leaves every slot as the layout drew it.
     */
    private void updateCheckInStateWithDay(int day) {

        boolean isCheckInCompleted = value.getCheckinRemain() == 0;
        for (int i = 0; i < day; i++) {
            int dayIndex = i + 1;
            boolean isLastDay = dayIndex == 7;
            TextView tv = dayBottomTvArr[i];
            // Only the slot for the kept-days count is shown as current, and only while claims
            // remain. For example day 3 with 2 remaining marks days 1 and 2 claimed and shows day
            // 3 as 可领2次 with a looping animation.
            if (dayIndex == day && !isCheckInCompleted) {
                tv.setBackgroundResource(isLastDay ? R.drawable.ten_green_big : R.drawable.tian_green_bottom);
                tv.setText("可领" + value.getCheckinRemain() + "次");
                LottieAnimationView lottieAnimationView = dayLvArr[i];
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
                lottieAnimationView.setRepeatCount(-1);
            } else {
                // Day 3 and day 7 have their own gray backgrounds; the other claimed days share
                // one.
                dayIvArr[i].setBackgroundResource(
                        dayIndex == 3 ? R.drawable.five_gray : (isLastDay ? R.drawable.ten_gray : R.drawable.tian_dark));
                tv.setBackgroundResource(isLastDay ? R.drawable.ten_gray_big : R.drawable.tian_gray_bottom);
                tv.setText("已领取");
            }
        }
    }

    /**
     * Claims the multiplied reward for the key from the check-in response by posting it to
     * Charge/MultipleDo. Every outcome ends with the activity closing; on success that happens
     * when the popup's callback fires.
     */
    private void multipleDo(String code, String feedCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.getApi().getData(ServerUrls.getWebserviceUrl(), "Charge/MultipleDo", jsonObject, new AdCallback.ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    finishActivity();
                    return;
                }

                int status = jsonObject.optInt("status");
                JSONObject model = jsonObject.optJSONObject("model");
                int coin = model != null ? model.optInt("coin") : 0;
                // A non-zero status, a missing model or a coin value of zero or below all close
                // the screen without a popup.
                if (status != 0 || model == null || coin <= 0) {
                    finishActivity();
                    return;
                }
                try {
                    JSONObject ext = jsonObject.optJSONObject("ext");
                    String notifyName = qfqNotificationName();
                    RewardPayload rewardPayload = new RewardPayload();
                    rewardPayload.setTitle("获得奖励");
                    rewardPayload.setRewardCount(coin);
                    rewardPayload.setAdCode(feedCode);
                    // For example ext coin 1200 and cash 0.12 format as 1200≈0.12元. A missing ext
                    // makes this line throw, and the catch below closes the screen.
                    rewardPayload.setCoinDesc(String.format("%d≈%.2f元", ext.getInt("coin"), ext.optDouble("cash")));
                    rewardPayload.setVisible(true);
                    rewardPayload.setNoCache(true);
                    QfqAdLoaderUtil.loadPopWindowFromConfig(QfqCheckInDialog.this, notifyName, rewardPayload, rewardPayload1 -> {
                        finishActivity();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    finishActivity();
                }
            }

            private void finishActivity() {
                QfqCheckInDialog.this.finish();
            }

            @Override
            public void onErrorResponse(String msg) {
                QfqCheckInDialog.this.finish();
            }
        });

    }


    /**
     * Sends the normal check-in request and closes the screen right away. The reward popup is
     * opened from the request's success callback, not before the close.
     */
    private void onNormalClick() {
        // The early exit covers the inactive main-button layout. Clicking there just closes the
        // screen.
        if (!mRedPackageCheckEnable && !isCheckEnable()) {
            finish();
            return;
        }
        if (null != mClickRunnable) {
            handler.removeCallbacks(mClickRunnable);
        }
        // Records in preferences that a normal check-in was chosen.
        QfqPreferencesUtil.putBoolean(QfqCheckInDialog.this, "normal_red_package", true);

        sendStatistics(0, "普通签到点击");
        if (!AdLoader.isVideoReady(this, "checkin_multiple_reward")) {
            AdLoader.showVideoDefault(this, "checkin_multiple_reward");
        }
        HttpRequest request = HttpRequest.of(ServerUrls.getWebserviceUrl(), "Home/Checkin");
        // Type 0 marks this as the normal check-in, as opposed to the red-packet flow.
        request.addParam("checkinType", 0);
        request.execute(new HttpRequest.Callback2<JSONObject>(JSONObject.class) {
            @Override
            public void onFailure(String message) {
                ToastUtil.showShort(getApplicationContext(), TextUtils.isEmpty(message) ? "签到失败，请稍后再试" : message);
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    int coin = data.optInt("coin");
                    // The mutiple object holds the multiplier and the key that multipleDo later
                    // sends; when it is absent they fall back to 0 and an empty key.
                    JSONObject mutiple = data.optJSONObject("mutiple");
                    int mup = mutiple != null ? mutiple.optInt("mutiple") : 0;
                    String mupKey = mutiple != null ? mutiple.optString("key") : "";
                    sendStatistics(coin, "签到成功");
                    String notifyName = qfqNotificationName();
                    RewardPayload rewardPayload = new RewardPayload();
                    rewardPayload.setTitle("获得奖励");
                    rewardPayload.setRewardCount(coin);
                    rewardPayload.setAdCode("checkin_direct_feed");
                    rewardPayload.setCoinDesc(String.format("%d≈%.2f元",
                            UserCenter.getInstance().getCoin(), UserCenter.getInstance().getCash()));
                    rewardPayload.setMultipleText("奖励翻倍");
                    rewardPayload.setMultipleCount(mup);
                    rewardPayload.setMultipleData("double");
                    rewardPayload.setVisible(true);
                    rewardPayload.setNoCache(true);
                    // The popup callback's value goes to handleMultiple, which acts only when it
                    // is the double option.
                    QfqAdLoaderUtil.loadPopWindowFromConfig(QfqCheckInDialog.this, notifyName, rewardPayload, rewardPayload1 -> {
                        QfqCheckInDialog.this.handleMultiple(mupKey, coin, rewardPayload1);
                    });
                    MMKV.defaultMMKV().ᛂ("need_cache_checkin_feed", false);
                } else {
                    ToastUtil.showShort(getApplicationContext(), "签到失败，请稍后再试");
                }
            }
        });
        finish();
    }

    /**
     * Builds a message from six random letters a to z, a number from 100 to 998 and an amount
     * picked by a roll from 0 to 99. It shows the message and then schedules itself again, so the
     * line rotates until the handler is cleared.
     */
    private void randomBroast() {
        Random random = new Random();
        String user_id = "";
        for (int i = 0; i < 6; i++) {
            char randomChar = (char) ((int) (Math.random() * 26) + 97); // 生成a到z之间的随机字符
            user_id += randomChar;
        }
        int pre_id = 100 + random.nextInt(899);
        String postfix;
        int temp = random.nextInt(100);
        // Thresholds are tried from the top, and the first one the roll passes wins: a roll of 65
        // passes 61.25 but not 70, so the amount is 2.24. Rolls of 15 or below give 6.
        if (temp > 80) {
            postfix = "1";
        } else if (temp > 70) {
            postfix = "1.88";
        } else if (temp > 61.25) {
            postfix = "2.24";
        } else if (temp > 41.25) {
            postfix = "2.16";
        } else if (temp > 32.5) {
            postfix = "3.88";
        } else if (temp > 23.75) {
            postfix = "4.12";
        } else if (temp > 15) {
            postfix = "5.25";
        } else {
            postfix = "6";
        }
        String content = "趣友" + user_id + pre_id + " 获得" + postfix + "元红包";
        SpannableStringBuilder span = new SpannableStringBuilder(content);
        // The amount starts at offset 14: 2 prefix characters, 6 letters, 3 digits and the 3
        // characters before it. The span therefore colours just the amount.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB821")), 14, 14 + postfix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        broastTv.setText(span);
        mNextDelay = 2 + random.nextInt(4);

        // Removing the old callback keeps only one rotation chain alive.
        if (null != mRunnable) {
            handler.removeCallbacks(mRunnable);
        }

        handler.postDelayed(mRunnable = () -> {
            randomBroast();
        }, mNextDelay * 1000);
    }

    /**
     * Runs from the auto check-in timer. It checks only that the countdown is zero, then opens the
     * red-packet activity without a transition and closes this one. Otherwise it only records an
     * event.
     */
    private void openRedPacket() {
        if (value.getCheckinCountdown() == 0) {
            sendStatistics(0, "红包签到点击");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setClass(QfqCheckInDialog.this, QfqCheckInPacketDialog.class);
            startActivity(intent);
            finish();
        } else {
            sendStatistics(0, "赚取更多金币点击");
        }
    }

    /**
     * 点击红包按钮
     *
     * @param v event source
     */
    private void onRedPacketClick(View v) {
        // When check-in is not possible the click just closes the screen, so the red-packet
        // activity starts only while claims remain and no countdown is running.
        if (!isCheckEnable()) {
            finish();
            return;
        }
        if (null != mClickRunnable) {
            handler.removeCallbacks(mClickRunnable);
        }
        if (isCheckEnable()) {
            sendStatistics(0, "红包签到点击");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setClass(QfqCheckInDialog.this, QfqCheckInPacketDialog.class);
            startActivity(intent);
        } else {
            sendStatistics(0, "赚取更多金币点击");
        }
        finish();
    }

    /**
     * 点击关闭
     *
     * @param v event source
     */
    private void onCloseClick(View v) {
        // Clearing every callback stops both the message rotation and a pending auto-open before
        // the screen closes.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        sendStatistics(0, "关闭按钮点击");
        finish();
    }

    /**
     * Skips one value while isLatestData is false and ignores null values. A model with check-in
     * turned off closes the screen; any other model replaces value and re-renders.
     */
    private void onSettingLoaded(QfqHomeSettingModel data) {
        if (!isLatestData) {
            isLatestData = true;
            return;
        }
        if (data == null) {
            return;
        }
        value = data;
        if (!value.isCheckinIsOpen()) {
            finish();
            return;
        }
        mRedPackageCheckEnable = value.isDisplayRPBtn();
        fillData();
    }

    /**
     * Reads value directly, so it must only run after a model has been stored. A gold of 0 and an
     * empty event name are left out of the parameters.
     */
    private void sendStatistics(int gold, String checkinEvent) {
        QfqStatistics statistics = QfqStatistics.create("checkinWindows")
                .params("checkin_times", value.getCheckinTimes())
                .params("continuous_checkin_days", value.getCheckinKeepDays())
                .params("account_coins", UserCenter.getInstance().getCoin())
                .params("windows_type", value.getCheckinCountdown() != 0 ? "不可签到" : "可签到");
        if (gold != 0) {
            statistics.params("checkin_goldearned_number", gold);
        }
        if (!QfqStringUtil.isStringEmpty(checkinEvent)) {
            statistics.params("checkin_event", checkinEvent);
        }
        statistics.send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rotation, the auto-open and the countdown so none of them touch views after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close in this class goes through here, so none of them plays a window exit
        // animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Only the double option plays the rewarded video, and it sends the multiplier key along; any
     * other value does nothing.
     */
    private void handleMultiple(String code, int reward, String type) {
        if ("double".equals(type)) {
            showVideo(code, "checkin_multiple_reward", "checkin_direct_feed");
            sendStatistics(reward, "普通签到-翻倍奖励点击");
        }
    }

    /**
     * The popup config is looked up by this class's simple name.
     */
    private String qfqNotificationName() {
        return getClass().getSimpleName();
    }

    private void showVideo(String code, String adCode, String feedCode) {
        QfqAdLoaderUtil.loadRewardedVideo(QfqCheckInDialog.this, adCode,
                true, false, new AdCloseListener() {
                    @Override
                    public void onResult(boolean isRewarded, String adType) {
                        // The bonus is claimed only when the video reports a reward; a skipped
                        // video leaves the screen open.
                        if (isRewarded) {
                            multipleDo(code, feedCode);
                        }
                    }

                    @Override
                    public void onAdComplete() {
                        // After the video, the feed for the next popup is loaded if it is not
                        // ready.
                        if (!AdLoader.isFeedReady(QfqCheckInDialog.this, feedCode)) {
                            AdLoader.loadFeed(QfqCheckInDialog.this, feedCode);
                        }
                    }
                });
    }
}
