package com.melladex.guotuan.groupbuy.bean;

/**
 * The data list of a group-buy category list reply (GROUPON_CATEGORY_LIST): the same shape as
 * GrouponShopCategoryBeanResp.
 */
public class GrouponCategotyBeanResp extends GrouponShopCategoryBeanResp {

	private static final long serialVersionUID = 1L;
}
