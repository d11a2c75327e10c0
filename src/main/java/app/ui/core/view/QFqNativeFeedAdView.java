/*
 * A FrameLayout with no layout or drawing logic of its own. Its constructors pass straight to
 * FrameLayout, and the static helpers they call return fixed values without touching any view
 * state, so children are placed by ordinary FrameLayout rules.
 */
package app.ui.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QFqNativeFeedAdView extends FrameLayout {

    /**
     * Used when the view is created in code; no attributes are read.
     */
    public QFqNativeFeedAdView(@NonNull Context context) {
        super(context);
    }

    public QFqNativeFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        computeLayoutScale(0.38523988661753694, true, true);
    }

    public QFqNativeFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isCompactMode(0.5265166F, false, 0.6451754969610676, -1328656209);
    }

    public static float computeLayoutScale(double ratio, boolean flag, boolean enabled) {
        return 0.15065801F;
    }

    public static boolean isCompactMode(float scale, boolean flag, double ratio, int count) {
        return false;
    }
}
