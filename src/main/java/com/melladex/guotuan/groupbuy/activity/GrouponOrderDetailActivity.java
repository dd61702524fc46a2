/*
 * Shows one group-buy order on a detail screen: the order, its shop and the first page of
 * redemption codes are each fetched with UserApi.postMethod under request tags 1, 2 and 3. The
 * replies are handled in handleMsg, which reads msg.arg1 as that tag. The order reply fills the
 * views through setData, supplies shop_id and expiry_date when the intent lacked them, and only
 * then lets the code request go out. Cancel and refund go through a confirmation dialog whose
 * result comes back as what 10061, send an operate request (tags 4 and 5), and reload everything
 * on success. The static handler_ lets other code close this screen or reload it.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.groupbuy.adapter.GrouponOrderCodeAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderCodeBeanResp;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.hotel.adapter.HotelFacilityAdapter;
import com.melladex.guotuan.hotel.adapter.HotelFacilityDescAdapter;
import com.melladex.guotuan.map.line.RoutePlanNewActivity;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.Util;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.MyTitleView.LeftBtnListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GrouponOrderDetailActivity extends BaseActivity implements
		OnClickListener {

	private MyTitleView mMyTitleView;
	private Context context;
	/**
	 * id is the order id and shop_id the shop id, both read from the intent with 0 as default. A
	 * shop_id of 0 or less is replaced by the order's shop id once the order reply arrives.
	 */
	private int id, shop_id;

	/**
	 * Last parsed order reply, null until the first tag 1 success; setData, getGroupCodeList and
	 * the button handlers all read it.
	 */
	private GrouponOrderBean grouponOrderBean;

	private SimpleDraweeView iv_groupbuy_logo;
	private TextView tv_groupon_title, tv_desc, tv_total_money;
	private RelativeLayout lay_group_code_more;

	private TextView tv_shop_name, tv_shop_address, tv_juli;

	private LinearLayout ll_shop_addr, ll_phone, ll_code,
			ll_goumaixuzhi;
	private LinearLayout ll_btn, ll_pay_no, ll_use_no, ll_shop_cancel,
			ll_user_cancel, ll_tuikuan, ll_end, ll_comment_no;

	private Button btn_cancel, btn_pay, btn_apply_return, btn_comment;

	private TextView tv_time, tv_code, tv_phone, tv_date, tv_num,
			tv_total_money_new;

	/**
	 * Parameter map rebuilt for every request; each postMethod call gets a fresh instance, so
	 * earlier requests keep their own parameters.
	 */
	private HashMap map;
	private Intent intent;
	/**
	 * Public and static so other code can post what 1112 to this screen; it is null after
	 * onDestroy, so callers must check it before posting.
	 */
	public static Handler handler_;
	private WebView web_lay_taocan, web_lay_goumaixuzhi;
	private ListView listViewCode;
	private LinearLayout ll_template;

	private GrouponShopBean shopBean;

	/**
	 * Expiry date from the intent, or else from the order reply; while it is null or empty the
	 * code list request is skipped.
	 */
	private String expiry_date;

	private LinearLayout ll_hotel, ll_hotel_desc;// 存储酒店设施的线性布局
	private HotelFacilityAdapter hf_adapter;// 酒店设施适配器
	/**
	 * Kept the same size as list_facility_name; the grid click handler only opens the facility
	 * dialog when both sizes match.
	 */
	private ArrayList<Integer> list_imgs;// 存储酒店设施的资源集合
	private ArrayList<String> list_facility_name;// 存放设施名称
	private GridView gv_facility;
	private TextView tv_hotel_ruzhu_time, tv_hotel_lidian_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_activity_order_detail);
		// Location is started here because getData, reached from onResume, puts locationInfo_'s
		// latitude and longitude into its requests.
		startBaiduLocation();
		getBaiduLocationResult();

		context = GrouponOrderDetailActivity.this;

		findViews();
		setListeners();

		// Missing extras give id 0, shop_id 0 and a null expiry_date.
		id = getIntent().getIntExtra("id", 0);
		shop_id = getIntent().getIntExtra("shop_id", 0);
		expiry_date = getIntent().getStringExtra("expiry_date");
		// Messages with what 1112 control the screen from outside: arg1 210 finishes the activity,
		// arg1 211 reloads all data; any other arg1 is ignored.
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					if (msg.arg1 == 210) {
						finish();
					} else if (msg.arg1 == 211) {
						getData();
					}

					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads on every return to the foreground, not only on first start, so order state
		// changed on another screen is shown again.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static field stops outside code from reaching a destroyed activity through
		// it.
		handler_ = null;
	}

	/**
	 * Sends the order request (tag 1), then the shop and code requests. On the first call
	 * grouponOrderBean is still null, so getGroupCodeList only hides the code section, and the
	 * real code request is sent from the tag 1 reply. On later calls the previous order's status
	 * decides.
	 */
	private void getData() {
		showProgressDialog();
		map = new HashMap<String, String>();
		map.put("id", "" + id);
		// Coordinates are passed as the strings locationInfo_ returns, so the server can compute
		// the distance shown in tv_juli.
		map.put("latitude", locationInfo_.getLatitude());
		map.put("longitude", locationInfo_.getLongitude());

		UserApi.postMethod(handler, context, 1, map, null,
				URLS.GROUPON_ORDER_DETAIL);

		getShopDetail();
		getGroupCodeList();
	}
	
	
	private void getGroupCodeList(){
		// Codes are shown only for a loaded order whose status is neither 1 nor 5; with no order
		// yet, or with those two statuses, the section is hidden.
		if(grouponOrderBean!=null&&grouponOrderBean.getStatus()!=1&&grouponOrderBean.getStatus()!=5){
			ll_code.setVisibility(View.VISIBLE);
			
			// The section stays visible but no request is sent while expiry_date is empty, because
			// the code adapter is built with it.
			if (StringUtil.isNullOrEmpty(expiry_date)) {
				return;
			}

			
			showProgressDialog();
			map = new HashMap<String, String>();
			map.put("orderId", "" + id);
			// Only the first page of three is fetched here; GrouponOrderCodeActivity, opened from
			// the more row, is handed the order id and expiry date.
			map.put("pageNo", "1");
			map.put("pageSize", "3");
			UserApi.postMethod(handler, context, 3, map, null,
					URLS.GROUPON_CODE_LIST);
			
		}else{
			ll_code.setVisibility(View.GONE);
		}
		
		
	}

	private void getShopDetail() {
		// Without a positive shop id nothing is sent; the tag 1 reply calls this method again
		// after copying the order's shop id.
		if (shop_id <= 0) {
			return;
		}
		showProgressDialog();
		map = new HashMap<String, String>();
		map.put("id", "" + shop_id);
		map.put("latitude", locationInfo_.getLatitude());
		map.put("longitude", locationInfo_.getLongitude());
		UserApi.postMethod(handler, context, 2, map, null,
				URLS.GROUPON_SHOP_DETAIL);
	}

	/**
	 * Dispatches on msg.what: SUCCESS and FAIL are reply codes split by request tag in arg1, and
	 * 10061 is the confirmation from the cancel or refund dialog.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				// A null result from GsonUtil leaves setData doing nothing, and both fallbacks
				// below are skipped.
				grouponOrderBean = GsonUtil.getObject(
						msg.obj.toString(), GrouponOrderBean.class);
				setData();

				// Only fills shop_id when it was not given by the intent; otherwise the shop
				// request from getData already covers it.
				if (shop_id <= 0 && grouponOrderBean != null) {
					shop_id = grouponOrderBean.getShop_id();
					getShopDetail();
				}
				if (StringUtil.isNullOrEmpty(expiry_date) && grouponOrderBean != null) {
					expiry_date = grouponOrderBean.getExpiry_date();
				}

				// Called again here because the status it checks is known only now; on the first
				// load this is the call that actually requests the codes.
				getGroupCodeList();
				break;
			case 2:
				dismissProgressDialog();
				shopBean = GsonUtil.getObject(
						msg.obj.toString(), GrouponShopBean.class);

				setShopData();

				break;
			case 3:
				dismissProgressDialog();
				// A reply with no body ends handling, leaving the code list as it was.
				if (msg.obj == null) {
					return;
				}
				GrouponOrderCodeBeanResp resp = GsonUtil
						.getObject(msg.obj.toString(),
								GrouponOrderCodeBeanResp.class);
				
				if(resp!=null&&resp.getData()!=null&&resp.getData().size()>0){
					// Three items means the requested page of three is full, so the more row is
					// shown; fewer means all codes fit on screen.
					if(resp.getData().size()>=3){
						lay_group_code_more.setVisibility(View.VISIBLE);
						Log.e("code2","=============");
					}else{
						lay_group_code_more.setVisibility(View.GONE);
					}
					Log.e("code3","=============");
					// A new adapter is built for every reply, each time with the current
					// expiry_date and order id.
					GrouponOrderCodeAdapter codeAdapter = new GrouponOrderCodeAdapter(
							context, handler, expiry_date, id);
					
					listViewCode.setAdapter(codeAdapter);
					codeAdapter.setData(resp.getData());
					codeAdapter.notifyDataSetChanged();
					// 按条目数设置列表高度
					LayoutParams param = (LayoutParams) listViewCode
							.getLayoutParams();
					// Height is set from the row count so every code row is laid out. If dip2px
					// turns 48 dp into 96 px, three codes give (96 + 1) * 3 = 291 px.
					param.height = (dip2px(context, 48) + 1)
							* resp.getData().size();
					listViewCode.setLayoutParams(param);					
				}
				
				break;

			// Cancel (4) and refund (5) replies reload the whole screen to show the order's new
			// status.
			case 4:
				showProgressDialog();
				getData();
				break;

			case 5:
				showProgressDialog();
				getData();
				break;
			default:
				break;
			}
			break;
		// Failures only close the progress dialog; views keep whatever they showed before.
		case HandlerCode.FAIL:
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				break;
			case 2:
				dismissProgressDialog();
				break;
			case 3:
				dismissProgressDialog();
				break;
			case 4:
				dismissProgressDialog();
				break;
			case 5:
				dismissProgressDialog();
				break;
			default:
				break;
			}
			break;
		// msg.obj carries the order id and arg1 the action, matching the values given to
		// Util.hintDialogTwo in setListeners: 1 cancels, 2 applies for a refund.
		case 10061:
			String orderId = msg.obj.toString();
			switch (msg.arg1) {
			case 1:// 取消订单
				map = new HashMap<String, String>();
				map.put("id", orderId);
				// The operate endpoint is told the action through the order parameter, 1 or 2, and
				// the reply tag (4 or 5) leads back to a reload.
				map.put("order", "1");
				UserApi.postMethod(handler, context, 4, map, null,
						URLS.GROUPON_ORDER_OPERATE);
				break;
			case 2:// 申请退款
				map = new HashMap<String, String>();
				map.put("id", orderId + "");
				map.put("order", "2");
				UserApi.postMethod(handler, context, 5, map, null,
						URLS.GROUPON_ORDER_OPERATE);
				break;

			default:
				break;
			}

			break;
		default:
			break;
		}
	}

	private void setShopData() {
		if (shopBean != null) {
			// A category father id of 2 shows the hotel block (check-in, check-out and
			// facilities); any other value hides it.
			if (shopBean.getCategory_father_id() == 2) {
				ll_hotel.setVisibility(View.VISIBLE);
			} else {
				ll_hotel.setVisibility(View.GONE);
			}
			tv_shop_name.setText(shopBean.getName() != null ? shopBean
					.getName() : "国团商家");
			tv_shop_address.setText(shopBean.getAddress() != null ? shopBean
					.getAddress() : "国团商家地址");

			// Distances over 1000 are shown in km with one decimal, cut off rather than rounded:
			// 2345 gives 2345 / 100 = 23, then 23 / 10f = 2.3, so "2.3km". Values from 1 to 1000
			// are shown as returned with "m"; 0 or less shows "1m".
			if (shopBean.getJuli() > 0) {
				if (1000 < shopBean.getJuli()) {
					int distance = (int) (shopBean.getJuli() / 100);
					float jili = distance / (float) 10;

					tv_juli.setText(jili + "km");
				} else {
					tv_juli.setText(shopBean.getJuli() + "m");
				}
			} else {
				tv_juli.setText("1m");
			}

		}
	}

	/**
	 * 功    能：搜索酒店设施，返回显示的图片资源集合
	 */
	private List<Integer> searchHotelFacility(String str_facility) {
		// Maps facility names to icon resources, and as a side effect appends every matched name
		// to list_facility_name, so the caller must reset that list first.
		List<Integer> list = new ArrayList<Integer>();
		// strs and imgs are parallel arrays: the name at index j gets the drawable at index j, so
		// both must keep the same order and length.
		String[] strs = { "无线上网", "有线上网", "停车场", "行李寄存", "热水洗浴", "电吹风",
				"洗漱用品", "叫醒服务", "刷卡消费", "餐厅", "茶室", "咖啡厅" };
		int[] imgs = { R.drawable.h_wxwifi, R.drawable.h_yxwifi,
				R.drawable.h_tcc, R.drawable.h_xljc, R.drawable.h_rsxy,
				R.drawable.h_cfj, R.drawable.h_xsyp, R.drawable.h_jxfw,
				R.drawable.h_skxf, R.drawable.h_ct, R.drawable.h_cs,
				R.drawable.h_kft };
		// With ';' each part is trimmed and compared, and the first matching name wins. For "A; B;
		// Z", where A and B are known and Z is not, the method returns two icons and adds "A" and
		// " B" to the names list, untrimmed as split. Unknown parts are dropped.
		if (str_facility.contains(";")) {
			String[] s = str_facility.split(";");
			for (int i = 0; i < s.length; i++) {
				for (int j = 0; j < strs.length; j++) {
					if (s[i].trim().equals(strs[j].trim())) {
						list.add(imgs[j]);
						list_facility_name.add(s[i]);
						break;
					}
				}
			}
		} else {
			// Without ';' the whole string is compared exactly, with no trimming, so at most one
			// name can match.
			for (int j = 0; j < strs.length; j++) {
				if (str_facility.equals(strs[j])) {
					list.add(imgs[j]);
					list_facility_name.add(str_facility);
				}
			}
		}
		return list;
	}

	/**
	 * 功    能：显示酒店设施
	 */
	public void showHotelFactility(List<Integer> list, List<String> list_facility_name) {
		// The custom layout is put into the dialog's window after show(), replacing the dialog's
		// default content; the find calls below then search that layout.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_show_hotel_facility);
		GridView gv_hotel_facility = (GridView) window.findViewById(R.id.gv_hotel_facility);
		gv_hotel_facility.setSelector(new ColorDrawable(0));
		ImageView btn_over = (ImageView) window.findViewById(R.id.btn_over);
		List<Integer> list_imgs = list;
		// Names go to the adapter's constructor and icons through setIv_list; the caller's size
		// check keeps the two lists aligned.
		HotelFacilityDescAdapter hf_adapter = new HotelFacilityDescAdapter(context,list_facility_name);
		hf_adapter.setIv_list(list_imgs);
		gv_hotel_facility.setAdapter(hf_adapter);

		// Only the close image dismisses the dialog.
		btn_over.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	private void setData() {
		if (grouponOrderBean != null) {
			
			//设置设施
			 list_facility_name = new ArrayList<String>();
			 list_imgs = new ArrayList<Integer>();
			 hf_adapter = new HotelFacilityAdapter(context);
			gv_facility.setAdapter(hf_adapter);
			if (!StringUtil.isNullOrEmpty(grouponOrderBean.getFacility())) {

				// The first search only decides visibility, but it also appends names. They are
				// cleared before the second search so the names list ends up with exactly one
				// entry per icon.
				if (!searchHotelFacility(grouponOrderBean.getFacility()).isEmpty()) {
					ll_hotel_desc.setVisibility(View.VISIBLE);
					list_imgs.clear();
					list_facility_name.clear();
					list_imgs.addAll(searchHotelFacility(grouponOrderBean.getFacility()));
					hf_adapter.setIv_list(list_imgs);
					hf_adapter.notifyDataSetChanged();
				} else {
					ll_hotel_desc.setVisibility(View.GONE);
				}
			} else {
				ll_hotel_desc.setVisibility(View.GONE);
			}
			// The first 11 characters of the time string are kept, so a non-null value shorter
			// than 11 characters makes substring throw.
			tv_hotel_ruzhu_time
					.setText(grouponOrderBean.getAccess_time() != null ? (grouponOrderBean
							.getAccess_time().substring(0, 11) + "入住")
							: "入住时间");
			tv_hotel_lidian_time
					.setText(grouponOrderBean.getLeave_time() != null ? (grouponOrderBean
							.getLeave_time().substring(0, 11) + "离店")
							: "离店时间");
			
			

			ImageTools.setImageSize(iv_groupbuy_logo,
					grouponOrderBean.getLogo(), 400, 300,
					R.drawable.default_four_three);
			tv_groupon_title.setText(grouponOrderBean.getTitle() != null ? grouponOrderBean
					.getTitle() : "");
			tv_desc.setText(grouponOrderBean.getAbstr() != null ? grouponOrderBean
					.getAbstr() : "");
			tv_total_money.setText(""
					+ NumberUtil.doubleTwo(grouponOrderBean.getTotal_money()));
			// Prefixed to both HTML bodies: a fixed, non-zoomable viewport and images stretched to
			// the full width, so server HTML fits the screen.
			String head = "<head>"
					+ "<meta name='viewport' content='width=device-width,initial-scale=1.0, "
					+ "minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>"
					+ "<meta http-equiv='content-type' content='text/html; charset=UTF-8'>"
					+ "<meta charset='utf-8'>"
					+ "<meta name='apple-mobile-web-app-capable' content='yes'>"
					+ "<meta name='apple-touch-fullscreen' content='yes'>"
					+ "<meta name='apple-mobile-web-app-status-bar-style' content='black'>"
					+ "<meta name='format-detection' content='telephone=no'>"
					+ "<meta name='format-detection' content='address=no'>"
					+ "<style type='text/css'>img{" + "display: block;"
					+ "margin: 10px 0;" + "data-height:435; width: 100%;}</style>"
					+ "</head>";
			web_lay_taocan.setWebViewClient(new WebViewClient()); // 不调用第三方浏览器
			// With a null base URL, links and images in the detail HTML must be absolute to load.
			web_lay_taocan
					.loadDataWithBaseURL(
							null,
							head + grouponOrderBean.getDetail(),
							"text/html", "utf-8", null);
			
			// is_describe holds the purchase-notes HTML; when it is empty the whole notes block is
			// hidden and its WebView is left unloaded.
			if(StringUtil.isNullOrEmpty(grouponOrderBean.getIs_describe())){
				ll_goumaixuzhi.setVisibility(View.GONE);
			}else{
				ll_goumaixuzhi.setVisibility(View.VISIBLE);
				web_lay_goumaixuzhi.setWebViewClient(new WebViewClient()); // 不调用第三方浏览器
				web_lay_goumaixuzhi
						.loadDataWithBaseURL(
								null,
								head + grouponOrderBean.getIs_describe(),
								"text/html", "utf-8", null);
			}

			tv_time.setText(grouponOrderBean.getExpiry_date() != null ? "有效日期："
					+ grouponOrderBean.getExpiry_date() : "");
			tv_code.setText(grouponOrderBean.getCode() != null ? grouponOrderBean
					.getCode() : "");
			tv_phone.setText(grouponOrderBean.getPhone() != null ? grouponOrderBean
					.getPhone() : "");
			tv_date.setText(grouponOrderBean.getTime1() != null ? grouponOrderBean
					.getTime1() : "");
			// The order count and total are shown here, with the total prefixed by the yuan sign
			// and formatted by NumberUtil.doubleTwo.
			tv_num.setText("" + grouponOrderBean.getTotal_num());
			tv_total_money_new.setText("￥"
					+ NumberUtil.doubleTwo(grouponOrderBean.getSum()));

			// Exactly one of the seven action panels is shown per state; a refund flag overrides
			// every status, whether the order was booked or bought directly.
			if (grouponOrderBean.getIs_return() == 1) {
				// 退款
				ll_btn.setVisibility(View.VISIBLE);
				ll_pay_no.setVisibility(View.GONE);
				ll_use_no.setVisibility(View.GONE);
				ll_shop_cancel.setVisibility(View.GONE);
				ll_comment_no.setVisibility(View.GONE);
				ll_user_cancel.setVisibility(View.GONE);
				ll_tuikuan.setVisibility(View.VISIBLE);
				ll_end.setVisibility(View.GONE);
			} else if (grouponOrderBean.getIs_appointment() == 1) {
				// 预约
				switch (grouponOrderBean.getStatus()) {
				case 1:
					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.VISIBLE);
					ll_use_no.setVisibility(View.GONE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.GONE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					//支付按钮不可以点击
					btn_pay.setClickable(false);
					//支付背景设置为灰色
					btn_pay.setBackgroundResource(R.drawable.shape_crile_gray);					
					break;
				case 2:
					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.GONE);
					ll_use_no.setVisibility(View.VISIBLE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.GONE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					break;
				case 3:
					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.GONE);
					ll_use_no.setVisibility(View.GONE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.VISIBLE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					break;
				case 4:
					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.GONE);
					ll_use_no.setVisibility(View.GONE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.GONE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.VISIBLE);
					break;
				case 5:
					if (grouponOrderBean.getIs_return() == 1) {
						// 退款
						ll_btn.setVisibility(View.VISIBLE);
						ll_pay_no.setVisibility(View.GONE);
						ll_use_no.setVisibility(View.GONE);
						ll_shop_cancel.setVisibility(View.GONE);
						ll_comment_no.setVisibility(View.GONE);
						ll_user_cancel.setVisibility(View.GONE);
						ll_tuikuan.setVisibility(View.VISIBLE);
						ll_end.setVisibility(View.GONE);
					} else {
						ll_btn.setVisibility(View.VISIBLE);
						ll_pay_no.setVisibility(View.GONE);
						ll_use_no.setVisibility(View.GONE);
						ll_shop_cancel.setVisibility(View.GONE);
						ll_comment_no.setVisibility(View.GONE);
						ll_user_cancel.setVisibility(View.VISIBLE);
						ll_tuikuan.setVisibility(View.GONE);
						ll_end.setVisibility(View.GONE);
					}
					break;
				case 6:// 预约支付成功

					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.VISIBLE);
					ll_use_no.setVisibility(View.GONE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.GONE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					//支付按钮可以点击
					btn_pay.setClickable(true);
					//支付背景设置为主色
					btn_pay.setBackgroundResource(R.drawable.shape_crile_main);
					break;
				case 7:// 商家取消预约

					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.GONE);
					ll_use_no.setVisibility(View.GONE);
					ll_shop_cancel.setVisibility(View.VISIBLE);
					ll_comment_no.setVisibility(View.GONE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					break;
				// Unknown statuses hide only the outer button bar; the inner panels keep their
				// last visibility but are not seen.
				default:
					ll_btn.setVisibility(View.GONE);
					break;
				}

			} else {
				// 直接购买
				switch (grouponOrderBean.getStatus()) {
				case 1:
					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.VISIBLE);
					ll_use_no.setVisibility(View.GONE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.GONE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					//支付按钮可以点击
					btn_pay.setClickable(true);
					//支付背景设置为主色
					btn_pay.setBackgroundResource(R.drawable.shape_crile_main);
					break;
				case 2:
					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.GONE);
					ll_use_no.setVisibility(View.VISIBLE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.GONE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					break;
				case 3:
					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.GONE);
					ll_use_no.setVisibility(View.GONE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.VISIBLE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					break;
				case 4:
					ll_btn.setVisibility(View.VISIBLE);
					ll_pay_no.setVisibility(View.GONE);
					ll_use_no.setVisibility(View.GONE);
					ll_shop_cancel.setVisibility(View.GONE);
					ll_comment_no.setVisibility(View.GONE);
					ll_user_cancel.setVisibility(View.GONE);
					ll_tuikuan.setVisibility(View.GONE);
					ll_end.setVisibility(View.VISIBLE);
					break;
				case 5:
					if (grouponOrderBean.getIs_return() == 1) {
						// 退款
						ll_btn.setVisibility(View.VISIBLE);
						ll_pay_no.setVisibility(View.GONE);
						ll_use_no.setVisibility(View.GONE);
						ll_shop_cancel.setVisibility(View.GONE);
						ll_comment_no.setVisibility(View.GONE);
						ll_user_cancel.setVisibility(View.GONE);
						ll_tuikuan.setVisibility(View.VISIBLE);
						ll_end.setVisibility(View.GONE);
					} else {
						ll_btn.setVisibility(View.VISIBLE);
						ll_pay_no.setVisibility(View.GONE);
						ll_use_no.setVisibility(View.GONE);
						ll_shop_cancel.setVisibility(View.GONE);
						ll_comment_no.setVisibility(View.GONE);
						ll_user_cancel.setVisibility(View.VISIBLE);
						ll_tuikuan.setVisibility(View.GONE);
						ll_end.setVisibility(View.GONE);
					}
					break;
				default:
					ll_btn.setVisibility(View.GONE);
					break;
				}
			}
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("订单详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setRightLeftButtonVisibility(View.GONE);

		iv_groupbuy_logo = (SimpleDraweeView) findViewById(R.id.iv_groupbuy_logo);
		tv_groupon_title = (TextView) findViewById(R.id.tv_groupon_title);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		lay_group_code_more = (RelativeLayout) findViewById(R.id.lay_group_code_more);

		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		ll_pay_no = (LinearLayout) findViewById(R.id.ll_pay_no);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_pay = (Button) findViewById(R.id.btn_pay);

		ll_use_no = (LinearLayout) findViewById(R.id.ll_use_no);
		ll_shop_cancel = (LinearLayout) findViewById(R.id.ll_shop_cancel);

		btn_apply_return = (Button) findViewById(R.id.btn_apply_return);

		ll_user_cancel = (LinearLayout) findViewById(R.id.ll_user_cancel);
		ll_tuikuan = (LinearLayout) findViewById(R.id.ll_tuikuan);
		ll_end = (LinearLayout) findViewById(R.id.ll_end);

		ll_comment_no = (LinearLayout) findViewById(R.id.ll_comment_no);
		btn_comment = (Button) findViewById(R.id.btn_comment);

		tv_time = (TextView) findViewById(R.id.tv_time);

		listViewCode = (ListView) findViewById(R.id.listViewCode);

		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		tv_juli = (TextView) findViewById(R.id.tv_juli);

		ll_shop_addr = (LinearLayout) findViewById(R.id.ll_shop_addr);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		web_lay_taocan = (WebView) findViewById(R.id.web_lay_taocan);
		ll_template = (LinearLayout) findViewById(R.id.ll_template);
		
		ll_goumaixuzhi = (LinearLayout) findViewById(R.id.ll_goumaixuzhi);
		web_lay_goumaixuzhi = (WebView) findViewById(R.id.web_lay_goumaixuzhi);

		ll_code = (LinearLayout) findViewById(R.id.ll_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_total_money_new = (TextView) findViewById(R.id.tv_total_money_new);

		// The code list takes no clicks or focus; taps on codes are left to the list's containing
		// views.
		listViewCode.setEnabled(false);
		listViewCode.setFocusable(false);

		ll_hotel = (LinearLayout) findViewById(R.id.ll_hotel);
		tv_hotel_ruzhu_time = (TextView) findViewById(R.id.tv_hotel_ruzhu_time);
		tv_hotel_lidian_time = (TextView) findViewById(R.id.tv_hotel_lidian_time);
		ll_hotel_desc = (LinearLayout) findViewById(R.id.ll_hotel_desc);
		gv_facility = (GridView) findViewById(R.id.gv_facility);
		// A transparent selector removes the pressed highlight from facility cells.
		gv_facility.setSelector(new ColorDrawable(0));
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(new LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		ll_template.setOnClickListener(this);
		ll_shop_addr.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		lay_group_code_more.setOnClickListener(this);

		// Uses the order's own expiry date, while the more row in onClick uses the expiry_date
		// field, which may have come from the intent.
		ll_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GrouponOrderCodeActivity.class);
				intent.putExtra("expiry_date", grouponOrderBean.getExpiry_date());
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens a confirmation dialog carrying what 10061, the order id and action 1;
				// confirming leads to the cancel branch of handleMsg.
				Util.hintDialogTwo(
						context,
						handler,
						"您确定要取消订单吗？",
						"取消",
						"确定",
						10061,
						grouponOrderBean.getId(), 1, 0);
			}
		});

		btn_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, PaymentActivity.class);
				// The whole order bean is passed to payment with type 1.
				intent.putExtra("grouponOrderBean", grouponOrderBean);
				intent.putExtra("type", 1);
				context.startActivity(intent);
			}
		});

		btn_apply_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same dialog as cancel, with action 2, which leads to the refund request in
				// handleMsg.
				Util.hintDialogTwo(
						context,
						handler,
						"您确定要申请退款吗？",
						"取消",
						"确定",
						10061,
						grouponOrderBean.getId(), 2, 0);
			}
		});

		btn_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, GrouponToCommentActivity.class);
				intent.putExtra("grouponOrderBean", grouponOrderBean);
				intent.putExtra("type", 1);
				context.startActivity(intent);
			}
		});

		gv_facility.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The dialog opens only when facilities were found and both lists are the same
				// size.
				if (list_imgs != null && list_imgs.size() > 0 && list_facility_name != null 
						&& list_facility_name.size() == list_imgs.size()) {
					showHotelFactility(list_imgs, list_facility_name);
				}
			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_shop_addr:
			// Needs both the shop and a location. The current position is parsed from strings with
			// Double.valueOf, which throws if they are not numeric.
			if (shopBean != null && locationInfo_ != null) {
				intent = new Intent(context, RoutePlanNewActivity.class);
				intent.putExtra("end_longitude", shopBean.getLongitude());
				intent.putExtra("end_latitude", shopBean.getLatitude());
				intent.putExtra("st_longitude",
						Double.valueOf(locationInfo_.getLongitude()));
				intent.putExtra("st_latitude",
						Double.valueOf(locationInfo_.getLatitude()));
				startActivity(intent);
			}
			break;
		case R.id.ll_phone:
			if (shopBean != null
					&& !StringUtil.isNullOrEmpty(shopBean.getPhone())) {
				Util.dialPhoneDialog(context, shopBean.getPhone(), "拨打商家电话");
			}
			break;
		case R.id.ll_template:
			// Opens the detail page with type 2 and the whole order bean, once an order has been
			// loaded.
			if (grouponOrderBean != null) {
				intent = new Intent(context, TWGrouponDetailActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("grouponOrderBean", grouponOrderBean);
				startActivity(intent);
			}
			break;
		// Opens the full code list with the current expiry_date and the order id.
		case R.id.lay_group_code_more:
			Intent intent = new Intent(context,
					GrouponOrderCodeActivity.class);
			intent.putExtra("expiry_date", expiry_date);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
