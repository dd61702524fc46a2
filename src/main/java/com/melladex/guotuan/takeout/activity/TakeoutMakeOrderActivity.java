/*
 * Builds and submits a takeout order for the cart of one shop. onCreate reads the shop from the
 * intent and loads that shop's stored cart rows, and cartData works out the goods subtotal and any
 * new-user or tiered full-reduction discount. The activity then asks the server for the user's
 * addresses and a fresh user profile. Showing an address triggers a shipping-fee request, and
 * setPriceData folds the shipping fee and any points into the payable sum. Each server call posts
 * to the shared handler with a request code that handleMsg reads back from arg1 (1 ship fee, 2
 * address list, 3 submit, 4 user refresh, 5 send boxes). A successful submit clears the stored
 * cart for the shop and opens PaymentActivity.
 */
package com.melladex.guotuan.takeout.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.melladex.guotuan.db.CommunityDBUtils;
import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.activity.addr.TakeoutAddressListActivity;
import com.melladex.guotuan.takeout.adapter.TakeoutOrderGoodAdapter;
import com.melladex.guotuan.takeout.bean.SendBoxBean;
import com.melladex.guotuan.takeout.bean.SendBoxBeanResp;
import com.melladex.guotuan.takeout.bean.SubmitGoodsBean;
import com.melladex.guotuan.takeout.bean.SubmitOrderBean;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBeanResp;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;
import com.melladex.guotuan.takeout.bean.TakeoutShipFeeBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.takeout.popwin.WaimaiChooseSendTimePop;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 外卖提交订单
 * 
 */
public class TakeoutMakeOrderActivity extends BaseActivity implements View.OnClickListener{

	private Context mContext;
	private UserBean user;
	private MyTitleView mMyTitleView;
	private LinearLayout ll_addr, ll_no_addr, ll_yes_addr,ll_integral,ll_is_piao_yes,ll_cut,
			ll_cut_new,ll_input_piao,ll_box;
	private RelativeLayout rl_integral;
	private TextView tv_name, tv_phone, tv_address,tv_send_name,tv_shop_name,tv_make_order,
			tv_ship_fee,tv_ship_distance,tv_money,tv_integral,tv_use_integral,tv_cut_hint,tv_cut_fee,
			tv_cut_new_hint,tv_cut_new_fee,tv_want_time,tv_ps;
	private ImageView iv_one,iv_two,iv_three,iv_four,iv_is_piao;
	private RelativeLayout rl_one,rl_two,rl_three,rl_four,rl_want_time,rl_ps,rl_piao;
	private TextView tv_one,tv_two,tv_three,tv_four;
	/**
	 * Colour given to tv_ps once a note comes back from the note screen in onActivityResult.
	 */
	private ColorStateList mainColor;
	
	private int number = 1;
	/**
	 * While cartData runs this holds the goods subtotal, after any new-user cut. setPriceData then
	 * overwrites it with the payable amount, so later reads such as the points check in onClick
	 * see the payable figure.
	 */
	private double total_money;
	/**
	 * Subtotal after every reduction but before points and shipping fee; setPriceData always
	 * starts from this value.
	 */
	private double money;
	private int total_number;
	private String descr;
	
	private double ship_fee;
	private double ship_distance;
	/**
	 * Zero until setAddress shows an address; submitting is refused while it is not positive.
	 */
	private int userAddressId;
	protected String send_box_name;
	
