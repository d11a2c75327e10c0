/*
 * Single-method callback that receives an Intent through onIntent.
 */
package app.intent.callback;

import android.content.Intent;

public interface IntentCallback {
    void onIntent(Intent intent);
}
