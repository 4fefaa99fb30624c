package com.prilefen;

import android.app.Activity;

import com.prilefen.apiadapter.uc.PayAdapter;
import com.prilefen.entity.GameRoleInfo;
import com.prilefen.entity.OrderInfo;

/** The game's entry to payment, handled by the channel's PayAdapter. */
public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	/**
	 * The role is used for the order's callbackInfo; the result reaches the game only through
	 * Platform's pay notifier.
	 */
	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		PayAdapter.getInstance().pay(activity, orderInfo, roleInfo);
	}
}
