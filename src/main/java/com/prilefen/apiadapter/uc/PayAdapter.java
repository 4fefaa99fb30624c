/*
 * Sends one payment at a time. pay stores the order's cpOrderId in a field, builds the UC SDK's
 * parameters and calls its pay; the three result methods then report to Platform's pay notifier
 * with that stored id. A second pay before the first result overwrites cpOrderId, so the first
 * result is reported under the second id. Any exception while building or sending is logged under
 * ExNode.PAY and turned into payFailed.
 */
package com.prilefen.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.prilefen.Platform;
import com.prilefen.entity.GameRoleInfo;
import com.prilefen.entity.OrderInfo;
import com.prilefen.ex.ExCollector;
import com.prilefen.ex.ExNode;

import java.util.Locale;

/**
 * Passes the game's order to the UC SDK's pay, and the SDK's answer to the pay notifier with the
 * order's cpOrderId.
 */
public class PayAdapter {
	private String tag = ActivityAdapter.TAG;
	/** The UC account that login stored; the order is paid from it. */
	private String ucUid = "";
	private String cpOrderId;

	public void setUCUid(String ucUid) {
		this.ucUid = ucUid;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
		cpOrderId = orderInfo.getCpOrderID();
		try {
			SDKParams params = new SDKParams();
			params.put("accountId", ucUid);
			params.put("cpOrderId", cpOrderId);
			// With Locale.US the decimal separator is always a dot, and the value is rounded to
			// two places: 6 becomes "6.00" and 9.999 becomes "10.00".
			params.put("amount", String.format(Locale.US, "%.2f", orderInfo.getAmount()));
			params.put("goodsId", orderInfo.getGoodsID());
			params.put("goodsName", orderInfo.getGoodsName());
			// Joins the two ids with a pipe, e.g. server "s1" and role "1001" give "s1|1001".
			params.put("callbackInfo", roleInfo.getServerID() + "|" + roleInfo.getGameRoleID());
			UCGameSdk.defaultSdk().pay(activity, params);
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.PAY);
			payFailed(ex.getMessage());
		}
	}

	public void paySuccessed(String orderId) {
		Log.d(tag, "pay successed " + orderId);
		if (Platform.getInstance().getPayNotifier() != null) {
			Platform.getInstance().getPayNotifier().onSuccess(cpOrderId, ucUid, orderId);
		}
	}

	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (Platform.getInstance().getPayNotifier() != null) {
			Platform.getInstance().getPayNotifier().onCancel(cpOrderId);
		}
	}

	public void payFailed(String content) {
		Log.e(tag, "pay failed:" + content);
		if (Platform.getInstance().getPayNotifier() != null) {
			// The code is always "-1", and a null message is sent as an empty string.
			Platform.getInstance().getPayNotifier().onFailed(cpOrderId, "-1", content == null ? "" : content);
		}
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the adapter is created then,
	 * once.
	 */
	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
