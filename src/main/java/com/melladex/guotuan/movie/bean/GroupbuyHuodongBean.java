/*
 * Describes a price-cut activity tied to one product: its id, the product id, the activity type,
 * the cut amount, the creation time and the national-scope flag. The product can also be held in
 * two separate forms, a GroupbuyGoodsBean and a GoodsBean. Nothing links good_id to either nested
 * bean or keeps the two beans in step, so either may be null.
 */
package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;
import com.melladex.guotuan.bean.good.GoodsBean;

public class GroupbuyHuodongBean extends BaseBean {

	private int id;
	private int good_id;
//	1:减价活动
	private String type;
//	减价金额
	private String cut_price;
	private String create_time;
//	是否全国活动 0-不是，1-是
	private int local_or_global;
	
	/**
	 * Filled independently of goodbean; code reading the product has to check which of the two is
	 * present.
	 */
	private GroupbuyGoodsBean good;
    
    private GoodsBean goodbean;

	public GoodsBean getGoodbean() {
        return goodbean;
    }

    public void setGoodbean(GoodsBean goodbean) {
        this.goodbean = goodbean;
    }

    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGood_id() {
		return good_id;
	}

	public void setGood_id(int good_id) {
		this.good_id = good_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCut_price() {
		return cut_price;
	}

	public void setCut_price(String cut_price) {
		this.cut_price = cut_price;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public GroupbuyGoodsBean getGood() {
		return good;
	}

	public void setGood(GroupbuyGoodsBean good) {
		this.good = good;
	}

	public int getLocal_or_global() {
		return local_or_global;
	}

	public void setLocal_or_global(int local_or_global) {
		this.local_or_global = local_or_global;
	}

	@Override
	public String toString() {
		// Prints both nested product beans through their own toString, so output includes their
		// full field lists.
		return "GroupbuyHuodongBean [id=" + id + ", good_id=" + good_id
				+ ", type=" + type + ", cut_price=" + cut_price
				+ ", create_time=" + create_time + ", local_or_global="
				+ local_or_global + ", good=" + good + ", goodbean=" + goodbean
				+ "]";
	}
	
}
