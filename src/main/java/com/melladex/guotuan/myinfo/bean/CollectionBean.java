package com.melladex.guotuan.myinfo.bean;

import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;

/**
 * One favourite from COLLECT_LIST. Only the bean matching the requested type is filled.
 */
public class CollectionBean {

	private GrouponShopBean groupon_shop_bean;// 团购商家
	private GrouponGoodBean groupon_good_bean;// 团购商品
	private TakeoutShopBean food_shop_bean;// 外卖商家

	public GrouponShopBean getGroupon_shop_bean() {
		return groupon_shop_bean;
	}

	public GrouponGoodBean getGroupon_good_bean() {
		return groupon_good_bean;
	}

	public TakeoutShopBean getFood_shop_bean() {
		return food_shop_bean;
	}
}
