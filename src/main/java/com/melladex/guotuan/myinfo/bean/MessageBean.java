package com.melladex.guotuan.myinfo.bean;

/**
 * One message from MESSAGE_LIST. type 2 is group-buy, 3 takeout; push_type and item_id say what a
 * tap opens.
 */
public class MessageBean {

	private String name;
	private String content;
	private String create_time;
	private int type;
	private int push_type;
	private int item_id;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getType() {
		return type;
	}

	public int getPush_type() {
		return push_type;
	}

	public int getItem_id() {
		return item_id;
	}
}
