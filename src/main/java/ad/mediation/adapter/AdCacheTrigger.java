/*
 * Queues ad requests by activity, location and user, and serves them from one shared cached ad at
 * a time. Every trigger built with the same three values shares one CacheEntry in the static map,
 * so the ad, load time, loading flag and listener queue are common to all of them. addListener or
 * addAdListener appends a holder and calls callListener. callListener serves the head holder from
 * the cached ad if there is one, and otherwise starts a load through that holder's delegate. Each
 * load callback clears the loading flag and calls callListener again, so the queue drains one
 * holder per completed step.
 */
package ad.mediation.adapter;

import app.ads.callback.AdResultCallback;
import app.ad.factory.ValidationUtil;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheTrigger<TAd, TListener> {
    public interface LoadCallback<TAd> {
        void onSuccess(String source, TAd ad);

        void onError(int errorCode, String errorMsg);
    }

    public interface AdDelegate<TAd, TListener> {
        /**
         * 展示已加载的广告
         */
        void showAd(TAd ad, TListener listener);

        /**
         * 必须保证所有分支都回调，否则加载状态不会复位
         */
        void loadAd(LoadCallback<TAd> callback);

        /**
         * 加载失败时通知监听者
         */
        void showError(int errorCode, String errorMsg, TListener listener);
    }

    /**
     * State for one key; setting loading true happens under the entry's lock, so a caller that
     * finds it set puts its holder back instead of starting another load.
     */
    public static class CacheEntry<TAd> {
        public TAd ad;
        public long loadTime;
        public boolean loading;
        public final LinkedList<ListenerHolder> listeners;

        public CacheEntry(TAd ad, long loadTime) {
            super();
            this.ad = ad;
            this.loadTime = loadTime;
            this.loading = false;
            this.listeners = new LinkedList<>();
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }

    /**
     * Pairs a listener with the delegate that queued it, so a holder waiting in a shared queue is
     * later shown, loaded or given errors through its own delegate.
     */
    public static class ListenerHolder {
        public final Object listener;
        public final AdDelegate delegate;

        public ListenerHolder(AdDelegate delegate, Object listener) {
            this.listener = listener;
            this.delegate = delegate;
        }
    }
    /**
     * Keys are built as activity_location_user, for example ("Main", 3, "u1") gives "Main_3_u1",
     * so triggers made with the same three values share one entry.
     */
    public static Map<String, CacheEntry> cache = new ConcurrentHashMap<>();
    /**
     * Cache lifetime in milliseconds, compared against currentTimeMillis: 3000000 ms is 50
     * minutes.
     */
    private static final int TIMEOUT = 3000000;
    private static final int TIMEOUT_THRESHOLD = 3000;
    /**
     * True once the ad's age exceeds TIMEOUT minus threshold; with threshold 3000 an ad loaded
     * 2998000 ms ago counts as expired, while with threshold 0 it stays valid until its age passes
     * 3000000 ms.
     */
    public static boolean isExpired(long loadTime, int threshold) {
        return System.currentTimeMillis() - loadTime > TIMEOUT - threshold;
    }
    public static boolean isExpiredDefault(long loadTime) {
        return isExpired(loadTime, 0);
    }

    /* 判断是否有未过期的缓存广告 */
    public static boolean isCached(String activityName, int locationId, String userId) {
        // Uses the 3000 ms margin, so it reports no ad during the last 3 seconds before getEntry
        // would drop it; a missing key or an empty entry also gives false.
        final String key = String.format("%s_%d_%s", activityName, locationId, userId);
        if (cache.containsKey(key)) {
            CacheEntry entry = cache.get(key);
            if (entry != null && entry.ad != null && !isExpired(entry.loadTime, TIMEOUT_THRESHOLD))
                return true;
        }
        return false;
    }

    public final String key;
    public boolean stopped;
    @SuppressWarnings("unchecked")
    public AdCacheTrigger(String activityName, int locationId, String userId) {
        key = String.format("%s_%d_%s", activityName, locationId, userId);
        stopped = false;
        // The check and the put happen under one lock on the map, so two triggers created together
        // for the same key cannot replace each other's entry and lose queued holders.
        synchronized (cache) {
            if (!cache.containsKey(key))
                cache.put(key, new CacheEntry(null, System.currentTimeMillis()));
        }
    }
    /**
     * tagKey must already have an entry, which the constructor ensures for key; an ad older than
     * TIMEOUT is cleared here before the entry is returned.
     */
    public final CacheEntry getEntry(String tagKey) {
        CacheEntry entry = cache.get(tagKey);
        synchronized (entry) {
            if (isExpiredDefault(entry.loadTime))
                entry.ad = null;
        }
        return entry;
    }
    /**
     * Only turns off preloading after a show; queued holders are still served and a load already
     * running still completes.
     */
    public void stop() {
        stopped = true;
    }
    /**
     * Appends at the tail, so holders are served in arrival order except where callListener puts
     * one back at the head.
     */
    @SuppressWarnings("unchecked")
    public void addListener(AdDelegate<TAd, TListener> delegate, TListener listener) {
        final ListenerHolder holder = new ListenerHolder(delegate, listener);
        final CacheEntry entry = getEntry(key);
        synchronized (entry) {
            entry.listeners.addLast(holder);
        }
        callListener();
    }

    /**
     * A holder whose listener is an AdResultCallback is told when an ad is ready but never
     * consumes it, so the cached ad stays for a later show.
     */
    @SuppressWarnings("unchecked")
    public void addAdListener(final AdDelegate<TAd, TListener> delegate, AdResultCallback listener) {
        final ListenerHolder holder = new ListenerHolder(delegate, listener);
        final CacheEntry entry = getEntry(key);
        synchronized (entry) {
            entry.listeners.addLast(holder);
        }
        callListener();
    }
    /**
     * Serves one holder per call; outcomes that need no load call it again directly, and load
     * callbacks call it through notifyListeners, so the queue keeps draining until it is empty or
     * a load is pending.
     */
    @SuppressWarnings("unchecked")
    public final void callListener() {
        CacheEntry<TAd> entry = getEntry(key);
        ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "callListener start"));
        final AdCacheTrigger<TAd, TListener> trigger = this;
        final CacheEntry<TAd> entryFinal = entry;
        final ListenerHolder model;
        synchronized (entry) {
            if (entry.listeners.size() == 0) {
                ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "listeners.size() == 0"));
                return;
            }
            // Removed under the lock so two concurrent calls cannot take the same holder.
            model = entry.listeners.removeFirst();
        }
        // Read without the lock; the locked re-read below covers an ad taken in between.
        if (entry.ad != null) {
            if (model.listener instanceof AdResultCallback) {
                ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "model.ad != null and listener is IQfqAdCacheListener"));
                ((AdResultCallback) model.listener).onSuccess();
                callListener();
            } else {

                ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "model.ad != null and listener is TListener"));
                TAd ad;
                // Taking the ad and setting loading share one lock, so no other call sees the
                // entry empty and idle while this preload is about to start.
                final boolean preload = !stopped;
                synchronized (entry) {
                    ad = entry.ad;
                    entry.ad = null;
                    if (ad != null && preload)
                        entry.setLoading(true);
                }
                // Another call took the ad first; the holder goes back to the head so a later
                // callListener serves it first.
                if (ad == null) {
                    synchronized (entry) {
                        entry.listeners.addFirst(model);
                    }
                    return;
                }
                model.delegate.showAd(ad, model.listener);
                ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "delegate.showAd success"));
                if (preload) {
                    // Loading was set together with the take above so a concurrent callListener
                    // queues its holder instead of starting a second load.
                    // 展示后预加载下一条广告
                    model.delegate.loadAd(new LoadCallback<TAd>() {
                        @Override
                        public void onSuccess(String source, TAd ad) {
                            // Stores the preloaded ad for the next holder; the holder just shown
                            // gets neither callback.
                            entryFinal.setLoading(false);
                            entryFinal.ad = ad;
                            entryFinal.loadTime = System.currentTimeMillis();
                            ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "cache->delegate.loadAdAsync success"));
                            trigger.notifyListeners(trigger);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            entryFinal.setLoading(false);
                            ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s %s", key, "cache->delegate.loadAdAsync error ", errorMsg));
                            trigger.notifyListeners(trigger);
                        }
                    });
                } else {
                    // Without preload the entry is now empty and not loading, so the next holder
                    // starts a fresh load.
                    callListener();
                }
            }
            return;
        } else {
            synchronized (entry) {
                // A load is already running; the holder returns to the head and is served when
                // that load's callback calls callListener.
                if (entry.loading) {
                    entry.listeners.addFirst(model);
                    ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "isLoad == true"));
                    return;
                }
                entry.setLoading(true);
            }
            ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "current load ad"));
            model.delegate.loadAd(new LoadCallback<TAd>() {

                // The failure goes only to the holder that started this load; remaining holders
                // get a new attempt from the next callListener.
                public void onError(int errorCode, String errorMsg) {
                    entryFinal.setLoading(false);
                    if (model.listener instanceof AdResultCallback) {
                        ((AdResultCallback) model.listener).onError(errorCode, errorMsg);
                    } else {
                        model.delegate.showError(errorCode, errorMsg, model.listener);
                    }
                    ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s %s", key, "current->delegate.loadAdAsync error ", errorMsg));
                    trigger.notifyListeners(trigger);
                }

                public void onSuccess(String source, TAd ad) {
                    entryFinal.setLoading(false);
                    entryFinal.ad = ad;
                    entryFinal.loadTime = System.currentTimeMillis();
                    // An AdResultCallback is told and the ad stays cached; any other holder goes
                    // back to the head so the next callListener shows it this ad.
                    if (model.listener instanceof AdResultCallback) {
                        ((AdResultCallback) model.listener).onSuccess();
                    } else {
                        synchronized (entryFinal) {
                            entryFinal.listeners.addFirst(model);
                        }
                    }
                    ValidationUtil.perform("QfqAdCacheTrigger", String.format("%s %s", key, "current->delegate.loadAdAsync success"));
                    trigger.notifyListeners(trigger);
                }
            });
        }
    }
    public static void notifyListeners(AdCacheTrigger trigger) {
        trigger.callListener();
    }
}
