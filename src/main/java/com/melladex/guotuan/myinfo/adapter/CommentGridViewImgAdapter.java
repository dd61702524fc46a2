/*
 * Supplies one square photo cell per image URL in the list given to setImages. Each cell is
 * inflated once with a fixed side and reused through a ViewHolder. Every bind loads that cell's
 * image and sets a new tap handler, which opens ImagePagerActivity with the whole list and the
 * tapped index.
 */
package com.melladex.guotuan.myinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melladex.guotuan.R;
import com.melladex.guotuan.image.ImagePagerActivity;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of one comment. The callers size the grid 200dp wide, so each square cell is
 * a little under 100dp. A tap opens all the comment's photos in the pager at the tapped one.
 */
public class CommentGridViewImgAdapter extends BaseAdapter {
	/**
	 * Starts empty, so the grid shows no cells until setImages is called; setImages keeps the
	 * caller's list by reference.
	 */
	private List<String> images = new ArrayList<String>();

	private LayoutInflater li;
	private Context mContext;

	public CommentGridViewImgAdapter(Context c) {
		this.mContext = c;
		li = LayoutInflater.from(c);
	}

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
			holder.iv_img1 = (SimpleDraweeView) convertView.findViewById(R.id.iv_img1);
			ViewGroup.LayoutParams param = holder.iv_img1.getLayoutParams();
			// The side is set only when a cell is first inflated; recycled cells keep it.
			int size = UIUtil.dip2px(mContext, 96);
			param.width = size;
			param.height = size;
			holder.iv_img1.setLayoutParams(param);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageTools.setImageSize(holder.iv_img1, images.get(position), 200, 200,
				R.drawable.default_normal_loadfail);

		// Set on every bind so that a recycled cell opens the pager at its current position, not
		// the position it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ImagePagerActivity.class);
				// Copied into an ArrayList because putExtra takes a Serializable here, not any
				// List; the pager gets a snapshot of the list.
				intent.putExtra("list", new ArrayList<String>(images));
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView iv_img1;
	}

}
