package com.prilefen.ex;

import android.util.Log;

/** Collects the errors that the SDK flows catch, with the node where each was caught, in the log. */
public final class ExCollector {
	private static final String TAG = "ExCollector";

	public static void reportError(Throwable ex, ExNode node) {
		// Only logs; nothing is rethrown, so the caller carries on after reporting.
		Log.e(TAG, "error at " + node, ex);
	}
}
