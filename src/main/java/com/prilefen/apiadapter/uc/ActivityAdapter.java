package com.prilefen.apiadapter.uc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * The game activity's lifecycle as the UC channel sees it: the UC SDK needs none of these calls,
 * so each is only logged under the adapter's TAG.
 */
public class ActivityAdapter {
	/**
	 * Public so that PayAdapter logs under the same tag, which keeps all UC adapter output under
	 * one name.
	 */
	public static final String TAG = "UCAdapter";

	private static final ActivityAdapter adapter = new ActivityAdapter();

	public static ActivityAdapter getInstance() {
		return adapter;
	}

	/**
	 * Each lifecycle method only logs; nothing here calls the UC SDK.
	 */
	public void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void onRestart(Activity activity) {
		Log.d(TAG, "onRestart");
	}

	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only the two codes are logged; the intent's data is not read.
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
