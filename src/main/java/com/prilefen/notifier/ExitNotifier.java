/*
 * Held in Platform; reports exit as success, or failure with code and message.
 */
package com.prilefen.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String code, String message);
}
