/*
 * Summary screen for a user's points or balance, picked by the "type" extra (1 points, 2 balance).
 * onCreate binds the views, fills the header from the user stored in the local database, and sets
 * up the adapter. Each onResume posts a request whose reply reaches handleMsg as SUCCESS or FAIL,
 * which either fills a fixed-height list of entries or shows the empty view. The title's right
 * button opens stored HTML help for the current type, the history row opens
 * BalanceOrIntegralHistoryActivity with the same type, and the top-up row opens PaymentActivity.
 * Header figures are read once in onCreate, but the entry list reloads on every resume.
 */
package com.melladex.guotuan.myinfo.activity.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.HtmlContentActivity;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.myinfo.adapter.BalanceOrIntegralAdapter;
import com.melladex.guotuan.myinfo.bean.BalanceOrIntegralBean;
import com.melladex.guotuan.myinfo.bean.BalanceOrIntegralBeanResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 余额、积分 主页
 */
public class BalanceOrIntegralMainActiviy extends BaseActivity {
	private Context context;
	private MyTitleView mMyTitleView;

	private LinearLayout ll_has_data, ll_history, ll_chongzhi;
	private TextView tv_total, tv_hint,	tv_clear_time;
	private ListView listview;
	private BalanceOrIntegralAdapter adapter;
	private ArrayList<BalanceOrIntegralBean> list;

	private TextView list_no_data_tv, tv_hint_history;
	private ImageView list_no_data_imv;
	private RelativeLayout list_no_data_lay;
	private UserBean user;// 当前登陆用户对象
	protected Intent intent;

