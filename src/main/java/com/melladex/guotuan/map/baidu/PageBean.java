/*
 * Holds paging information as four strings (nums, pnums, current, pageall) without parsing them
 * into numbers, and prints them all in toString; MapDetailsBeanResp carries it as pageinfo.
 */
package com.melladex.guotuan.map.baidu;

import com.melladex.guotuan.bean.BaseBean;

public class PageBean extends BaseBean {

	private String nums;
	private String pnums;
	private String current;
	private String pageall;
	
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public String getPnums() {
		return pnums;
	}
	public void setPnums(String pnums) {
		this.pnums = pnums;
	}
	public String getCurrent() {
		return current;
	}
	public void setCurrent(String current) {
		this.current = current;
	}
	public String getPageall() {
		return pageall;
	}
	public void setPageall(String pageall) {
		this.pageall = pageall;
	}
	@Override
	public String toString() {
		return "PageBean [nums=" + nums + ", pnums=" + pnums + ", current="
				+ current + ", pageall=" + pageall + "]";
	}
	
	
	
}
