/*
 * Shows a full-screen two-column picker of shop categories: the left ListView holds first-level
 * entries and the right one holds second-level entries. handler_ fills the left column on what
 * 10120 and the right on 10118, each time rebuilding the list with a leading id 0 entry, and shows
 * msg.obj as a toast on 10050 or 10119. A left tap marks that row checked, records typeName and
 * typeId, clears the right list and sends what 10057 to the caller's Handler; the top row then
 * closes the popup, while any other row calls getSecondCategry with its id. A right tap sends what
 * 10058 with that entry and closes the popup.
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

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;
import com.melladex.guotuan.hotel.adapter.ListAdapter;
import com.melladex.guotuan.hotel.adapter.ListsAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupbuyShopCategoryPopupWindow extends PopupWindow {
	private Context mContext;

	ListView lv_shop_category_one;
	ListView lv_shop_category_two;
	private List<GrouponShopCategoryBean> list_shop_one;
	private List<GrouponShopCategoryBean> list_shop_two;
	private View mMenuView;

	ListsAdapter adapter;
	ListAdapter listAdapter;
	private Handler handler;
	private String typeId;
	private String typeName;
	private GrouponShopCategoryBean category;
	private final int CATEGORY_TYPE = 2;
	public GroupbuyShopCategoryPopupWindow(final Activity context, final Handler handler) {
		super(context);
		mContext = context;
		this.handler=handler;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_groupbuy_shop_category, null);
		lv_shop_category_one=(ListView)mMenuView.findViewById(R.id.lv_shop_category_one);
		lv_shop_category_two=(ListView)mMenuView.findViewById(R.id.lv_shop_category_two);
		
		list_shop_one=new ArrayList<GrouponShopCategoryBean>();
		list_shop_two=new ArrayList<GrouponShopCategoryBean>();
		adapter=new ListsAdapter(context);
		listAdapter=new ListAdapter(context,CATEGORY_TYPE);
		lv_shop_category_one.setAdapter(adapter);
		lv_shop_category_two.setAdapter(listAdapter);
		handler_ = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 10120:
					//一级分类		
					List<GrouponShopCategoryBean> temp =(List<GrouponShopCategoryBean>) msg.obj;
					GrouponShopCategoryBean rootC = new GrouponShopCategoryBean();
					rootC.setId(0);
					rootC.setName("全部分类");	
					// Clearing before adding keeps the root row at index 0, which the position ==
					// 0 check in the left click listener relies on.
					list_shop_one.clear();
					list_shop_one.add(rootC);
					if (temp != null && temp.size() > 0) {				
						list_shop_one.addAll(temp);				
					}
					adapter.setData(list_shop_one);
					adapter.notifyDataSetChanged();				
					
					break;
				case 10118:
					//二级分类
					List<GrouponShopCategoryBean> temp1 = (List<GrouponShopCategoryBean>) msg.obj;
					GrouponShopCategoryBean rootC1 = new GrouponShopCategoryBean();
					rootC1.setId(0);
					rootC1.setName("全部");	
					list_shop_two.clear();
					list_shop_two.add(rootC1);
					if (temp1 != null && temp1.size() > 0) {				
						list_shop_two.addAll(temp1);				
					}
					listAdapter.setData(list_shop_two);
					listAdapter.notifyDataSetChanged();	
					break;
				case 10050:					
					((BaseActivity) context).showToastMsg(msg.obj.toString());
					break;
				case 10119:
					((BaseActivity) context).showToastMsg(msg.obj.toString());
					break;
				}
			};
		};
		
		lv_shop_category_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Check flags are updated before notifyDataSetChanged so that the redraw shows the
				// new selection.
				setCheckedOrder(position);
				adapter.notifyDataSetChanged();
				typeName = list_shop_one.get(position).getName();
				typeId = list_shop_one.get(position).getId()+"";
				list_shop_two.clear();	
				
				// Position 0 is the leading all-categories row, so it closes the popup without
				// loading sub-categories; both branches first send 10057 with the tapped bean.
				if(position==0){
					if (handler != null) {
						Message msg = handler.obtainMessage(10057,list_shop_one.get(position));
						msg.sendToTarget();
					}
					GroupbuyShopCategoryPopupWindow.this.dismiss();
				}else{
					if (handler != null) {
						Message msg = handler.obtainMessage(10057,list_shop_one.get(position));
						msg.sendToTarget();
					}
					getSecondCategry(list_shop_one.get(position).getId()+"");
				}
			}
		});
		
		lv_shop_category_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This local shadows the category field, which the listener leaves unchanged.
				GrouponShopCategoryBean category = list_shop_two.get(position);
				list_shop_two.get(position).setChecked(true);
				
				if (handler != null) {
					Message msg = handler.obtainMessage(10058,category);
					msg.sendToTarget();
				}
				GroupbuyShopCategoryPopupWindow.this.dismiss();
			}
		});
		getFirstCategry();
		
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// A finger lift below the top edge of pop_layout closes the popup; returning true consumes
		// every touch on the root view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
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
	
	/**
	 * 设置前一个是否被选中，不被选中则设置为false
	 * @param position
	 */
	public void setCheckedOrder(int position){
		// Leaves exactly the row at position checked: for position 2 in four rows the flags become
		// false, false, true, false, and an out-of-range position unchecks every row. Writing re
		// back with set stores the same object, so the list size never changes.
		if(list_shop_one!=null){
			for(int i=0;i<list_shop_one.size();i++){
				GrouponShopCategoryBean re=list_shop_one.get(i);
				if(i==position){
					re.setChecked(true);
				}else{
					re.setChecked(false);
				}
				list_shop_one.set(i, re);
			}
		}else{
			return;
		}
	}
	private void setData() {
		//数据接口
	}
	private Handler handler_;
	public void getFirstCategry() {
	}
	
	public void getSecondCategry(String id) {
	}
	
}
