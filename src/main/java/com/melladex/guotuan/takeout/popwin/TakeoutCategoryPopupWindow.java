/*
 * Two-column category picker shown as a popup. The left list holds a synthetic "全部" entry with id
 * 0, followed by the given categories. The right list holds the subcategories of the chosen left
 * entry, headed by another id-0 "全部" entry that records its parent's name. Picking a left entry
 * that has subcategories refills the right list; picking one without subcategories, or any right
 * entry, sends 10063 to the caller's handler with the bean as obj, the left id in arg1 and the
 * right id in arg2, then closes. Each adapter is given a chosen id through setData and is read
 * back through getChoosePosition and getChooseId.
 */
package com.melladex.guotuan.takeout.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.takeout.adapter.TakeoutCategoryAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class TakeoutCategoryPopupWindow extends PopupWindow {
	private Context mContext;
	private View mMenuView;
	
	private LinearLayout ll_height;
	
	private ListView listviewLeft,listviewRight;
	private List<TakeoutShopCategoryBean> listData,listLeft;
	private ArrayList<TakeoutShopCategoryBean> listRight;
	private int rightPosition,leftId,rightId;
	
	private Handler handler;
	
	TakeoutCategoryAdapter adapterLeft;
	private TakeoutCategoryAdapter adapterRight;
		
	public TakeoutCategoryPopupWindow(final Context context, final Handler handler,
			final List<TakeoutShopCategoryBean> listData,final int leftId,final int rightId) {
		super(context);
		this.mContext = context;
		this.handler = handler;
		this.listData = listData;
		this.leftId = leftId;
		this.rightId = rightId;
		mMenuView = LayoutInflater.from(context).inflate(
				R.layout.common_pop_two_list, null);	
		ll_height = (LinearLayout) mMenuView.findViewById(R.id.ll_height);
		listviewLeft = (ListView) mMenuView.findViewById(R.id.listviewLeft);
		listviewRight = (ListView) mMenuView.findViewById(R.id.listviewRight);
	
		LayoutParams param = (LayoutParams) ll_height.getLayoutParams();
		// Fixes the list area at six rows of 50dp plus one pixel each; e.g. where dip2px gives
		// 150, the height is (150+1)*6 = 906 px. The context has to be a BaseActivity, or this
		// cast throws ClassCastException.
		param.height = (((BaseActivity) mContext).dip2px(mContext, 50)+1)*6;
		ll_height.setLayoutParams(param);
		
		listLeft = new ArrayList<TakeoutShopCategoryBean>();
		// The synthetic entry takes index 0, so every position in listLeft is one higher than the
		// same category's position in listData.
		TakeoutShopCategoryBean bean = new TakeoutShopCategoryBean();
		bean.setName("全部");
		bean.setId(0);
		listLeft.add(bean);		
		listLeft.addAll(listData);
		
		adapterLeft = new TakeoutCategoryAdapter(context);
		listviewLeft.setAdapter(adapterLeft);
		adapterLeft.setData(listLeft, leftId);
		adapterLeft.notifyDataSetChanged();
		// The left row that the adapter reports for leftId decides which subcategories fill the
		// right list at startup.
		rightPosition = adapterLeft.getChoosePosition();
		
		listRight = new ArrayList<TakeoutShopCategoryBean>();
		// If the chosen left entry has null or empty subcategories, the right list stays empty.
		if (listLeft.get(rightPosition).getCategories()!=null&&listLeft.get(rightPosition).getCategories().size()>0) {
			TakeoutShopCategoryBean bean2 = new TakeoutShopCategoryBean();
			bean2.setName("全部");
			bean2.setId(0);
			bean2.setFather_name(listLeft.get(rightPosition).getName());
			listRight.add(bean2);
			listRight.addAll(listLeft.get(rightPosition).getCategories());
		}
		
		adapterRight = new TakeoutCategoryAdapter(context);
		listviewRight.setAdapter(adapterRight);
		adapterRight.setData(listRight, rightId);
		adapterRight.notifyDataSetChanged();
		
		// Both scrolls are posted, so each list moves to its chosen row on a later pass of the UI
		// thread rather than during construction.
		listviewLeft.post(new Runnable() {

			@Override
			public void run() {
				listviewLeft.setSelection(adapterLeft.getChoosePosition());
			}
		});

		listviewRight.post(new Runnable() {

			@Override
			public void run() {
				listviewRight.setSelection(adapterRight.getChoosePosition());
			}
		});
		
		listviewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TakeoutShopCategoryBean bean = listLeft.get(position);
				// The tapped left row is marked as chosen before the branch, so that getChooseId
				// in the right-list listener reports it later.
				adapterLeft.setData(listLeft, bean.getId());
				adapterLeft.notifyDataSetChanged();
				listRight.clear();
				if (listLeft.get(position).getCategories()!=null&&listLeft.get(position).getCategories().size()>0) {
					TakeoutShopCategoryBean bean2 = new TakeoutShopCategoryBean();
					bean2.setName("全部");
					bean2.setId(0);
					bean2.setFather_name(listLeft.get(position).getName());
					listRight.add(bean2);
					listRight.addAll(listLeft.get(position).getCategories());
					// rightId is the value passed at construction, not the last tapped right id,
					// so under any left entry the row with that id is marked again.
					adapterRight.setData(listRight, rightId);
					adapterRight.notifyDataSetChanged();
					listviewRight.setSelection(adapterRight.getChoosePosition());
				}else {
					// A left entry without subcategories is a final choice; e.g. an entry with id
					// 7 sends arg1 7 and arg2 0.
					if (handler != null) {
						TakeoutShopCategoryBean father = listLeft.get(position);
						Message msg = handler
								.obtainMessage(10063, father);
						msg.arg1 = father.getId();
						msg.arg2 = 0;
						msg.sendToTarget();
					}
					dismiss();
				}		
			}
		});
		
		listviewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TakeoutShopCategoryBean bean = listRight.get(position);
				adapterRight.setData(listRight, bean.getId());
				adapterRight.notifyDataSetChanged();
				if (handler != null) {
					Message msg = handler
							.obtainMessage(10063, bean);
					// arg1 comes from the left adapter's current choice and arg2 from the tapped
					// row, so the right "全部" row sends arg2 0 while arg1 keeps the parent's id.
					msg.arg1 = adapterLeft.getChooseId();
					msg.arg2 = bean.getId();
					msg.sendToTarget();
				}
				dismiss();
			}
		});

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(dw);
		
		
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A release below pop_top's top closes the popup without sending any message, so
				// the caller learns of no selection.
				int height = mMenuView.findViewById(R.id.pop_top).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

}
