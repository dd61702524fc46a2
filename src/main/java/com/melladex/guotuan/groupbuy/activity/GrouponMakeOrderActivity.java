/*
 * Builds and submits a group-buy order for the goods item passed in the intent. onCreate loads the
 * item and the locally stored user, then requests shop details to decide whether the points
 * section is shown. onResume re-reads the stored hotel dates, then setData fills name and price
 * and hooks the count field. setPriceData is the one place that derives the total, the points
 * deduction and the amount to pay, and it reruns after every count or checkbox change. Confirming
 * validates the count and, for type 2 items, the dates, then posts the order. Success opens order
 * detail or payment and finishes.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.groupbuy.bean.GrouponSubmitOrderBean;
import com.melladex.guotuan.hotel.activity.GroupCalenderMainActivity;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.HashMap;

/**
 * 提交订单页面
 * 
 */

public class GrouponMakeOrderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy; a message with what 1112 and arg1 210 finishes
	 * this page.
	 */
	public static Handler handler_;

	/** 头部自定义View **/
	private MyTitleView mMyTitleView;

	private Context mContext;

	/**
	 * Request parameters, rebuilt before each post so values from an earlier request are not
	 * resent.
	 */
	private HashMap map;
	private GrouponGoodBean goodBean;
	private GrouponShopBean shopBean;
	private UserBean user;

	private TextView tv_name;// 商品名字
	private EditText et_num;// 数量
	private TextView tv_price;// 金额
	private RelativeLayout rl_del;// 减少
	private RelativeLayout rl_add;// 添加
	private LinearLayout ll_normal_number;
	private LinearLayout ll_integral;
	
	private LinearLayout lay_hotel_date;
	private TextView tv_hotel_date;
	private LinearLayout lay_hotel_tishi;
	
	private RelativeLayout rl_integral;
	private TextView tv_total_price;// 总计
	private TextView tv_true_price;// 实际付款
	private TextView tv_integral;// 剩余积分
	private TextView tv_use_integral;// 使用积分
	private CheckBox cb_is_use;// 是否使用积分
	private Button btn_ensure;// 确定购买

	/**
	 * Starts at 1; the minus button never goes below 1, but clearing the input field sets it to 0,
	 * which blocks submission.
	 */
	private int number = 1;// 数量
	private double integral;// 剩余积分
	/**
	 * Capped at 500 points and sent as the points used; stays 0 while the checkbox is off.
	 */
	private double user_integral;// 使用积分
	private double money_integral;// 抵扣的钱
	/**
	 * Holds the pre-deduction total only briefly: once setPriceData finishes, it holds the amount
	 * to pay.
	 */
	private double total_money;// 总计
	
	private String accessTime;// 入住时间
	private String leaveTime;// 离店时间
	/**
	 * Stays null until setHotelTimeData parses two valid dates; setPriceData then prices one
	 * night.
	 */
	private Long hotel_day=null;// 订房天数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_activity_make_order);
		mContext = this;
		// Most methods dereference goodBean without a null check, so this extra is required.
		goodBean=(GrouponGoodBean) getIntent().getSerializableExtra("goodBean");
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();

		// Only what 1112 with arg1 210 is handled; any other message is ignored.
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					if (msg.arg1 == 210) {// 关闭订单页面
						finish();
					}
					break;
				}
			}
		};
		
		// The reply arrives in handleMsg as arg1 3 and decides whether the points section is
		// visible.
		getShopDetail();
	}

	/**
	 * Opens a progress dialog that handleMsg case 3 dismisses, on success or failure.
	 */
	private void getShopDetail() {
		showProgressDialog();
		map = new HashMap();
		map.put("id", goodBean.getShop_id()+"");
		UserApi.postMethod(handler, mContext, 3, map, null,
				URLS.GROUPON_SHOP_DETAIL);
	}
	
	
	/**
	 * Runs on every onResume, so the name, price and totals are refreshed after returning from the
	 * calendar.
	 */
	private void setData() {
		if(goodBean!=null){
			tv_name.setText(goodBean.getTitle()!=null?goodBean.getTitle():"");
				tv_price.setText(""+NumberUtil.doubleTwo(goodBean.getNow_price().doubleValue()));
				setPriceData();
			}
		setIntegral();
		
		// 输入框监听
		et_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
					// A non-empty value is parsed straight into number. An empty field sets 0 and
					// writes "0" back. That write fires this watcher again, which parses 0 and
					// recomputes.
					if (!StringUtil.isNullOrEmpty(et_num.getText().toString())) {
						number = Integer.parseInt(et_num.getText().toString());
					setPriceData();

				} else {
					showToastMsg("选择的数量不能为0!");
					number = 0;
					et_num.setText(number + "");
					setPriceData();
				}
			}
		});
	}

	/**设置积分数据**/
	private void setIntegral(){
		// With no stored user, integral stays 0, so enabling points is refused.
		if (user != null) {
			integral=user.getIntegral();
			tv_integral.setText("剩余积分"+NumberUtil.doubleTwo(integral));
		}	
	}

	/**
	 * 计算价格
	 */
	private void setPriceData() {
			// Order of steps matters: the total is computed first, points are applied against it,
			// and the result overwrites total_money as the amount to pay.
			ll_normal_number.setVisibility(View.VISIBLE);
			if(goodBean.getType()==2){// 酒店
				// For hotels, price times nights times rooms. 200 × 2 nights × 1 gives 400.
				// hotel_day is only assigned in setHotelTimeData; without stored dates one night is shown.
				total_money = goodBean.getNow_price() * (hotel_day != null ? hotel_day : 1) * number;// 总计
			}else{
				total_money = goodBean.getNow_price() * number;// 总计
			}
			tv_total_price.setText(""+NumberUtil.doubleTwo(total_money));
			// Totals of 5 or less cannot use points, which matches the check in the points click
			// handler.
			if(total_money<=5){
				cb_is_use.setChecked(false);
			}
			if(cb_is_use.isChecked()){// 选中使用积分
				// Example: 800 points gives 500 used and 5.00 off; 120 points gives 120 used and
				// 1.20 off (100 points per unit).
				if (integral > 500) {// 积分大于500
					user_integral = 500;
				} else {// 积分不大于500
					user_integral = integral;
				}
				money_integral = user_integral / 100;// 抵扣的钱
				tv_use_integral.setText("使用" + NumberUtil.doubleTwo(user_integral) + "积分，"
							+ "抵扣" + NumberUtil.doubleTwo(money_integral) + "元");
			}else{// 没有选中使用积分
				user_integral = 0;
				money_integral=0;
				tv_use_integral.setText("抵扣0元");
			}
			// Example: a 30.00 total with 500 points used shows 25.00 to pay.
			total_money = total_money - money_integral;// 实际付款
			tv_true_price.setText(NumberUtil.doubleTwo(total_money) + "");
	}


	/**
	 * arg1 identifies the request: 1 is order submit, 2 is refreshed user data, 3 is shop detail.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				if (msg.obj != null) {
					GrouponOrderBean grouponOrderBean = GsonUtil.getObject(
							msg.obj.toString(), GrouponOrderBean.class);
					if (grouponOrderBean != null) {
						// A hotel item that needs an appointment goes to order detail to await
						// approval instead of payment.
						if(goodBean.getType()==2&&goodBean.getIs_appointment()==1){
							showToastMsg("您的订单已提交，请耐心等待商家审核");
							Intent intent = new Intent(mContext,GrouponOrderDetailActivity.class);
							intent.putExtra("id", grouponOrderBean.getId());
							intent.putExtra("shop_id", grouponOrderBean.getShop_id());
							intent.putExtra("expiry_date", grouponOrderBean.getExpiry_date());
							mContext.startActivity(intent);
						}else{
							Intent intent = new Intent(mContext, PaymentActivity.class);
							intent.putExtra("grouponOrderBean", grouponOrderBean);
							intent.putExtra("type", 1);//团购支付订单
							startActivity(intent);
						}
						finish();
					}
				}
				// Re-enabled here because a reply that does not parse keeps the user on this page.
				btn_ensure.setClickable(true);
				break;
			// Saves the returned user locally and refreshes the points balance; the price is not
			// recomputed here.
			case 2:
				if (msg.obj != null) {
					UserBean userBean = GsonUtil.getObject(msg.obj.toString(),
							UserBean.class);
					if(userBean!=null){
						this.user = userBean;
						new UserDBUtils(mContext).userCreateUpdate(true,userBean, true);
						setIntegral();
					}
				}		
				break;
			case 3:
				dismissProgressDialog();
				// Points can only be used when the shop reports is_integral 1.
				shopBean = msg.obj != null ? GsonUtil.getObject(msg.obj.toString(), GrouponShopBean.class) : null;
				if(shopBean!=null&&shopBean.getIs_integral()==1){
					ll_integral.setVisibility(View.VISIBLE);
				}else{
					ll_integral.setVisibility(View.GONE);
				}
				break;
			}
			break;
		case HandlerCode.FAIL:// 请求连接失败
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				// The failure text from the request is shown as a toast when present.
				if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
					showToastMsg(msg.obj.toString());
				}
				btn_ensure.setClickable(true);
				break;
			case 3:
				dismissProgressDialog();
				break;
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("提交订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setRightLeftButtonVisibility(View.GONE);

		tv_name=(TextView) findViewById(R.id.tv_name);
		et_num=(EditText) findViewById(R.id.et_num);
		tv_price=(TextView) findViewById(R.id.tv_price);
		rl_del=(RelativeLayout) findViewById(R.id.rl_del);
		rl_add=(RelativeLayout) findViewById(R.id.rl_add);
		ll_integral =(LinearLayout) findViewById(R.id.ll_integral);
		rl_integral=(RelativeLayout) findViewById(R.id.rl_integral);
		tv_total_price=(TextView) findViewById(R.id.tv_total_price);
		tv_true_price=(TextView) findViewById(R.id.tv_true_price);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_use_integral = (TextView) findViewById(R.id.tv_use_integral);
		cb_is_use=(CheckBox) findViewById(R.id.cb_is_use);
		btn_ensure=(Button) findViewById(R.id.btn_ensure);
		ll_normal_number=(LinearLayout) findViewById(R.id.ll_normal_number);
		
		lay_hotel_date=(LinearLayout) findViewById(R.id.lay_hotel_date);
		tv_hotel_date=(TextView) findViewById(R.id.tv_hotel_date);
		lay_hotel_tishi=(LinearLayout) findViewById(R.id.lay_hotel_tishi);
		
	}

	@Override
	protected void setListeners() {
		btn_ensure.setOnClickListener(this);
		rl_del.setOnClickListener(this);
		rl_add.setOnClickListener(this);
		lay_hotel_date.setOnClickListener(this);
		rl_integral.setOnClickListener(this);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_hotel_date://选择入住日期
			Intent intent = new Intent(mContext, GroupCalenderMainActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_del://减
			// setText triggers the count watcher, which recomputes the price, so no direct
			// setPriceData call is needed.
			if (number > 1) {
				number--;
			}
			et_num.setText(number+"");
			break;
		case R.id.rl_add://加
			// There is no upper limit on the count.
			number++;
			et_num.setText(number+"");
			break;
		case R.id.rl_integral://使用积分
			// Toggles the points checkbox. Turning it on needs more than 5 in the current payable
			// amount and a positive balance. Each accepted toggle reprices.
			if(shopBean!=null&&shopBean.getIs_integral()==1){
				if (!cb_is_use.isChecked()) {
					if(total_money<=5){
						showToastMsg("单笔5元以上才能使用积分");
						return;
					}
					if (integral <= 0) {
						showToastMsg("您还没有积分!");
						return;
					}
					cb_is_use.setChecked(true);
				} else {
					cb_is_use.setChecked(false);
				}
				setPriceData();
			}else{
				showToastMsg("该商家暂不支持使用积分");
			}
			break;
		case R.id.btn_ensure:// 确定购买
			// Guards the 0 that the watcher writes when the field is cleared.
			if (number<=0) {
				showToastMsg("选购商品至少为1件");
				return;
			}
			// Dates are re-read at submit time, so the values sent are those stored when the
			// button is pressed.
			if(goodBean.getType()==2){// 酒店要先选择时间
				accessTime=PreferencesManager.getInstance().getHotelInday();
				leaveTime=PreferencesManager.getInstance().getHotelOutday();
				if (StringUtil.isNullOrEmpty(accessTime)||StringUtil.isNullOrEmpty(leaveTime)) {
					showToastMsg("请先选择入住日期！");				
					jumpToPage(GroupCalenderMainActivity.class);
					finish();
					return;
				}

				String todyDateString = DateUtil.get_tody_date();
				int before=DateUtil.compareDate(todyDateString, accessTime);
				int leaves=DateUtil.compareDate(todyDateString, leaveTime);
				// If either date comparison fails its sign check, the page sends the user to the
				// calendar and closes.
				if(before<0||leaves<=0){
					showToastMsg("请先重新选择入住日期！");				
					jumpToPage(GroupCalenderMainActivity.class);
					finish();
					return;
				}
				
			}
			
			showProgressDialog("正在提交", null);
			// Disabled to prevent double submission; handleMsg re-enables it when the submit reply
			// arrives.
			btn_ensure.setClickable(false);
			GrouponSubmitOrderBean bean = new GrouponSubmitOrderBean();
			bean.setUserId(user.getId());// 用户ID
			bean.setGoodId(goodBean.getId());// 商品ID
			bean.setTotalNum(number);// 商品数量
			bean.setUseIntegral(user_integral);//使用积分
			bean.setShopId(goodBean.getShop_id());// 商家ID
			bean.setPhone(user.getPhone());
			if(goodBean.getType()==2){//存入离店时间
				bean.setAccessTime(accessTime);// 入住时间
				bean.setIsAppointment(goodBean.getIs_appointment()+"");
				bean.setLeaveTime(leaveTime);// 离店时间
			}
			// The whole bean travels as one JSON string under the "order" parameter.
			String orderStr = GsonUtil.getJson(bean);
			map = new HashMap();
			map.put("order", orderStr);
			UserApi.postMethod(handler, mContext, 1, map, null,
					URLS.GROUPON_ORDER_SUMBIT);
			break;
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so messages sent after destruction reach no handler.
		handler_ = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading in onResume picks up dates chosen in the calendar screen when the user returns.
		accessTime=PreferencesManager.getInstance().getHotelInday();
		leaveTime=PreferencesManager.getInstance().getHotelOutday();
		setHotelTimeData();
		
		setData();
	}
	
	private void setHotelTimeData() {
		if(goodBean.getType()==2){// 酒店
			// Dates must be three dash-separated parts, with parts 1 and 2 read as month and day;
			// anything else leaves the date row and hotel_day unchanged.
			if (!StringUtil.isNullOrEmpty(accessTime)&&!StringUtil.isNullOrEmpty(leaveTime)&&accessTime.contains("-")&&leaveTime.contains("-")) {
				String[] accessTimes = accessTime.split("-");
				String[] leaveTimes = leaveTime.split("-");
				if(accessTimes.length==3&&leaveTimes.length==3){
					int inM=Integer.parseInt(accessTimes[1]);
					int inD=Integer.parseInt(accessTimes[2]);
					int outM=Integer.parseInt(leaveTimes[1]);
					int outD=Integer.parseInt(leaveTimes[2]);
					hotel_day = DateUtil.getDiffDay(accessTime, leaveTime);// 订房天数
					tv_hotel_date.setText(inM+"月"+inD+"日入住，"+outM+"月"+outD+"日离店 "+"   共"+DateUtil.getDiffDay(accessTime, leaveTime)+"晚");
					lay_hotel_date.setVisibility(View.VISIBLE);
				}
			}
			
			// The appointment notice appears only for hotel items that need merchant approval.
			if(goodBean.getIs_appointment()==1){
				lay_hotel_tishi.setVisibility(View.VISIBLE);
			}else{
				lay_hotel_tishi.setVisibility(View.GONE);
			}
		}else{
			lay_hotel_date.setVisibility(View.GONE);
			lay_hotel_tishi.setVisibility(View.GONE);
		}
	}
}
