/*
 * Holds a list of MapDetailsBean entries with PageBean paging data; BDApi.getMapList builds it
 * with Gson from the result field of a code-200 response.
 */
package com.melladex.guotuan.map.baidu;

import com.melladex.guotuan.bean.BaseBean;

import java.util.List;

public class MapDetailsBeanResp extends BaseBean{

	private static final long serialVersionUID = 111111156L;

	private List<MapDetailsBean> data;
	private PageBean pageinfo;
	
	public List<MapDetailsBean> getData() {
		return data;
	}
	public void setData(List<MapDetailsBean> data) {
		this.data = data;
	}
	public PageBean getPageinfo() {
		return pageinfo;
	}
	public void setPageinfo(PageBean pageinfo) {
		this.pageinfo = pageinfo;
	}
	
	
}
