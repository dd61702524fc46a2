package com.melladex.guotuan.bean;

/**
 * One banner of a carousel: its image and what it opens (type 1 group-buy shop, 2 takeout shop,
 * 3 group-buy good; item_id the id of that target).
 */
public class ScrollAdBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String image;
	private int type;
	private int item_id;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

}
