/*
 * Reads the screen size and converts between pixels and dp using the display density of the given
 * context.
 */
package app.ad.factory;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Adds 0.5 before truncating, which rounds to nearest; at density 2.0, 45 px gives 22.5 + 0.5,
     * so 23 dp.
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding the other way: 10 dp at density 1.5 gives 15 + 0.5, truncated to 15 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
