package com.melladex.guotuan.bean.good;

import com.melladex.guotuan.bean.BaseBean;

/**
 * The goods part of a GroupbuyHuodongBean (goodbean). No screen reads its fields.
 */
public class GoodsBean extends BaseBean {

	private static final long serialVersionUID = 1L;

}
