/*
 * Wraps the record list that a points or balance history reply carries.
 */
package com.melladex.guotuan.myinfo.bean;

import java.util.List;

/**
 * MONEY_OR_INTE_LIST reply.
 */
public class BalanceOrIntegralBeanResp {

	private List<BalanceOrIntegralBean> data;

	public List<BalanceOrIntegralBean> getData() {
		return data;
	}
}
