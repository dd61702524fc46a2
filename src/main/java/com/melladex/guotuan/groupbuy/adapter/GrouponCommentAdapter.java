/*
 * Binds a list of GrouponCommentBean reviews to rows that show the reviewer's avatar, name, time,
 * text, star rating and attached photos. The owner passes a list to setData, and the list view
 * then calls getCount and getView; getView reuses the ViewHolder tagged on a recycled row. The
 * images field is a semicolon-separated string. Two or more non-empty entries go to a sized
 * GridView backed by CommentGridViewImgAdapter. A single entry goes to one image that opens
 * ImagePagerActivity when tapped.
 */
package com.melladex.guotuan.groupbuy.adapter;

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
import com.melladex.guotuan.groupbuy.bean.GrouponCommentBean;
import com.melladex.guotuan.image.ImagePagerActivity;
import com.melladex.guotuan.myinfo.adapter.CommentGridViewImgAdapter;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrouponCommentAdapter extends BaseAdapter{

	private Context mContext;

	private LayoutInflater li;

	/**
	 * Starts empty, so getCount returns 0 until setData is called; setData replaces this reference
	 * rather than copying the list.
	 */
	private List<GrouponCommentBean> data;

	private Handler handler;

	public GrouponCommentAdapter(Context mContext, Handler handler) {
		this.mContext = mContext;
		this.handler = handler;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<GrouponCommentBean>();
	}

	/**
	 * A null list is ignored and the previous rows stay. Nothing here calls notifyDataSetChanged,
	 * so the caller must do so for the list to redraw.
	 */
	public void setData(List<GrouponCommentBean> list) {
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
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; the holder stored in the
		// tag avoids findViewById calls when the row is recycled.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.groupon_item_comment, null);
			holder.iv_user_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_user_logo);
			holder.iv_only_one = (SimpleDraweeView) convertView.findViewById(R.id.iv_only_one);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.gv_photo = (GridView) convertView.findViewById(R.id.gv_photo);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final GrouponCommentBean commentBean = data.get(arg0);
		
		ImageTools.setImageSize(holder.iv_user_logo, commentBean.getUser_header(),
				500, 500,
				R.drawable.default_big_normal_loadfail);
		// A null name falls back to a fixed default label, and a null time or content becomes
		// empty text, so a recycled row never keeps the previous review's text.
		holder.tv_user_name.setText(commentBean.getUser_name()!=null?commentBean.getUser_name():"国团用户");
		holder.tv_time.setText(commentBean.getCreate_time()!=null?commentBean.getCreate_time():"");
		holder.tv_content.setText(commentBean.getContent()!=null?commentBean.getContent():"");
		holder.rb_star.setRating(commentBean.getStar());
		
		// Every path sets visibility on both the single image and the grid, because a recycled row
		// may still show the previous review's photos.
		if(StringUtil.isNullOrEmpty(commentBean.getImages())){
			holder.iv_only_one.setVisibility(View.GONE);
			holder.gv_photo.setVisibility(View.GONE);
		} else {
			// The string is split on ";" and empty pieces are dropped. For example, "a.jpg;b.jpg;"
			// gives two images, while "a.jpg;" gives one and takes the single-image path.
			if(commentBean.getImages().contains(";")){
				String[] strImage = commentBean.getImages().split(";");
				List<String> images = new ArrayList<String>();
				for (int i = 0; i < strImage.length; i++) {
					if(!StringUtil.isNullOrEmpty(strImage[i])){
						images.add(strImage[i]);
					}
				}
				if(images.size()>1){
					holder.iv_only_one.setVisibility(View.GONE);
					holder.gv_photo.setVisibility(View.VISIBLE);
					// The cast requires the grid's parent in the layout to be a RelativeLayout.
					// Width is fixed at 200dp; two images get 100dp of height and three or more
					// get 200dp.
					RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)holder.gv_photo.getLayoutParams();
					param.width = UIUtil.dip2px(mContext, 200);
					if(images.size()>2){
						param.height = UIUtil.dip2px(mContext, 200);
					}else{
						param.height = UIUtil.dip2px(mContext, 100);
					}
					holder.gv_photo.setLayoutParams(param); 
					// A fresh grid adapter is built on each bind, so the grid holds only this
					// review's images.
					CommentGridViewImgAdapter adapter = new CommentGridViewImgAdapter(mContext);
					holder.gv_photo.setAdapter(adapter);
					adapter.setImages(images);
					adapter.notifyDataSetChanged();
				}else{
					holder.gv_photo.setVisibility(View.GONE);
					if(images.isEmpty()){
						holder.iv_only_one.setVisibility(View.GONE);
					}else{
						holder.iv_only_one.setVisibility(View.VISIBLE);
						ImageTools.setImageSize(holder.iv_only_one, images.get(0),
								500, 500,
								R.drawable.default_big_normal_loadfail);
					}
					// Held in a final local so the anonymous listener can capture it; the pager
					// opens at index 0.
					final List<String> singleImages = images;
					holder.iv_only_one.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext, ImagePagerActivity.class);
							intent.putExtra("list", (Serializable) singleImages);
							intent.putExtra("position", 0);
							mContext.startActivity(intent);
						}
					});
				}
			}else{
				// Without a ";" the whole string is one image URL, used both for display and as
				// the one-item pager list.
				holder.gv_photo.setVisibility(View.GONE);
				if(!StringUtil.isNullOrEmpty(commentBean.getImages())){
					holder.iv_only_one.setVisibility(View.VISIBLE);
					ImageTools.setImageSize(holder.iv_only_one, commentBean.getImages(),
							500, 500,
							R.drawable.default_big_normal_loadfail);
				} else {
					holder.iv_only_one.setVisibility(View.GONE);
				}
				holder.iv_only_one.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						List<String> images = new ArrayList<String>();
						images.add(commentBean.getImages());
						Intent intent = new Intent(mContext, ImagePagerActivity.class);
						intent.putExtra("list", (Serializable) images);
						intent.putExtra("position", 0);
						mContext.startActivity(intent);
					}
				});
			}
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views from inflation so a recycled row can be rebound without
	 * searching its hierarchy.
	 */
	class ViewHolder {
		public SimpleDraweeView iv_user_logo;
		public SimpleDraweeView iv_only_one;
		public TextView tv_content;
		public TextView tv_user_name;
		public RatingBar rb_star;
		public TextView tv_time;
		public TextView tv_group_count;
		public GridView gv_photo;
	}
}
