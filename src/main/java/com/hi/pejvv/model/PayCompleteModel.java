/*
 * Holds the outcome of a completed payment: an order id, amounts as longs, ticket counts, a ticket
 * type string, a ticketEnable flag and the raw JSONObject js. It has no parser and no checks.
 * Callers fill it through the setters, and every field starts at null, 0 or false.
 */
package com.hi.pejvv.model;

import org.json.JSONObject;

public class PayCompleteModel {
	private String orderId;
	private long rmb;
	private long balance;
	private long add;
	/**
	 * 赠送券
	 */
	private int ticketNumber;
	/**
	 * 原型券
	 */
	private int collectIntegral;
	private String customerTicketType;

	/**
	 * 赠送券总数
	 */
	private int thisAllTicketNumber;

	public JSONObject getJs() {
		return js;
	}

	public void setJs(JSONObject js) {
		this.js = js;
	}

	/**
	 * setJs keeps the reference it is given, so later changes to that JSONObject show through
	 * getJs.
	 */
	private JSONObject js;

	public int getCollectIntegral() {
		return collectIntegral;
	}

	public void setCollectIntegral(int collectIntegral) {
		this.collectIntegral = collectIntegral;
	}

	public int getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(int ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getCustomerTicketType() {
		return customerTicketType;
	}

	public void setCustomerTicketType(String customerTicketType) {
		this.customerTicketType = customerTicketType;
	}

	private boolean ticketEnable;

	public boolean isTicketEnable() {
		return ticketEnable;
	}

	public void setTicketEnable(boolean ticketEnable) {
		this.ticketEnable = ticketEnable;
	}

	public long getRmb() {
		return rmb;
	}

	public void setRmb(long rmb) {
		this.rmb = rmb;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public long getAdd() {
		return add;
	}

	public void setAdd(long add) {
		this.add = add;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getThisAllTicketNumber() {
		return thisAllTicketNumber;
	}

	public void setThisAllTicketNumber(int thisAllTicketNumber) {
		this.thisAllTicketNumber = thisAllTicketNumber;
	}

	/**
	 * Prints orderId, rmb, balance, add and js, but none of the ticket fields and not
	 * ticketEnable.
	 */
	@Override
	public String toString() {
		return "PayCompleteModel{" +
				"orderId='" + orderId + '\'' +
				", rmb=" + rmb +
				", balance=" + balance +
				", add=" + add +
				", js=" + js +
				'}';
	}
}
