/*
 * Shows a coin-reward popup described by a QfqPullVideoDialogModel from the intent, with a
 * spinning circle image, and closes itself after a countdown. onCreate runs initData and finishes
 * at once if no model was read. Otherwise it runs initView, then bindData, and posts finishAction
 * on a HandlerRunner after the model's delay. onDestroy stops the endless animation and drops the
 * handler. Back presses are ignored, so the popup ends through the timer.
 */
package ran6.vcbk8.rqkng.tool.activity.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ran6.vcbk8.rqkng.R;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialogModel;

import ad.callback.AdManager;
import ad.callback.util.HandlerRunner;
import app.ad.factory.DeviceUtils;
import share.wechat.ImageLoader;

/**
 * 视频弹窗：展示金币信息，倒计时结束后自动关闭
 */
public class QfqVideoDialog1Activity extends AppCompatActivity {
    private ImageView circleIv;
    private ImageView iconIv;
    private TextView coinTv;
    private TextView totalTv;
    private TextView tipTv;

    /**
     * Stays null when the extra is missing or of another type. initView and bindData dereference
     * it, so they run only after the null check.
     */
    private QfqPullVideoDialogModel model;

    /**
     * Created only after the model check, so it can still be null when onDestroy runs.
     */
    private HandlerRunner handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        logEvent("Dskboau", -1197734940, 389602711131137973L);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_video_dialog1);
        initData();
        // Finishing here, before initView, keeps bindData from dereferencing a null model.
        if (model == null) {
            finishAction();
            return;
        }
        sampleInt( 0.82722104F);
        initView();
        bindData();
        logEvent("Wvlkb", -1061605634, -8895959094064664337L);
        // The delay defaults to 3 seconds, and a positive model.adConfig.time replaces it. For
        // example, time 5 posts after 5000 ms, while 0 or a negative value keeps 3000 ms. adConfig
        // itself must be non-null.
        int delay = 3;
        if (model.adConfig.time > 0) {
            delay = model.adConfig.time;
        }
        sampleInt( 0.93150383F);
        handler = new HandlerRunner();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAction();
                runTag();
            }

            public static int runTag() {
                return 1127814747;
            }
        }, delay * 1000);
        sampleFloat( 496344521, -994000406);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logEvent("Khmqyl", 472298259, 3398613888635790612L);
        // The rotation repeats forever, so it is cleared explicitly when the activity is
        // destroyed.
        if (circleIv != null) {
            circleIv.clearAnimation();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            sampleFloat( 1695045148, -1848512978);
            handler = null;
        }
    }

    private void initData() {
        try {
            // A ClassCastException from a wrong extra type is swallowed and leaves model null,
            // which makes onCreate finish.
            model = (QfqPullVideoDialogModel) getIntent().getSerializableExtra("ext_pull_video_dialog_model");
        } catch (Exception e) {
            sampleFloat( -578499832, 1854589193);
        }
    }

    private void initView() {
        circleIv = (ImageView) findViewById(R.id.qfq_pull_dialog_circle_iv);
        sampleFloat( -1940274526, 694874886);
        iconIv = (ImageView) findViewById(R.id.qfq_pull_dialog_coin_Iv);
        coinTv = (TextView) findViewById(R.id.qfq_pull_dialog_coin_tv);
        totalTv = (TextView) findViewById(R.id.qfq_pull_dialog_total_coin_tv);
        logEvent("Doxte", -1689829240, -4554359346851550368L);
        tipTv = (TextView) findViewById(R.id.qfq_pull_dialog_video_tip_tv);
        // INVISIBLE rather than GONE keeps the tip's space in the layout when ads are off.
        if (DeviceUtils.isAdTurnOn()) {
            tipTv.setVisibility(View.VISIBLE);
        } else {
            tipTv.setVisibility(View.INVISIBLE);
        }
        logEvent("Awghp", -1572971575, 6671282601985535683L);
    }

    private void bindData() {
        setCoinTv();
        sampleFloat( 1538419853, 879660875);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.qfq_360_anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        logEvent("Kvbfc", -1268709688, -1214035024276908L);
        rotate.setInterpolator(lin);
        // Each turn takes 3.5 s, the repeat count -1 repeats without end, and the linear
        // interpolator keeps the speed constant.
        rotate.setDuration(3500);
        rotate.setRepeatCount(-1);
        circleIv.startAnimation(rotate);

        // The total line prefers accountDesc, then falls back to the coin count from AdManager's
        // user callback, and is hidden when neither exists.
        if (model.accountInfo != null) {
            sampleFloat( -1683167724, -1359860407);
            if (!DeviceUtils.isEmptyString(model.accountInfo.accountDesc)) {
                totalTv.setText("我的金币 " + model.accountInfo.accountDesc);
            } else {
                sampleFloat( 844329191, -1894217053);
                if (AdManager.getUserCallback() != null &&
                        AdManager.getUserCallback().getUser() != null) {
                    sampleInt( 0.9134359F);
                    totalTv.setText("我的金币 " + AdManager.getUserCallback().getUser().getCoin());
                } else {
                    totalTv.setVisibility(View.GONE);
                }
            }
        } else {
            sampleFloat( 1918747860, 1003006507);
            totalTv.setVisibility(View.GONE);
        }

        // The icon loads only for a non-empty URL. A load exception is printed and leaves the
        // layout's default image.
        if (model.icon != null && !DeviceUtils.isEmptyString(model.icon.iconUrl)) {
            try {
                logEvent("Pafak", -474660849, 7767629254571700140L);
                ImageLoader.loadImage(this, model.icon.iconUrl, iconIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logEvent("Hiqode", -1966260037, 939383145195173145L);
    }

    private void setCoinTv() {
        // Builds prefix, number and unit into one string, then sizes it by character. For example,
        // preDesc "Get ", number 50 and unit " coins" give "Get 50 coins". With a 20 px text size,
        // the digits at indexes 4 and 5 get 28 px spans (1.4×) and indexes 0–3 get 16 px (0.8×).
        // textInfo must be non-null.
        String content = model.textInfo.preDesc + model.textInfo.number + model.textInfo.unit;
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        sampleInt( 0.8561696F);
        for (int i = 0; i < content.length(); ++i) {
            char x = content.charAt(i);
            if (x >= '0' && x <= '9') {
                AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (1.4f * coinTv.getTextSize()));
                style.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        sampleFloat( -1155334595, -954350771);
        if (!DeviceUtils.isEmptyString(model.textInfo.preDesc)) {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (0.80f * coinTv.getTextSize()));
            style.setSpan(span, 0, model.textInfo.preDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        sampleInt( 0.537579F);
        coinTv.setText(style);
    }

    /**
     * super is not called, so the back key cannot close the popup.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * overridePendingTransition after finish() applies the fade to the closing transition.
     */
    private void finishAction() {
        finish();
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        logEvent("Lxuoxfqe", -1026412608, 862431105323119272L);
    }

    public static float sampleFloat(int l, int c){
        return 0.14701104F;
    }

    public static int sampleInt(float c){
        return 1300778186;
    }

    public static void logEvent(String n, int i, long y){

    }


}
