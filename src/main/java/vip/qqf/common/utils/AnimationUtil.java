package vip.qqf.common.utils;

import android.animation.ValueAnimator;

/**
 * Animation helpers.
 */
public class AnimationUtil {
    /**
     * Sets the animator duration scale back to 1 when the system set it to 0 (animations off), so
     * that a timed progress animation still runs for its duration.
     */
    public static void fixDurationScale() {
        if (ValueAnimator.getDurationScale() != 0f) {
            return;
        }
        try {
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
