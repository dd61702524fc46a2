package com.melladex.guotuan.myinfo.bean;

/**
 * URL_GETRANDOM reply: the SMS code that was sent.
 */
public class SmsCodeBean {

	private String content;

	public String getContent() {
		return content;
	}
}
