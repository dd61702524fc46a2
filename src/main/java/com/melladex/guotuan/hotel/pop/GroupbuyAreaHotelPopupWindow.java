/*
 * Shows a full-screen popup listing the districts under one city and reports the tapped one to the
 * caller's Handler. The constructor builds the list and creates handler_, and only then calls
 * getArae, which posts type 3 and fatherId to URLS.GET_AREA with handler_ as the reply target. A
 * SUCCESS reply is parsed into RegionBean rows, which may be led by a whole-city row, and handed
 * to FilmAreaAdapter with areaId so it can mark and scroll to the current choice. Tapping a row
 * sends what 10051 with that RegionBean and closes the popup.
 */
package com.melladex.guotuan.hotel.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.movie.adapter.FilmAreaAdapter;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupbuyAreaHotelPopupWindow extends PopupWindow{
	private Context mContext;
	private View mMenuView;
	private Handler handler;
	private int areaId;
	String city_id;
	List<RegionBean> list_area;
	ListView lv_area;
	FilmAreaAdapter listAdapter;
	private HashMap map;
	public GroupbuyAreaHotelPopupWindow(final Activity context,
			final Handler handler, String city_id, final int areaId) {
		super(context);
		mContext=context;
		this.handler=handler;
		this.city_id=city_id;
		this.areaId=areaId;
		mMenuView=LayoutInflater.from(context).inflate(R.layout.pop_groupbuy_hotel_area_or_sort, null);
		lv_area=(ListView)mMenuView.findViewById(R.id.lv_hotel_area_or_sort);
		list_area=new ArrayList<RegionBean>();
		listAdapter=new FilmAreaAdapter(context);
		lv_area.setAdapter(listAdapter);
		handler_ = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case HandlerCode.SUCCESS:
					// A reply that parses to null or to zero rows leaves the current list as it
					// was.
					List<RegionBean> temp1 =GsonUtil.getRegionList(msg.obj.toString());
					if(temp1!=null && temp1.size()>0){
						list_area.clear();
						
						// A whole-city row with id 0 is added at index 0 only when no district is
						// chosen: areaId 0 gets it, areaId 12 does not.
						if(areaId<=0){
							// 显示全部数据  
							RegionBean rootC = new RegionBean();
							rootC.setRegionID(0);
							rootC.setRegionName("全市");
							list_area.add(rootC);	
						}
										
						list_area.addAll(temp1);
						listAdapter.setData(list_area, areaId);
						listAdapter.notifyDataSetChanged();
						// setSelection is posted so that it runs after the ListView has taken in
						// the new rows.
						lv_area.post(new Runnable() {
							@Override
							public void run() {
								lv_area.setSelection(listAdapter.getChoosePosition());
							}
						});
					}
					
					break;
				case HandlerCode.FAIL:
					((BaseActivity) context).showToastMsg(msg.obj.toString());
					break;
				}
			};
		};
		getArae();
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (handler != null) {
					Message msg = handler.obtainMessage(
							10051,
							list_area.get(position));
					msg.sendToTarget();
				}
				GroupbuyAreaHotelPopupWindow.this.dismiss();
			}
		});
		
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// Translucent black backdrop, with alpha 0xb0 out of 0xff.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// When the finger lifts, a touch whose y lies below the top edge of pop_hotel_layout
		// closes the popup; returning true consumes every touch that reaches the root view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_hotel_layout).getTop();
	            int y=(int) event.getY();
	            if(event.getAction()==MotionEvent.ACTION_UP){
	                if(y>height){
	                    dismiss();
	                }
	            }				
				return true;
			}
		});
	}
	public void getArae() {
		map = new HashMap();
		map.put("type",3);
		map.put("fatherId", city_id);
		UserApi.postMethod(handler_, mContext,
				1, map, null, URLS.GET_AREA);
	}
	private Handler handler_;
}
