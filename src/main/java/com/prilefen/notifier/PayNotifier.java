/*
 * PayAdapter calls it with the stored cpOrderId; failures always carry code "-1".
 */
package com.prilefen.notifier;

public interface PayNotifier {
	void onSuccess(String cpOrderId, String userId, String orderId);

	void onCancel(String cpOrderId);

	void onFailed(String cpOrderId, String code, String message);
}
