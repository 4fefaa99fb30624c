package com.prilefen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The game's splash: a plain screen in the game's background colour, shown for SPLASH_MILLIS,
 * after which onSplashStop is called.
 */
public abstract class GameSplashActivity extends Activity {
	private static final long SPLASH_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		splash.setBackgroundColor(getBackgroundColor());
		setContentView(splash);
		// Posted on the view, so onSplashStop runs on the main thread once SPLASH_MILLIS have
		// passed. Subclasses choose what follows, such as starting the next activity.
		splash.postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}

	public abstract void onSplashStop();

	public abstract int getBackgroundColor();
}
