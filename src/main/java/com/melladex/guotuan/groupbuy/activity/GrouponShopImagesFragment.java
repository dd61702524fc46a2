/*
 * Shows one list of image strings in a grid. newInstance hands the list over right after
 * construction, before any view or adapter exists, so the list is only stored at that point.
 * onCreateView builds the adapter, and onResume pushes the stored list into it. setListImage can
 * also be called later to replace the images while the grid is already showing.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.groupbuy.adapter.ShopImageGridViewImgAdapter;

import java.util.List;

public class GrouponShopImagesFragment extends BaseFragment {
	View layoutView;

	private Bundle bundle;
	private Intent intent;
	private int jump_type;

	private GridView gridview;
	private ShopImageGridViewImgAdapter adapter;
	private Activity context;
	private Display currDisplay;
	private int displayWidth;
	private LayoutInflater li;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	ImageView iv_pic;

	private List<String> listImage;

	public List<String> getListImage() {
		return listImage;
	}

	public void setListImage(List<String> listImage) {
		this.listImage = listImage;
		setData();
	}

	private void setData() {
		// Both checks are needed: the list can be null when an intent extra was missing, and the
		// adapter is null until onCreateView has run.
		if (null != listImage && null != adapter) {
			adapter.setImages(listImage);
			adapter.notifyDataSetChanged();
		}
	}

	public static GrouponShopImagesFragment newInstance(List<String> listImage) {
		GrouponShopImagesFragment newFragment = new GrouponShopImagesFragment();
		// The adapter is still null here, so setData only keeps the list for later.
		newFragment.setListImage(listImage);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		context = getActivity();
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.common_only_gridview, container,
				false);

		findViews(layoutView);
		setListeners();

		// A new adapter is made each time the view is created, and it is empty until onResume
		// calls setData.
		adapter = new ShopImageGridViewImgAdapter(context);
		gridview.setAdapter(adapter);
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreateView, so this is normally the first point at which the
		// images reach the adapter.
		setData();
	}
	
	/** 加载点击事件 */
	protected void setListeners() {
		
	}

	/** 处理消息 */
	@Override
	protected void handleMsg(Message msg) {

	}

	/** 查找各种画廊的控件。 */
	protected void findViews(View v) {
		gridview = (GridView) v.findViewById(R.id.gridview);
		// A colour value of 0 is fully transparent, so tapped cells show no highlight.
		gridview.setSelector(new ColorDrawable(0));
	}

}
