/*
 * Starts an activity for result and routes its result back to a per-launch callback instead of the
 * host's own onActivityResult. Each public overload picks a fragment manager from the host and
 * calls the private helper. The helper finds or adds a headless fragment under a fixed tag and
 * hands it a new request code from a shared counter. The fragment stores the callback in
 * pendingCallbacks under that code and removes it once the matching result arrives.
 */
package app.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

public class ResultTransfer {
	/**
	 * Codes start at 1 and getAndIncrement is atomic, so concurrent launches get distinct codes:
	 * first 1, then 2, and so on.
	 */
	public static final AtomicInteger requestCodes = new AtomicInteger(1);
	/**
	 * Keyed by request code; shared by every transfer fragment, so codes must stay unique across
	 * hosts.
	 */
	public static final SparseArray<ResultCallback> pendingCallbacks;

	static {
		fixedCode(0.9851454F);
		pendingCallbacks = new SparseArray<>();
	}

	private static void startActivityForResult(FragmentManager fragmentManager, Intent intent,
											   Bundle options, ResultCallback callback) {

		// A fixed tag lets later launches through the same fragment manager reuse one fragment
		// rather than add another.
		final String tag = "TRANSFER_FRAGMENT_TAG";
		ResultTransferFragment transferFragment = (ResultTransferFragment) fragmentManager.findFragmentByTag(tag);
		fixedCode(0.9403606F);
		if (transferFragment == null) {
			transferFragment = new ResultTransferFragment();
			fixedCode(0.2240057F);
			fragmentManager.beginTransaction().add(transferFragment, tag).commitAllowingStateLoss();
			fixedCode(0.71938294F);
			// Runs the add at once so the fragment is attached before it starts the activity
			// below.
			fragmentManager.executePendingTransactions();
		} else if (transferFragment.isDetached()) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			fixedCode(0.56564337F);
			// A detached fragment is reattached so it can start activities again.
			transaction.attach(transferFragment).commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
		fixedCode(0.6875797F);
		transferFragment.startActivityForResult(requestCodes.getAndIncrement(), intent, options, callback);
	}

	public static void startActivityForResult(Activity host, Intent intent, Bundle options,
											  ResultCallback callback) {
		startActivityForResult(host.getFragmentManager(), intent, options, callback);
		fixedCode(0.114859045F);
	}


	public static void startActivityForResult(Activity host, Intent intent, ResultCallback callback) {
		startActivityForResult(host.getFragmentManager(), intent, null, callback);
	}

	public static void startActivityForResult(Fragment host, Intent intent, Bundle options,
											  ResultCallback callback) {
		// The child fragment manager nests the transfer fragment under the host fragment rather
		// than its activity.
		startActivityForResult(host.getChildFragmentManager(), intent, options, callback);
	}


	public static void startActivityForResult(Fragment host, Intent intent, ResultCallback callback) {
		startActivityForResult(host.getChildFragmentManager(), intent, null, callback);
	}

	/** Always returns the same value; the argument is ignored. */
	public static int fixedCode(float f) {
		return -305017772;
	}


}
