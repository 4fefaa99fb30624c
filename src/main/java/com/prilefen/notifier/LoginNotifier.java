/*
 * Held in Platform; Connect.login calls onSuccess or onFailed on the UI thread.
 */
package com.prilefen.notifier;

import com.prilefen.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String code, String message);

	void onCancel();
}
