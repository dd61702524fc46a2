/*
 * Fills a grid with category tiles, one per GrouponShopCategoryBean, each showing a square image
 * and a name. The tile size comes from the screen width read once in the constructor, and rows are
 * reused through a ViewHolder kept in the view tag. A tap opens a screen picked by the category
 * id: ids 1 to 4 each open their own section, and ids above 4 open the nearby-merchant list with
 * the category attached.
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
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.TabOfNearbyMerchantActivity;
import com.melladex.guotuan.groupbuy.activity.SellHomeActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;
import com.melladex.guotuan.hotel.activity.ChooseDateMainActivity;
import com.melladex.guotuan.movie.activity.FilmMainActivity;
import com.melladex.guotuan.takeout.activity.TakeoutHomeActivity;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeClassityAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater li;
	
	private List<GrouponShopCategoryBean> data;
	
	private Handler handler;
	private Display currDisplay;
	private int displayWidth;
	
	
	/**
	 * The context must be an Activity, because its window manager supplies the display width, and
	 * the list must be non-null, because getCount calls size on it.
	 */
	public HomeClassityAdapter(Context context, Handler handler,List<GrouponShopCategoryBean> data) {
		super();
		this.context = context;
		this.handler = handler;
		this.li = LayoutInflater.from(context);
		this.data = data;
		
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
	}
	
	
	/**
	 * A null list is ignored so the current data stays; this only swaps the reference and signals
	 * no change to the attached grid.
	 */
	public void setData(List<GrouponShopCategoryBean> data) {
		if (data != null) {
			this.data = data;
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
		
		if(convertView==null){
			holder = new ViewHolder();
			convertView=li.inflate(R.layout.user_item_gridview_category, null);
			
			holder.iv_gridview_item = (SimpleDraweeView) convertView.findViewById(R.id.iv_gridview_item);
			holder.tv_gridview_item = (TextView) convertView.findViewById(R.id.tv_gridview_item);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		LinearLayout.LayoutParams paramL = (LinearLayout.LayoutParams) holder.iv_gridview_item.getLayoutParams();
		// Four tiles share the width left after 148 dp is taken off. On a 1080 px screen where 148
		// dp comes to 444 px, each side is (1080 - 444) / 4 = 159 px, and the height is set equal
		// to keep the tile square.
		int width = (displayWidth-UIUtil.dip2px(context, 148))/4;
		paramL.width = width;
		paramL.height = width;
		holder.iv_gridview_item.setLayoutParams(paramL);
		
		final GrouponShopCategoryBean classityBean = data.get(position);
		if(classityBean != null){
			holder.tv_gridview_item.setText(classityBean.getName()!=null? classityBean.getName():"");
			ImageTools.setImageSize(holder.iv_gridview_item, classityBean.getImage(), 400 , 400 , R.drawable.default_normal_loadfail);
			
		}
		
		// The listener is set again on every bind, so a recycled view opens the bean of its
		// current position rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			private Intent intent;
			@Override
			public void onClick(View arg0) {
				int id = classityBean.getId();
				// Cases 2 and 3 pass the father id as a String under "father_id", while case 4
				// passes the int id under "fatherId". Each target screen reads its own key names.
				if(id<=4){
					switch (id) {
					case 1:
						intent = new Intent(context, TakeoutHomeActivity.class);
						context.startActivity(intent);
						break;
					case 2:
						intent = new Intent(context, ChooseDateMainActivity.class);
						intent.putExtra("categoryBean", classityBean);
						intent.putExtra("father_id", "2");
						intent.putExtra("father_name", classityBean.getName());
						intent.putExtra("type", "酒店跳转");
						context.startActivity(intent);
						break;
					case 3:
						intent = new Intent(context, FilmMainActivity.class);
						intent.putExtra("father_id", "3");
						intent.putExtra("father_name", classityBean.getName());
						context.startActivity(intent);
						break;
					case 4:
						intent = new Intent(context, SellHomeActivity.class);
						intent.putExtra("fatherId", id);
						intent.putExtra("fatherName", classityBean.getName());
						context.startActivity(intent);
						break;	
					}
				}else{
					// Each id above 4 goes to the shared merchant list, with type 2 and the whole
					// category bean as extras.
					intent = new Intent(context,TabOfNearbyMerchantActivity.class);
					intent.putExtra("categoryBean", classityBean);
					intent.putExtra("type", 2);
					context.startActivity(intent);
				}
				
				
			}
		});
		
		return convertView;
	}

	
	
	
	class ViewHolder{
		SimpleDraweeView iv_gridview_item;
		TextView tv_gridview_item;
	}


	
	

}
