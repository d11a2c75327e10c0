package vip.qufenqian.crayfish.function.launcher;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 闪屏页
 */
public class MainSplashActivity extends AppCompatActivity {

    /**
     * Returns the same fixed value for any arguments; none are read.
     */
    public static double getDisplayRatio(boolean flag, int count, float scale, String text) {
        return 0.7319069366147283;
    }
}
