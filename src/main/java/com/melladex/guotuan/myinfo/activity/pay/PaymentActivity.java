/*
 * Takes payment for a group-buy order (type 1), a takeout order (type 2) or a cash top-up (type
 * 3), paid by Alipay, WeChat or account balance. Each onResume re-reads the launch intent and the
 * stored user, then sets up the screen for the type; top-ups also fetch the list of amounts.
 * Network replies come back through handleMsg, where what is HandlerCode.SUCCESS or FAIL and arg1
 * matches the request code given to UserApi.postMethod. Balance payment runs as a chain: password
 * dialog, then password check (code 3), then payBalance (code 1 or 2), then a user refresh (code
 * 4). Every successful or abandoned payment ends in finshActivityAndStartActivity.
 */
package com.melladex.guotuan.myinfo.activity.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.adapter.AcconutRechargeListAdapter;
import com.melladex.guotuan.alipay.AliaPayBean;
import com.melladex.guotuan.alipay.wx.WeiXinPayActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.AccountRechargeMoneyBean;
import com.melladex.guotuan.bean.WeiXinPayBean;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.activity.GrouponMakeOrderActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.myinfo.activity.setpaypwd.SetPayPwdFristActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.activity.TakeoutMakeOrderActivity;
import com.melladex.guotuan.takeout.activity.TakeoutOrderDetailActivity;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UIUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.util.Util;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.paypwd.GridPasswordView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentActivity extends BaseActivity implements View.OnClickListener,MyTitleView.LeftBtnListener{
	private TextView tv_need_code,tv_need_money,tv_money,tv_price;
	private LinearLayout lay_zhifubao,lay_weiixn,lay_card,ll_card,ll_order;
	private AcconutRechargeListAdapter adapter;
	private View list_account_recharge;
	private ListView lv_recharge_type;
	private CheckBox cb_zhifubao;
	private CheckBox cb_weixin;
	private CheckBox cb_card; //余额支付
	private MyTitleView mMyTitleView;
	private Button confirm_pay; 
	private String notify_url,subject;
	/**
	 * Payment reference: the order code for types 1 and 2, or a generated id for a top-up.
	 */
	private String out_trade_no="",sub,order;
	/**
	 * Reused as the parameter map for each balance-payment and user-refresh request.
	 */
	private HashMap map;
	/**
	 * Holds the "sub", "body" and "price" texts that are passed to the Alipay and WeChat payment
	 * beans.
	 */
	private HashMap<String, String> map_ = new HashMap<>();
	/**
	 * Amount to charge, taken from the order sum or from the price of the chosen top-up. It stays
	 * null until one of these is set.
	 */
	private Double money;
	/**
	 * type comes from the launch intent: 1 group-buy order, 2 takeout order, 3 top-up.
	 */
	private int type,type_;
	private double total_fee;
	private AccountRechargeMoneyBean rechargeMoney_type;
	private ArrayList<AccountRechargeMoneyBean> list;
	/**
	 * Balance of the user as read from the local database on each resume. payBalance compares the
	 * amount against this value.
	 */
	private double balance;
	private UserBean user;
	/**
	 * Static so that other screens can post to this screen. It is set to null in onDestroy, so a
	 * non-null value means this screen is alive.
	 */
	public static Handler handler_;
	private Context mContext;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.common_activity_pay);
		mContext = this;
		findViews();
		setListeners();
		// Alipay is the checked method by default, which matches the initial pay_type of 1.
		setClick(1);
		handler_ = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
				{
					// A 1112 message with arg1 210 from another screen ends this payment flow the
					// same way a success does.
					if(msg.arg1 == 210){
						finshActivityAndStartActivity();
					}
				}
					break;

				default:
					break;
				}
			}
		};
	}

	private Intent intent;
	@Override
	protected void onDestroy() {
		if (handler_ != null) {
			// Drops any pending messages before the static reference is cleared, so no late 1112
			// reaches a destroyed screen.
			handler_.removeCallbacksAndMessages(null);
			handler_ = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Because setup runs here rather than in onCreate, it runs again after returning from the
		// WeChat screen or from pay-password setup. That reloads the user and, for top-ups,
		// fetches the amount list again and resets the method to Alipay.
		initData();
	}
	
	/**
	 * For group-buy it sends 1112/211 to the order-making screen; for takeout it sends 1112/210.
	 * The order detail screen is opened only when its static handler is null, meaning it is not
	 * already open. finish() runs for every type, including top-ups, which only close.
	 */
	protected void finshActivityAndStartActivity(){
		switch (type) {
		case 1:
		{
			if(GrouponMakeOrderActivity.handler_ != null){
				Message m = GrouponMakeOrderActivity.handler_.obtainMessage(1112);
				m.arg1 = 211;
				m.sendToTarget();
			}
			if(GrouponOrderDetailActivity.handler_ == null ){
				intent = new Intent(mContext,GrouponOrderDetailActivity.class);
				intent.putExtra("id", grouponOrderBean.getId());
				intent.putExtra("shop_id", grouponOrderBean.getShop_id());
				mContext.startActivity(intent);
			}
		}
			break;
		case 2:
		{
			if(TakeoutMakeOrderActivity.handler_ != null){
				Message m = TakeoutMakeOrderActivity.handler_.obtainMessage(1112);
				m.arg1 = 210;
				m.sendToTarget();
			}
			if(TakeoutOrderDetailActivity.handler_ == null ){
				intent = new Intent(mContext,TakeoutOrderDetailActivity.class);
				intent.putExtra("order_id", takeoutOrderBean.getId());
				mContext.startActivity(intent);
			}
		}
			break;
		}
		finish();
	}
	
	private void initData() {
		intent = getIntent();
		// When no type is given it defaults to 0, which matches no case, so the layout keeps its
		// XML visibility.
		type = intent.getIntExtra("type", 0);
		user = new UserDBUtils(mContext).getDbUserData();
		balance = user.getBalance();
		tv_money.setText("账户余额剩余"+NumberUtil.doubleTwo(balance));
		switch (type) {
		case 1:
		{
			ll_order.setVisibility(View.VISIBLE);
			ll_card.setVisibility(View.VISIBLE);
			list_account_recharge.setVisibility(View.GONE);
			mMyTitleView.setTitle("订单支付");
			grouponOrderBean = (GrouponOrderBean) getIntent().getSerializableExtra("grouponOrderBean");
			money = grouponOrderBean.getSum();
			tv_need_money.setText("订单金额：￥"+NumberUtil.doubleTwo(money));
			// A missing order code becomes "", so the label reads "订单编号:" and the trade number is
			// empty.
			order = grouponOrderBean.getCode()!=null?grouponOrderBean.getCode():"";
			tv_need_code.setText("订单编号:"+order);
			out_trade_no = order;
			map_.put("sub","团购订单支付");
			map_.put("body","团购订单支付");
		}
			break;
		case 2:{
			ll_order.setVisibility(View.VISIBLE);
			ll_card.setVisibility(View.VISIBLE);
			list_account_recharge.setVisibility(View.GONE);
			mMyTitleView.setTitle("订单支付");
			takeoutOrderBean = (TakeoutOrderBean) getIntent().getSerializableExtra("takeoutOrderBean");
			money = takeoutOrderBean.getSum();
			tv_need_money.setText("订单金额：￥"+NumberUtil.doubleTwo(money));
			order = takeoutOrderBean.getCode()!=null?takeoutOrderBean.getCode():"";
			tv_need_code.setText("订单编号:"+order);
			out_trade_no = order;
			map_.put("sub","外卖订单支付");
			map_.put("body","外卖订单支付");
		}
			break;
		case 3:
		{
			mMyTitleView.setTitle("现金充值");
			ll_order.setVisibility(View.GONE);
			ll_card.setVisibility(View.GONE);
			list_account_recharge.setVisibility(View.VISIBLE);
			map_.put("sub","现金充值");
			map_.put("body","现金充值");
			// Top-ups hide the balance option, so the method is forced back to Alipay in case
			// balance was chosen before.
			setClick(1);
			pay_type = 1;
			list = new ArrayList<AccountRechargeMoneyBean>();
			// The adapter is given the activity's handler so that it can post messages back to
			// handleMsg.
			adapter = new AcconutRechargeListAdapter(this,handler);
			lv_recharge_type.setAdapter(adapter);
			getData();
		}
			break;
		}
		
	}
	private void getData(){
		showProgressDialog();
		UserApi.postMethod(handler, mContext, 401, null, null, URLS.GET_RECHARGE_MONEY_LIST);
	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		
		// 10061 is the code passed to the "give up payment" confirm dialog in onLeftBtnClick and
		// onBackPressed.
		case 10061:
		{
			finshActivityAndStartActivity();
		}
		break;
		case HandlerCode.FAIL:
		{
			dismissProgressDialog();
			// For the payment and password-check requests (codes 1 to 3), any server message is
			// shown and the confirm button, disabled in payDialog, is enabled again. Failures of
			// other codes only close the progress dialog.
			switch (msg.arg1) {
			case 1:
			{
				if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
					showToastMsg(msg.obj.toString());
				}
				confirm_pay.setClickable(true);
			}
				break;
			case 2:
			{
				if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
					showToastMsg(msg.obj.toString());
				}
				confirm_pay.setClickable(true);
			}
				break;
			case 3:
			{
				if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
					showToastMsg(msg.obj.toString());
				}
				confirm_pay.setClickable(true);
			}
				break;
			default:
				break;
			}
		}
			break;
		case HandlerCode.SUCCESS:
		{
			switch (msg.arg1) {
			case 401:
			{
				dismissProgressDialog();
				List<AccountRechargeMoneyBean> money_list = GsonUtil.getAccountRechargeMoneyBeanList(msg.obj.toString());
				if (money_list != null && money_list.size() != 0) 
				{
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_recharge_type.getLayoutParams();
					int c;
					// Amounts are laid out three per row, so the list height is 50dp per row,
					// rounded up. For example, 7 amounts give 7/3 = 2 plus c = 1, so 3 rows; 6
					// amounts give exactly 2 rows.
					if(money_list.size()%3 == 0){
						c=0;
					}else{
						c=1;
					}
					params.height = UIUtil.dip2px(this, 50)*(money_list.size()/3+c);
					lv_recharge_type.setLayoutParams(params);
					// The first amount is preselected, and the same fields are filled as for a
					// 10207 selection.
					money_list.get(0).setChenked(true);
					rechargeMoney_type = money_list.get(0);
					if(rechargeMoney_type != null){
						money = rechargeMoney_type.getPrise();
						map_.put("sub","现金充值:"+rechargeMoney_type.getMoney()+",价格："+rechargeMoney_type.getPrise());
						// Joins "8M", the amount id, the user id and the current millis with "M".
						// For amount 3 and user 42 this gives "8M3M42M" followed by the millis.
						out_trade_no = "8M"+rechargeMoney_type.getId()+"M"+user.getId()+"M"+new Date().getTime();
						tv_price.setText("售价："+NumberUtil.doubleTwo(rechargeMoney_type.getPrise())+"元");
					}
					list.clear();
					list.addAll(money_list);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
			}
				break;
			case 1:
			{
				dismissProgressDialog();
				showToastMsg("支付成功");
				finshActivityAndStartActivity();
				confirm_pay.setClickable(true);
				// The user is refreshed only when logged in with a positive id. The reply (code 4)
				// updates the stored balance.
				if (UserUtil.isLogin(mContext) && user.getId() > 0) {
					getUserData();
				}
			}
				break;
			case 2:
			{
				dismissProgressDialog();
				showToastMsg("支付成功");
				finshActivityAndStartActivity();
				confirm_pay.setClickable(true);
				if (UserUtil.isLogin(mContext) && user.getId() > 0) {
					getUserData();
				}
			}
				break;
			case 3:
			{
				// A success for code 3 means the pay password was accepted, so the actual balance
				// payment now starts.
				payBalance();
			}
				break;
			case 4:
			{
				if (msg.obj != null) {
					UserBean userBean = GsonUtil.getObject(msg.obj.toString(), UserBean.class);
					if (userBean != null) {
						this.user = userBean;
						// Saves the refreshed user, so the next initData reads the new balance
						// from the database.
						new UserDBUtils(mContext).userCreateUpdate(true,userBean,true);
					}
				}
			}
				break;
			}
		}
			break;
		case 10207:
		{
			// msg.obj is the chosen amount and arg1 is its position. Only the other rows are
			// unchecked here; the chosen row's flag is not set in this method.
			rechargeMoney_type = (AccountRechargeMoneyBean) msg.obj;
			if(rechargeMoney_type != null){
				money = rechargeMoney_type.getPrise();
				map_.put("sub","现金充值:"+rechargeMoney_type.getMoney()+",价格："+rechargeMoney_type.getPrise());
				// A new timestamp is added each time, so picking an amount again gives a new trade
				// id.
				out_trade_no = "8M"+rechargeMoney_type.getId()+"M"+user.getId()+"M"+new Date().getTime();
				tv_price.setText("售价："+NumberUtil.doubleTwo(rechargeMoney_type.getPrise())+"元");
			}
			int p = msg.arg1;
			 for (int i = 0; i < list.size(); i++) {
				if (i != p) {
					list.get(i).setChenked(false);
				}
			}
			 adapter.setData(list);
			 adapter.notifyDataSetChanged();
		}
			break;
		}
	}
	
	private void getUserData() {
		map = new HashMap();
		map.put("id", user.getId()+"");
		UserApi.postMethod(handler, mContext, 4, map, null, URLS.REFRESH_USER);
	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("订单支付");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_need_code  = (TextView)findViewById(R.id.tv_need_code);
		tv_need_money  = (TextView)findViewById(R.id.tv_need_money);
		tv_money  = (TextView)findViewById(R.id.tv_money);
		lay_zhifubao = (LinearLayout)findViewById(R.id.lay_zhifubao);
		lay_weiixn = (LinearLayout)findViewById(R.id.lay_weiixn);
		lay_card = (LinearLayout)findViewById(R.id.lay_card);
		ll_card = (LinearLayout)findViewById(R.id.ll_card);
		cb_zhifubao = (CheckBox)findViewById(R.id.cb_zhifubao);
		cb_weixin = (CheckBox)findViewById(R.id.cb_weixin);
		cb_card = (CheckBox)findViewById(R.id.cb_card);
		confirm_pay = (Button)findViewById(R.id.confirm_pay);
		ll_order = (LinearLayout)findViewById(R.id.ll_order);
		list_account_recharge = findViewById(R.id.list_account_recharge);
		lv_recharge_type = (ListView)findViewById(R.id.lv_recharge_type);
		tv_price = (TextView)findViewById(R.id.tv_price);
	}
	
	private void setClick(int i){
		switch (i) {
		case 1:
			cb_zhifubao.setChecked(true);
			cb_weixin.setChecked(false);
			cb_card.setChecked(false);
			break;
		case 2:
			cb_zhifubao.setChecked(false);
			cb_weixin.setChecked(true);
			cb_card.setChecked(false);
			break;
		case 3:
			cb_zhifubao.setChecked(false);
			cb_weixin.setChecked(false);
			cb_card.setChecked(true);
			break;
		}
	}

	@Override
	protected void setListeners() {
		lay_zhifubao.setOnClickListener(this);
		lay_weiixn.setOnClickListener(this);
		lay_card.setOnClickListener(this);
		confirm_pay.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		// For orders, leaving asks for confirmation, and confirming goes through 10061 to the
		// usual exit path. A top-up just closes.
		if (type != 3) {
			Util.hintDialogTwo(mContext, handler, "您确定要放弃付款吗？", "取消", "确定",10061,  null,0,0);
		} else {
			finish();
		}
	}
	private GrouponOrderBean grouponOrderBean;
	private TakeoutOrderBean takeoutOrderBean;
	private int pay_type = 1;//1-支付宝;2-微信支付;3-余额支付
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lay_zhifubao:
			setClick(1);
			pay_type = 1;
			break;
		case R.id.lay_weiixn:
			setClick(2);
			pay_type = 2;
			break;
		case R.id.lay_card:
			setClick(3);
			pay_type = 3;
			break;
		case R.id.confirm_pay:
		{
			switch (pay_type) {
			case 1:
				//支付宝支付
				truePayAli();
				break;
			case 2:
				//微信支付
				truePayWX();
				break;
			case 3:
				//判断是否完善资料
				if(StringUtil.isNullOrEmpty(user.getPay_password())
						|| StringUtil.isNullOrEmpty(user.getSecurity_question())
						|| StringUtil.isNullOrEmpty(user.getAnswer())){
					showDialog(mContext);
					return;
				}
				payDialog(mContext);
				default:
					break;
			}
		}
		default:
			break;
		}
	}
	/**
	 * 弹出提示框
	 * @param context
	 */
	public static void showDialog(final Context context){
		// The dialog must be shown before setContentView on its window, because the window content
		// is only usable after show().
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.common_dialog_one_btn);
		Button btn_confirm = (Button)window.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The dialog's context starts the pay-password setup screen. When it returns,
				// onResume reloads the user, so the new password fields are then seen.
				Intent intent = new Intent(context,SetPayPwdFristActivity.class);
				context.startActivity(intent);
			}
		});
	}
	//支付
	public void  payDialog(final Context context){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		// AlertDialog windows set FLAG_ALT_FOCUSABLE_IM by default. Clearing it lets the soft
		// keyboard open for the password grid.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.common_dialog_good_pay_pwd);
		GridPasswordView gridPasswordView1 = (GridPasswordView) window.findViewById(R.id.gridPasswordView1);
		
		Button btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button)window.findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isNullOrEmpty(gridPasswordView1.getPassWord())) {
					showToastMsg("请输入密码");
					return;
				}
				// The password must be exactly 6 characters, and empty input is caught by the
				// check above.
				if (gridPasswordView1.getPassWord().length()!=6) {
					showToastMsg("请输入6位密码");
					return;
				}
				showProgressDialog();
				Map map = new HashMap();
				map.put("id", user.getId()+"");
				map.put("payPassword", gridPasswordView1.getPassWord());
				// The confirm button stays disabled until a FAIL for code 3 or a success path
				// enables it again, which stops double submission.
				confirm_pay.setClickable(false);
				UserApi.postMethod(handler, context, 3, map, null,URLS.VERIFY_PAY_PWD);
				dlg.dismiss();
			}
		});
	}
	//余额支付
	private void payBalance(){
		// This compares against the balance loaded at the last resume. A shortfall closes the
		// password-check progress dialog and enables the button again.
		if(balance < money){
			showToastMsg("余额不足，请选择其他方式进行支付");
			dismissProgressDialog();
			confirm_pay.setClickable(true);
			return;
		}
		showProgressDialog("正在支付", null);
		// Only types 1 and 2 post a payment. The group-buy and takeout endpoints reply with codes
		// 1 and 2.
		switch (type) {
		case 1:
		{
			map = new HashMap();
			map.put("order", order);
			UserApi.postMethod(handler, mContext, 1, map, null, URLS.PAY_BALANCE_GROUPON);
		}
			break;
		case 2:
		{
			map = new HashMap();
			map.put("order", order);
			UserApi.postMethod(handler, mContext, 2, map, null, URLS.PAY_BALANCE_TAKEOUT);
		}
			break;
		}
	}
	
	//支付
	private void truePayAli(){
		AliaPayBean aliaPayBean = new AliaPayBean();
		aliaPayBean.setOut_tra_no(out_trade_no);
		// The price is sent as the text of the Double, or "0" when no amount is set.
		map_.put("price", money == null?"0":(money+""));
		aliaPayBean.setAlipayData_(map_);
		aliaPayBean.setType(type_+"");
		setpaymentAli_(aliaPayBean);
		checkPay();
	}
	
	/* 微信支付*/
	private void truePayWX(){
		WeiXinPayBean weiXinPayBean = new WeiXinPayBean();
		
		
		// Converts the amount to whole cents. For example, 12.5 becomes 1250.0 and then "1250".
		float price = money == null?0:Float.parseFloat(""+money) * 100;
		weiXinPayBean.setPrice(Math.round(price)+"");
		String sub = map_.get("sub");
		String body = map_.get("body");
		// For orders, the current millis is appended so that each WeChat attempt has its own order
		// number. A top-up id already ends in a timestamp.
		if (type != 3) {
			weiXinPayBean.setOrder_number(out_trade_no+"_"+new Date().getTime());
		}else{
			weiXinPayBean.setOrder_number(out_trade_no);
		}
		weiXinPayBean.setDetail(body);
		weiXinPayBean.setSub(sub);
		weiXinPayBean.setType_(type_);
		Bundle b = new Bundle();
		b.putSerializable("pay", weiXinPayBean);
		jumpToPage(WeiXinPayActivity.class, b, false);
	}
	
	@Override
	public void onBackPressed() {
		// Same exit rule as the title-bar back button: orders ask for confirmation, and a top-up
		// closes at once.
		if (type != 3) {
			Util.hintDialogTwo(mContext, handler, "您确定要放弃付款吗？", "取消", "确定",10061,  null,0,0);
		} else {
			finish();
		}
		
	}
}
