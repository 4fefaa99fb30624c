package com.prilefen;

import android.app.Activity;

import com.prilefen.apiadapter.IUserAdapter;
import com.prilefen.apiadapter.uc.UserAdapter;
import com.prilefen.entity.GameRoleInfo;

/** The game's entry to the player's account and role, handled by the channel's UserAdapter. */
public class User {
	private static final User instance = new User();

	/**
	 * Bound to the UC adapter once, when the singleton is built.
	 */
	private final IUserAdapter userAdapter = UserAdapter.getInstance();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		userAdapter.login(activity);
	}

	/**
	 * Passes roleInfo and createRole unchanged to the adapter.
	 */
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
		userAdapter.setGameRoleInfo(activity, roleInfo, createRole);
	}
}
