/*
 * Held in Platform; reports logout as success, or failure with code and message.
 */
package com.prilefen.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String code, String message);
}
