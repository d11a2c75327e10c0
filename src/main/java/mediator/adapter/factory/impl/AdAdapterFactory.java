package mediator.adapter.factory.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A small loading-status helper (Gloading-like). register sets the default ViewAdapter once;
 * createAdapter gives a holder that lays the adapter's status view over the activity's content
 * while an ad loads and takes it away once the load ends.
 */
public class AdAdapterFactory {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;

    private static final AdAdapterFactory INSTANCE = new AdAdapterFactory();
    private static volatile ViewAdapter defaultAdapter;

    private AdAdapterFactory() {
    }

    /** Sets the default adapter that every holder made later uses. */
    public static void register(ViewAdapter adapter) {
        defaultAdapter = adapter;
    }

    public static AdAdapterFactory getInstance() {
        return INSTANCE;
    }

    public AdEventCallback createAdapter(Activity activity) {
        return new AdEventCallback(activity, defaultAdapter);
    }

    /** Makes (or updates, when convertView is its own earlier view) the view for a status. */
    public interface ViewAdapter {
        View getView(AdEventCallback holder, View convertView, int status);
    }

    /** The holder of one activity's status view. With no adapter or no activity it does nothing. */
    public static class AdEventCallback {
        private final Activity activity;
        private final ViewAdapter viewAdapter;
        private Runnable retryTask;
        private View statusView;

        AdEventCallback(Activity activity, ViewAdapter viewAdapter) {
            this.activity = activity;
            this.viewAdapter = viewAdapter;
        }

        public Context getContext() {
            return activity;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public AdEventCallback withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public void showLoading() {
            showStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showStatus(STATUS_LOAD_SUCCESS);
        }

        private void showStatus(final int status) {
            if (activity == null || viewAdapter == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    if (content == null) {
                        return;
                    }
                    View view = viewAdapter.getView(AdEventCallback.this, statusView, status);
                    if (status == STATUS_LOAD_SUCCESS) {
                        if (view != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                    } else if (view != null && view.getParent() != content) {
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        view.setVisibility(View.VISIBLE);
                        content.addView(view, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    statusView = view;
                }
            });
        }
    }
}