	private HashMap map;
	private int type;// 1.积分，2钱包

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.myinfo_activity_balance_or_integral);
		context = this;
		// findViews must come before setData, which writes into the views that findViews looks up.
		// setData sets user and type, which getData reads in onResume.
		findViews();
		setListeners();
		setData();
		// Passing false marks this as the non-record use of the adapter, while the history screen
		// passes true.
		adapter = new BalanceOrIntegralAdapter(context, false);
		listview.setAdapter(adapter);
		// The list is created here, before the first onResume request can return into handleMsg.
		list = new ArrayList<BalanceOrIntegralBean>();
	}

	private void setData() {
		user = new UserDBUtils(context).getDbUserData();
		type = getIntent().getIntExtra("type", 1);
		switch (type) {
		case 1:
			// Points are cast to int before display.
			tv_total.setText((int)user.getIntegral()+"");
			tv_hint.setText("当前积分");
			tv_hint_history.setText("积分记录");
			// Shows only the first 11 characters of the expiry text, and a null value leaves the
			// line empty. subSequence throws if the text is shorter than 11 characters.
			tv_clear_time.setText(user.getClear_integral() != null ? "积分有效期："	+ user.getClear_integral().subSequence(0, 11) : "");
			tv_clear_time.setVisibility(View.VISIBLE);
			ll_chongzhi.setVisibility(View.VISIBLE);
			mMyTitleView.setTitle("我的积分");
			mMyTitleView.setRightText("使用说明");
			break;
		case 2:
			tv_total.setText(NumberUtil.doubleTwo(user.getBalance())+"");
			tv_hint.setText("当前余额");
			tv_hint_history.setText("余额记录");
			tv_clear_time.setVisibility(View.GONE);
			ll_chongzhi.setVisibility(View.VISIBLE);
			mMyTitleView.setTitle("我的余额");
			mMyTitleView.setRightText("余额说明");
			break;
		// Any other type keeps the defaults from findViews, title "我的余额" and right text "积分说明",
		// and the right button then follows the balance branch.
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so entries reload after the history or payment
		// screens close.
		showProgressDialog();
		getData();
	}

	private void getData() {
		map = new HashMap();
		map.put("userId", user.getId() + "");
		map.put("type", type + "");// 类型 1.积分 2.余额
		// This summary request sends nowDay "1" and userType "1" with no paging fields, while the
		// history screen sends nowDay "0" with paging.
		map.put("nowDay", "1");
		map.put("userType", "1");
		UserApi.postMethod(handler, context, 1, map, null, URLS.MONEY_OR_INTE_LIST);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if (msg.obj != null) {
				BalanceOrIntegralBeanResp resp = GsonUtil.getObject(msg.obj.toString(), BalanceOrIntegralBeanResp.class);
				List<BalanceOrIntegralBean> listUserRe = resp != null ? resp.getData() : null;
				if (listUserRe != null && listUserRe.size() != 0) {
					// Each reply replaces the whole list, since this screen has no paging.
					list.clear();
					list.addAll(listUserRe);
					adapter.setData(list);
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listview.getLayoutParams();
					// Sets the list's height to the row count times a fixed per-row height, so
					// every returned row is laid out at once. If dip2px(context, 54) gives 108,
					// five rows make (108 + 1) × 5 = 545 pixels.
					param.height = (dip2px(context, 54) + 1 ) * listUserRe.size();
					listview.setLayoutParams(param);
					listview.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					ll_has_data.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
					list_no_data_tv.setText("尚无记录");
				} else {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					ll_has_data.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无记录");
				}
			}
			break;

		case HandlerCode.FAIL:
			dismissProgressDialog();
			// On failure the entries are cleared and the empty view shown, but the header figures
			// from the database stay as they are.
			list.clear();
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			listview.setVisibility(View.GONE);
			list_no_data_lay.setVisibility(View.VISIBLE);
			break;

		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("我的余额");
		mMyTitleView.setBgColor(3);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				BalanceOrIntegralMainActiviy.this.finish();
			}
		});
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		// Both right-side title views are resized to wrap their content's width and fill their
		// parent's height.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mMyTitleView.iv_right.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		mMyTitleView.iv_right.setLayoutParams(params);
		
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mMyTitleView.rl_right.getLayoutParams();
		param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		param.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		mMyTitleView.rl_right.setLayoutParams(param);
		
		mMyTitleView.setRightText("积分说明");

		ll_has_data = (LinearLayout) findViewById(R.id.ll_has_data);
		ll_chongzhi = (LinearLayout) findViewById(R.id.ll_chongzhi);
		listview = (ListView) findViewById(R.id.listview);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_clear_time = (TextView) findViewById(R.id.tv_clear_time);
		tv_hint_history = (TextView) findViewById(R.id.tv_hint_history);
		ll_history = (LinearLayout) findViewById(R.id.ll_history);

		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay .findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay .findViewById(R.id.list_no_data_tv);

		// The list is disabled and unfocusable, so its rows take no touches or focus.
		listview.setEnabled(false);
		listview.setFocusable(false);
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				BalanceOrIntegralMainActiviy.this.finish();
			}
		});

		mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {

			@Override
			public void onRightBtnClick() {
				// The help HTML comes from common parameters in the local database. If none are
				// stored, or the text for the current type is empty, the tap does nothing.
				CommonParamsDBUtils dbUtils = new CommonParamsDBUtils(BalanceOrIntegralMainActiviy.this.context);
				CommonParameterBean parameterBean = dbUtils.getDbCommunityData();
				if (parameterBean != null) {
					// Only type 1 opens points help, and every other type opens balance help.
					if (type == 1) {
						if (!StringUtil.isNullOrEmpty(parameterBean.getUser_integral_explain())) {
							intent = new Intent(context, HtmlContentActivity.class);
							intent.putExtra("name", "积分说明");
							intent.putExtra("html", parameterBean.getUser_integral_explain());
							startActivity(intent);
						}
					} else {
						if (!StringUtil.isNullOrEmpty(parameterBean.getUser_balance_explain())) {
							intent = new Intent(context, HtmlContentActivity.class);
							intent.putExtra("name", "余额说明");
							intent.putExtra("html", parameterBean.getUser_balance_explain());
							startActivity(intent);
						}
					}
				}
			}
		});

		ll_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(BalanceOrIntegralMainActiviy.this.context, BalanceOrIntegralHistoryActivity.class);
				// Passes the same type on, so the history shows the same kind of records as this
				// screen.
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});

		ll_chongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(BalanceOrIntegralMainActiviy.this.context, PaymentActivity.class);
				// The fixed value 3 is passed to PaymentActivity whatever this screen's type.
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
	}
}