	/**
	 * Static so code without a reference to this activity can post to it (what 1112 with arg1 210
	 * closes the screen). It is null after onDestroy, so any sender has to check for null first.
	 */
	public static Handler handler_;
	private ListView listview_good;
	private TakeoutOrderGoodAdapter adapter;
	/**
	 * listGoodsDB holds every stored row for the shop; listGoods keeps only rows whose pay_number
	 * is positive and is cleared and refilled on each cartData call.
	 */
	private List<TakeoutFoodBean> listGoodsDB,listGoods;;
	private TakeoutAddFoodDBUtils foodDBUtils;
	/**
	 * A new map is built for every request instead of clearing this one, so a map already passed
	 * to postMethod is never changed afterwards.
	 */
	private HashMap map;
	private TakeoutAddressBean addressBean;
	/**
	 * Coordinates come from the stored address, else the stored community, else the device
	 * location (see setData). They are sent with the address-list request and to the address
	 * screen.
	 */
	private double longitude;
	private double latitude;
	private TakeoutShopBean shopBean;
	/**
	 * Rebuilt from listGoods on each submit, so pressing submit again never duplicates goods.
	 */
	private List<SubmitGoodsBean> foodBeans;
	/**
	 * integral is the points balance, useIntegral the points applied (at most 500), and
	 * money_integral their value in yuan.
	 */
	private double integral;
	private double useIntegral;
	private double money_integral;
	private EditText et_piao;
	private String piaoTitle;
	/**
	 * Toggled between 0 and 1 by rl_piao and sent as is; when it is 1 a title must be entered
	 * before submitting.
	 */
	private int isPiao;
	private CheckBox cb_is_use;
	private String wantSendTime;
	private WaimaiChooseSendTimePop popTime;
	/**
	 * Current time choice, handed to the time picker so it can show the existing selection;
	 * replaced by handleMsg case 10115.
	 */
	private String checkedStr = "立即配送";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeout_activity_make_order);
		mContext = this;
		shopBean = (TakeoutShopBean) getIntent().getSerializableExtra("shopBean");
		foodDBUtils = new TakeoutAddFoodDBUtils(mContext);
		listGoods = new ArrayList<TakeoutFoodBean>();
		foodBeans = new ArrayList<SubmitGoodsBean>();
		user = new UserDBUtils(mContext).getDbUserData();
		// Location is started before setData because setData falls back to locationInfo_ when
		// neither an address nor a community is stored.
		startBaiduLocation();
		getBaiduLocationResult();
		findViews();
		setListeners();
		
		// The adapter must exist before setData, because cartData pushes listGoods into it; it
		// also gets the shared handler.
		adapter = new TakeoutOrderGoodAdapter(mContext,handler);
		listview_good.setAdapter(adapter);
		
		mainColor = ColorStateList.valueOf(mContext.getResources().getColor(R.color.txt_333333));
		
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					if (msg.arg1 == 210) {
						TakeoutMakeOrderActivity.this.finish();
					}
					break;
				}
			}
		};
		
		// setData runs before getData because getData sends the latitude and longitude that
		// setData chooses. onResume then runs setData again, so the cart is computed twice on
		// first launch.
		setData();
		getData();
	}
	
	/**
	 * Fires two independent requests: the address list (code 2) and the user profile refresh (code
	 * 4); their answers arrive in handleMsg in any order.
	 */
	private void getData() {
		map = new HashMap<String, String>();
		map.put("userid", user.getId()+"");
		map.put("pageNo", "1");
		map.put("pageSize", "100");
		map.put("latitude", latitude+"");
		map.put("longitude", longitude+"");
		if (shopBean != null) {
			// shopId is only added when the shop has positive coordinates; otherwise the address
			// list is requested without a shop filter.
			if (shopBean.getLatitude() > 0 && shopBean.getLongitude() > 0) {
				map.put("shopId", shopBean.getId()+"");
			}
			// Invoice option is shown only when the shop's is_piao flag equals 1.
			if (shopBean.getIs_piao() == 1) {
				ll_is_piao_yes.setVisibility(View.VISIBLE);
			}else {
				ll_is_piao_yes.setVisibility(View.GONE);
			}
		}
		UserApi.postMethod(handler, mContext, 2, map, null, URLS.TAKEOUT_ADDR_LIST);
		
		map = new HashMap<String, String>();
		map.put("id", user.getId()+"");
		UserApi.postMethod(handler, mContext, 4, map, null, URLS.REFRESH_USER);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler_ = null;
	}

	@Override
	protected void onResume() {
		// Every return to this screen recomputes cart totals, address and price, so changes made
		// on the address or cart screens show up here.
		super.onResume();
		
		setData();
		setAddress();
		setPriceData();
	}

	private void setData() {
		if (shopBean != null) {
			listGoodsDB = foodDBUtils.getShopList(shopBean.getId());
			cartData(listGoodsDB);
			tv_shop_name.setText(shopBean.getName() != null ? shopBean.getName() : "");
		}
		// A local variable, not the field; it is used only to pick coordinates, and setAddress
		// reads the stored address separately.
		TakeoutAddressBean addressBean = new TakeoutAddrDBUtils(mContext).getDbTakeoutAddrData();
		CommunityBean communityBean = new CommunityDBUtils(mContext).getDbCommunityData();
		if (addressBean != null) {
			latitude = addressBean.getLatitude();
			longitude = addressBean.getLongitude();
		}else if (communityBean != null) {
			latitude = communityBean.getLatitude();
			longitude = communityBean.getLongitude();
		}else {
			// locationInfo_ supplies its values as text, so they are parsed with Double.valueOf.
			latitude = Double.valueOf(locationInfo_.getLatitude());
			longitude = Double.valueOf(locationInfo_.getLongitude());
		}
		
		// Points section appears only for shops whose is_integral is 1; otherwise useIntegral
		// stays whatever setPriceData last set, which is 0 while the box is unchecked.
		if (shopBean != null && shopBean.getIs_integral() == 1) {
			ll_integral.setVisibility(View.VISIBLE);
			setIntegral();
		}else {
			ll_integral.setVisibility(View.GONE);
		}
		
		
	}
	
	private void setIntegral() {
		if (user != null) {
			integral = user.getIntegral();
			tv_integral.setText("剩余积分"+NumberUtil.doubleTwo(integral));
		}
	}

	/**
	 * Sums quantity and price for the rows with a positive pay_number, fills the list, then
	 * applies at most one new-user cut and one tier cut. The result is stored in money and shown.
	 */
	private void cartData(List<TakeoutFoodBean> list) {
		total_number = 0;
		total_money = 0;
		listGoods.clear();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getPay_number() > 0) {
					total_number += list.get(i).getPay_number();
					// Box fee is charged per unit: price 12 and box_fee 1 with pay_number 2 adds
					// (12+1)*2 = 26.
					total_money += (list.get(i).getPrice()+list.get(i).getBox_fee()) * list.get(i).getPay_number();
					listGoods.add(list.get(i));
				}
			}
		}
		if (listGoods != null && listGoods.size() > 0) {
			adapter.setData(listGoods);
			adapter.notifyDataSetChanged();
			// The list is disabled and its height is set so every row is laid out: 3 goods give
			// 3*(60dp in px + 1) pixels.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listview_good.getLayoutParams();
			param.height = (dip2px(mContext, 60)+1)*listGoods.size();
			listview_good.setLayoutParams(param);
		}
		double cut = 0;// 外卖满减优惠
		// The new-user cut is taken straight off total_money, so the tier checks below compare
		// against the already reduced subtotal.
		if (user.getIs_new() == 1 && shopBean.getCut() > 0 && total_money >= shopBean.getLimit()) {
			// 新用户，可使用新用户满减优惠券（新用户专享）
			tv_cut_new_hint.setText("在线支付立减优惠（新用户专享）(满"+(int)shopBean.getLimit()+"元减"+(int)shopBean.getCut()+"元)");
			total_money -= shopBean.getCut();
			tv_cut_new_fee.setText("-￥" +shopBean.getCut());
			ll_cut_new.setVisibility(View.VISIBLE);
		}
		
		// Tier 1 is cut1/limit1 and tier 2 is cut2/limit2. A tier with a cut of 0 or less is
		// ignored, and at most one tier is applied. Example: limit1=50, cut1=10, limit2=30,
		// cut2=5. A subtotal of 40 misses 50 but meets 30, so cut is 5; a subtotal of 60 meets 50
		// and cut1 > cut2, so cut is 10.
		if (shopBean.getCut1() <= 0) {
			// 商户没有设置最大满减(1级满减)
			if (shopBean.getCut2() <= 0) {
				// 商户没有设置小满减(2级满减),不做优惠
			}else if (shopBean.getLimit2() <= total_money) {
				// 商户设置了小满减(2级满减)
				tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit2()+"元减"+(int)shopBean.getCut2()+"元)");
				cut = shopBean.getCut2();
				tv_cut_fee.setText("-￥" +cut);
				ll_cut.setVisibility(View.VISIBLE);
			}
		}else {
			// 商户设置了最大满减(1级满减)
			if (shopBean.getCut2() <= 0) {
				// 商户没有设置小满减(2级满减),使用最大满减
				if (shopBean.getLimit1() <= total_money) {
					// 总金额满足最大满减
					tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit1()+"元减"+(int)shopBean.getCut1()+"元)");
					cut = shopBean.getCut1();
					tv_cut_fee.setText("-￥" +cut);
					ll_cut.setVisibility(View.VISIBLE);
				}
			}else{
				// 商户设置了 小满减(2级满减)，
				if (shopBean.getLimit1() > shopBean.getLimit2()) {
					// 最大满减金额 > 小满减金额,
					if (total_money >= shopBean.getLimit1()) {
						// 最大满减可用
						if (shopBean.getCut1() > shopBean.getCut2()) {
							// 最大满减优惠金额 > 小满减优惠金额,使用最大满减
							tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit1()+"元减"+(int)shopBean.getCut1()+"元)");
							cut = shopBean.getCut1();
							tv_cut_fee.setText("-￥" +cut);
							ll_cut.setVisibility(View.VISIBLE);
						}else if (shopBean.getCut1() == shopBean.getCut2()) {
							tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit2()+"元减"+(int)shopBean.getCut2()+"元)");
							cut = shopBean.getCut2();
							tv_cut_fee.setText("-￥" +cut);
							ll_cut.setVisibility(View.VISIBLE);
						}else {
							tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit2()+"元减"+(int)shopBean.getCut2()+"元)");
							cut = shopBean.getCut2();
							tv_cut_fee.setText("-￥" +cut);
							ll_cut.setVisibility(View.VISIBLE);
						}
					}else if (total_money >= shopBean.getLimit2()) {
						// 小满减可用,使用小满减
						tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit2()+"元减"+(int)shopBean.getCut2()+"元)");
						cut = shopBean.getCut2();
						tv_cut_fee.setText("-￥" +cut);
						ll_cut.setVisibility(View.VISIBLE);
					}
				}else if (shopBean.getLimit1() == shopBean.getLimit2()) {
					// 最大满减金额 = 小满减金额,
					if (total_money >= shopBean.getLimit1()) {
						// 最大满减可用
						if (shopBean.getCut1() >= shopBean.getCut2()) {
							// 最大满减优惠金额 >= 小满减优惠金额,使用最大满减
							tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit1()+"元减"+(int)shopBean.getCut1()+"元)");
							cut = shopBean.getCut1();
							tv_cut_fee.setText("-￥" +cut);
							ll_cut.setVisibility(View.VISIBLE);
						}else {
							tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit2()+"元减"+(int)shopBean.getCut2()+"元)");
							cut = shopBean.getCut2();
							tv_cut_fee.setText("-￥" +cut);
							ll_cut.setVisibility(View.VISIBLE);
						}
					}
				}else {
					// 最大满减金额 < 小满减金额
					if (total_money >= shopBean.getLimit2()) {
						// 小满减可用
						if (shopBean.getCut2() > shopBean.getCut1()) {
							// 小满减优惠金额 > 最大满减优惠金额, 使用小满减
							tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit2()+"元减"+(int)shopBean.getCut2()+"元)");
							cut = shopBean.getCut2();
							tv_cut_fee.setText("-￥" +cut);
							ll_cut.setVisibility(View.VISIBLE);
						}else if (shopBean.getCut2() == shopBean.getCut1()) {
							// 小满减优惠金额 = 最大满减优惠金额, 使用大满减规则
							tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit1()+"元减"+(int)shopBean.getCut1()+"元)");
							cut = shopBean.getCut1();
							tv_cut_fee.setText("-￥" +cut);
							ll_cut.setVisibility(View.VISIBLE);
						}else{
							// 小满减优惠金额 < 最大满减优惠金额, 使用大满减
							tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit1()+"元减"+(int)shopBean.getCut1()+"元)");
							cut = shopBean.getCut1();
							tv_cut_fee.setText("-￥" +cut);
							ll_cut.setVisibility(View.VISIBLE);
						}
					}else if (total_money >= shopBean.getLimit1()) {
						// 最大满减可用，需要 考虑是否使用最大满减
						tv_cut_hint.setText("在线支付立减优惠(满"+(int)shopBean.getLimit1()+"元减"+(int)shopBean.getCut1()+"元)");
						cut = shopBean.getCut1();
						tv_cut_fee.setText("-￥" +cut);
						ll_cut.setVisibility(View.VISIBLE);
					}
				}
				
			}
		}  
		
		// With a subtotal of 40 and a tier cut of 5, money becomes 35; setPriceData later replaces
		// the shown figure with money minus points plus shipping.
		money = total_money - cut;
		
		tv_money.setText(""+NumberUtil.doubleTwo(money));
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10115:
			if (msg.obj != null) {
				// The chosen text is kept in checkedStr so the next picker opens on it, and is
				// shown in tv_want_time, which submit reads.
				checkedStr = msg.obj.toString();
				tv_want_time.setText(msg.obj.toString());
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			// An empty failure text skips both the toast and the re-enabling of buttons below.
			if (StringUtil.isNullOrEmpty(msg.obj.toString())) {
				break;
			}
			switch (msg.arg1) {
			case 1:
				showToastMsg(msg.obj.toString());
				break;
			case 2:
				showToastMsg(msg.obj.toString());
				break;
			case 3:
				// Submit (3) and box list (5) disabled their controls before sending, so a failure
				// must make them clickable again or the user is stuck.
				tv_make_order.setClickable(true);
				showToastMsg(msg.obj.toString());
				break;
			case 4:
				showToastMsg(msg.obj.toString());
				break;
			case 5:
				ll_box.setClickable(true);
				showToastMsg(msg.obj.toString());
				break;
			}
			break;
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				// Shipping fee and distance replace the previous values, and setShipFee re-prices
				// the order.
				TakeoutShipFeeBean takeoutShipFeeBean = GsonUtil.getObject(msg.obj.toString(), TakeoutShipFeeBean.class);
				ship_fee = takeoutShipFeeBean.getShip_fee();
				ship_distance = takeoutShipFeeBean.getDistance();
				setShipFee();
				break;
			case 2:
				if (msg.obj != null) {
					TakeoutAddressBeanResp takeOutAddressBeanReesp = GsonUtil.getObject(msg.obj.toString(), TakeoutAddressBeanResp.class);
					List<TakeoutAddressBean> listUserRe = takeOutAddressBeanReesp.getData();
					if (listUserRe == null || listUserRe.size() == 0) {
						break;
					}
					for (int i = 0; i < listUserRe.size(); i++) {
						// Takes the first address flagged as default ("1") whose is_check is 1 and
						// stops. If none matches, addressBean keeps its earlier value.
						if ("1".equals(listUserRe.get(i).getIsdefault()) && listUserRe.get(i).getIs_check() ==1) {
							addressBean = listUserRe.get(i);
							setAddress();
							break;
						}
					}
				}
				break;
			case 3:
				dismissProgressDialog();
				tv_make_order.setClickable(true);
				if (msg.obj != null) {
					// The stored cart for this shop is deleted once the server answers with a
					// non-null body, before the body is parsed into an order.
					foodDBUtils.deleteByShopId(shopBean.getId());
					TakeoutOrderBean bean = GsonUtil.getObject(msg.obj.toString(), TakeoutOrderBean.class);
					if (bean != null) {
						Intent it = new Intent(mContext, PaymentActivity.class);
						it.putExtra("takeoutOrderBean", bean);
						// type 2 is passed with the order bean; this screen then closes, so back
						// from payment does not return here.
						it.putExtra("type", 2);
						startActivity(it);
						TakeoutMakeOrderActivity.this.finish();
					}
				}
				break;
			case 4:
				if (msg.obj != null) {
					// The refreshed user replaces the in-memory copy and is saved to the local
					// user store, so the points balance shown is the server's.
					UserBean userBean = GsonUtil.getObject(msg.obj.toString(), UserBean.class);
					if (userBean != null) {
						user = userBean;
						new UserDBUtils(mContext).userCreateUpdate(true, userBean, true);
						setIntegral();
					}
				}
				break;
			case 5:
				dismissProgressDialog();
				ll_box.setClickable(true);
				// Box names are shown in a plain list dialog; the picked name is stored in
				// send_box_name and sent with the order only when not empty.
				SendBoxBeanResp object = GsonUtil.getObject(msg.obj.toString(), SendBoxBeanResp.class);
				final List<SendBoxBean> boxes = object.getData();
				if (boxes != null && boxes.size() > 0) {
					String[] names = new String[boxes.size()];
					for (int i = 0; i < names.length; i++) {
						names[i] = boxes.get(i).getName();
					}
					new AlertDialog.Builder(mContext).setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							send_box_name = boxes.get(which).getName();
							tv_send_name.setText(send_box_name);
						}
					}).show();
				}
				break;
		}
	}
	}

	/**
	 * Shows the distance to the shop and the fee, then re-prices. A distance of 0 or less leaves
	 * the distance label as it was.
	 */
	private void setShipFee() {
		if (ship_distance > 0) {
			tv_ship_distance.setVisibility(View.VISIBLE);
			if (1000 < ship_distance) {
				// Over 1000 m the distance is truncated to one decimal km: 2345 gives 23, then
				// 2.3km. Up to 1000 it is shown in metres as a double, e.g. 850.0m.
				int distance = (int) (ship_distance/100);
				float jili = distance/10.0f;
				tv_ship_distance.setText("配送费(距离商家" + jili + "km)");
			}else {
				tv_ship_distance.setText("配送费(距离商家" + ship_distance + "m)");
			}
		}
		tv_ship_fee.setText("￥"+NumberUtil.doubleTwo(ship_fee));
		
		// Price is recomputed here because shipping fee is part of the payable total.
		setPriceData();
		
	}

	/**
	 * An address in the local address store with a positive id takes precedence over the one found
	 * in the server list. When an address is present, the form is filled and the shipping fee for
	 * that address is requested (code 1).
	 */
	private void setAddress() {
		TakeoutAddressBean addressBeanFromDB = new TakeoutAddrDBUtils(mContext).getDbTakeoutAddrData();
		if (addressBeanFromDB != null && addressBeanFromDB.getId() >0) {
			addressBean = addressBeanFromDB;
		}
		if (addressBean != null) {
			userAddressId = addressBean.getId();
			ll_no_addr.setVisibility(View.GONE);
			ll_yes_addr.setVisibility(View.VISIBLE);
			String name = addressBean.getName() != null ? addressBean.getName() : "";
			String phone = addressBean.getPhone() != null ? addressBean.getPhone() : "";
			String addr = addressBean.getAddress() != null ? addressBean.getAddress() : "";
			String house_number = addressBean.getHouse_number() != null ? addressBean.getHouse_number() : "";
			
			tv_name.setText(name);
			tv_phone.setText(phone);
			tv_address.setText(addr+house_number);
			
			map = new HashMap<String, String>();
			// The map is raw, so coordinates and the shop id go in without conversion to text.
			map.put("longitude", addressBean.getLongitude());
			map.put("latitude", addressBean.getLatitude());
			map.put("id", shopBean.getId());
			UserApi.postMethod(handler, mContext, 1, map, null, URLS.GET_SHIP_FEE);
		}else {
			ll_no_addr.setVisibility(View.VISIBLE);
			ll_yes_addr.setVisibility(View.GONE);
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
		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ll_addr = (LinearLayout) findViewById(R.id.ll_addr);
		ll_box = (LinearLayout) findViewById(R.id.ll_box);
		ll_no_addr = (LinearLayout) findViewById(R.id.ll_no_addr);
		ll_yes_addr = (LinearLayout) findViewById(R.id.ll_yes_addr);
		rl_one = (RelativeLayout) findViewById(R.id.rl_one);
		iv_one = (ImageView) findViewById(R.id.iv_one);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_send_name = (TextView) findViewById(R.id.tv_send_name);
		rl_two = (RelativeLayout) findViewById(R.id.rl_two);
		iv_two = (ImageView) findViewById(R.id.iv_two);
		tv_two = (TextView) findViewById(R.id.tv_two);
		rl_three = (RelativeLayout) findViewById(R.id.rl_three);
		iv_three = (ImageView) findViewById(R.id.iv_three);
		tv_three = (TextView) findViewById(R.id.tv_three);
		rl_four = (RelativeLayout) findViewById(R.id.rl_four);
		iv_four = (ImageView) findViewById(R.id.iv_four);
		tv_four = (TextView) findViewById(R.id.tv_four);
		ll_integral = (LinearLayout) findViewById(R.id.ll_integral);
		rl_integral = (RelativeLayout) findViewById(R.id.rl_integral);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_use_integral = (TextView) findViewById(R.id.tv_use_integral);
		cb_is_use = (CheckBox) findViewById(R.id.cb_is_use);
		
		tv_want_time = (TextView) findViewById(R.id.tv_want_time);
		rl_want_time = (RelativeLayout) findViewById(R.id.rl_want_time);
		rl_ps = (RelativeLayout) findViewById(R.id.rl_ps);
		tv_ps = (TextView) findViewById(R.id.tv_ps);
		ll_is_piao_yes = (LinearLayout) findViewById(R.id.ll_is_piao_yes);
		rl_piao = (RelativeLayout) findViewById(R.id.rl_piao);
		iv_is_piao = (ImageView) findViewById(R.id.iv_is_piao);
		et_piao = (EditText) findViewById(R.id.et_piao);
		ll_input_piao = (LinearLayout) findViewById(R.id.ll_input_piao);
		// Invoice title input stays hidden until rl_piao switches isPiao to 1.
		ll_input_piao.setVisibility(View.GONE);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		listview_good = (ListView) findViewById(R.id.listview_good);
		tv_ship_fee = (TextView) findViewById(R.id.tv_ship_fee);
		tv_ship_distance = (TextView) findViewById(R.id.tv_ship_distance);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_make_order = (TextView) findViewById(R.id.tv_make_order);
		ll_cut = (LinearLayout) findViewById(R.id.ll_cut);
		tv_cut_hint = (TextView) findViewById(R.id.tv_cut_hint);
		tv_cut_fee = (TextView) findViewById(R.id.tv_cut_fee);
		ll_cut_new = (LinearLayout) findViewById(R.id.ll_cut_new);
		tv_cut_new_hint = (TextView) findViewById(R.id.tv_cut_new_hint);
		tv_cut_new_fee = (TextView) findViewById(R.id.tv_cut_new_fee);
		
		// The goods list is for display only; disabling it keeps rows from taking clicks or focus.
		listview_good.setEnabled(false);
		listview_good.setFocusable(false);
		
	}

	@Override
	protected void setListeners() {
		ll_addr.setOnClickListener(this);
		ll_box.setOnClickListener(this);
		rl_integral.setOnClickListener(this);
		rl_one.setOnClickListener(this);
		rl_two.setOnClickListener(this);
		rl_three.setOnClickListener(this);
		rl_four.setOnClickListener(this);
		rl_piao.setOnClickListener(this);
		rl_ps.setOnClickListener(this);
		tv_make_order.setOnClickListener(this);
		rl_want_time.setOnClickListener(this);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				TakeoutMakeOrderActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_integral:
			// Turning points on requires total_money above 5 and a positive balance. Turning them
			// off is always allowed, and either way setPriceData re-prices.
			if (!cb_is_use.isChecked()) {
				if (total_money <= 5) {
					showToastMsg("单笔5元以上才能使用积分");
					break;
				}else if (integral <=0) {
					showToastMsg("您还没有积分!");
					break;
				}else {
					cb_is_use.setChecked(true);
				}
			}else {
				cb_is_use.setChecked(false);
			}
			setPriceData();
			break;
		case R.id.ll_addr:
			// The address screen gets type 1, the current coordinates and the shop id; the chosen
			// address is picked up by setAddress when this screen resumes.
			Intent intent = new Intent(mContext, TakeoutAddressListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("latitude", latitude+"");
			intent.putExtra("longitude", longitude+"");
			intent.putExtra("shopId", shopBean.getId());
			startActivity(intent);
			break;
		case R.id.ll_box:
			// Disabled to avoid duplicate box-list requests; handleMsg code 5 re-enables it on
			// success or failure.
			ll_box.setClickable(false);
			showProgressDialog();
			map = new HashMap<String, String>();
			map.put("areaId", shopBean.getArea_id()+"");
			UserApi.postMethod(handler, mContext, 5, map, null, URLS.TAKEOUT_BOX_LIST);
			break;
		case R.id.rl_one:
			chooseTime(1);
			break;
		case R.id.rl_two:
			chooseTime(2);
			break;
		case R.id.rl_three:
			chooseTime(3);
			break;
		case R.id.rl_four:
			chooseTime(4);
			break;
		case R.id.rl_want_time:
			// The picker gets the shop's opening times and the current choice, plus the handler
			// whose case 10115 writes the picked text into tv_want_time and checkedStr.
			popTime = new WaimaiChooseSendTimePop(mContext, handler, shopBean.getStart_time_open(), shopBean.getEnd_time_open(), checkedStr);
			popTime.showAtLocation(findViewById(R.id.top_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rl_ps:
			Intent intentps = new Intent(mContext, TakeoutMakeOrderEditActivity.class);
			if (!StringUtil.isNullOrEmpty(descr)) {
				intentps.putExtra("descr", descr);
			}
			// Request code 169 pairs with the check in onActivityResult, which expects result 111
			// and a "ps" extra.
			startActivityForResult(intentps, 169);
			break;
		case R.id.rl_piao:
			// Flips the invoice flag and shows or hides the title input to match.
			if (isPiao ==1) {
				isPiao = 0;
			}else {
				isPiao = 1;
			}
			if (isPiao == 1) {
				iv_is_piao.setBackgroundResource(R.drawable.open);
				ll_input_piao.setVisibility(View.VISIBLE);
			}else {
				iv_is_piao.setBackgroundResource(R.drawable.close);
				ll_input_piao.setVisibility(View.GONE);
			}
			break;
		
		case R.id.tv_make_order:
			// Each goods row with a positive quantity becomes one SubmitGoodsBean carrying id,
			// quantity, box fee, standard and unit price.
			foodBeans.clear();
			for (int i = 0; i < listGoods.size(); i++) {
				SubmitGoodsBean bean = new SubmitGoodsBean();
				bean.setId(listGoods.get(i).getId());
				bean.setPayNumber(listGoods.get(i).getPay_number());
				bean.setBoxFee(listGoods.get(i).getBox_fee());
				bean.setStandard(listGoods.get(i).getStandard());
				bean.setPrice(listGoods.get(i).getPrice());
				foodBeans.add(bean);
			}
			// A positive userAddressId exists only after setAddress found an address; without one
			// nothing is sent.
			if (userAddressId <= 0) {
				showToastMsg("请选择收货地址");
				return;
			}
			
			SubmitOrderBean bean = new SubmitOrderBean();
			bean.setUserId(user.getId());
			bean.setUserAddressId(userAddressId);
			bean.setUseIntegral(useIntegral);
			bean.setShopId(shopBean.getId());
			bean.setIsPiao(isPiao);
			if (!StringUtil.isNullOrEmpty(send_box_name)) {
				bean.setSendBoxName(send_box_name);
			}
			
			if (isPiao == 1) {
				// With the invoice switched on, an empty title stops the submit before any request
				// goes out.
				if (StringUtil.isNullOrEmpty(et_piao.getText().toString())) {
					showToastMsg("请填写发票信息");
					return;
				}
				piaoTitle = et_piao.getText().toString();
				bean.setPiaoTitle(piaoTitle);
			}
			
			if (!StringUtil.isNullOrEmpty(descr)) {
				bean.setDescr(descr);
			}
			
			// The submitted time is read from tv_want_time, the label that handleMsg case 10115
			// fills.
			wantSendTime = tv_want_time.getText().toString().trim();
			if (!StringUtil.isNullOrEmpty(tv_want_time.getText().toString().trim())) {
				bean.setWantSendTime(wantSendTime);
			}
			
			
			bean.setAreaId(shopBean.getArea_id());
			bean.setFoodBeans(foodBeans);
			
			// The whole order travels as one JSON string under the "order" key.
			String orderStr = GsonUtil.getJson(bean);
			
			// Disabled until handleMsg code 3 answers; failure turns it back on, and success
			// closes the screen.
			tv_make_order.setClickable(false);
			showProgressDialog();
			map = new HashMap<String, String>();
			map.put("order", orderStr);
			UserApi.postMethod(handler, mContext, 3, map, null, URLS.TAKEOUT_SHOP_ORDER_SUBMIT);
			
			break;

		default:
			break;
		}
	}

	/**
	 * Marks slot i (1 to 4) as checked and the other three as unchecked, and stores that slot's
	 * label text in wantSendTime; other values of i change nothing.
	 */
	private void chooseTime(int i) {
		switch (i) {
		case 1:
			iv_one.setBackgroundResource(R.drawable.rb_checked_done);
			iv_two.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_three.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_four.setBackgroundResource(R.drawable.rb_checked_two_no);
			wantSendTime = tv_one.getText().toString();
			break;
		case 2:
			iv_one.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_two.setBackgroundResource(R.drawable.rb_checked_done);
			iv_three.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_four.setBackgroundResource(R.drawable.rb_checked_two_no);
			wantSendTime = tv_two.getText().toString();
			break;
		case 3:
			iv_one.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_two.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_three.setBackgroundResource(R.drawable.rb_checked_done);
			iv_four.setBackgroundResource(R.drawable.rb_checked_two_no);
			wantSendTime = tv_three.getText().toString();
			break;
		case 4:
			iv_one.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_two.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_three.setBackgroundResource(R.drawable.rb_checked_two_no);
			iv_four.setBackgroundResource(R.drawable.rb_checked_done);
			wantSendTime = tv_four.getText().toString();
			break;

		default:
			break;
		}
	}

	/**
	 * Points apply at 100 per yuan, capped at 500 points. Example: money 35, balance 320 checked,
	 * ship_fee 4 gives 35 - 3.20 + 4 = 35.80; a balance of 800 is capped to 500, which takes off
	 * 5.00.
	 */
	private void setPriceData() {
		if (cb_is_use.isChecked()) {
			if (integral > 500) {
				useIntegral = 500.0;
			}else {
				useIntegral = integral;
			}
			money_integral = useIntegral/100;
			tv_use_integral.setText("使用"+NumberUtil.doubleTwo(useIntegral)+"积分，抵扣"+NumberUtil.doubleTwo(money_integral)+"元");
		}else {
			useIntegral = 0;
			money_integral = 0;
			tv_use_integral.setText("抵扣0元");
		}
		// Recomputed from money each time, so toggling points or a new shipping fee never
		// compounds earlier deductions.
		total_money = money - money_integral + ship_fee;
		tv_money.setText(""+NumberUtil.doubleTwo(total_money));
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 169 && resultCode == 111) {
			descr = data.getStringExtra("ps");
			tv_ps.setText(data.getStringExtra("ps"));
			tv_ps.setTextColor(mainColor);
		}
	}

}
