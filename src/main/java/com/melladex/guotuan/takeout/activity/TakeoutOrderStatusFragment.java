/*
 * Shows one takeout order's progress as a timeline plus a row of action buttons. onCreateView and
 * onResume post a detail request for order_id. handleMsg parses the reply into bean and calls
 * setOrderData, which rebuilds list from the order's status and refund flag, picks the visible
 * buttons and hands list to a new OrderStatusAdapter on the right list. Cancel and confirm clicks
 * open a confirmation dialog that posts code 10061 back to the same handler, which then sends an
 * operate request; when that succeeds the detail is fetched and drawn again.
 */
package com.melladex.guotuan.takeout.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.adapter.OrderStatusAdapter;
import com.melladex.guotuan.takeout.adapter.TakeoutOrderDetailStatuLeftAdapter;
import com.melladex.guotuan.takeout.adapter.TakeoutOrderDetailStatuRightAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;
import com.melladex.guotuan.takeout.bean.TakeoutOrderStatusBean;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class TakeoutOrderStatusFragment extends BaseFragment{

	private LayoutInflater li;
	private Activity context;
	private View layoutView;
	private ListView listview_left;
	private ListView listview_right;
	private TextView tv_code; 
	private RelativeLayout rl_bottom; 
	private Button btn_cancel;  
	private Button btn_pay;  
	private Button btn_confrim; 
	private Button btn_remind; 
	private Button btn_to_comment; 
	private Button btn_shop_cancel; 
	private Button btn_user_cancel; 
	private Button btn_sys_cancel; 
	private Button btn_return; 
	private Button btn_end; 
	private LinearLayout ll_left; 
	private LinearLayout ll_right;  
	
	/**
	 * Latest order detail parsed from a detail reply. The click listeners and setOrderData read
	 * it, and it is assigned only when a reply parses to a non-null object.
	 */
	private TakeoutOrderBean bean;
	/**
	 * Request parameters, replaced with a new map before each post so keys from an earlier request
	 * never carry over.
	 */
	private HashMap map;
	private UserBean user;
	/**
	 * Order to show, sent as the id parameter of the detail request. It is kept across recreation
	 * through onSaveInstanceState.
	 */
	private int order_id;
	/**
	 * Order carried by a 10061 dialog message; its id, not order_id, goes into the operate
	 * request.
	 */
	private TakeoutOrderBean orderBean;
	/**
	 * Timeline entries for the current status, cleared and refilled by setOrderData and read by
	 * setLinearLayoutData.
	 */
	private ArrayList<TakeoutOrderStatusBean> list;
	/**
	 * Both adapters are attached in onCreateView; setOrderData later replaces the right list's
	 * adapter with an OrderStatusAdapter on every render.
	 */
	TakeoutOrderDetailStatuLeftAdapter leftAdapter ;
	TakeoutOrderDetailStatuRightAdapter rightAdapter;
	
	
	/**
	 * Sets the id straight on the field rather than in an arguments bundle, so onSaveInstanceState
	 * and onCreateView must carry it across recreation.
	 */
	public static TakeoutOrderStatusFragment newInstance(int order_id){
		TakeoutOrderStatusFragment fragment = new TakeoutOrderStatusFragment();
		fragment.setOrder_id(order_id);
		return fragment;
	}
	
	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("order_id", order_id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context=getActivity();
		// A recreated fragment starts with order_id at 0, so the saved id is restored here; the
		// current field value is only the fallback when the key is missing.
		if(savedInstanceState != null){
			order_id = savedInstanceState.getInt("order_id", order_id);
		}
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.takeout_order_fragment_status, container, false);
		user=new UserDBUtils(context).getDbUserData();
		findViews(layoutView);
		setListeners();
		// The dialog is closed in handleMsg when the detail request with tag 1 succeeds or fails.
		showProgressDialog();
		getData();
		leftAdapter=new TakeoutOrderDetailStatuLeftAdapter(context, handler);
		listview_left.setAdapter(leftAdapter);
		rightAdapter=new TakeoutOrderDetailStatuRightAdapter(context, handler);
		listview_right.setAdapter(rightAdapter);
		// list is created only after the request is posted. setOrderData clears it without a null
		// check, so list must exist by the time the reply is handled.
		list=new ArrayList<TakeoutOrderStatusBean>();
		return layoutView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the stored user and fetches the order again on every resume, so coming back
		// from payment or comment shows the new status. On first display this posts a second
		// detail request after the one from onCreateView.
		user=new UserDBUtils(context).getDbUserData();
		getData();
	}
	
	/**
	 * Posts the detail request with tag 1, the arg1 value handleMsg switches on to route this
	 * reply to setOrderData.
	 */
	public void getData() {
		map = new HashMap();
		// The id goes out as text, e.g. order 42 is sent as "42".
		map.put("id", order_id + "");
		UserApi.postMethod(handler, context, 1, map, null, URLS.TAKEOUT_SHOP_ORDER_DETAIL);
	}
	
	protected void setListeners() {
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches open the same confirmation with code 10061 and the order; only the
				// action number differs. It is 1 when status is 1 and 3 for any other status, and
				// handleMsg turns these into operate codes 4 and 5.
				if(bean.getStatus() == 1){
					Util.hintDialogTwo(context, handler, "您确定取消订单?", "取消", "确认", 10061,bean,1,0);
				}else{
					Util.hintDialogTwo(context, handler, "您确定取消订单?", "取消", "确认", 10061,bean,3,0);   
				}
				
			}
		});
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the whole order to the payment screen together with type 2.
				Intent intent = new Intent(context, PaymentActivity.class);
				intent.putExtra("takeoutOrderBean", bean);
				intent.putExtra("type", 2);
				context.startActivity(intent);
			}
		});
		btn_to_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment screen with the order and type 1; this button is shown only
				// for status 5.
				Intent intent = new Intent(context, TakeoutToCommentActivity.class);
				intent.putExtra("takeoutOrderBean", bean);
				intent.putExtra("type", 1);
				context.startActivity(intent);
			}
		});
		btn_confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same dialog path with action 2, which handleMsg posts as operate code 3 with tag
				// 6.
				Util.hintDialogTwo(context, handler, "您确定货物已送达?", "取消", "确认", 10061,bean,2,0);
			}
		});
		btn_remind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The courier's phone wins over the shop's; the shop number is used when the
				// courier has none or has no name. With a courier phone but no courier name and no shop phone,
				// neither a dialog nor a toast appears.
				String tel = "";
				if(!StringUtil.isNullOrEmpty(bean.getSender_phone())){
					tel = bean.getSender_phone();
				}else if(bean.getFood_shop_bean() != null && !StringUtil.isNullOrEmpty(bean.getFood_shop_bean().getPhone())){
					tel = bean.getFood_shop_bean().getPhone();
				}
				if(!StringUtil.isNullOrEmpty(tel)){
					if(!StringUtil.isNullOrEmpty(bean.getSender_name())){
						Util.dialPhoneDialog(context, tel, "您确定要拨打快递员"+bean.getSender_name()+"师傅的电话进行催单吗？");
					}else if(bean.getFood_shop_bean() != null && !StringUtil.isNullOrEmpty(bean.getFood_shop_bean().getPhone())){
						Util.dialPhoneDialog(context, bean.getFood_shop_bean().getPhone(), "您确定要拨打商家电话进行催单？");
					}
				}else{
					showToastMsg("暂不能进行催单");
				}
				
			}
		});
	}

	/**
	 * Binds every widget. It must run before setListeners and setOrderData, which use these fields
	 * without null checks.
	 */
	protected void findViews(View view) {
		listview_left = (ListView) view.findViewById(R.id.listview_left);
		listview_right = (ListView) view.findViewById(R.id.listview_right);
		ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
		ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
		
		tv_code = (TextView) view.findViewById(R.id.tv_code); 
		rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom); 
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);  
		btn_pay = (Button) view.findViewById(R.id.btn_pay);  
		btn_confrim = (Button) view.findViewById(R.id.btn_confrim); 
		btn_remind = (Button) view.findViewById(R.id.btn_remind); 
		btn_to_comment = (Button) view.findViewById(R.id.btn_to_comment); 
		btn_shop_cancel = (Button) view.findViewById(R.id.btn_shop_cancel); 
		btn_user_cancel = (Button) view.findViewById(R.id.btn_user_cancel); 
		btn_sys_cancel = (Button) view.findViewById(R.id.btn_sys_cancel); 
		btn_return = (Button) view.findViewById(R.id.btn_return); 
		btn_end = (Button) view.findViewById(R.id.btn_end); 
	}

	@Override
	protected void handleMsg(Message msg) {
		// msg.what carries the outcome (FAIL or SUCCESS) or the dialog code 10061. msg.arg1
		// carries the request tag or the chosen action.
		switch(msg.what){
			case HandlerCode.FAIL:
				// A failed request, whether detail or operate, only closes the progress dialog.
				// The screen keeps its last state and nothing is retried.
				switch (msg.arg1) {
					case 1:
						dismissProgressDialog();
						break;
					case 5:
						dismissProgressDialog();
						break;
					case 6:
						dismissProgressDialog();
					case 7:
						dismissProgressDialog();
						break;
				}
				break;
			case 10061:
				// Confirmation results, with arg1 the action chosen in setListeners and msg.obj
				// the order passed to the dialog. Action 1 posts order code 4 with tag 5, action 2
				// posts code 3 with tag 6, and action 3 posts code 5 with tag 7, all to the same
				// operate URL.
				switch (msg.arg1) {
					case 1:
						orderBean=(TakeoutOrderBean) msg.obj;
						map = new HashMap();
						map.put("id", orderBean.getId() + "");
						map.put("order", "4");
						UserApi.postMethod(handler, context, 5, map, null, URLS.TAKEOUT_ORDER_OPERATE);
						break;
					case 2:
						orderBean=(TakeoutOrderBean) msg.obj;
						map = new HashMap();
						map.put("id", orderBean.getId() + "");
						map.put("order", "3");
						UserApi.postMethod(handler, context, 6, map, null, URLS.TAKEOUT_ORDER_OPERATE);
						break;
					case 3:
						orderBean=(TakeoutOrderBean) msg.obj;
						map = new HashMap();
						map.put("id", orderBean.getId() + "");
						map.put("order", "5");
						UserApi.postMethod(handler, context, 7, map, null, URLS.TAKEOUT_ORDER_OPERATE);
						break;
				}
				break;
			case HandlerCode.SUCCESS:
				switch (msg.arg1) {
					case 1:
						dismissProgressDialog();
						// A reply that parses to null keeps the previous bean, so the previous
						// screen stays.
						TakeoutOrderBean parsed = GsonUtil.getObject(msg.obj.toString(), TakeoutOrderBean.class);
						if(parsed != null) bean = parsed;
						setOrderData();
						break;
					// A successful operate request fetches the detail again so the new status is
					// drawn. No progress dialog is opened for this refresh.
					case 5:
						getData();
						break;
					case 6:
						getData();
					case 7:
						getData();
						break;
				}
				break;
		}
	}
	
	/**
	 * Rebuilds the timeline and buttons from bean and does nothing while bean is null. Each
	 * numbered status clears list and adds entries in order, each with an id, time, title, text
	 * and icon; a missing time shows as empty text. A view a case does not set keeps whatever the
	 * last render or the layout left it. For example, status 3 with refund flag 0 and comparison
	 * result 1 never touches btn_user_cancel.
	 */
	private void setOrderData(){
		if (bean != null) {
			// A missing code blanks the label instead of showing the prefix alone.
			tv_code.setText(bean.getCode() != null ? "订单编号"+bean.getCode() : "");
			switch(bean.getStatus()){
				case 1: // 已下单
					list.clear();
					TakeoutOrderStatusBean beanA=new TakeoutOrderStatusBean();
					beanA.setId(1);
					beanA.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanA.setTitle("订单已提交");
					beanA.setDesc("请前去付款");
					beanA.setDrawable(R.drawable.takeout_order_user);
					list.add(beanA);
					// Only cancel, which sends action 1 here, and pay are offered.
					btn_cancel.setVisibility(View.VISIBLE);
					btn_pay.setVisibility(View.VISIBLE);
					btn_confrim.setVisibility(View.GONE);
					btn_remind.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					btn_user_cancel.setVisibility(View.GONE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
				case 2:
					list.clear();
					TakeoutOrderStatusBean beanB=new TakeoutOrderStatusBean();
					beanB.setId(1);
					beanB.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanB.setTitle("订单已提交");
					beanB.setDesc("请前去付款");
					beanB.setDrawable(R.drawable.takeout_order_user);
					list.add(beanB);
					TakeoutOrderStatusBean beanB2=new TakeoutOrderStatusBean();
					beanB2.setId(2);
					beanB2.setTime(bean.getPay_time() != null ? bean.getPay_time() : "");
					beanB2.setTitle("用户已付款");
					beanB2.setDesc("请耐心等待商家确认");
					beanB2.setDrawable(R.drawable.takeout_order_pay_yes);
					list.add(beanB2);
					btn_cancel.setVisibility(View.VISIBLE);
					// The same cancel button is relabelled as a refund request; its click sends
					// action 3 because status is not 1.
					btn_cancel.setText("申请退款");
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					btn_remind.setVisibility(View.VISIBLE);
					btn_user_cancel.setVisibility(View.GONE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
				case 3:
					list.clear();
					TakeoutOrderStatusBean beanC1=new TakeoutOrderStatusBean();
					beanC1.setId(1);
					beanC1.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanC1.setTitle("订单已提交");
					beanC1.setDesc("请前去付款");
					beanC1.setDrawable(R.drawable.takeout_order_user);
					list.add(beanC1);
					TakeoutOrderStatusBean beanC2=new TakeoutOrderStatusBean();
					beanC2.setId(2);
					beanC2.setTime(bean.getPay_time() != null ? bean.getPay_time() : "");
					beanC2.setTitle("用户已付款");
					beanC2.setDesc("请耐心等待商家确认");
					beanC2.setDrawable(R.drawable.takeout_order_pay_yes);
					list.add(beanC2);
					TakeoutOrderStatusBean beanC3=new TakeoutOrderStatusBean();
					beanC3.setId(3);
					beanC3.setTime(bean.getShop_sure_time() != null ? bean.getShop_sure_time() : "");
					beanC3.setTitle("商家已确认");
					beanC3.setDesc("商品正在制作中，请耐心等待");
					beanC3.setDrawable(R.drawable.takeout_order_shop);
					list.add(beanC3);
					
					
					// Refund flag 1, 2 or 3 adds a fourth entry stamped with user_cancle_time, and
					// the cancel reason replaces the default text when present. Flag 1 also hides
					// cancel and remind.
					if(bean.getIs_return() != 0){
						if(bean.getIs_return() == 1){
							TakeoutOrderStatusBean beanC4=new TakeoutOrderStatusBean();
							beanC4.setId(4);
							beanC4.setTime(bean.getUser_cancle_time() != null ? bean.getUser_cancle_time() : "");
							beanC4.setTitle("用户已申请退款");
							beanC4.setDesc(bean.getCancel_reason() != null ?bean.getCancel_reason():"正在退款中,请耐心等待");
							beanC4.setDrawable(R.drawable.takeout_order_user);
							list.add(beanC4);
							btn_cancel.setVisibility(View.GONE);
							btn_remind.setVisibility(View.GONE);
						} else if(bean.getIs_return() == 2){
							TakeoutOrderStatusBean beanC4=new TakeoutOrderStatusBean();
							beanC4.setId(4);
							beanC4.setTime(bean.getUser_cancle_time() != null ? bean.getUser_cancle_time() : "");
							beanC4.setTitle("用户已申请退款");
							beanC4.setDesc(bean.getCancel_reason() != null ?bean.getCancel_reason():"退款成功");
							beanC4.setDrawable(R.drawable.takeout_order_user);
							list.add(beanC4);
						} else if(bean.getIs_return() == 3){
							TakeoutOrderStatusBean beanC4=new TakeoutOrderStatusBean();
							beanC4.setId(4);
							beanC4.setTime(bean.getUser_cancle_time() != null ? bean.getUser_cancle_time() : "");
							beanC4.setTitle("用户已申请退款");
							beanC4.setDesc(bean.getCancel_reason() != null ?bean.getCancel_reason():"退款失败");
							beanC4.setDrawable(R.drawable.takeout_order_user);
							list.add(beanC4);
						}
					}
					
					// The size is 4 exactly when a refund entry was just added, so flags 2 and 3
					// get a fifth entry for the shop's answer. Example: flag 2 gives 5 entries,
					// flag 1 gives 4, flag 0 gives 3.
					if(list.size() == 4){
						if(bean.getIs_return() == 2){
							TakeoutOrderStatusBean beanC5=new TakeoutOrderStatusBean();
							beanC5.setId(5);
							beanC5.setTime(bean.getUser_cancle_time() != null ? bean.getUser_cancle_time() : "");
							beanC5.setTitle("商家同意退款");
							beanC5.setDesc(bean.getCancel_reason() != null ?bean.getCancel_reason():"退款成功");
							beanC5.setDrawable(R.drawable.takeout_order_shop);
							list.add(beanC5);
						}else if(bean.getIs_return() == 3){
							TakeoutOrderStatusBean beanC5=new TakeoutOrderStatusBean();
							beanC5.setId(5);
							beanC5.setTime(bean.getUser_cancle_time() != null ? bean.getUser_cancle_time() : "");
							beanC5.setTitle("商家不同意退款");
							beanC5.setDesc(bean.getCancel_reason() != null ?bean.getCancel_reason() : "您的外卖已制作完成,商家不同意退款");
							beanC5.setDrawable(R.drawable.takeout_order_shop);
							list.add(beanC5);
							btn_remind.setVisibility(View.VISIBLE);
						}
					}
					
					// compare the shop confirm time with the time 15 minutes ago
					Calendar ca = Calendar.getInstance();  
			        ca.add(Calendar.MINUTE, -15); 
			        Date date=ca.getTime();
			        // The cutoff is the current time minus 15 minutes formatted as a string, e.g.
			        // at 12:30 the cutoff is 12:15 of the same day.
			        String dateStr = DateUtil.parseDate2Str(date, DateUtil.YYYY_MM_DD_HH_MM_SS);
			        
			        // Only the results -1 and 1 from compare_date pick a branch. A null
			        // shop_sure_time or any other result falls to the last else, which only offers
			        // the refund request. For flag 0 the two branches differ: -1 hides
			        // btn_user_cancel and shows remind, while 1 shows the refund request and
			        // remind.
			        if(bean.getShop_sure_time() != null && DateUtil.compare_date(dateStr, bean.getShop_sure_time()) == -1){
			        	if(bean.getIs_return() == 1){
			        		// For flags 1 to 3 btn_user_cancel works as a status label; no
			        		// listener is set on it in this class.
			        		btn_user_cancel.setVisibility(View.VISIBLE);
			        		btn_user_cancel.setText("退款中");
			        	}else if(bean.getIs_return() == 2){
			        		btn_user_cancel.setVisibility(View.VISIBLE);
			        		btn_user_cancel.setText("退款成功");
			        	}else if(bean.getIs_return() == 3){
			        		btn_user_cancel.setVisibility(View.VISIBLE);
			        		btn_user_cancel.setText("退款失败");
			        	}else{
			        		btn_user_cancel.setVisibility(View.GONE);
				        	btn_remind.setVisibility(View.VISIBLE);
			        	}
			        }else if(bean.getShop_sure_time() != null && DateUtil.compare_date(dateStr, bean.getShop_sure_time()) == 1){
			        	if(bean.getIs_return() == 1){
			        		btn_user_cancel.setVisibility(View.VISIBLE);
			        		btn_user_cancel.setText("退款中");
			        	}else if(bean.getIs_return() == 2){
			        		btn_user_cancel.setVisibility(View.VISIBLE);
			        		btn_user_cancel.setText("退款成功");
			        	}else if(bean.getIs_return() == 3){
			        		btn_user_cancel.setVisibility(View.VISIBLE);
			        		btn_user_cancel.setText("退款失败");
			        	}else if(bean.getIs_return() == 0){
			        		btn_cancel.setVisibility(View.VISIBLE);
			        		btn_cancel.setText("申请退款");
			        		btn_remind.setVisibility(View.VISIBLE);
			        	}else{
				        	btn_user_cancel.setVisibility(View.GONE);
				        	btn_remind.setVisibility(View.VISIBLE);
			        	}
			        }else{
			        	btn_cancel.setVisibility(View.VISIBLE);
			        	btn_cancel.setText("申请退款");
			        }
                	if(StringUtil.isNullOrEmpty(bean.getIs_return()+"")){
	                		btn_end.setVisibility(View.VISIBLE);
		                }
		        	
					
					// Whatever the branches above chose, pay, confirm, comment and end end up
					// hidden for this status and the bottom bar shown.
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
				case 4:
					list.clear();
					TakeoutOrderStatusBean beanD=new TakeoutOrderStatusBean();
					beanD.setId(1);
					beanD.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanD.setTitle("订单已提交");
					beanD.setDesc("请前去付款");
					beanD.setDrawable(R.drawable.takeout_order_user);
					list.add(beanD);
					TakeoutOrderStatusBean beanD2=new TakeoutOrderStatusBean();
					beanD2.setId(2);
					beanD2.setTime(bean.getPay_time() != null ? bean.getPay_time() : "");
					beanD2.setTitle("用户已付款");
					beanD2.setDesc("请耐心等待商家确认");
					beanD2.setDrawable(R.drawable.takeout_order_pay_yes);
					list.add(beanD2);
					TakeoutOrderStatusBean beanD3=new TakeoutOrderStatusBean();
					beanD3.setId(3);
					beanD3.setTime(bean.getShop_sure_time() != null ? bean.getShop_sure_time() : "");
					beanD3.setTitle("商家已确认");
					beanD3.setDesc("商品正在制作中，请耐心等待");
					beanD3.setDrawable(R.drawable.takeout_order_shop);
					list.add(beanD3);
					TakeoutOrderStatusBean beanD4=new TakeoutOrderStatusBean();
					beanD4.setId(4);
					beanD4.setTime(bean.getSend_time() != null ? bean.getSend_time() : "");
					beanD4.setTitle("订单配送中");
					// Courier details go into the text only when both name and phone are present;
					// otherwise a generic in-delivery line is used.
					if(!StringUtil.isNullOrEmpty(bean.getSender_name()) && !StringUtil.isNullOrEmpty(bean.getSender_phone())){
						beanD4.setDesc("您的订单由"+bean.getSender_name()+"配送 联系电话："+bean.getSender_phone()+"。请耐心等待");
					}else{
						beanD4.setDesc("您的订单正在派送中,请耐心等待");
					}
					beanD4.setDrawable(R.drawable.takeout_order_send);
					list.add(beanD4);
					
					btn_cancel.setVisibility(View.GONE);
					btn_pay.setVisibility(View.GONE);
					// Confirm, which sends action 2, and remind are the only actions for this
					// status.
					btn_confrim.setVisibility(View.VISIBLE);
					btn_remind.setVisibility(View.VISIBLE);
					btn_to_comment.setVisibility(View.GONE);
					btn_user_cancel.setVisibility(View.GONE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
				case 5:
					list.clear();
					TakeoutOrderStatusBean beanE=new TakeoutOrderStatusBean();
					beanE.setId(1);
					beanE.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanE.setTitle("订单已提交");
					beanE.setDesc("请前去付款");
					beanE.setDrawable(R.drawable.takeout_order_user);
					list.add(beanE);
					TakeoutOrderStatusBean beanE2=new TakeoutOrderStatusBean();
					beanE2.setId(2);
					beanE2.setTime(bean.getPay_time() != null ? bean.getPay_time() : "");
					beanE2.setTitle("用户已付款");
					beanE2.setDesc("请耐心等待商家确认");
					beanE2.setDrawable(R.drawable.takeout_order_pay_yes);
					list.add(beanE2);
					TakeoutOrderStatusBean beanE3=new TakeoutOrderStatusBean();
					beanE3.setId(3);
					beanE3.setTime(bean.getShop_sure_time() != null ? bean.getShop_sure_time() : "");
					beanE3.setTitle("商家已确认");
					beanE3.setDesc("商品正在制作中，请耐心等待");
					beanE3.setDrawable(R.drawable.takeout_order_shop);
					list.add(beanE3);
					TakeoutOrderStatusBean beanE4=new TakeoutOrderStatusBean();
					beanE4.setId(4);
					beanE4.setTime(bean.getSend_time() != null ? bean.getSend_time() : "");
					beanE4.setTitle("订单配送中");
					if(!StringUtil.isNullOrEmpty(bean.getSender_name()) && !StringUtil.isNullOrEmpty(bean.getSender_phone())){
						beanE4.setDesc("您的订单由"+bean.getSender_name()+"配送 联系电话："+bean.getSender_phone()+"。请耐心等待");
					}else{
						beanE4.setDesc("您的订单正在派送中,请耐心等待");
					}
					// The entry is already in list, but list holds the same object, so the icon
					// set on the next line still shows.
					list.add(beanE4);
					beanE4.setDrawable(R.drawable.takeout_order_send);
					TakeoutOrderStatusBean beanE5=new TakeoutOrderStatusBean();
					beanE5.setId(5);
					beanE5.setTime(bean.getReceiving_time() != null ? bean.getReceiving_time() : "");
					beanE5.setTitle("订单已完成");
					beanE5.setDesc("您的商品已送达，但尚未评价");
					beanE5.setDrawable(R.drawable.takeout_order_end);
					list.add(beanE5);
					
					btn_cancel.setVisibility(View.GONE);
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_remind.setVisibility(View.GONE);
					// Comment is the only action offered for this status.
					btn_to_comment.setVisibility(View.VISIBLE);
					btn_user_cancel.setVisibility(View.GONE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
				case 6:
	
					list.clear();
					TakeoutOrderStatusBean beanF=new TakeoutOrderStatusBean();
					beanF.setId(1);
					beanF.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanF.setTitle("订单已提交");
					beanF.setDesc("请前去付款");
					beanF.setDrawable(R.drawable.takeout_order_user);
					list.add(beanF);
					TakeoutOrderStatusBean beanF2=new TakeoutOrderStatusBean();
					beanF2.setId(2);
					beanF2.setTime(bean.getPay_time() != null ? bean.getPay_time() : "");
					beanF2.setTitle("用户已付款");
					beanF2.setDesc("请耐心等待商家确认");
					beanF2.setDrawable(R.drawable.takeout_order_pay_yes);
					list.add(beanF2);
					TakeoutOrderStatusBean beanF3=new TakeoutOrderStatusBean();
					beanF3.setId(3);
					beanF3.setTime(bean.getShop_sure_time() != null ? bean.getShop_sure_time() : "");
					beanF3.setTitle("商家已确认");
					beanF3.setDesc("商品正在制作中，请耐心等待");
					beanF3.setDrawable(R.drawable.takeout_order_shop);
					list.add(beanF3);
					TakeoutOrderStatusBean beanF4=new TakeoutOrderStatusBean();
					beanF4.setId(4);
					beanF4.setTime(bean.getSend_time() != null ? bean.getSend_time() : "");
					beanF4.setTitle("订单配送中");
					if(!StringUtil.isNullOrEmpty(bean.getSender_name()) && !StringUtil.isNullOrEmpty(bean.getSender_phone())){
						beanF4.setDesc("您的订单由"+bean.getSender_name()+"配送 联系电话："+bean.getSender_phone()+"。请耐心等待");
					}else{
						beanF4.setDesc("您的订单正在派送中,请耐心等待");
					}
					beanF4.setDrawable(R.drawable.takeout_order_send);
					list.add(beanF4);
					
					TakeoutOrderStatusBean beanF5=new TakeoutOrderStatusBean();
					beanF5.setId(5);
					beanF5.setTime(bean.getReceiving_time() != null ? bean.getReceiving_time() : "");
					beanF5.setTitle("订单已完成");
					// Same five entries as status 5 except for the last text. Only the end button
					// is shown.
					beanF5.setDesc("您的订单已完成");
					beanF5.setDrawable(R.drawable.takeout_order_end);
					list.add(beanF5);
					
					btn_cancel.setVisibility(View.GONE);
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_remind.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					btn_user_cancel.setVisibility(View.GONE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.VISIBLE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
				case 7:  // 用户已取消
					
					list.clear();
					TakeoutOrderStatusBean beanG=new TakeoutOrderStatusBean();
					beanG.setId(1);
					beanG.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanG.setTitle("订单已提交");
					beanG.setDesc("请前去付款");
					beanG.setDrawable(R.drawable.takeout_order_user);
					list.add(beanG);
					TakeoutOrderStatusBean beanG1=new TakeoutOrderStatusBean();
					beanG1.setId(2);
					beanG1.setTime(bean.getPay_time() != null ? bean.getPay_time() : "");
					beanG1.setTitle("用户已付款");
					beanG1.setDesc("请耐心等待商家确认");
					beanG1.setDrawable(R.drawable.takeout_order_pay_yes);
					list.add(beanG1);
					TakeoutOrderStatusBean beanG2=new TakeoutOrderStatusBean();
					// The third entry gets id 7 rather than 3, and a placeholder label replaces a
					// missing time instead of empty text.
					beanG2.setId(7);
					beanG2.setTime(bean.getUser_cancle_time() != null ? bean.getUser_cancle_time() : "用户申请退款时间");
					// The refund flag chooses the title and the btn_user_cancel label, and flag 2
					// also swaps in the refund success time. Any other flag leaves the title unset
					// and the button with its previous label.
					if(bean.getIs_return() == 1){
						beanG2.setTitle("退款中");
						btn_user_cancel.setText("退款中");
					}else if(bean.getIs_return() == 2){
						beanG2.setTime(bean.getReturn_success_time() != null ? bean.getReturn_success_time() : "退款成功时间");
						beanG2.setTitle("退款成功");
						btn_user_cancel.setText("退款成功");
					}else if(bean.getIs_return() == 3){
						beanG2.setTitle("退款失败");
						btn_user_cancel.setText("退款失败");
					}
					beanG2.setDesc("用户已取消，您的付款将于一到三个工作日内退还到您的余额");
					beanG2.setDrawable(R.drawable.takeout_order_user);
					list.add(beanG2);
					
					btn_cancel.setVisibility(View.GONE);
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_remind.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					btn_user_cancel.setVisibility(View.VISIBLE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
					
				case 8:  // 系统取消订单
					list.clear();
					TakeoutOrderStatusBean beanH=new TakeoutOrderStatusBean();
					beanH.setId(1);
					beanH.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanH.setTitle("订单已提交");
					beanH.setDesc("请前去付款");
					beanH.setDrawable(R.drawable.takeout_order_user);
					list.add(beanH);
					TakeoutOrderStatusBean beanH1=new TakeoutOrderStatusBean();
					beanH1.setId(2);
					beanH1.setTime(bean.getPay_time() != null ? bean.getPay_time() : "");
					beanH1.setTitle("用户已付款");
					beanH1.setDesc("请耐心等待商家确认");
					beanH1.setDrawable(R.drawable.takeout_order_pay_yes);
					list.add(beanH1);
					TakeoutOrderStatusBean beanH2=new TakeoutOrderStatusBean();
					beanH2.setId(8);
					// The third entry uses the system cancel time and a fixed text, and
					// btn_user_cancel shows the outcome as a label.
					beanH2.setTime(bean.getSys_auto_cancel_time() != null ? bean.getSys_auto_cancel_time() : "");
					beanH2.setTitle("系统取消");
					beanH2.setDesc("十五分钟内商家未接单，系统自动取消");
					beanH2.setDrawable(R.drawable.takeout_sys);
					list.add(beanH2);
					btn_user_cancel.setText("系统自动取消订单");
					btn_cancel.setVisibility(View.GONE);
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_remind.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					btn_user_cancel.setVisibility(View.VISIBLE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
					
				case 9:  // 商家拒绝接单
					list.clear();
					TakeoutOrderStatusBean beanI=new TakeoutOrderStatusBean();
					beanI.setId(1);
					beanI.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanI.setTitle("订单已提交");
					beanI.setDesc("请前去付款");
					beanI.setDrawable(R.drawable.takeout_order_user);
					list.add(beanI);
					TakeoutOrderStatusBean beanI1=new TakeoutOrderStatusBean();
					beanI1.setId(2);
					beanI1.setTime(bean.getPay_time() != null ? bean.getPay_time() : "");
					beanI1.setTitle("用户已付款");
					beanI1.setDesc("请耐心等待商家确认");
					beanI1.setDrawable(R.drawable.takeout_order_pay_yes);
					list.add(beanI1);
					TakeoutOrderStatusBean beanI2=new TakeoutOrderStatusBean();
					beanI2.setId(9);
					beanI2.setTime(bean.getShop_cancle_time() != null ? bean.getShop_cancle_time() : "");
					beanI2.setTitle("商家拒绝接单");
					// The shop's reject reason, when present, replaces the default text.
					beanI2.setDesc(bean.getReject_reason()!= null ? bean.getReject_reason() : "商家拒绝接单");
					beanI2.setDrawable(R.drawable.takeout_order_shop);
					list.add(beanI2);
					btn_user_cancel.setText("商家拒绝接单");
					
					btn_cancel.setVisibility(View.GONE);
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_remind.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					btn_user_cancel.setVisibility(View.VISIBLE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
					
				case 10:
					list.clear();
					TakeoutOrderStatusBean beanJ=new TakeoutOrderStatusBean();
					beanJ.setId(1);
					beanJ.setTime(bean.getCreate_time() != null ? bean.getCreate_time() : "");
					beanJ.setTitle("订单已提交");
					beanJ.setDesc("请前去付款");
					beanJ.setDrawable(R.drawable.takeout_order_user);
					list.add(beanJ);
					TakeoutOrderStatusBean beanJ2=new TakeoutOrderStatusBean();
					// Only two entries here, submission and the user's cancellation; the cancel
					// reason replaces the default text when present.
					beanJ2.setId(10);
					beanJ2.setTime(bean.getUser_cancle_time() != null ? bean.getUser_cancle_time() : "");
					beanJ2.setTitle("用户取消订单");
					beanJ2.setDesc(bean.getCancel_reason()!= null ? bean.getCancel_reason() : "用户取消订单");
					beanJ2.setDrawable(R.drawable.takeout_order_user);
					list.add(beanJ2);
					btn_user_cancel.setText("用户取消订单");
					
					btn_cancel.setVisibility(View.GONE);
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_remind.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					btn_user_cancel.setVisibility(View.VISIBLE);
					btn_shop_cancel.setVisibility(View.GONE);
					btn_end.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.VISIBLE);
					break;
				// An unknown status hides the actions and the bottom bar but leaves list
				// untouched. The previous timeline is shown again, or an empty one if none was
				// built yet.
				default:
					btn_cancel.setVisibility(View.GONE);
					btn_pay.setVisibility(View.GONE);
					btn_confrim.setVisibility(View.GONE);
					btn_remind.setVisibility(View.GONE);
					btn_to_comment.setVisibility(View.GONE);
					rl_bottom.setVisibility(View.GONE);
					break;
			}
			// A new adapter is created and attached on every render and is given list after it is
			// filled.
			OrderStatusAdapter adapter = new OrderStatusAdapter(context);
			listview_right.setAdapter(adapter);
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Draws the timeline without adapters: one icon row per entry into ll_left, then one text row
	 * per entry into ll_right, both in list order so the rows line up by index. Both containers
	 * are emptied first, so calling it again does not duplicate rows.
	 */
	@SuppressLint("NewApi") private void setLinearLayoutData(){
		ll_left.removeAllViews();
		for(int i=0;i<list.size();i++){
			
			// This local bean is a timeline entry and hides the order field of the same name for
			// the rest of the loop.
			TakeoutOrderStatusBean bean = list.get(i);
			ViewHolderLeft holder = new ViewHolderLeft();
			View convertView = LayoutInflater.from(context).inflate(R.layout.takeout_order_item_status_left, null);
			holder.view_lines = (View) convertView.findViewById(R.id.view_lines);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.iv_image.setBackgroundResource(list.get(i).getDrawable());
			// The first icon hides its connector view and every later one shows it, e.g. 3 entries
			// give hidden, shown, shown.
			if(i == 0){
				holder.view_lines.setVisibility(View.GONE);
			}else{
				holder.view_lines.setVisibility(View.VISIBLE);
			}
			ll_left.addView(convertView);
		}
		
		ll_right.removeAllViews();
		for(int i=0;i<list.size();i++){
			TakeoutOrderStatusBean bean = list.get(i);
			ViewHolderRight holder = new ViewHolderRight();
			View convertView = LayoutInflater.from(context).inflate(R.layout.takeout_order_item_status_right, null);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			// A null title, time or text shows as an empty string.
			holder.tv_status.setText(bean.getTitle() != null ? bean.getTitle() : "");
			holder.tv_time.setText(bean.getTime() != null ? bean.getTime() : "");
			holder.tv_desc.setText(bean.getDesc() != null ? bean.getDesc() : "");
			ll_right.addView(convertView);
		}
	}
	
	/**
	 * Plain holders for one inflated row's views; each is built per row and not kept after its
	 * loop pass.
	 */
	class ViewHolderLeft {
		public View view_lines;
		public ImageView iv_image;
	}
	
	class ViewHolderRight {
		public TextView tv_status;
		public TextView tv_time;
		public TextView tv_desc;
	}
}
