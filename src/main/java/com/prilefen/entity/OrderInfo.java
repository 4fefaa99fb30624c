/*
 * A mutable order that Payment.pay hands to PayAdapter. PayAdapter reads only cpOrderID, amount,
 * goodsID and goodsName from it, and cpOrderID is the id that every later pay result carries.
 */
package com.prilefen.entity;

/** An order the game asks the player to pay. */
public class OrderInfo {
	private String cpOrderID;
	private String goodsName;
	private int count;
	/**
	 * Held as a double; PayAdapter rounds it to two decimals when sending, so 9.999 is sent as
	 * "10.00".
	 */
	private double amount;
	private String goodsID;
	private String goodsDesc;
	private double price;

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
