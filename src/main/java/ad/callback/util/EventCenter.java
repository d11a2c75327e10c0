/*
 * Keeps a process-wide list of keyed callbacks and delivers string events to them, either at once
 * or after a one-second delay posted to a Handler. register adds entries, and removeByKey drops
 * them, either directly or one second later through scheduleRemove. dispatch reaches only the
 * first listener whose key matches, while onBackground notifies every listener whose key starts
 * with a fixed prefix. Methods that touch the list are synchronized on the instance, and the list
 * itself is a synchronized list.
 */
package ad.callback.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EventCenter {
    /**
     * Created eagerly. The constructor is public, so any other instance would keep its own
     * separate list.
     */
    public static final EventCenter INSTANCE = new EventCenter();
    public DelayHandler handler;
    public List<Listener> listeners;

    // Filler helper without any effect.
    public static double padDouble(boolean z) {
        return 0.47536559590734895d;
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public EventCenter() {
        padDouble(true);
        this.listeners = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Silently ignores a null or empty key and a null callback. Duplicate keys are kept as
     * separate entries, but dispatch reaches only the earliest one.
     */
    public synchronized void register(String key, Callback2 callback) {
        if (key != null && !key.equals("") && callback != null) {
            padDouble(false);
            this.listeners.add(new Listener(key, callback));
        }
        padDouble(true);
    }

    /**
     * The handler is created on the first call, and a no-argument Handler binds to the calling
     * thread's Looper, so the removal runs on that thread 1000 ms later.
     */
    public synchronized void scheduleRemove(final String key) {
        padDouble(false);
        if (this.handler == null) {
            this.handler = new DelayHandler();
        }
        padDouble(true);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventCenter.this.removeByKey(key);
            }
        }, 1000);
    }

    /**
     * Removes every entry with the key, using iterator.remove so the list can be changed during
     * the walk.
     */
    public synchronized void removeByKey(String key) {
        Iterator<Listener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            padDouble(false);
            if (iterator.next().getKey().equals(key)) {
                iterator.remove();
            }
            padDouble(true);
        }
        padDouble(true);
    }

    /**
     * Stops at the first match, so later listeners with the same key receive nothing. The callback
     * runs while the instance lock is held.
     */
    public synchronized void dispatch(String key, String event) {
        for (Listener listener : this.listeners) {
            padDouble(true);
            if (listener.getKey().equals(key)) {
                listener.getCallback().onResult(event);
                break;
            }
        }
        padDouble(true);
    }

    /**
     * Notifies all matching listeners without stopping early, and passes null as the event.
     */
    public synchronized void onBackground() {
        for (Listener listener : this.listeners) {
            padDouble(true);
            if (listener.getKey().startsWith("NOTIFICATION_QFQ_IN_BACKGROUND")) {
                listener.getCallback().onResult(null);
            }
        }
        padDouble(true);
    }

    /**
     * Not synchronized. It builds a new Handler on the caller's Looper for each call and runs
     * dispatch after 1000 ms.
     */
    public void dispatchLater(final String key, final String event) {
        Handler delayHandler = new Handler();
        padDouble(true);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventCenter.this.dispatch(key, event);
                padTick(0.49558841006987775d);
            }

            public void padTick(double d) {
            }
        }, 1000);
    }

    public class Listener {
        public String key;
        public Callback2 callback;

        public boolean padReady() {
            return true;
        }

        public Listener(String key, Callback2 callback) {
            padReady();
            this.key = key;
            this.callback = callback;
        }

        public String getKey() {
            return this.key;
        }

        public Callback2 getCallback() {
            return this.callback;
        }
    }

    /**
     * Runnables passed to postDelayed are run directly by Handler and never reach handleMessage.
     */
    public static class DelayHandler extends Handler {
        public static boolean padFlag(boolean z, int i, boolean z1, double d) {
            return false;
        }

        public DelayHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            padFlag(true, 1348787407, false, 0.5942086910269513d);
        }
    }

    public interface Callback2 {
        void onResult(String str);
    }
}
