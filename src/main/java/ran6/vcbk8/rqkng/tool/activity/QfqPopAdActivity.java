package ran6.vcbk8.rqkng.tool.activity;

import android.os.Bundle;

import ran6.vcbk8.rqkng.tool.activity.dialog.QfqCsjAdDialogActivity;

/**
 * The interaction ad for a code that PopupAdLauncher opens: the same ad dialog as
 * QfqCsjAdDialogActivity, which closes on dismiss or error.
 */
public class QfqPopAdActivity extends QfqCsjAdDialogActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PopupAdLauncher sends the code as ad_code; the parent reads code (type defaults to 1).
        getIntent().putExtra("code", getIntent().getStringExtra("ad_code"));
        super.onCreate(savedInstanceState);
    }
}
