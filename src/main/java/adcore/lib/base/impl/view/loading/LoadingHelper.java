package adcore.lib.base.impl.view.loading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import com.host.app.R;

/**
 * The page's loading indicator (WebModuleJsBridge showLoading/hideLoading): show puts the
 * qfq_view_loading overlay, whose QfqStyleProgress turns while loading, over the activity's
 * content, at most one per activity; hide takes it off. Both run on the UI thread.
 */
public class LoadingHelper {

    private static final LoadingHelper instance = new LoadingHelper();

    private final Map<Activity, View> views = new WeakHashMap<>();

    public static LoadingHelper getInstance() {
        return instance;
    }

    /** type is the page's loading style; there is only the one overlay. */
    public void show(final Activity activity, String type) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content == null || views.containsKey(activity)) {
                    return;
                }
                View view = LayoutInflater.from(activity).inflate(R.layout.qfq_view_loading, content, false);
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (views.get(activity) == v) {
                            views.remove(activity);
                        }
                    }
                });
                content.addView(view);
                views.put(activity, view);
            }
        });
    }

    public void hide(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = views.remove(activity);
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }
}
