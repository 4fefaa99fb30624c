/*
 * Wraps one process-wide Properties object that GameApplication.onCreate fills once. Until init
 * runs, or when the file cannot be opened, every lookup returns null and getChannelType returns 0.
 * The file is read as UTF-8, so non-ASCII values need no escapes.
 */
package com.prilefen.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The app's config, loaded from assets/app_config.properties when the application starts.
 */
public class AppConfig {
	private static final String TAG = "AppConfig";
	private static final String CONFIG_FILE = "app_config.properties";
	private static final AppConfig instance = new AppConfig();

	private final Properties config = new Properties();

	public static AppConfig getInstance() {
		return instance;
	}

	public void init(Context context) {
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			// Loading again adds or overwrites keys and keeps the ones already present.
			config.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "cannot read " + CONFIG_FILE, e);
		}
	}

	/** Returns null for a key that the config does not have. */
	public String getConfigValue(String key) {
		return config.getProperty(key);
	}

	public String getProductCode() {
		return getConfigValue("product_code");
	}

	public String getProductKey() {
		return getConfigValue("product_key");
	}

	public int getChannelType() {
		// A missing key gives "0"; a value that is not an integer throws NumberFormatException.
		return Integer.parseInt(config.getProperty("channel_type", "0"));
	}
}
