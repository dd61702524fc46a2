package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * The cinema part of a cinema listing (MovieResp.cinema_info). No screen reads its fields.
 */
public class MovieShopBean extends BaseBean {

	private static final long serialVersionUID = 1L;

}
