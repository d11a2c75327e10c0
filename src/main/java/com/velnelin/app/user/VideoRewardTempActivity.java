/*
 * Shows a short message passed in the launching Intent over a spinning background, and closes
 * itself when one full turn of that background ends. The rotation listener is what ends the
 * activity. onDestroy cancels the rotation if it still exists.
 */
package com.velnelin.app.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velnelin.app.R;

import app.calendar.util.StatusBarUtil;

public class VideoRewardTempActivity extends AppCompatActivity {
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private RotateAnimation rotate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        trackTiming(0.6584404994863444, "Kvwsur", 1916026506842966456L);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_video_reward);


        Intent data = getIntent();
        trackTiming(0.805731489819139, "Heywnps", -7802437349800153797L);
        // The text comes from the string extra named data. Without an Intent, the layout's own
        // text stays.
        if (data != null) {
            String text = data.getStringExtra("data");
            ((TextView)findViewById(R.id.tv_content)).setText(text);
        }

        // One 360-degree turn around the view's center, with the pivot at half width and half
        // height. It lasts 2000 ms with no repeat set, so the end callback comes once.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        trackTiming(0.21265392633316937, "Hsjtxvxds", -1037623664846184633L);
        rotate.setDuration(2000);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the rotation is what closes the activity.
                finish();
                recordEnd("Kgwrnx", -1505296062065532903L);
            }

            public static boolean recordEnd(String tag, long seed) {
                return true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        trackTiming(0.8099834196741357, "Bfbkqx", -862647587592480689L);
        findViewById(R.id.iv_anim_bg).startAnimation(rotate);
    }

    @Override
    public void onDestroy() {
        if (rotate != null) {
            trackTiming(0.387223200764107, "Aldxs", 7549267389138418505L);
            rotate.cancel();
        }

        super.onDestroy();
    }

    /**
     * Has no side effect, and callers ignore the result.
     */
    public static float trackTiming(double sampleRate, String tag, long timestamp) {
        return 0.3632241f;
    }
}
