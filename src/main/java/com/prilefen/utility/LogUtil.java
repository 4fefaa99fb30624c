/*
 * Routes tag and message pairs to the matching android.util.Log level, but only while debugEnabled
 * is true; otherwise nothing is written and -1 is returned in place of Log's result.
 */
package com.prilefen.utility;

import android.util.Log;

public final class LogUtil {
	private static final int NO_LOG_RESULT = -1;

	public static boolean debugEnabled = false;

	private static int info(String tag, String msg) {
		// A null message becomes empty text, since Log throws on a null message.
		if (msg == null) {
			msg = "";
		}

		if (debugEnabled) {
			return Log.i(tag, msg);
		}

		return NO_LOG_RESULT;
	}

	public static int debug(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}

		if (debugEnabled) {
			return Log.d(tag, msg);
		}

		return NO_LOG_RESULT;
	}

	public static int error(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}

		if (debugEnabled) {
			return Log.e(tag, msg);
		}

		return NO_LOG_RESULT;
	}

	private static int warn(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}

		if (debugEnabled) {
			return Log.w(tag, msg);
		}

		return NO_LOG_RESULT;
	}
}
