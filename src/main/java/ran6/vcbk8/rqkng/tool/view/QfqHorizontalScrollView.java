/*
 * A horizontal scroller that, unless locked, claims touch gestures from its children and stops its
 * parent from intercepting them. After layout it jumps to a configured horizontal offset. Only the
 * two-argument constructor reads that offset from XML, as pixels; the other constructors leave it
 * at 0.
 */
package ran6.vcbk8.rqkng.tool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.app.client.R;

public class QfqHorizontalScrollView extends HorizontalScrollView {

    //为 true 时不拦截触摸事件
    public boolean scrollLocked = false;
    //滚动到指定位置
    public int originX = 0;
    //最近一次已滚动到的 originX
    private Integer appliedOriginX = null;

    public QfqHorizontalScrollView(Context context) {
        super(context);
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QfqHorizontalScrollView);
        originX = (int) typedArray.getDimension(R.styleable.QfqHorizontalScrollView_origin_x, 0);
        typedArray.recycle();
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollLocked) {
            return false;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true takes the gesture away from child views for as long as the scroller is
        // unlocked.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Starting from null forces the scroll on the first layout. After that, only a changed
        // originX scrolls again, at the next layout pass.
        if (appliedOriginX == null || appliedOriginX != originX) {
            scrollTo(originX, 0);
            appliedOriginX = originX;
        }
    }
}
