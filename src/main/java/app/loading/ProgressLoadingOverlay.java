/*
 * Shows the loading view over a container and switches it to a success or failure state. attach
 * finds the progress widget. onResult adds the view at once, updates its state 250 ms later and
 * removes it 2000 ms after that. attach must run before onResult, because the delayed step reads
 * the activity reference that attach sets.
 */
package app.loading;

import android.app.Activity;
import android.view.ViewGroup;

import com.host.app.R;

import vip.egret.common.view.loading.QfqStyleProgress;
import vip.egret.common.view.loading.QfqStyleProgress.LoadStatus;

public class ProgressLoadingOverlay extends LoadingOverlay {

    public QfqStyleProgress progressBar;

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        // The widget is looked up in the view inflated by the base attach, so the super call must
        // come first.
        progressBar = view.findViewById(R.id.progress);
    }

    @Override
    public void onResult(final int status) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final Activity activity = activityRef.get();
                switch (status) {
                    // Status 3 switches the widget to failure and status 2 to success; any other
                    // value changes nothing but still leads to removal.
                    case 3:
                        if (activity == null) {
                            break;
                        }
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Checking the current status keeps a repeated result from setting
                                // and showing the same state again.
                                if (progressBar.getStatus() != LoadStatus.LoadFail) {
                                    progressBar.setStatus(LoadStatus.LoadFail);
                                    progressBar.showLoadFail();
                                }
                            }
                        });
                        break;
                    case 2:
                        if (activity == null) {
                            break;
                        }
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (progressBar.getStatus() != LoadStatus.LoadSuccess) {
                                    progressBar.setStatus(LoadStatus.LoadSuccess);
                                    progressBar.showLoadSuccess();
                                }
                            }
                        });

                        break;
                }
                // Like a short toast, the result is taken off again after two seconds.
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (containerRef.get() != null) {
                            containerRef.get().removeView(view);
                        }
                    }
                }, 2000);
            }
        }, 250);

        // The view is added right away on the UI thread at child index 1, filling the container,
        // so it is present before the 250 ms state change.
        if (containerRef != null && containerRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    containerRef.get()
                                .addView(view, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
        }
    }
}
