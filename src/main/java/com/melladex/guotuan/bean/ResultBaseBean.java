package com.melladex.guotuan.bean;

/**
 * The envelope of every server reply: code "1" is success, desc a text for the user, data the
 * (3DES-encoded) payload as text.
 */
public class ResultBaseBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String code;
	private String desc;
	private String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
