/*
 * Shows a list of image URLs as square thumbnails, each half the screen wide less a margin. A tap
 * opens a full-screen pager at the tapped image. The list starts empty and comes in through
 * setImages, and each tap hands the whole list and the position to ImagePagerActivity.
 */
package com.melladex.guotuan.groupbuy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.image.ImagePagerActivity;
import com.melladex.guotuan.util.ImageTools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopImageGridViewImgAdapter extends BaseAdapter {
	private List<String> images = new ArrayList<String>();

	private LayoutInflater li;
	private Context mContext;
	private Handler handler_;

	private Display currDisplay;
	public int displayWidth;
	int width;

	/**
	 * The context must be an Activity for the display width here, and a BaseActivity for the dp
	 * conversion in getView.
	 */
	public ShopImageGridViewImgAdapter(Context c) {
		this.mContext = c;
		li = LayoutInflater.from(c);
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		width = px2dip(mContext, Float.parseFloat(""+ displayWidth));
	}


	public List<String> getImages() {
		return images;
	}

	/**
	 * The list is kept as given, so a null list would make getCount throw, and replacing the list
	 * signals nothing to the grid.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.common_item_image_comment, null);
			holder.iv_img1 = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_img1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each tile takes half the screen width minus 12 dp. On a 1080 px screen where 12 dp comes
		// to 36 px, that is 540 - 36 = 504 px per side. This local value, not the field set in the
		// constructor, sizes the image.
		int  width = ((displayWidth / 2) - ((BaseActivity)mContext).dip2px(mContext,12));
		LinearLayout.LayoutParams param =(LinearLayout.LayoutParams)  holder.iv_img1
				.getLayoutParams();
		param.width = width;
		param.height = width;
		holder.iv_img1.setLayoutParams(param);
		
		String imageUrl = images.get(position);
		ImageTools.setImageSize(holder.iv_img1, imageUrl, 400, 400,
				R.drawable.default_normal_loadfail);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ImagePagerActivity.class);
				// The cast requires the list to be Serializable, which the default ArrayList is.
				intent.putExtra("list", (Serializable) images);
				intent.putExtra("position", position);
				mContext.startActivity(intent);

			}
		});
		
		return convertView;
	}

	/**
	 * Divides by the screen density and adds 0.5 before truncating, which rounds positive values
	 * to the nearest dp: 1080 px at density 3 gives 360.5, stored as 360.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	class ViewHolder {
		SimpleDraweeView iv_img1;
	}

}
