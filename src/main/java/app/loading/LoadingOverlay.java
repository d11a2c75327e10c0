/*
 * Base for a loading overlay: attach keeps weak references to a container and its Activity and
 * inflates the loading view once, and subclasses report an outcome through onResult.
 */
package app.loading;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import com.host.app.R;

public abstract class LoadingOverlay {

    public View    view;
    public WeakReference<ViewGroup> containerRef;
    public WeakReference<Activity>  activityRef;
    public Handler                  handler;
    {
        handler = new Handler();
    }

    public void attach(ViewGroup container) {
        this.containerRef = new WeakReference<>(container);
        // Requires the container's context to be an Activity, or the cast fails.
        this.activityRef = new WeakReference<>((Activity)this.containerRef.get()
                                                                          .getContext());
        // A second attach reuses the view already inflated.
        if (view == null) {
            view = LayoutInflater.from(this.containerRef.get()
                                                        .getContext())
                                 .inflate(R.layout.qfq_view_loading, null);
        }
    }

    public abstract void onResult(int status);
}
