/*
 * Shows a full-screen popup with a category list on the left and, unless isOnlyOne is set, a
 * subcategory list on the right, and reports the pick to the caller's Handler. The constructor
 * puts an "all" entry with id 0 in front of the given categories and marks the earlier choice. It
 * fills the right list from the children of the left row that the adapter reports as chosen.
 * Clicking a left row that has children refreshes the right list in place; clicking a childless
 * left row or any right row posts message 10063 and dismisses. Releasing a touch below the top of
 * pop_top posts 10064 and dismisses.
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
import com.melladex.guotuan.groupbuy.adapter.GrouponCategoryAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择分类 弹框
 */
public class GrouponCategoryPopupWindow extends PopupWindow {

	private View mMenuView;
	private Context mContext;
	private Handler handler;
	private List<GrouponShopCategoryBean> listData;
	/**
	 * With isOnlyOne set, rightId rather than leftId marks the choice in the left list.
	 */
	private int leftId, rightId;// 上一次选择的id
	private ListView listviewLeft, listviewRight;
	private boolean isOnlyOne;// 是否只显示一个列表
	private LinearLayout ll_height,ll_right;
	
	private List<GrouponShopCategoryBean> listLeft;
	GrouponCategoryAdapter adapterLeft;
	
	/**
	 * Index into listLeft of the row the left adapter reports as chosen after setData; it is used
	 * once, to build the first right list.
	 */
	private int rightPosition;
	/**
	 * Shared by the right adapter and the left click listener. It is cleared and refilled rather
	 * than replaced, so the adapter keeps working on the same list object.
	 */
	private ArrayList<GrouponShopCategoryBean> listRight;
	private GrouponCategoryAdapter adapterRight;
	
	public GrouponCategoryPopupWindow(final Context context, final Handler handler, List<GrouponShopCategoryBean> listData
			, int leftId, int rightId, boolean isOnlyOne) {
		super(context);
		this.mContext = context;
		this.handler = handler;
		this.listData = listData;
		this.leftId = leftId;
		this.rightId = rightId;
		this.isOnlyOne = isOnlyOne;
		
		mMenuView = LayoutInflater.from(context).inflate(R.layout.common_pop_two_list, null);
		
		ll_height = (LinearLayout) mMenuView.findViewById(R.id.ll_height);
		ll_right = (LinearLayout) mMenuView.findViewById(R.id.ll_right);
		listviewLeft = (ListView) mMenuView.findViewById(R.id.listviewLeft);
		listviewRight = (ListView) mMenuView.findViewById(R.id.listviewRight);

		if (isOnlyOne) {
			ll_right.setVisibility(View.GONE);
		} else {
			ll_right.setVisibility(View.VISIBLE);
		}

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ll_height.getLayoutParams();
		BaseActivity activity = (BaseActivity) mContext;
		// Fixes the frame at six rows of 50 dp plus one pixel each. If dip2px returns 100, the
		// height is (100 + 1) * 6 = 606 px. The context must be a BaseActivity, or this cast
		// throws.
		param.height = (BaseActivity.dip2px(activity, 50) + 1) * 6;
		ll_height.setLayoutParams(param);

		listLeft = new ArrayList<GrouponShopCategoryBean>();
		
		// The synthetic "all" row has id 0 and sits at position 0, so the real categories start at
		// position 1.
		GrouponShopCategoryBean  bean = new GrouponShopCategoryBean();
		bean.setId(0);
		bean.setName("全部");
		listLeft.add(bean);
		listLeft.addAll(listData);
		
		adapterLeft = new GrouponCategoryAdapter(context);
		listviewLeft.setAdapter(adapterLeft);
		if (isOnlyOne) {
			adapterLeft.setData(listLeft, rightId);
		} else {
			adapterLeft.setData(listLeft, leftId);
		}
		adapterLeft.notifyDataSetChanged();
		rightPosition =	adapterLeft.getChoosePosition();
		
		listRight = new ArrayList<GrouponShopCategoryBean>();
		// The right list gets its own "all" row, tagged with the parent's name, only when the
		// chosen parent has children; otherwise it stays empty.
		if (listLeft.get(rightPosition).getSonBeans() != null && listLeft.get(rightPosition).getSonBeans().size() > 0) {
			GrouponShopCategoryBean bean2 = new GrouponShopCategoryBean();
			bean2.setId(0);
			bean2.setName("全部");
			bean2.setFather_name(listLeft.get(rightPosition).getName());
			listRight.add(bean2);
			listRight.addAll(listLeft.get(rightPosition).getSonBeans());
		}
		adapterRight = new GrouponCategoryAdapter(context);
		listviewRight.setAdapter(adapterRight);
		adapterRight.setData(listRight, rightId);
		adapterRight.notifyDataSetChanged();
		
		// The scroll is posted so that it runs after the list has been laid out with its new data.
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
				GrouponShopCategoryBean bean = listLeft.get(position);
				
				// Marks the clicked row by its id, which is what getChooseId later returns for
				// arg1.
				adapterLeft.setData(listLeft, bean.getId());
				adapterLeft.notifyDataSetChanged();
				listRight.clear();
				if (listLeft.get(position).getSonBeans() != null && listLeft.get(position).getSonBeans().size() > 0) {
					GrouponShopCategoryBean bean2 = new GrouponShopCategoryBean();
					bean2.setId(0);
					bean2.setName("全部");
					bean2.setFather_name(listLeft.get(position).getName());
					listRight.add(bean2);
					listRight.addAll(listLeft.get(position).getSonBeans());
					
					// The rightId passed to the constructor is reused here, so the right list can
					// only mark a child whose id equals rightId.
					adapterRight.setData(listRight, rightId);
					adapterRight.notifyDataSetChanged();
					listviewRight.setSelection(adapterRight.getChoosePosition());
				} else {
					// A category without children is a final pick: arg1 carries its id and arg2 is
					// 0. Picking the left "all" row therefore sends arg1 0.
					Message msg = handler.obtainMessage(10063,
							listLeft.get(position));
					msg.arg1 = bean.getId();// 大分类
					msg.arg2 = 0;// 小分类
					msg.sendToTarget();
					dismiss();
				}
			}
		});
		
		listviewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GrouponShopCategoryBean bean = listRight.get(position);
				
				adapterRight.setData(listRight, bean.getId());
				adapterRight.notifyDataSetChanged();
				if(handler!=null){
					Message msg = handler.obtainMessage(
							10063,
							listRight.get(position));
					// arg1 is the left list's current choice and arg2 is the child id. The right
					// "all" row gives arg2 0, standing for the whole parent category.
					msg.arg1 = adapterLeft.getChooseId();// 大分类
					msg.arg2 = bean.getId();// 小分类
					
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

		// A semi-transparent black ARGB colour fills the full-screen window behind the lists.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the touch position with the top edge of pop_top as getTop reports it.
				// Only a release below that edge closes the popup, after sending 10064 with arg1
				// 3.
				int height = mMenuView.findViewById(R.id.pop_top).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (y > height) {
						// 点击其他区域关闭弹框
						if(handler!=null){
							Message msg = handler
									.obtainMessage(10064);
							msg.arg1 = 3;
							msg.sendToTarget();
						}
						dismiss();

					}

				}

				// Returning true consumes every touch that reaches the root view, including those
				// that do not close the popup.
				return true;
			}
		});

	}

}
