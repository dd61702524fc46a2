package com.melladex.guotuan.bean.good;

import com.melladex.guotuan.bean.BaseBean;

/**
 * One picture of a goods item; img is its URL.
 */
public class GoodsImgBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
