package com.prilefen.apiadapter;

import android.app.Activity;

import com.prilefen.entity.GameRoleInfo;
import com.prilefen.entity.UserInfo;

/** What a channel's adapter does for the player's account and role. */
public interface IUserAdapter {
	void login(Activity activity);

	void logout(Activity activity);

	/**
	 * User.setGameRoleInfo passes createRole through unchanged.
	 */
	void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole);

	/**
	 * The result comes from the channel's adapter.
	 */
	UserInfo getUserInfo(Activity activity);
}
