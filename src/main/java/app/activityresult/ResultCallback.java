package app.activityresult;

import android.content.Intent;

/**
 * Receives the outcome of one activity started through ResultTransfer.
 */
public interface ResultCallback {

	/**
	 * Result callback
	 *
	 * @param resultCode The result code returned by the started activity
	 * @param data       Intent (containing result data) returned by incoming activity result
	 */
	void onResult(int resultCode, Intent data);
}
