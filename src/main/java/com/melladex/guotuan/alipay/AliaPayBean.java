package com.melladex.guotuan.alipay;

import java.util.HashMap;

/**
 * An Alipay order as PaymentActivity builds it: the merchant order number, the data map (sub,
 * body, price) and the order type.
 */
public class AliaPayBean {

	private String out_tra_no;
	private HashMap<String, String> alipayData_;
	private String type;

	public AliaPayBean() {
	}

	public String getOut_tra_no() {
		return out_tra_no;
	}

	public void setOut_tra_no(String out_tra_no) {
		this.out_tra_no = out_tra_no;
	}

	public HashMap<String, String> getAlipayData_() {
		return alipayData_;
	}

	public void setAlipayData_(HashMap<String, String> alipayData_) {
		this.alipayData_ = alipayData_;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
