package com.melladex.guotuan.bean.addr;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's residential community, kept by UserResidentDBUtils (which nothing calls yet).
 */
@DatabaseTable(tableName = "user_resident")
public class UserResidentBean {

	@DatabaseField(id = true)
	private Integer id;
}
