/*
 * Holds one process-wide role in a static field. setGameRoleInfo runs SdkParamChecker on the new
 * role before keeping it, and the getters read whichever role was stored last. Before any call
 * they read a blank role whose fields are all null.
 */
package com.prilefen.apiadapter.uc;

import com.prilefen.entity.GameRoleInfo;
import com.prilefen.utility.SdkParamChecker;

/**
 * Keeps the last role that the game reported, with SdkParamChecker's defaults for its empty
 * fields.
 */
public class CheckGameRoleInfo {
	private static GameRoleInfo roleInfo = new GameRoleInfo();

	public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
		SdkParamChecker.checkRoleInfo(gameRoleInfo);
		// Keeps the caller's object itself, not a copy, so later changes by the caller show
		// through these getters.
		roleInfo = gameRoleInfo;
	}

	public static String getGameRoleID() {
		return roleInfo.getGameRoleID();
	}

	public static String getGameRoleName() {
		return roleInfo.getGameRoleName();
	}

	public static String getGameRoleLevel() {
		return roleInfo.getGameRoleLevel();
	}

	public static String getServerID() {
		return roleInfo.getServerID();
	}

	public static String getServerName() {
		return roleInfo.getServerName();
	}
}
