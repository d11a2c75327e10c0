/*
 * Subclasses supply the layout, the status bar colour and their view setup through the abstract
 * methods, and post delayed work to mHandler, which is emptied when the screen is destroyed.
 */
package vip.egret.common.ui.base_abstract;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.calendar.util.StatusBarUtil;

/**
 * Base of the game's own screens: sets the content layout and the status bar colour, then hands
 * over to onCreateView, as QfqBaseFragment2 does for fragments.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @LayoutRes
    public abstract int getContentLayoutId();

    public abstract int getStatusColor();

    public abstract void onCreateView(@Nullable Bundle bundle);

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before onCreateView runs, so subclasses can find their views there.
        setContentView(getContentLayoutId());
        StatusBarUtil.setStatusBarColor(this, getStatusColor());
        onCreateView(bundle);
    }

    @Override
    protected void onDestroy() {
        // Removes every pending post and message, so delayed work does not run against a destroyed
        // screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public TextView setTextView(@IdRes int id, CharSequence text) {
        // The id must be in the content layout; otherwise findViewById returns null and setText
        // throws.
        TextView textView = findViewById(id);
        textView.setText(text);
        return textView;
    }

    public boolean isActivityDestory() {
        return isFinishing() || isDestroyed();
    }

    public String qfqNotificationName() {
        return getClass().getSimpleName();
    }
}
