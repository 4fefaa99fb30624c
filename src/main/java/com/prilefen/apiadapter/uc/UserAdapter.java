/*
 * Drives login, logout and role submission on the channel SDK and turns the results into Platform
 * notifier calls. SdkAdapter's login success event reaches loginSuccessed, which stores a fresh
 * UserInfo and passes it to Connect.login along with the inner LoginNotifier. That notifier splits
 * the channel token, records the adult and age flags in the static fields and forwards the result
 * to the platform's login notifier. A successful logout clears the stored UserInfo, so getUserInfo
 * returns null until the next login.
 */
package com.prilefen.apiadapter.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.prilefen.Platform;
import com.prilefen.apiadapter.IUserAdapter;
import com.prilefen.entity.GameRoleInfo;
import com.prilefen.entity.UserInfo;
import com.prilefen.ex.ExCollector;
import com.prilefen.ex.ExNode;
import com.prilefen.net.Connect;
import com.prilefen.notifier.LoginNotifier;

public class UserAdapter implements IUserAdapter {
	/**
	 * Static flags that describe the account of the latest login; each login clears them first.
	 */
	public static boolean adultChannel = false;
	public static int ageChannel = 0;
	
	/**
	 * Created by loginSuccessed and cleared by logoutSuccessed, so it is null before the first
	 * login.
	 */
	private UserInfo userInfo = null;
	private String tag = ActivityAdapter.TAG;

	LoginNotifier youkuNotifier = new LoginNotifier() {
		@Override
		public void onSuccess(UserInfo userInfo) {
			// channel token carries "uid@@@token"
			String[] args = userInfo.getChannelToken().split("@@@");
			// If the token does not split into exactly two parts, for example "u1" gives one part,
			// the UID and token stay as they are and PayAdapter gets an empty id. For "u1@@@t1",
			// PayAdapter gets the current UID, and then the UID becomes "u1" and the token becomes
			// "t1".
			if (args == null || args.length != 2) {
				PayAdapter.getInstance().setUCUid("");
			} else {
				PayAdapter.getInstance().setUCUid(userInfo.getUID());
				userInfo.setUID(args[0]);
				userInfo.setChannelToken(args[1]);
			}
			Log.d(tag, "uid" + userInfo.getUID());
			Log.d(tag, "realname:" + userInfo.getRealName());
			Log.d(tag, "age:" + userInfo.getAge());
			Log.d(tag, "ex" + userInfo.getExtra());
			adultChannel = false;
			ageChannel = 0;
			// adultChannel becomes true only for a real-name value of exactly "1". An age of "20"
			// leaves ageChannel at 0, so "0" is forwarded.
			if ( !TextUtils.isEmpty(userInfo.getRealName())) {
				if(userInfo.getRealName().equals("1")) {
					adultChannel = true;
				}
			}
			if ( !TextUtils.isEmpty(userInfo.getAge())) {
				if(userInfo.getAge().equals("18")) {
					ageChannel = 18;
				}
			}
			// The age sent on is always "18" or "0": it is "18" only when this login reported age 18.
			userInfo.setAge(ageChannel >= 18 ? "18" : "0");
			userInfo.setRealName(userInfo.getRealName());
			Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
		}
		@Override
		public void onFailed(String code, String message) {
			Platform.getInstance().getLoginNotifier().onFailed(code, message);
		}
		@Override
		public void onCancel() {
			Platform.getInstance().getLoginNotifier().onCancel();
		}
		
	};

