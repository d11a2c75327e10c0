/*
 * Lets an activity lay out under the status bar and gives the status bar its own background, so
 * its color can be set. setStatusBarColor applies that setup when it is needed.
 */
package app.calendar.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) return;
        
        Window window = activity.getWindow();
        if (window == null) return;

        View decorView = window.getDecorView();
        // Content is laid out behind the status bar, with stable insets so the layout does not
        // jump when the system bars toggle.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);

        // A color passed to setStatusBarColor is drawn only after translucency is cleared and
        // system bar backgrounds are requested.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // From Android P, short-edges mode lets the window extend into a display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) return;
        
        Window window = activity.getWindow();
        if (window == null) return;

        // Runs the transparent setup only when the background flag is missing.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) 
            != WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) {
            setTransparentStatusBar(activity);
        }

        window.setStatusBarColor(color);
    }
}
