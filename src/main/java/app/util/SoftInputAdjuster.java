/*
 * Resizes an activity's root content view when the soft keyboard shows or hides, by listening to
 * global layout changes of that view. The constructor finds the first child of
 * android.R.id.content, keeps its FrameLayout.LayoutParams and registers a listener. On each
 * layout pass, onGlobalLayout compares the window's visible display height with the content
 * height. It then sets the child's height to fit the visible area or back to MATCH_PARENT. The
 * last visible height is cached so unchanged passes do nothing, and release removes the listener.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputAdjuster {
    public View contentView;
    public FrameLayout.LayoutParams layoutParams;

    public int statusBarHeight = 0; //状态栏高度
    /**
     * Starting at 0 means the first layout pass with a nonzero visible height always runs the
     * resize logic.
     */
    public int keyboardHeight = 0; // 上一次计算出的可见高度
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftInputAdjuster(Activity context) {
        statusBarHeight = getStatusBarHeight(context);
        FrameLayout content = context.findViewById(android.R.id.content);
        contentView = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        // With no content child, layoutParams and layoutListener stay null, so release does
        // nothing and setLayoutHeight or getVisibleHeight must not be called.
        if (contentView == null) {
            return;
        }
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutListener = () -> onGlobalLayout(content, context);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static int getStatusBarHeight(Activity context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getSystemDimen(Context context, String key) {
        // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(key, "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 根据软键盘弹出或隐藏调整内容视图的高度
     */
    public static SoftInputAdjuster create(Activity activity) {
        return new SoftInputAdjuster(activity);
    }

    private void onGlobalLayout(FrameLayout content, Activity context) {
        // 内容区域的高度
        int contentHeight = content.getHeight();
        // 计算出可见屏幕的高度
        int displayHeight = getVisibleHeight();
        if (displayHeight != keyboardHeight) {
            keyboardHeight = displayHeight;
            // Example: content 2000 px tall and visible 1200 px gives heightDiff 800.
            int heightDiff = contentHeight - displayHeight;
            // In multi-window mode any positive difference shrinks the view to the visible height,
            // with no quarter threshold and no status bar term.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.isInMultiWindowMode()) {
                if (heightDiff > 0) {
                    setLayoutHeight(contentHeight - heightDiff);
                } else {
                    setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } else {
                // The quarter threshold keeps small gaps from counting as a keyboard: 800 exceeds
                // 2000/4 = 500, so the height becomes 1200 plus statusBarHeight on API 19 and
                // later.
                if (heightDiff > contentHeight / 4) {
                    // 键盘弹出，设置视图高度
                    if (Build.VERSION.SDK_INT >= 19) {
                        setLayoutHeight(contentHeight - heightDiff + statusBarHeight);
                    } else {
                        setLayoutHeight(contentHeight - heightDiff);
                    }
                } else {
                    // 键盘隐藏
                    setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    /**
     * 计算可见高度
     *
     * @return 计算出可见屏幕的高度
     */
    public final int getVisibleHeight() {
        Rect visibleSize = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleSize);
        return visibleSize.bottom - visibleSize.top;
    }

    public void release() {
        try {
            if (layoutListener != null && contentView != null && contentView.getViewTreeObserver() != null) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        } catch (Exception e){
            // ignore
        }
    }

    public final void setLayoutHeight(int height) {
        // Skips requestLayout when the height is already set, so repeated passes with the same
        // value cause no extra layout.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            contentView.requestLayout();
        }
    }
}
