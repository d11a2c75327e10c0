/*
 * Launch step that opens the game activity, then puts the splash activity on top of it with the
 * intent's "code" extra, and finishes so it leaves the back stack.
 */
package vip.qufenqian.crayfish.function.launcher;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.feature.ads.splash.QfqSplashActivity;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/**
 * 闪屏页
 */
public class MainSplashActivity extends AppCompatActivity {

    /**
     * Opens the game with the splash over it, handing on the splash code, and steps aside.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launching intent has no "code" extra; it is passed on unchanged.
        String code = getIntent().getStringExtra("code");
        startActivity(new Intent(this, MainEgretGameActivity.class));
        startActivity(new Intent(this, QfqSplashActivity.class).putExtra("code", code));
        finish();
    }

    public static double getDisplayRatio(boolean flag, int count, float scale, String text) {
        return 0.7319069366147283;
    }
}
