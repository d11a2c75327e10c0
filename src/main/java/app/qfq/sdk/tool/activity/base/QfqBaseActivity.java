package app.qfq.sdk.tool.activity.base;

import androidx.appcompat.app.AppCompatActivity;

import app.qfq.sdk.R;

/**
 * Base of the in-app browser pages (QfqWebViewActivity, QfqX5WebViewActivity). They enter with
 * qfq_right_anim_enter over qfq_alpha_out; initExitAnim plays the reverse when they close.
 */
public class QfqBaseActivity extends AppCompatActivity {

    public void initExitAnim() {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_right_anim_exit);
    }
}
