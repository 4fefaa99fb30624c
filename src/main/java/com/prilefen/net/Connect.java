/*
 * Sends the login check as one form-encoded HTTP POST from a ThreadPoolManager worker and parses
 * the reply body as JSON. login copies the reply's data into the caller's UserInfo in place and
 * then passes that same object to onSuccess. Any other code, and any exception, leads to onFailed.
 * post opens one connection per call and disconnects it afterwards, with 10-second connect and
 * read timeouts.
 */
package com.prilefen.net;

import android.app.Activity;
import android.util.Log;

import com.prilefen.entity.UserInfo;
import com.prilefen.ex.ExCollector;
import com.prilefen.ex.ExNode;
import com.prilefen.notifier.LoginNotifier;
import com.prilefen.utility.AppConfig;
import com.prilefen.utility.ThreadPoolManager;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the platform's login check server (login_check_url in the app's config) off the main
 * thread, and hands its answer to the notifier on the main thread.
 */
public class Connect {
	private static final String TAG = "Connect";
	private static final int TIMEOUT_MILLIS = 10000;
	private static final Connect instance = new Connect();

	public static Connect getInstance() {
		return instance;
	}

	/**
	 * Sends the channel's login to the check; on success the server's answer is written into
	 * userInfo, whose channel token then carries "uid@@@token".
	 */
	public void login(final Activity activity, final UserInfo userInfo, final LoginNotifier notifier) {
		// Only the config object is captured here; the URL and product code are looked up on the
		// worker thread.
		final AppConfig config = AppConfig.getInstance();
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String code;
				String message;
				try {
					// Each value is URL-encoded as UTF-8 and a null becomes an empty value, so a
					// username "a b" is sent as "a+b".
					JSONObject answer = post(config.getConfigValue("login_check_url"),
							"product_code=" + encode(config.getProductCode())
							+ "&uid=" + encode(userInfo.getUID())
							+ "&username=" + encode(userInfo.getUserName())
							+ "&token=" + encode(userInfo.getToken()));
					code = answer.optString("code");
					message = answer.optString("msg");
					// Only the exact string "0" counts as success; a missing code gives "" from
					// optString and falls through to the failure report with an empty code.
					if ("0".equals(code)) {
						// getJSONObject and getString throw when data or any of its four required
						// keys is missing, which lands in the catch as code "-1". Fields written
						// before the throw stay changed in userInfo. The optString fields become
						// "" when absent.
						JSONObject data = answer.getJSONObject("data");
						userInfo.setUID(data.getString("uid"));
						userInfo.setUserName(data.getString("username"));
						userInfo.setToken(data.getString("token"));
						userInfo.setChannelToken(data.getString("channel_token"));
						userInfo.setRealName(data.optString("real_name"));
						userInfo.setAge(data.optString("age"));
						userInfo.setExtra(data.optString("extra"));
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								notifier.onSuccess(userInfo);
							}
						});
						// Returning here keeps the failure report below for the cases where the
						// code is not "0".
						return;
					}
				} catch (Exception e) {
					ExCollector.reportError(e, ExNode.LOGIN);
					// Exceptions, including timeouts, HTTP error statuses (getInputStream throws
					// for them) and a body that is not JSON, are reported as code "-1" with the
					// exception's text.
					code = "-1";
					message = String.valueOf(e);
				}
				Log.e(TAG, "login check refused: " + code + " " + message);
				// Copies into final locals because the anonymous Runnable may only capture
				// effectively final variables, and code and message are assigned on two paths.
				final String failedCode = code;
				final String failedMessage = message;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						notifier.onFailed(failedCode, failedMessage);
					}
				});
			}
		});
	}

	private static String encode(String value) throws Exception {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	private static JSONObject post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
			StringBuilder body = new StringBuilder();
			try (InputStream in = connection.getInputStream()) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				// readLine drops the line breaks, so a JSON body spread over several lines is
				// joined into one line, which still parses.
				for (String line; (line = reader.readLine()) != null; ) {
					body.append(line);
				}
			}
			return new JSONObject(body.toString());
		} finally {
			// Runs even when writing, reading or parsing throws, so the connection is always
			// released.
			connection.disconnect();
		}
	}
}
