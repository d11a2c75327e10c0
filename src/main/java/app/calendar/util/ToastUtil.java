/*
 * Shows toasts through one shared Toast instance. Calls from other threads are posted to the main
 * looper before the toast is touched.
 */
package app.calendar.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created once and reused. The gravity and offset set at creation persist, so later calls with
     * a different gravity keep the first one.
     */
    public static Toast toast;
    public static int yOffset;

    public static void show(Context context, CharSequence text, int duration) {
        showOnMainThread(context, text, duration, Gravity.CENTER);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showAtBottom(Context context, CharSequence text) {
        // Converts 100 dp to pixels; at density 2.0 this is 200.5, truncated to 200. It affects
        // the toast only if the shared toast has not been created yet.
        yOffset = (int) (100 * context.getResources().getDisplayMetrics().density + 0.5f);
        showOnMainThread(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showOnMainThread(Context context, CharSequence text, int duration, int gravity) {
        // Null or empty text is ignored.
        if (text == null || text.length() == 0) return;
        
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToast(context, text, duration, gravity);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                showToast(context, text, duration, gravity);
            });
        }
    }

    public static void showToast(Context context, CharSequence text, int duration, int gravity) {
        // Exceptions while creating or showing the toast are swallowed.
        try {
            if (toast == null) {
                toast = Toast.makeText(context, text, duration);
                toast.setGravity(gravity, 0, yOffset);
            }
            toast.setText(text);
            toast.show();
        } catch (Exception e) {

        }
    }
}
