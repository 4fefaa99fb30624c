/*
 * Held in Platform; reports init as success, or failure with code and message.
 */
package com.prilefen.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String code, String message);
}
