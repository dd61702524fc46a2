package com.melladex.guotuan.groupbuy.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melladex.guotuan.bean.BaseBean;

/**
 * A group-buy shop search keyword kept as history (SearchHisStoreGrouponDBUtils).
 * time is the search time in milliseconds; the newest come first.
 */
@DatabaseTable
public class SearchHisGrouponShopBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String key_word;
	@DatabaseField
	private long time;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getKey_word() {
		return key_word;
	}

	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "SearchHisGrouponShopBean [id=" + id + ", key_word=" + key_word + ", time=" + time + "]";
	}

}
