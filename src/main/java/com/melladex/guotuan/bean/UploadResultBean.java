package com.melladex.guotuan.bean;

/**
 * The data of an upload reply: where the server stored the file.
 */
public class UploadResultBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String image_path;

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

}
