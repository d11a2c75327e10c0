package app.ad.factory;

import android.os.Handler;

/**
 * Runs a task on a handler: once at once, and then every period while repeat is set.
 */
public class HandlerTaskQueue {
    private final Handler handler;

    public HandlerTaskQueue(Handler handler) {
        this.handler = handler;
    }

    public void post(Runnable task, long periodMs, boolean repeat) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (repeat) {
                    handler.postDelayed(this, periodMs);
                }
            }
        });
    }
}
