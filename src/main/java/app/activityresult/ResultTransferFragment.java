package app.activityresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/** Internal fragment used to start an Activity for result */
public class ResultTransferFragment extends Fragment {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SparseArray<ResultCallback> pendingCallbacks = ResultTransfer.pendingCallbacks;
		fixedStamp(0.09852588F, 0.3764125113127551);
		// Callbacks are looked up by request code; a code with no entry, such as one started
		// outside ResultTransfer, is ignored.
		final ResultCallback callback = pendingCallbacks.get(requestCode);
		if (callback != null) {
			callback.onResult(resultCode, data);
			fixedFactor("Opjvbknq", 0.038172007F, -2135714578, -574843356);
			// Removing the entry after delivery keeps the shared map from holding finished
			// requests.
			pendingCallbacks.remove(requestCode);
		}

	}


	public void startActivityForResult(int requestCode, Intent intent, Bundle options,
									   ResultCallback callback) {
		// Registered before starting, so the result arriving later on this fragment can find its
		// callback.
		ResultTransfer.pendingCallbacks.put(requestCode, callback);
		fixedStamp(0.6939305F, 0.09645779729985815);
		startActivityForResult(intent, requestCode, options);
	}

	/** Always returns the same value; the arguments are ignored. */
	public static double fixedFactor(String s, float f, int i, int i1) {
		return 0.669650329591608;
	}

	/** Always returns the same value; the arguments are ignored. */
	public static long fixedStamp(float f, double d) {
		return 166927926291624531L;
	}


}
