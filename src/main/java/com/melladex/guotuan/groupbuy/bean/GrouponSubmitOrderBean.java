package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * The order a group-buy submit sends as JSON (GROUPON_ORDER_SUMBIT "order"). The field names are
 * the server's keys. accessTime, leaveTime and isAppointment are set for hotel goods only.
 */
public class GrouponSubmitOrderBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int userId;
	private int goodId;
	private int totalNum;
	private double useIntegral;
	private int shopId;
	private String phone;
	private String accessTime;
	private String isAppointment;
	private String leaveTime;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setUseIntegral(double useIntegral) {
		this.useIntegral = useIntegral;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAccessTime(String accessTime) {
		this.accessTime = accessTime;
	}

	public void setIsAppointment(String isAppointment) {
		this.isAppointment = isAppointment;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

}
