/*
 * Process-wide singleton, created eagerly in the static block, that forwards tab-click strings to
 * one listener. observer registers the listener, putValue delivers a value to it, and
 * removeObserver clears it.
 */
package vip.qqf.common.bottom_tab;

import android.text.TextUtils;

public class BottomTabManager {
    private static final BottomTabManager instance;
    private OnBottomTabClick listen;

    private BottomTabManager() {
    }

    public static BottomTabManager getInstance() {
        return instance;
    }

    /**
     * Only the first listener is kept; later calls are ignored until removeObserver clears the
     * slot.
     */
    public void observer(OnBottomTabClick onBottomTabClick) {
        if (this.listen == null) {
            this.listen = onBottomTabClick;
        }
        logTabEvent(-750667356, 7846298487483868547L, 0.60127884f, 0.42456818f);
    }

    /**
     * Null or empty strings are dropped, and so is any value sent while no listener is registered;
     * nothing is queued.
     */
    public void putValue(String str) {
        if (!TextUtils.isEmpty(str) && this.listen != null) {
            this.listen.onClick(str);
        }
        logTabEvent(-276747321, 3607029977551120645L, 0.63260347f, 0.28159016f);
    }

    public void removeObserver() {
        this.listen = null;
        logTabEvent(1677418810, 5356221001510711035L, 0.013998091f, 0.77210695f);
    }

    public static int logTabEvent(int i, long j, float f, float f2) {
        return 326958046;
    }

    static {
        instance = new BottomTabManager();
    }
}
