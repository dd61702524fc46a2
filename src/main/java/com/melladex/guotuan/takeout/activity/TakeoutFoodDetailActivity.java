package com.melladex.guotuan.takeout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.popwin.SharePopupWindow;
import com.melladex.guotuan.takeout.bean.FoodsStandardValue;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.takeout.popwin.FoodCartPopWindow;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.util.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for one food of a shop. The shop's cart lives in the local table behind
 * TakeoutAddFoodDBUtils, and the bottom bar always shows totals recomputed from that table.
 */
public class TakeoutFoodDetailActivity extends BaseActivity implements 
		View.OnClickListener{

	private TakeoutFoodDetailActivity context;
	private Intent intent;
	private Display currDisplay;
	/**
	 * Static so other screens can post to this activity. It is replaced on every onCreate.
	 */
	public static Handler handler_;
	private int displayWidth;
	private RelativeLayout rl_left,rl_right;
	private SimpleDraweeView iv_icon;
	private TextView tv_name,tv_sell_count,tv_new_price,tv_old_price,tv_desc;
	private Button btn_add;
	private LinearLayout ll_add_or_del;
	private TextView tv_signal_number;
	private ImageView iv_del,iv_add;
	private ImageView iv_cart,iv_cart_yes;
	private TextView tv_number,tv_total_price,tv_none,tv_make_order,tv_hint;
	private TakeoutAddFoodDBUtils foodDBUtils;
	private LinearLayout ll_bottom;
	private int total_number;
	private double total_money;
	protected List<TakeoutFoodBean> listGoodsDB;
	private FoodCartPopWindow pop;
	private int id;
	private RelativeLayout guige;
	
	private SharePopupWindow popShare;
	private boolean isShare = true;
	
	private TakeoutFoodBean foodBean;
	private TakeoutShopBean shopBean;
	private HashMap map;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.takeout_food_detail);
		context = this;
		currDisplay = this.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		foodBean = (TakeoutFoodBean) getIntent().getSerializableExtra("foodBean");
		shopBean = (TakeoutShopBean) getIntent().getSerializableExtra("shopBean");
		foodDBUtils = new TakeoutAddFoodDBUtils(context);
		id = getIntent().getIntExtra("id", 1);
		findViews();
		setListeners();
		handler_ = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					int code = msg.arg1;
					// Message 1112 closes this screen only when arg1 is 210. The same pair is sent
					// to FoodCartPopWindow.handler_ when the cart is cleared.
					if(code == 210){
						finish();
					}
					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler_ = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read the cart on every resume, because the count may have changed on another screen
		// while this one was paused.
		listGoodsDB = foodDBUtils.getShopList(shopBean.getId());
		if(listGoodsDB != null && listGoodsDB.size() > 0){
			for (int i = 0; i < listGoodsDB.size(); i++) {
				// Only single-spec foods take the stored row, which carries pay_number. Multi-spec
				// foods keep their bean, because their count is summed per spec in setPay_number.
				if(foodBean.getIs_standard() != 1 || foodBean.getFood_standard_beans() == null || foodBean.getFood_standard_beans().size() <= 0){
					if(listGoodsDB.get(i).getId() == foodBean.getId()){
						foodBean = listGoodsDB.get(i);
					}
				}
			}
		}else{
			// An empty cart resets the count, so a stale pay_number from the intent is not shown.
			foodBean.setPay_number(0);
		}
		setData();
	}

	private void getData(){
		map = new HashMap();
		map.put("id", id);
		UserApi.postMethod(handler,context,1,map,null,URLS.TAKEOUT_FOOD_DETAIL);
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 1111:
			if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
				showToastMsg(msg.obj.toString());
			}
			isShare = true;
			break;
			
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			foodBean = GsonUtil.getObject(msg.obj.toString(),TakeoutFoodBean.class);
			setData();
			break;
			
		case HandlerCode.FAIL:
			dismissProgressDialog();
			break;

		// Result of the spec chooser started from the add button. obj is the chosen bean and
		// arg1/arg2 are the tap position used as the animation start.
		case 10065:
			TakeoutFoodBean vo = (TakeoutFoodBean)msg.obj;
			
			// The start point is lifted 2 px above the tap position.
			int[] start_location = new int[] { msg.arg1,msg.arg2-2};
			ImageView img = new ImageView(context);
			img.setImageResource(R.drawable.takeout_add_food);
			setAnimOther(img, start_location);
			foodDBUtils.updateById(vo);
			setPay_number();
			break;
			
		// 10067 and 10068 both reload the cart and resync this food's count.
		case 10067:
			if(shopBean != null){
				listGoodsDB = foodDBUtils.getShopList(shopBean.getId());
				cartData(listGoodsDB);
				setDetailNumber();
			}
			break;
			
		case 10068:
			if(shopBean != null){
				listGoodsDB = foodDBUtils.getShopList(shopBean.getId());
				cartData(listGoodsDB);
				setDetailNumber();
			}
			break;
			
		// Empties this shop's cart, zeroes the shown count and asks an open cart popup to close.
		case 10061:
			foodDBUtils.deleteByShopId(shopBean.getId());
			listGoodsDB = foodDBUtils.getShopList(shopBean.getId());
			cartData(listGoodsDB);
			number = 0;
			foodBean.setPay_number(number);
			setPay_number();
			if(FoodCartPopWindow.handler_ != null){
				Message m = FoodCartPopWindow.handler_.obtainMessage(1112);
				m.arg1 = 210;
				m.sendToTarget();
			}
			break;
			
		}
	}
	
	/**
	 * Updates the count only when this food is among the cart rows. Otherwise the display is left
	 * as it was.
	 */
	private void setDetailNumber(){
		if(listGoodsDB != null && listGoodsDB.size() > 0){
			for (int i = 0; i < listGoodsDB.size(); i++) {
				if(listGoodsDB.get(i).getId() == foodBean.getId()){
					number = listGoodsDB.get(i).getPay_number();
					foodBean.setPay_number(number);
					setPay_number();
				}
			}
		}
	}
	
	private void setData(){
		if(foodBean != null){
			ImageTools.setImageSize(iv_icon, foodBean.getIcon(), 400, 400,R.drawable.default_big_normal_loadfail);
			tv_name.setText(foodBean.getName() != null ? foodBean.getName() : "");
			tv_desc.setText(foodBean.getDescr() != null ? foodBean.getDescr() : "");
			tv_sell_count.setText("已售"+foodBean.getSell_number()+"件");
			tv_new_price.setText(""+NumberUtil.doubleTwo(foodBean.getPrice()));
			tv_old_price.setText("￥"+NumberUtil.doubleTwo(foodBean.getOld_price()));
			setPay_number();
			if(shopBean != null){
				listGoodsDB = foodDBUtils.getShopList(shopBean.getId());
				cartData(listGoodsDB);
			}
		}
	}
	
	private int number;
	/**
	 * Recomputes the count shown between the minus and plus buttons. Multi-spec foods sum the
	 * stored count of each spec, so specs holding 2 and 1 show 3. Their price shown is the first
	 * spec's price.
	 */
	private void setPay_number(){
		number = 0;
		if(foodBean.getIs_standard() == 1 && foodBean.getFood_standard_beans() != null && foodBean.getFood_standard_beans().size() > 0){
			tv_new_price.setText(""+NumberUtil.doubleTwo(((FoodsStandardValue) foodBean.getFood_standard_beans().get(0)).getPrice()));
			guige.setVisibility(View.VISIBLE);
			for (int i = 0; i < foodBean.getFood_standard_beans().size(); i++) {
				FoodsStandardValue foodsStandardValue = (FoodsStandardValue) foodBean.getFood_standard_beans().get(i);
				int num = foodDBUtils.getGoodSelectNum(foodBean.getId()+"",foodsStandardValue.getName());
				number += num;
			}
		}else{
			guige.setVisibility(View.GONE);
			number = foodBean.getPay_number();
		}
			
		// A zero count shows only the plain add button. Any other count shows the
		// minus/number/plus group.
		if(number == 0){
			btn_add.setVisibility(View.VISIBLE);
			ll_add_or_del.setVisibility(View.GONE);
			iv_add.setBackgroundResource(R.drawable.takeout_food_add);
		}else{
			ll_add_or_del.setVisibility(View.VISIBLE);
			btn_add.setVisibility(View.GONE);
			iv_add.setBackgroundResource(R.drawable.takeout_food_add_two);
		}
		tv_signal_number.setText(""+number);
	}
	
	@Override
	protected void findViews() {
		rl_left = (RelativeLayout) findViewById(R.id.rl_left);
		rl_right = (RelativeLayout) findViewById(R.id.rl_right);
		iv_icon = (SimpleDraweeView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sell_count = (TextView) findViewById(R.id.tv_sell_count);
		tv_new_price = (TextView) findViewById(R.id.tv_new_price);
		guige = (RelativeLayout) findViewById(R.id.guige);
		tv_old_price = (TextView) findViewById(R.id.tv_old_price);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		btn_add = (Button) findViewById(R.id.btn_add);
		ll_add_or_del = (LinearLayout) findViewById(R.id.ll_add_or_del);
		tv_signal_number = (TextView) findViewById(R.id.tv_signal_number);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		// Makes the picture square, as wide and as tall as the screen.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
		param.width = displayWidth;
		param.height = displayWidth;
		iv_icon.setLayoutParams(param);
		
		iv_cart = (ImageView) findViewById(R.id.iv_cart);
		iv_cart_yes = (ImageView) findViewById(R.id.iv_cart_yes);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_none = (TextView) findViewById(R.id.tv_none);
		tv_make_order = (TextView) findViewById(R.id.tv_make_order);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
	}
	
	@Override
	protected void setListeners() {
		rl_left.setOnClickListener(this);
		rl_right.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		iv_del.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		iv_cart_yes.setOnClickListener(this);
		tv_make_order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left:
			finish();
			break;
		case R.id.rl_right:
			// 分享
			CommonParameterBean parameterBean = new CommonParamsDBUtils(context)
					.getDbCommunityData();
			// isShare blocks a second share popup until the first is dismissed. Message 1111 also
			// resets it.
			if (isShare) {
				// Sharing needs both an app image and a download link. Otherwise only a toast is
				// shown.
				if (parameterBean != null
						&& !StringUtil.isNullOrEmpty(parameterBean.getApk_img())
						&& !StringUtil.isNullOrEmpty(parameterBean.getApp_download())) {
					isShare = false;
					url = parameterBean.getApp_download();
					bitmap = parameterBean.getApk_img();
					title = "国团";
					content = "快来下载国团吧";
				} else {
					showToastMsg("暂无分享内容");
					break;
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("url", url);
				map.put("pic", bitmap);
				map.put("title", title);
				map.put("content", content);
				popShare = new SharePopupWindow(context, handler, map);
				popShare.showAtLocation(rl_right, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
				popShare.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						isShare = true;
					}
				});
			}

			break;
		case R.id.tv_make_order:
			if (UserUtil.isLogin(context)) {
				// 去下单
				if (shopBean != null) {
					intent = new Intent(context, TakeoutMakeOrderActivity.class);
					intent.putExtra("shopBean", shopBean);
					startActivity(intent);
				}
			}else{
				intent = new Intent(context, LoginAndRegisterActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.iv_cart_yes:
			// 购物车
			int location[] = new int[2]; 
			ll_bottom.getLocationOnScreen(location); 
			// The popup receives the list loaded most recently, not a fresh read.
			pop = new FoodCartPopWindow(context, handler, listGoodsDB);
			pop.showAtLocation(ll_bottom, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_add:
		case R.id.iv_add:
			// +1
			start_location = new int[2];
			v.getLocationInWindow(start_location);
			// Multi-spec foods go through the spec chooser, and the result comes back as 10065.
			// Single-spec foods are incremented and stored right away.
			if(foodBean.getIs_standard() == 1 && foodBean.getFood_standard_beans() != null && foodBean.getFood_standard_beans().size() > 0){
				Util.addFoodStandard(context, handler, 10065, foodBean,start_location[0],start_location[1]);
			}else{
				number++;
				foodBean.setPay_number(number);
				setPay_number();
				foodDBUtils.updateById(foodBean);
				img = new ImageView(context);
				img.setImageResource(R.drawable.takeout_add_food);
				setAnimOther(img, start_location);
			}
			break;
		case R.id.iv_del:
			// -1
			if(foodBean.getIs_standard() != 0 && foodBean.getFood_standard_beans() != null && foodBean.getFood_standard_beans().size() > 0){
				Toast.makeText(context, "多规格商品只能去购物车删除", Toast.LENGTH_LONG).show();
				break;
			}
			
			// The count never drops below 0. Reaching 0 deletes the row instead of storing a zero
			// count.
			if (number > 0) {
				number--;
				foodBean.setPay_number(number);
				if(number > 0){
					foodDBUtils.updateById(foodBean);
				}else{
					foodDBUtils.deleteById(foodBean);
				}
			}
			setPay_number();
			if(shopBean != null){
				listGoodsDB = foodDBUtils.getShopList(shopBean.getId());
				cartData(listGoodsDB);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Enters with two full turns and a slide from two own widths to the right, while fading in
	 * over 500 ms.
	 */
	private Animation getShowAnimation() {
		AnimationSet set = new AnimationSet(true);

		RotateAnimation rotateAnimation = new RotateAnimation(0, +720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		set.addAnimation(rotateAnimation);

		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 2,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		set.addAnimation(translateAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		set.addAnimation(alphaAnimation);

		set.setDuration(500);
		return set;
	}

	/**
	 * Mirror of getShowAnimation: slides out two own widths while fading out over 500 ms.
	 */
	private Animation getHiddenAnimation() {
		AnimationSet set = new AnimationSet(true);

		RotateAnimation rotateAnimation = new RotateAnimation(0, +720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		set.addAnimation(rotateAnimation);

		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		set.addAnimation(translateAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		set.addAnimation(alphaAnimation);

		set.setDuration(500);
		return set;
	}

	/** * 创建动画层 
	 * */  
	public ViewGroup createAnimLayoutNew() {
		// Every call adds a new full-screen transparent layer on top of the decor view, so the
		// flying icon can cross any part of the window.
		ViewGroup rootView = (ViewGroup) context.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout; 
	}

	/** * 将要执行动画的view 添加到动画层 
	 * @param vg 动画层 
	 * @param view 要执行动画的view 
	 * @param location view的坐标 
	 * */
	public View addViewToAnimLayoutNew(final ViewGroup vg, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins inside the full-screen layer place the view at the given window coordinates.
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view; 
	}
	
	private int []start_location;
	private ImageView img;
	private ViewGroup anim_mask_layout;
	/**
	 * Flies the icon from the tap point toward the cart. Separate X and Y translations give a
	 * curved path.
	 */
	private void setAnimOther(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayoutNew();
		anim_mask_layout.addView(v);
		View view = addViewToAnimLayoutNew(anim_mask_layout, v,
				start_location); 
		int[] end_location = new int[2];
		iv_cart.getLocationInWindow(end_location);
		// X ends at 40 px from the left edge whatever the cart's x is. For example, a tap at x=600
		// gives endX=-560.
		int endX = 0 - start_location[0] + 40;
		// Vertical distance to the cart. A start at y=900 with the cart at y=1800 gives 900.
		int endY = end_location[1] - start_location[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);  
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endY);
		// A linear X with an accelerating Y makes the icon fall in an arc.
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		// false keeps each child's own interpolator. The 800 ms duration applies to both children.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				if(shopBean != null){
					listGoodsDB = foodDBUtils.getShopList(shopBean.getId());
					cartData(listGoodsDB);
				}
			}
		});
	}

	/**
	 * Sums count and price×count over all rows. For example, 2 at 12.5 and 1 at 8 give 3 items and
	 * 33.0. An empty or null list gives zeros.
	 */
	protected void cartData(List<TakeoutFoodBean> list) {
		total_number = 0;
		total_money = 0;
		if(list != null && list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				total_number += list.get(i).getPay_number();
				total_money += list.get(i).getPrice() * list.get(i).getPay_number();
			}
		}
		setBottomData();
	}

	private void setBottomData() {
		// With no items the cart button turns INVISIBLE rather than GONE, so the layout keeps its
		// space.
		if(total_number > 0){
			tv_number.setVisibility(View.VISIBLE);
			iv_cart_yes.setVisibility(View.VISIBLE);
			tv_number.setText(""+total_number);
		}else{
			tv_number.setVisibility(View.GONE);
			iv_cart_yes.setVisibility(View.INVISIBLE);
		}
		
		if(total_money > 0){
			tv_total_price.setVisibility(View.VISIBLE);
			tv_none.setVisibility(View.GONE);
			tv_total_price.setText("￥"+NumberUtil.doubleTwo(total_money));
		}else{
			tv_total_price.setVisibility(View.GONE);
			tv_none.setVisibility(View.VISIBLE);
		}
		
		if(shopBean != null){
			double start_ship_limit = shopBean.getStart_ship_limit();
			// total_money > 0 keeps the order button hidden for an empty cart even when the
			// minimum is 0. Otherwise the hint shows the shortfall, so a minimum of 20 with a
			// total of 15 leaves 5.
			if(total_money >= start_ship_limit && total_money > 0){
				tv_hint.setVisibility(View.GONE);
				tv_make_order.setVisibility(View.VISIBLE);
			}else{
				tv_hint.setVisibility(View.VISIBLE);
				tv_make_order.setVisibility(View.GONE);
				// The "还差" prefix is added only when this food's count is above zero.
				if(number > 0){
					tv_hint.setText("还差"+NumberUtil.doubleTwo(start_ship_limit-total_money)+"起送");
				}else{
					tv_hint.setText(NumberUtil.doubleTwo(start_ship_limit-total_money)+"起送");
				}
			}
		}
	}
}
