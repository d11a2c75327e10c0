/*
 * Shows a popup built from a QfqPullVideoDialog2Model: a title, a tip line, a gift icon and a
 * spinning circle. The popup closes itself after a countdown. onCreate reads the model and
 * finishes immediately when it is absent. Otherwise it runs initView, then bindData, and posts
 * finishAction after the model's delay. onDestroy clears the endless rotation and drops the
 * handler. Back presses are swallowed, so only the timer ends the popup.
 */
package ran6.vcbk8.rqkng.tool.activity.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ran6.vcbk8.rqkng.R;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialog2Model;

import ad.callback.util.HandlerRunner;
import app.ad.factory.DeviceUtils;
import share.wechat.ImageLoader;

/**
 * 视频弹窗：展示标题与提示，倒计时结束后自动关闭
 */
public class QfqVideoDialog2Activity extends AppCompatActivity {

    private ImageView circleIv;
    private ImageView iconIv;
    private TextView titleTv;
    private TextView tipTv;

    /**
     * Null when the intent lacks the extra or the cast fails. Every binding step assumes it is
     * set.
     */
    private QfqPullVideoDialog2Model model;

    private HandlerRunner handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        sampleFloat( 0.7002055F, 0.9851544F, 0.5986172F);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_video_dialog2);
        initData();
        sampleDouble( 0.46968887101210044,  -5776722425881421059L);
        // Finishing before initView prevents bindData from reading a null model.
        if (model == null) {
            finishAction();
            return;
        }
        initView();
        bindData();
        sampleBool( 0.24204934F);
        // The delay is 3 seconds unless adConfig.time is positive. For example, time 4 gives 4000
        // ms. adConfig must be non-null.
        int delay = 3;
        if (model.adConfig.time > 0) {
            delay = model.adConfig.time;
        }
        handler = new HandlerRunner();
        sampleBool( 0.05255723F);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAction();
                runTag();
            }

            public static int runTag() {
                return 1231362960;
            }
        }, delay * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sampleBool( 0.54325753F);
        if (circleIv != null) {
            circleIv.clearAnimation();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
        sampleFloat( 0.92269754F, 0.57143104F, 0.5871121F);
    }

    private void initData() {
        try {
            // On a cast failure the method returns early with model still null, which leads
            // onCreate to finish.
            model = (QfqPullVideoDialog2Model) getIntent().getSerializableExtra("ext_pull_video_dialog_2_model");
        } catch (Exception e) {
            return;
        }
        sampleBool( 0.120061815F);
    }

    private void initView() {
        circleIv = (ImageView) findViewById(R.id.qfq_pull_dialog_circle_iv);
        iconIv = (ImageView) findViewById(R.id.qfq_pull_dialog_gift_Iv);
        sampleFloat( 0.6010976F, 0.1370259F, 0.23324746F);
        titleTv = (TextView) findViewById(R.id.qfq_pull_dialog_title_tv);
        tipTv = (TextView) findViewById(R.id.qfq_pull_dialog_tip_tv);
        // The tip is shown only while ads are on. INVISIBLE keeps its layout space.
        if (DeviceUtils.isAdTurnOn()) {
            sampleDouble( 0.8299001085096996,  5274932176342154790L);
            tipTv.setVisibility(View.VISIBLE);
        } else {
            tipTv.setVisibility(View.INVISIBLE);
        }
        sampleBool( 0.9590793F);
    }

    private void bindData() {
        // text1 fills the title and text2 the tip; the tip text is set even when the view is
        // invisible.
        titleTv.setText(model.text1);
        sampleDouble( 0.47990353826554344,  1116075356468196740L);
        tipTv.setText(model.text2);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.qfq_360_anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        sampleText( 0.19449451305328436,  false, "Aayakf", "Hynhlu");
        rotate.setInterpolator(lin);
        // One linear 3.5 s turn, repeated indefinitely (-1) until onDestroy clears it.
        rotate.setDuration(3500);
        rotate.setRepeatCount(-1);
        circleIv.startAnimation(rotate);
        // The gift icon loads only for a non-empty URL. A failure is printed and leaves the
        // default image.
        if (model.icon != null && !DeviceUtils.isEmptyString(model.icon.iconUrl)) {
            try {
                sampleText( 0.24050733154927373,  true, "Wbymjfx", "Tblkpgxdo");
                ImageLoader.loadImage(this, model.icon.iconUrl, iconIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sampleFloat( 0.50162697F, 0.4174819F, 0.7112416F);
    }

    /**
     * Not calling super disables closing with the back key.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The fade is applied after finish() so it animates the exit.
     */
    private void finishAction() {
        finish();
        sampleFloat( 0.832706F, 0.82030785F, 0.5256372F);
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    public static boolean sampleBool(float l){
        return true;
    }

    public static String sampleText(double l , boolean b, String d , String f){
        return "Jxjshadak";
    }

    public static void sampleFloat(float f, float f1, float f2){

    }

    public static double sampleDouble(double i, long d) {
        return 0.0461604158354445;
    }




}
