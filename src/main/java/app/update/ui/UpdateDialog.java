/*
 * Dialog that offers an app update and starts QfqUpdateService with the apk URL. A getMust() value
 * of 1 makes the update mandatory: the negative button is hidden and the dialog stays open after
 * the positive click, showing download progress on the button. An optional update closes on either
 * button, and its download start is reported with a toast.
 */
package app.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrizo.component.R;
import com.evrizo.component.service.QfqUpdateService;

import app.update.model.UpdateInfo;
import app.calendar.util.ToastUtil;

public class UpdateDialog extends Dialog {

    public UpdateInfo updateInfo;

    /**
     * Prevents a second service start when a mandatory dialog stays open and the button is tapped
     * again.
     */
    public boolean downloadStarted = false;
    /**
     * The constructor's context, an Activity when built by UpdateCheckerImpl; it is used to start
     * the download service.
     */
    public Context appContext;

    public UpdateDialog(Context context, UpdateInfo updateInfo) {
        super(context, R.style.QfqDialogTranslucentTheme);
        // Back and outside taps cannot close the dialog, so only the buttons end it.
        setCancelable(false);
        appContext = context;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_dialog_update);
        final boolean must = updateInfo.getMust() == 1;
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        TextView messageTv = (TextView) findViewById(R.id.messageTv);
        final Button positiveBtn = (Button) findViewById(R.id.positiveButton);
        final View negativeBtn = findViewById(R.id.negativeButton);

        if (must) {
            negativeBtn.setVisibility(View.GONE);
        }

        titleTv.setText("\u68c0\u6d4b\u5230\u65b0\u7248\u672c");
        messageTv.setText(updateInfo.getContent());
        positiveBtn.setText("\u7acb\u5373\u5347\u7ea7");
        positiveBtn.setOnClickListener(view -> onPositiveClick(must, positiveBtn, view));
        negativeBtn.setOnClickListener(view -> onNegativeClick(must, view));
    }

    private void onNegativeClick(boolean must, View view) {
        if (!must) {
            dismiss();
        } else { //need to quit
            // Sends the EXIT_APP broadcast instead of closing the dialog.
            this.getContext().sendBroadcast(new Intent("EXIT_APP"));
        }
    }

    private void onPositiveClick(boolean must, final Button positiveBtn, View view) {
        // An optional dialog closes before the download starts; a mandatory one stays up to show
        // progress.
        if (!must) {
            dismiss();
        }
        if (!downloadStarted) {
            try {
                Intent downloadIntent = new Intent(appContext, QfqUpdateService.class);
                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                downloadIntent.putExtra("appurl", updateInfo.getApk());
                appContext.startService(downloadIntent);

                if (must) {
                    positiveBtn.setText("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0...");
                    positiveBtn.setBackgroundResource(R.drawable.qfq_btn_app_upgrade_dark);
                } else {
                    ToastUtil.showAtBottom(getContext(), "\u6b63\u5728\u4e0b\u8f7d...");
                }
                // Set only after startService returns, so a failed start leaves a later tap free
                // to retry.
                downloadStarted = true;
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
