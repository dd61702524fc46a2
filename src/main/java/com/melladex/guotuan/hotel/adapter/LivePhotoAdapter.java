/*
 * Feeds a grid of square photo cells from a list of image strings. getView reuses cells through
 * ViewHolder tags, resizes each cell's ImageView to a square sized from displayWidth, and binds a
 * click that hands the whole list and the tapped position to ImagePagerActivity through
 * imageBrower.
 */
package com.melladex.guotuan.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.guotuan.R;
import com.melladex.guotuan.image.ImagePagerActivity;
import com.melladex.guotuan.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 酒店直播图片适配器
 * 
 */
public class LivePhotoAdapter extends BaseAdapter {
	private Context context;
	List<String> iv_list = new ArrayList<String>(); 
	private int displayWidth;
	public LivePhotoAdapter(Context context, List<String> iv_list, int displayWidth) {
		this.context = context;
		this.iv_list = iv_list;
		this.displayWidth = displayWidth;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<String> getIv_list() {
		return iv_list;
	}

	public void setIv_list(List<String> iv_list) {
		this.iv_list = iv_list;
	}

	public int getCount() {
		return iv_list.size();
	}

	public Object getItem(int position) {
		return iv_list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gv_image, null);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The side is half the display width less 5 dp in pixels, using integer division: with
		// displayWidth 1080 and dip2px returning 15, each square is 540 - 15 = 525 px.
		int width = displayWidth/2 - UIUtil.dip2px(context, 5);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		final String item = iv_list.get(position);
		// New params are set on every call, recycled or not, so a changed displayWidth also
		// reaches reused cells; the padding below is in raw pixels, not dp.
		holder.iv_photo.setLayoutParams(params);
		holder.iv_photo.setPadding(5, 5, 5, 5);
		holder.iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageBrower(position, iv_list);
			}
		});

		return convertView;
	}
	
	protected void imageBrower(int position, List<String> list) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// The list must implement Serializable, as ArrayList does, or this cast throws
		// ClassCastException before the activity starts.
		intent.putExtra("list", (Serializable) list);
		intent.putExtra("position", position);
		context.startActivity(intent);

	}

	class ViewHolder {
		public ImageView iv_photo;

	}
}
