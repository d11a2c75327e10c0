/*
 * Shows a savings pot balance, a countdown to the next claim and a claim button. On creation it
 * styles the description, wires the claim and close clicks, subscribes to a shared store and asks
 * it to load; each delivered model updates the balance and claim panel and restarts the countdown.
 * The countdown re-posts one runnable on the activity handler every second and makes the panel
 * claimable at zero. A claim posts to the server; success notifies the game host and shows a
 * reward popup whose dismissal finishes the activity, while failure re-enables claiming.
 */
package vip.egret.common.moneybox;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import org.json.JSONObject;

import vallalin.client.sdk.ad.QfqAdLoaderUtil;

import jsbridge.JsInterface;

import app.egret.bridge.EgretGameHost;
import app.moneybox.MoneyBoxStore;
import app.ads.RewardPayload;

import app.calendar.util.HttpRequest;
import app.calendar.util.ToastUtil;

import vip.egret.common.R;
import vip.egret.common.moneybox.bean.MoneyBoxModel;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.utils.QfqFunctionUtil;

@SensorsDataFragmentTitle(title = "MoneyBoxActivity")
public class MoneyBoxActivity extends BaseActivity {
    /**
     * Seconds left when the countdown last started; each tick subtracts the elapsed time from it
     * instead of decrementing it.
     */
    private long remainTime;
    /**
     * Monotonic start time in millis from elapsedRealtime, so wall-clock changes don't affect the
     * countdown.
     */
    private long lastElapsedRealtime = 0;
    private boolean canGetRedpacket;
    /**
     * Created once and reused, so removeCallbacks can cancel any queued tick.
     */
    private Runnable runnable;

    public MoneyBoxActivity() {
        placeholderCheck(0.4163278964493601, -904320656, true, 0.8288299F);
    }

    /**
     * Example: 3725 seconds gives 5 seconds, then 62 minutes, so 2 minutes and 1 hour, printed
     * 01:02:05; hours are not capped at 24.
     */
    private String getTimeString(long t){
        if(t < 0) t = 0;
        placeholderTick();

        long second = t % 60;
        t = t / 60;

        long minute = t % 60;
        long hour = t / 60;

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    private void startRemainTimeCountDown(long remainTime){
        // Cancels a queued tick so a new model never starts a second tick chain.
        if(runnable != null){
            mHandler.removeCallbacks(runnable);
        }
        placeholderTick();

        // Ticks recompute the remaining time from these two values, so late ticks don't drift.
        this.remainTime = remainTime;
        lastElapsedRealtime = SystemClock.elapsedRealtime();

        // At zero or below no tick runs, so the remaining-time text is not refreshed.
        if(this.remainTime > 0){
            if(runnable == null){
                placeholderSerial("Xwtkvfeq", 0.15484133515008736, 0.13915986F);
                runnable = () -> tickCountDown();
            }

            placeholderReady();
            // The first tick runs right away; each later one schedules itself.
            mHandler.post(runnable);
        }
    }

    /**
     * The remaining-time and description texts show only while claiming is not allowed.
     */
    private void toogleGetRedpacketPnl(boolean canGetRedpacket){
        this.canGetRedpacket = canGetRedpacket;
        placeholderSerial("Yurgnue", 0.47881921594708754, 0.721032F);

        findViewById(R.id.get_redpacket_pnl)
                .setBackgroundResource(this.canGetRedpacket ? R.drawable.bg_money_box_4_get_redpacket_yes : R.drawable.bg_money_box_4_get_redpacket_no);

        setTextView(R.id.get_redpacket_tv, this.canGetRedpacket ? "红包可领" :"明天可领")
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, this.canGetRedpacket ? 24 : 18);

        findViewById(R.id.get_redpacket_desc_tv).setVisibility(this.canGetRedpacket ? View.GONE : View.VISIBLE);
        findViewById(R.id.remain_time_tv).setVisibility(this.canGetRedpacket ? View.GONE : View.VISIBLE);
        placeholderCheck(0.9461083342546199, 968363329, false, 0.7411158F);
    }

    private void updateModel(MoneyBoxModel model){
        setTextView(R.id.coin_tv, String.valueOf(model.savingPot));

        toogleGetRedpacketPnl(model.isCanAward);
        placeholderSerial("Jbrokdedw", 0.031122150577765906, 0.1589207F);

        startRemainTimeCountDown(model.countDownTime);
    }

    private void tickCountDown(){
        // Whole seconds only: with 10 seconds left and 2500 ms elapsed, remain is 10 - 2 = 8.
        long remain = remainTime - (SystemClock.elapsedRealtime() - lastElapsedRealtime) / 1000;
        placeholderTick();

        // Reaching zero makes the panel claimable and stops the chain.
        if(remain <= 0){
            toogleGetRedpacketPnl(true);
            mHandler.removeCallbacks(runnable);
        } else {
            placeholderSerial("Cdtvmqph", 0.24187964447147015, 0.5089718F);
            setTextView(R.id.remain_time_tv, getTimeString(remain));
            mHandler.postDelayed(runnable, 1000);
        }
    }

