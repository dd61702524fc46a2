package com.melladex.guotuan.bean;

/**
 * One recharge option from GET_RECHARGE_MONEY_LIST: money is credited, prise is paid. chenked
 * marks the option picked on the recharge screen.
 */
public class AccountRechargeMoneyBean {

	private int id;
	private String money;// 充值到账金额
	private double prise;// 售价
	private boolean chenked;

	public int getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public double getPrise() {
		return prise;
	}

	public boolean isChenked() {
		return chenked;
	}

	public void setChenked(boolean chenked) {
		this.chenked = chenked;
	}
}
