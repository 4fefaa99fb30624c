package com.prilefen;

import android.app.Application;

import com.prilefen.utility.AppConfig;

/** The SDK's application start: it loads the app's config before anything reads it. */
public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Loaded here, before any activity starts, so every later AppConfig read sees the file.
		AppConfig.getInstance().init(this);
	}
}
