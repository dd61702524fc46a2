package com.melladex.guotuan.groupbuy.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * One consumption code of a group-buy order. is_check 1 means verified; image is the QR picture.
 */
public class GrouponOrderCodeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String code;
	private int is_check;
	private String image;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIs_check() {
		return is_check;
	}

	public void setIs_check(int is_check) {
		this.is_check = is_check;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
