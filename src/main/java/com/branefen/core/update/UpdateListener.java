/*
 * Listener for an update's total size, its percent progress and its finishing state.
 */
package com.branefen.core.update;

public interface UpdateListener {
    void onPreUpdate(long total);

    void onProgressUpdate(int percent);

    void onUpdateFinish(int state);
}
