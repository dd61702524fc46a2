/*
 * Wraps the message list that a MESSAGE_LIST reply carries.
 */
package com.melladex.guotuan.myinfo.bean;

import java.util.List;

/**
 * MESSAGE_LIST reply.
 */
public class MessageResp {

	private List<MessageBean> data;

	public List<MessageBean> getData() {
		return data;
	}
}
