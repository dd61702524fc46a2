/*
 * Fills one page of the category menu: each grid cell shows a category's logo and name, and
 * tapping the cell opens TakeoutListActivity for that category. The logo is resized to a square
 * whose side depends on the screen width, which the constructor reads once from the Activity's
 * display.
 */
package com.melladex.guotuan.takeout.adapter;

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
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.activity.TakeoutListActivity;
import com.melladex.guotuan.takeout.bean.TakeoutShopCategoryBean;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TakeoutHomeClassityAdapter extends BaseAdapter {

	public TakeoutHomeClassityAdapter(Context context, Handler handler,
			List<TakeoutShopCategoryBean> data) {
		this.context = context;
		this.handler = handler;
		this.li = LayoutInflater.from(context);
		// The list is stored as given and read by getCount and getView, so it must not be null;
		// setData skips null, but this constructor does not.
		this.data = data;
		// Requires an Activity context, because any other Context fails the cast.
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
	}

	public void setData(List<TakeoutShopCategoryBean> data) {
		if (data != null) {
			this.data = data;
		}
	}

	private Context context;
	private LayoutInflater li;
	private List<TakeoutShopCategoryBean> data;
	private Handler handler;
	private Display currDisplay;
	private int displayWidth;

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = li
					.inflate(R.layout.user_item_gridview_category, null);
			holder.iv_gridview_item = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_gridview_item);
			holder.tv_gridview_item = (TextView) convertView
					.findViewById(R.id.tv_gridview_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams paramL = (LinearLayout.LayoutParams) holder.iv_gridview_item
				.getLayoutParams();
		// Four cells share the screen width minus 148dp. If 148dp converts to 444 pixels on a
		// 1080-pixel screen, each side is (1080 - 444) / 4 = 159 pixels.
		int width = (displayWidth - UIUtil.dip2px(context, 148)) / 4;
		paramL.width = width;
		paramL.height = width;
		holder.iv_gridview_item.setLayoutParams(paramL);

		final TakeoutShopCategoryBean classityBean = data.get(position);
		// A null entry leaves the name and logo untouched, so a recycled cell keeps what it showed
		// before, and its click still sends a null category.
		if (classityBean != null) {
			holder.tv_gridview_item
					.setText(classityBean.getName() != null ? classityBean
							.getName() : "");
			ImageTools.setImageSize(holder.iv_gridview_item,
					classityBean.getLogo(), 400, 400,
					R.drawable.default_normal_loadfail);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			public void onClick(View v) {

				intent = new Intent(context, TakeoutListActivity.class);
				// The tapped category travels as the "categoryBean" extra; classityBean is final,
				// so each cell's listener carries its own entry.
				intent.putExtra("categoryBean", classityBean);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public SimpleDraweeView iv_gridview_item;
		public TextView tv_gridview_item;
	}
}
