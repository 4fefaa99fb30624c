/*
 * Routes the game's calls to the UC adapters, which are fetched once when the singleton is built.
 * Init and exit go through the ISdkAdapter interface, and lifecycle calls go straight to
 * ActivityAdapter, which only logs them.
 */
package com.prilefen;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.prilefen.apiadapter.ISdkAdapter;
import com.prilefen.apiadapter.uc.ActivityAdapter;
import com.prilefen.apiadapter.uc.SdkAdapter;

/**
 * The game's entry to the SDK: init and exit go to the channel's SdkAdapter, and the activity's
 * lifecycle to its ActivityAdapter.
 */
public class Sdk {
	private static final String TAG = "Sdk";
	private static final Sdk instance = new Sdk();

	/**
	 * These initializers run while the static instance above is constructed, so both adapter
	 * singletons are fetched as soon as Sdk is first loaded.
	 */
	private final ISdkAdapter sdkAdapter = SdkAdapter.getInstance();
	private final ActivityAdapter activityAdapter = ActivityAdapter.getInstance();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String appId, String productCode) {
		// appId and productCode only reach the log; the adapter receives the activity alone.
		Log.d(TAG, "init " + appId + " " + productCode);
		sdkAdapter.init(activity);
	}

	public void exit(Activity activity) {
		sdkAdapter.exit(activity);
	}

	public void onCreate(Activity activity) {
		activityAdapter.onCreate(activity);
	}

	public void onStart(Activity activity) {
		activityAdapter.onStart(activity);
	}

	public void onRestart(Activity activity) {
		activityAdapter.onRestart(activity);
	}

	public void onResume(Activity activity) {
		activityAdapter.onResume(activity);
	}

	public void onPause(Activity activity) {
		activityAdapter.onPause(activity);
	}

	public void onStop(Activity activity) {
		activityAdapter.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		activityAdapter.onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
		activityAdapter.onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		activityAdapter.onActivityResult(activity, requestCode, resultCode, data);
	}
}
