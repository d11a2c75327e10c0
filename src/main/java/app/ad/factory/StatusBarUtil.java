/*
 * Tints an activity's status bar with a color darkened by an alpha value. On Lollipop and later it
 * sets the window's status bar color directly. On KitKat it makes the bar translucent and places a
 * colored view of status-bar height, tagged with statusBarViewId, in the decor view, reusing that
 * view on later calls. It then makes the content fit system windows so it does not slide under the
 * bar; older versions are left unchanged.
 */
package app.ad.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import ran6.vcbk8.rqkng.R;

public class StatusBarUtil {

    public static final int statusBarViewId = R.id.qfq_statusbarutil_fake_status_bar_view;
    public static boolean enabled;

    /**
     * 给状态栏颜色赋值色值，并赋值透明度
     *
     * @param activity 当前活动Activity
     * @param color    颜色，例如：0xff00ff00
     * @param alpha    透明度，范围0~255
     */
    public static void setStatusBarColor2(final Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {

        int calculateColor = color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0+
            calculateColor = calcColorWithAlpha(color, alpha);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
            calculateColor = calcColorWithAlpha(color, alpha);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View fakeView = decorView.findViewById(statusBarViewId);
            if (fakeView != null) {
                // A fake view hidden earlier is shown again, so a second one is not added.
                if (fakeView.getVisibility() == View.GONE) {
                    fakeView.setVisibility(View.VISIBLE);
                }
                fakeView.setBackgroundColor(calculateColor);
            } else {
                // createStatusBarView blends color and alpha itself, so it gets the raw values and
                // ends with the same color as calculateColor.
                fakeView = createStatusBarView(activity, color, alpha);
                decorView.addView(fakeView);
            }

            adjustContentForStatusBar(activity);
        }
    }

    /**
     * 按透明度将颜色调暗，返回不透明的色值
     */
    public static int calcColorWithAlpha(@ColorInt int color, int alpha) {
        // Alpha 0 returns the input unchanged, its own alpha byte included. Any other value scales
        // each channel by 1 - alpha/255 and forces full opacity. Example: 0xff00ff00 with alpha 51
        // gives factor 0.8, and green 255 * 0.8 + 0.5 = 204.5 truncates to 204, so the result is
        // 0xff00cc00; alpha 255 gives opaque black.
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }


    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension; if the lookup yields id 0,
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    public static void adjustContentForStatusBar(Activity activity) {
        // Only direct ViewGroup children of the content frame are changed; fitsSystemWindows makes
        // them pad for the bar, and clipToPadding keeps their children out of that padding.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                childAt.setFitsSystemWindows(true);
                ((ViewGroup) childAt).setClipToPadding(true);
            }
        }
    }


    public static View createStatusBarView(Activity activity, @ColorInt int color, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // Full width and exactly status-bar high, tagged with statusBarViewId so
        // setStatusBarColor2 can find and recolor it later.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(calcColorWithAlpha(color, alpha));
        statusBarView.setId(statusBarViewId);
        return statusBarView;
    }
}
