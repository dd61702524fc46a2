package com.melladex.guotuan.myinfo.bean;

import android.graphics.Bitmap;

/**
 * One picked photo: the path of its file and the bitmap shown in the grid.
 */
public class CropBean {

	private String image;
	private Bitmap bitmap;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
