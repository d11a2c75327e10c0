package app.feature.ads.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.main.R;

import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * The user agreement and privacy policy, asked on first launch. Agreeing is remembered and returns
 * RESULT_OK; refusing returns RESULT_CANCELED.
 */
public class QfqPrivacyActivity extends AppCompatActivity {
    private static final String KEY_AGREED = "qfq_privacy_agreed";

    public static boolean hasShow(Context context) {
        return QfqPreferencesUtil.getBoolean(context, KEY_AGREED, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_privacy);
        findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> {
            QfqPreferencesUtil.putBoolean(this, KEY_AGREED, true);
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.btn_privacy_refuse).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