	@Override
	public void login(final Activity activity) {

		Log.d(tag, "login");
		try {
		// The outcome is not returned here; it comes through SdkAdapter's event 4, 5 or 6
		// handlers, and this catch only handles an exception thrown by the call itself.
		UCGameSdk.defaultSdk().login(activity, null);
			
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGIN);
			loginFailed(ex);
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			// Success or failure arrives through the event 14 or 15 handlers; only a thrown
			// exception is handled here.
			UCGameSdk.defaultSdk().logout(activity, null);
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGOUT);
			logoutFailed(ex);
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo,
			boolean createRole) {
		Log.d(tag, "setGameRoleInfo");
		try {
			// An empty result makes Long.parseLong below throw, so the catch reports it under
			// UNCERTAIN and nothing is submitted; a non-numeric role level ends the same way.
			String gameRoleCTime = getRoleCTime(roleInfo);
			if("".equals(gameRoleCTime)){
				Log.d(tag, "create role time is null");
			}
			CheckGameRoleInfo.setGameRoleInfo(roleInfo);
	        SDKParams params = new SDKParams();
			params.put("roleId",CheckGameRoleInfo.getGameRoleID());// 游戏角色ID : "10001"<br>
			params.put("roleName", CheckGameRoleInfo.getGameRoleName());// 游戏角色名<br>
			params.put("roleLevel", Long.parseLong(CheckGameRoleInfo.getGameRoleLevel()));// 游戏角色等级:18<br>
			params.put("roleCTime", Long.parseLong(gameRoleCTime));// 角色创建时间，10位时间戳<br>
			params.put("zoneId", CheckGameRoleInfo.getServerID()); // 游戏区ID : "11"<br>
			params.put("zoneName", CheckGameRoleInfo.getServerName()); // 游戏区名： "66区"<br>
			UCGameSdk.defaultSdk().submitRoleData(activity, params);
			} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.UNCERTAIN);
		}
	}
	/**
	 * Cuts the creation time to ten characters. A 13-character value such as "1234567890123"
	 * becomes "1234567890", a 10-character value is kept, and null, empty or any other length
	 * gives "".
	 */
	private String getRoleCTime(GameRoleInfo roleInfo){
		String tempRoleCTime = roleInfo.getRoleCreateTime();
		String gameRoleCTime = "";
		if(tempRoleCTime == null || "".equals(tempRoleCTime)){

			return gameRoleCTime;
		}
		
		if(tempRoleCTime.length() == 13){
			gameRoleCTime = tempRoleCTime.substring(0, 10);
		}else {
			if(tempRoleCTime.length() == 10){
				gameRoleCTime = tempRoleCTime;
			}
		}
		return gameRoleCTime;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

    /**
     * 登录成功回调
     * */
	public void loginSuccessed(Activity activity,
			String uid, String userName, String token) {
		Log.d(tag, "login successed");
		// uid and userName arrive empty from SdkAdapter's handler and the token holds the session
		// id; the notifier passed to Connect.login completes the login.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo, youkuNotifier);
	}

	/**
     * 登录失败
     * */
	public void loginFailed(Throwable ex){
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(ex);
		if (Platform.getInstance().getLoginNotifier() != null) {
			Platform.getInstance().getLoginNotifier().onFailed(ex.getMessage(),"");
		}
	}
	/**
	 * A null content is sent on as an empty string.
	 */
	public void loginFailed(String content) {
		Log.e(tag, "login failed content：" + content);
		if (Platform.getInstance().getLoginNotifier() != null) {
			Platform.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
		}
	}
	
	/**
     * 登录取消回调
     * */
	public void loginCanceled(){
		Log.d(tag, "login canceled");
		if (Platform.getInstance().getLoginNotifier() != null) {
			Platform.getInstance().getLoginNotifier().onCancel();
		}
	}
	/**
     * 注销成功回调
     * */
	public void logoutSuccessed(){
		Log.d(tag, "logout successed");
		userInfo = null;
		if (Platform.getInstance().getLogoutNotifier() != null)
			Platform.getInstance().getLogoutNotifier().onSuccess();
	}
	/**
     * 注销失败回调
     * */
	public void logoutFailed(Throwable ex){
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(ex);
		if (Platform.getInstance().getLogoutNotifier() != null) {
			Platform.getInstance().getLogoutNotifier().onFailed(ex.getMessage(), "");
		}
	}
	public void logoutFailed(String content) {
		Log.e(tag, "logout failed content：" + content);
		if (Platform.getInstance().getLogoutNotifier() != null) {
			Platform.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
		}
	}
	
	/**
	 * The single instance is created when getInstance first loads this holder class.
	 */
	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
