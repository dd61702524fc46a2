/*
 * Binds a list of takeout comments to rows showing the author's avatar, name, time, text, star
 * rating and attached photos. Rows are recycled through a ViewHolder stored as the view tag, so
 * every getView call resets each view's content and visibility for the new comment. The images
 * field is a single string. If it contains ";" it is split into several URLs, which go into a grid
 * when more than one is usable and into a single image view otherwise. Without ";" the whole
 * string is treated as one URL. Tapping a single image opens ImagePagerActivity on it.
 */
package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.image.ImagePagerActivity;
import com.melladex.guotuan.myinfo.adapter.CommentGridViewImgAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutCommentBean;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakeoutCommentAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<TakeoutCommentBean> data;
	private Context mContext;
	private Handler handler;

	public TakeoutCommentAdapter(Context mContext, Handler handler) {
		this.mContext = mContext;
		this.handler = handler;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<TakeoutCommentBean>();
	}

	/**
	 * A null list is ignored and the previous data is kept; the constructor's empty list makes
	 * getCount zero until data is set.
	 */
	public void setData(List<TakeoutCommentBean> list) {
		if (list != null) {
			this.data = list;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.groupon_item_comment, null);
			holder.iv_user_logo = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_user_logo);
			holder.iv_only_one = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_only_one);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.rb_star = (RatingBar) convertView
					.findViewById(R.id.rb_star);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.gv_photo = (GridView) convertView
					.findViewById(R.id.gv_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TakeoutCommentBean commentBean = data.get(position);
		ImageTools.setImageSize(holder.iv_user_logo,
				commentBean.getUser_header(), 400, 400,
				R.drawable.default_normal_loadfail);
		// A missing user name falls back to a fixed display name, and missing time and content
		// become empty text, so a recycled row never shows the previous comment's values.
		holder.tv_user_name
				.setText(commentBean.getUser_name() != null ? commentBean
						.getUser_name() : "国团用户");
		holder.tv_time
				.setText(commentBean.getCreate_time() != null ? commentBean
						.getCreate_time() : "");
		holder.tv_content.setText(commentBean.getContent() != null ? commentBean
				.getContent() : "");
		holder.rb_star.setRating(commentBean.getQuality_star());
		if (StringUtil.isNullOrEmpty(commentBean.getImages())) {
			holder.iv_only_one.setVisibility(View.GONE);
			holder.gv_photo.setVisibility(View.GONE);
		} else {
			if (commentBean.getImages().contains(";")) {
				String strImage[] = commentBean.getImages().split(";");
				List<String> images = new ArrayList<String>();
				// Empty pieces are dropped, so "a;;b;" gives two images and ";;" gives none.
				for (int i = 0; i < strImage.length; i++) {
					if (!StringUtil.isNullOrEmpty(strImage[i])) {
						images.add(strImage[i]);
					}
				}
				// For several images the grid is fixed at 200dp wide, 100dp tall for exactly two
				// images and 200dp tall for three or more.
				if (images.size() > 1) {
					holder.iv_only_one.setVisibility(View.GONE);
					holder.gv_photo.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.gv_photo
							.getLayoutParams();
					param.width = UIUtil.dip2px(mContext, 200);
					if (images.size() > 2) {
						param.height = UIUtil.dip2px(mContext, 200);
					} else {
						param.height = UIUtil.dip2px(mContext, 100);
					}
					holder.gv_photo.setLayoutParams(param);
					// A new grid adapter is built on every bind, so a recycled row never keeps the
					// previous comment's photos.
					CommentGridViewImgAdapter adapter = new CommentGridViewImgAdapter(
							mContext);
					holder.gv_photo.setAdapter(adapter);
					adapter.setImages(images);
					adapter.notifyDataSetChanged();
				} else {
					holder.gv_photo.setVisibility(View.GONE);
					// Zero or one usable piece: zero hides both image views, and one is shown on
					// its own in the single image view.
					if (images.isEmpty()) {
						holder.iv_only_one.setVisibility(View.GONE);
					} else {
						holder.iv_only_one.setVisibility(View.VISIBLE);
						ImageTools.setImageSize(holder.iv_only_one, images.get(0),
								400, 400,
								R.drawable.default_normal_loadfail);
						// The URL is copied into a final local so the click listener opens exactly
						// this image, as a one-item list starting at position 0.
						final String onlyImage = images.get(0);
						holder.iv_only_one.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								List<String> list = new ArrayList<String>();
								list.add(onlyImage);
								Intent intent = new Intent(mContext,
										ImagePagerActivity.class);
								// ImagePagerActivity receives the URL list under "list" and the
								// starting index under "position".
								intent.putExtra("list", (Serializable) list);
								intent.putExtra("position", 0);
								mContext.startActivity(intent);
							}
						});
					}
				}
			} else {
				// No separator: the whole string is one URL, loaded with 500 by 500 size arguments
				// and the larger failure drawable.
				holder.gv_photo.setVisibility(View.GONE);
				if (!StringUtil.isNullOrEmpty(commentBean.getImages())) {
					holder.iv_only_one.setVisibility(View.VISIBLE);
					ImageTools.setImageSize(holder.iv_only_one,
							commentBean.getImages(), 500, 500,
							R.drawable.default_big_normal_loadfail);
				} else {
					holder.iv_only_one.setVisibility(View.GONE);
				}
				// The click opens the image pager on that one image. A single usable image in the
				// ";" branch gets its own listener.
				holder.iv_only_one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						List<String> images = new ArrayList<String>();
						images.add(commentBean.getImages());
						Intent intent = new Intent(mContext,
								ImagePagerActivity.class);
						intent.putExtra("list", (Serializable) images);
						intent.putExtra("position", 0);
						mContext.startActivity(intent);
					}
				});
			}
		}
		return convertView;
	}

	class ViewHolder {
		public SimpleDraweeView iv_user_logo;
		public TextView tv_user_name;
		public TextView tv_time;
		public SimpleDraweeView iv_only_one;
		public TextView tv_content;
		public TextView tv_group_count;
		public RatingBar rb_star;
		public GridView gv_photo;
	}
}
