package com.melladex.guotuan;

import android.app.Application;

import com.melladex.guotuan.myinfo.bean.CropBean;

import java.util.List;

/**
 * The application: gives the rest of the app its context and keeps the photos picked on
 * EditPictureActivity until the screen that asked for them reads them back.
 */
public class AppApplication extends Application {

	private static AppApplication instance;
	private static List<CropBean> listCrop;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AppApplication getInstance() {
		return instance;
	}

	public static List<CropBean> getListCrop() {
		return listCrop;
	}

	public static void setListCrop(List<CropBean> list) {
		listCrop = list;
	}
}
