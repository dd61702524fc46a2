/*
 * Shows a full-screen popup with a single list of communities, headed by an "all" entry with id 0,
 * and hands the tapped entry to the caller's Handler. The earlier choice is given to the adapter
 * as text, not as an id. Tapping a row posts message 10062 with the bean and arg1 2, then
 * dismisses. Releasing a touch below the top of pop_top posts 10064 and dismisses.
 */
package com.melladex.guotuan.groupbuy.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.groupbuy.adapter.CommunityAdapter;
import com.melladex.guotuan.myinfo.bean.CommunityBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择附近/地区 弹框
 */
public class NearbyAreaPopupWindow extends PopupWindow {

	private View mMenuView;
	private Context mContext;
	private Handler handler;
	private List<CommunityBean> listData;// 区域
	private String chooseText;// 上一次选择的
	
	ListView listview;
	private List<CommunityBean> list;
	CommunityAdapter listAdapter;
	
	public NearbyAreaPopupWindow(Context context, final Handler handler, List<CommunityBean> listData, String chooseText) {
		super(context);
		this.mContext = context;
		this.handler = handler;
		this.listData = listData;
		this.chooseText = chooseText;

		mMenuView = LayoutInflater.from(context).inflate(R.layout.common_pop_one_list, null);
		
		listview = (ListView) mMenuView.findViewById(R.id.listview);
		
		// Entry 0 is the synthetic "all" row, so a tap at position 0 sends a bean whose id is 0.
		list = new ArrayList<CommunityBean>();
		
		CommunityBean bean = new CommunityBean();
		bean.setId(0);
		bean.setName("全部");
		list.add(bean);
		list.addAll(listData);
		
		listAdapter = new CommunityAdapter(context);
		listview.setAdapter(listAdapter);
		// The earlier choice is matched by its text rather than by an id.
		listAdapter.setData(list, chooseText);
		listAdapter.notifyDataSetChanged();
		
		// The height is capped at six rows only when there are more than six real entries; with
		// six or fewer, the list keeps its layout height. If dip2px returns 100, the cap is (100 +
		// 1) * 6 = 606 px.
		if(listData!=null && listData.size()>6){
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listview.getLayoutParams();
			BaseActivity activity = (BaseActivity) mContext;
			param.height = (BaseActivity.dip2px(activity, 50) + 1) * 6;
			listview.setLayoutParams(param);
		}
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if(handler!=null){
					Message msg = handler
							.obtainMessage(10062,
									list.get(position));
					// arg1 is fixed at 2 for every row; the row itself travels in msg.obj.
					msg.arg1 = 2;
					msg.sendToTarget();
				}
				
				dismiss();
			}
		});
		
		this.setContentView(mMenuView);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// A release below the top edge of pop_top sends 10064 with arg1 3 when a handler exists,
		// then dismisses. Returning true consumes every touch on the root view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_top).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (y > height) {
						if(handler!=null){
							// 点击其他区域关闭弹框
							Message msg = handler
									.obtainMessage(10064);
							msg.arg1 = 3;
							msg.sendToTarget();
						}
						dismiss();

					}

				}

				return true;
			}
		});

	}

}
