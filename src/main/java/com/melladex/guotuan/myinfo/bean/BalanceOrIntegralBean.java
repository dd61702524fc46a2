package com.melladex.guotuan.myinfo.bean;

/**
 * One points or balance record from MONEY_OR_INTE_LIST. integral also carries the money amount
 * for balance records.
 */
public class BalanceOrIntegralBean {

	private String change_time;// 变动时间 "yyyy-MM-dd HH:mm:ss"
	private int type;// 1 积分, 2 余额
	private double integral;// 变动数额
	private String content;// 说明

	public String getChange_time() {
		return change_time;
	}

	public int getType() {
		return type;
	}

	public double getIntegral() {
		return integral;
	}

	public String getContent() {
		return content;
	}
}
