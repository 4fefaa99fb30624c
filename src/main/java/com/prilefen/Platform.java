/*
 * Keeps one process-wide set of the five callbacks that the game registers. Each setter replaces
 * the stored notifier rather than adding one, so only the latest registration receives results.
 * Adapters such as PayAdapter read the notifier when a result arrives, so whichever notifier is
 * stored at that moment gets it. isShowExitDialog is not stored here; it asks the UC SdkAdapter on
 * every call.
 */
package com.prilefen;

import com.prilefen.apiadapter.uc.SdkAdapter;
import com.prilefen.notifier.ExitNotifier;
import com.prilefen.notifier.InitNotifier;
import com.prilefen.notifier.LoginNotifier;
import com.prilefen.notifier.LogoutNotifier;
import com.prilefen.notifier.PayNotifier;

/**
 * Holds the game's notifiers, which the channel's adapters call with each result.
 */
public class Platform {
	private static final Platform instance = new Platform();

	/**
	 * Each notifier is null until its setter runs; PayAdapter checks for null and then drops the
	 * result, so a pay result that arrives before setPayNotifier is lost.
	 */
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return instance;
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public void setInitNotifier(InitNotifier initNotifier) {
		this.initNotifier = initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public void setLoginNotifier(LoginNotifier loginNotifier) {
		this.loginNotifier = loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
		this.logoutNotifier = logoutNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public void setPayNotifier(PayNotifier payNotifier) {
		this.payNotifier = payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public void setExitNotifier(ExitNotifier exitNotifier) {
		this.exitNotifier = exitNotifier;
	}

	/**
	 * True when the channel shows its own exit dialog, so the game calls Sdk.exit instead of
	 * asking the player itself.
	 */
	public boolean isShowExitDialog() {
		return SdkAdapter.getInstance().isShowExitDialog();
	}
}
