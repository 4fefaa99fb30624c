package com.prilefen.apiadapter;

import android.app.Activity;

/** What a channel's adapter does for the SDK's init and exit. */
public interface ISdkAdapter {
	/**
	 * Sdk.init reaches this with the activity only.
	 */
	void init(Activity activity);

	void exit(Activity activity);

	/**
	 * Platform.isShowExitDialog hands this answer to the game.
	 */
	boolean isShowExitDialog();

	String getSdkSubVersion();

	String getChannelSdkVersion();

	void checkUpdate(Activity activity);
}