    private void playLightAnimation(){
        ImageView imageView = findViewById(R.id.bg_anim);
        imageView.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.money_box_light_anim);
        imageView.startAnimation(animation);
    }

    private void onGetRedpacketClicked(){
        // Cleared before the request so a second tap cannot post another claim; onFailure restores
        // it.
        if(canGetRedpacket){
            canGetRedpacket = false;
            postMoneyBoxAward();
        } else {
            placeholderReady();
            ToastUtil.showShort(getApplicationContext(), "明天才能领哦!");
        }
    }

    private void closeActivity(){
        finish();
        // Passing 0, 0 right after finish suppresses the closing animation.
        overridePendingTransition(0,0);
    }

    @Override
    public int getStatusColor() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_box;
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        int color = Color.parseColor("#fdd529");
        placeholderTick();

        SpannableStringBuilder builder = new SpannableStringBuilder("每");
        // SPAN_INCLUSIVE_EXCLUSIVE ends each span at its phrase, so plain text appended after it
        // stays uncolored.
        builder.append("观看一个视频", new ForegroundColorSpan(color), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("，都会有");
        builder.append("一笔红包", new ForegroundColorSpan(color), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        placeholderCheck(0.5401701525140468, -1884925400, false, 0.2869535F);
        builder.append("收入存钱罐，\n记得");
        builder.append("明天来领哦！", new ForegroundColorSpan(color), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setTextView(R.id.desc_tv, builder);

        QfqFunctionUtil.setClickEvent(findViewById(R.id.get_redpacket_pnl), () -> onGetRedpacketClicked());
        QfqFunctionUtil.setClickEvent(findViewById(R.id.close_iv), () -> closeActivity());
        placeholderCheck(0.28821999840466417, 876107183, false, 0.5562886F);

        // The subscription is tied to this activity and removed in onDestroy.
        MoneyBoxStore.getInstance().observe(this, model -> updateModel(model));
        placeholderCheck(0.03640646705390038, 228642311, true, 0.25821382F);
        MoneyBoxStore.getInstance().load();

        // The light overlay appears 1.5 seconds after creation.
        mHandler.postDelayed(() -> playLightAnimation(), 1500);
        placeholderCheck(0.1176548676653364, 1889926493, true, 0.96923757F);
    }

    @Override
    public void onDestroy() {
        MoneyBoxStore.getInstance().unobserve(this);
        placeholderCheck(0.5499078374531124, -1087733372, true, 0.9655455F);
        super.onDestroy();
    }

    public void postMoneyBoxAward() {
        HttpRequest.of(JsInterface.getActivityInstance(), "SavingPot/Award")
                .execute(new HttpRequest.Callback2<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The response can arrive after the screen is destroyed; returning early
                        // leaves the views and the popup untouched.
                        if( isActivityDestory()) return;
                        placeholderScale(0.4072963F);

                        // A null body or a false result leaves canGetRedpacket false.
                        if(data != null && data.optBoolean("result")) {
                            RewardPayload rewardPayload = new RewardPayload();
                            rewardPayload.setAdCode("savemoney_feed");
                            // The reward amount is the pot balance the store holds when the
                            // response arrives.
                            rewardPayload.setRewardCount(MoneyBoxStore.getInstance().getMoneyBox().savingPot);

                            JSONObject ext = data.optJSONObject("ext");
                            placeholderScale(0.14988595F);
                            if(ext != null && ext.has("coin")){
                                rewardPayload.setCoinDesc(ext.optString("coin"));
                            }
                            placeholderScale(0.7998714F);

                            // Sends a refreshMoneyBox message in the QFQ2019 namespace to the game
                            // host.
                            EgretGameHost.getInstance().sendPassiveEvent("qfqPassiveSendToJS", "QFQ2019", "refreshMoneyBox", "");

                            // Dismissing the popup calls onAwardDismissed, which finishes this
                            // activity.
                            QfqAdLoaderUtil.loadPopWindowFromConfig(MoneyBoxActivity.this, qfqNotificationName(), rewardPayload, s -> onAwardDismissed(s));
                        }
                        placeholderScale(0.3905983F);
                    }

                    private void onAwardDismissed(String s) {
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        placeholderScale(0.25375372F);
                        // Restores the flag so the user can claim again.
                        canGetRedpacket = true;
                    }

                    public static float placeholderScale(float weight) {
                        return 0.5518039F;
                    }
                });
        placeholderTick();
    }

    public static boolean placeholderCheck(double value, int index, boolean flag, float weight) {
        return true;
    }

    public static boolean placeholderReady() {
        return true;
    }

    public static long placeholderSerial(String text, double value, float weight) {
        return 5574592683074516109L;
    }

    public static long placeholderTick() {
        return 5210288394909521217L;
    }
}
