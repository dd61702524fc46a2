/*
 * Shows picked photos (CropBean) in a grid, preferring each bean's in-memory bitmap and falling
 * back to its image URI. Deleting and adding are not done here: taps post messages to the owning
 * screen's handler, which changes the list and calls setImages. When isAdd is set, the list's last
 * bean is treated as the add tile rather than a photo.
 */
package com.melladex.guotuan.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melladex.guotuan.R;
import com.melladex.guotuan.myinfo.bean.CropBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked photos. Each photo has a delete mark that posts 8001 with its index (an Integer)
 * in obj. With isAdd set, the last item is the "add" tile: it shows its image URI and a tap posts
 * 8003.
 */
public class ImgAdapter extends BaseAdapter {

	private Context mContext;
	private Handler handler;
	private LayoutInflater li;
	private List<CropBean> images;
	private boolean isAdd;

	public ImgAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		images = new ArrayList<CropBean>();
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setIsAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public void setImages(List<CropBean> images) {
		if (images != null)
			this.images = images;
		notifyDataSetChanged();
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
			convertView = li.inflate(R.layout.common_item_img_add, null);
			holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CropBean bean = images.get(position);
		// Only the last position is the add tile, and only while isAdd is on; with isAdd off every
		// bean is a deletable photo.
		boolean addTile = isAdd && position == images.size() - 1;
		// The add tile never uses a bitmap, only its URI.
		if (!addTile && bean.getBitmap() != null) {
			holder.iv_img.setImageBitmap(bean.getBitmap());
		} else if (bean.getImage() != null) {
			holder.iv_img.setImageURI(Uri.parse(bean.getImage()));
		}

		if (addTile) {
			holder.iv_delete.setVisibility(View.GONE);
			// Listeners on both views are reset in each branch since a recycled view may have been
			// the other kind of item.
			holder.iv_delete.setOnClickListener(null);
			holder.iv_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handler != null) {
						handler.obtainMessage(8003).sendToTarget();
					}
				}
			});
		} else {
			holder.iv_delete.setVisibility(View.VISIBLE);
			holder.iv_img.setOnClickListener(null);
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handler != null) {
						// position is captured when the view is bound, so the index sent is the
						// one shown at that time.
						Message msg = handler.obtainMessage(8001, Integer.valueOf(position));
						msg.sendToTarget();
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView iv_img;
		ImageView iv_delete;
	}
}
