/*
 * Shows one takeout shop: a header with name, logo, sales, fees, rating and discount tiers, plus a
 * three-page pager of foods, comments and shop details, all keyed by the shop id from the
 * launching intent. onCreate builds the views and pages first, then getData sends network
 * requests. Their replies arrive in handleMsg and are sorted by the request code in msg.arg1: 2 is
 * shop detail, 3 is favourite status, 4 is favourite toggle and 11 is reorder. When type is 2, the
 * shop's stored cart rows are cleared and refilled from an earlier order. Those cart rows are also
 * deleted on leaving through the back button and in onDestroy.
 */
package com.melladex.guotuan.takeout.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.popwin.SharePopupWindow;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBeanResp;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.widget.TopView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TakeoutShopDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_left, rl_right, rl_right_left;
	private ImageView iv_right_left;
	private TextView tv_title;
	private SimpleDraweeView iv_takeout_logo;
	private TextView tv_min_price,tv_dc_price,tv_sell_count,tv_cut;
	private RatingBar rb_star;

	private TopView top_one, top_two, top_three;
	private Context mContext;

	private ViewPager viewpager;
	private TabPageIndicator indicator;
	private ArrayList<Fragment> fragmentList;
	private TakeoutFoodFragment frag0;
	private TakeoutCommentListFragment frag1;
	private TakeoutShopDetailFragment frag2;

	/**
	 * Static so code outside this activity can post to it; a message with what 1112 and arg1 210
	 * closes the screen. It is set to null in onDestroy, so anyone posting to it must check for
	 * null first.
	 */
	public static Handler handler_;
	/**
	 * Shared request-parameter map, replaced with a new map before every request.
	 */
	private HashMap map;
	private int id;
	private int type;
	private int order_id;
	private UserBean user;
	/**
	 * Sent with favourite requests; it falls back to 1 when no user is stored.
	 */
	private int userId;
	/**
	 * Lets only one share popup open at a time; it is reset when the popup is dismissed or a 1111
	 * message arrives.
	 */
	private boolean isShare = true;
	private SharePopupWindow pop;
	private TakeoutShopBean shopBean;
	private TakeoutAddFoodDBUtils foodDBUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeout_activity_shop_detail);
		mContext = this;
		// A missing extra leaves 0 for id, type and order_id; type 2 selects the reorder path in
		// getData.
		id = getIntent().getIntExtra("id", 0);
		type = getIntent().getIntExtra("type", 0);
		order_id = getIntent().getIntExtra("order_id", 0);
		findViews();
		setListeners();
		setData();
		getData();
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					if(msg.arg1 == 210)
						finish();
					break;
				}
			}

		};
	}

	/**
	 * Sends the shop-detail request (code 2), the optional reorder request (code 11) and the
	 * favourite-status check (code 3); each reply is handled in handleMsg under its code.
	 */
	private void getData(){

		//获取商家信息
		map = new HashMap();
		map.put("id", "" + id);
		UserApi.postMethod(handler,mContext, 2, map, null,URLS.TAKEOUT_SHOP_DETAIL);
		//再来一单
		if(type == 2){
			// Clears this shop's cart rows before the earlier order's foods are written back in
			// handleMsg case 11, so old and reordered items don't mix.
			TakeoutAddFoodDBUtils foodDBUtils = new TakeoutAddFoodDBUtils(mContext);
			foodDBUtils.deleteByShopId(id);
			map = new HashMap();
			map.put("id", "" + order_id);
			UserApi.postMethod(handler,mContext, 11, map, null,URLS.TAKEOUT_AGAIN_ORDER);
		}

		//获取是否收藏
		isOrNot();
	}

	/**
	 * 判断是否已经收藏
	 */
	private void isOrNot(){
		// Without a stored user the id falls back to 1, but the status request goes out only for a
		// logged-in user with a positive id; otherwise the button is re-enabled and keeps its
		// current icon.
		user = new UserDBUtils(mContext).getDbUserData();
		if (user != null) {
			userId = user.getId();
		} else {
			userId = 1;
		}
		if(UserUtil.isLogin(mContext) && user.getId() > 0){
			map = new HashMap();
			map.put("userId", "" + userId);
			map.put("type", "1");
			map.put("targetId", "" + id);
			UserApi.postMethod(handler,mContext, 3, map, null,URLS.COLLECT_JUDJE);
		} else {
			rl_right_left.setClickable(true);
		}
	}

	/**
	 * Counts favourite taps; while it is 0 the status reply only sets the icon, so the first load
	 * shows no toast.
	 */
	private int clickCollectNumber = 0;
	
	/**
	 * 收藏
	 */
	protected void collect(){
		map = new HashMap();
		map.put("userId", "" + userId);
		map.put("type", "1");
		map.put("targetId", "" + id);
		UserApi.postMethod(handler,mContext, 4, map, null,URLS.COLLECT_OPERATE);
	}

	private void setData() {
		fragmentList = new ArrayList<Fragment>();
		frag0 = TakeoutFoodFragment.newInstance(id);
		frag1 = TakeoutCommentListFragment.newInstance(id);
		frag2 = TakeoutShopDetailFragment.newInstance(id);

		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);

		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// With three pages, a limit of 3 keeps all of them retained once they are created.
		viewpager.setOffscreenPageLimit(3);
		indicator.setViewPager(viewpager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Selects the first tab explicitly so the TopView check states are right before any swipe.
		setOnPageSelect(0);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Shows the message text, if there is any, and allows sharing again.
		case 1111:
			if (msg.obj != null
			&& !StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			isShare = true;
			break;
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 2:
				dismissProgressDialog();
				// The food fragment, the header and the details fragment all get the same parsed
				// bean; setShopData does nothing for a null bean.
				shopBean = GsonUtil.getObject(msg.obj.toString(), TakeoutShopBean.class);
				frag0.setShopBean(shopBean);
				setShopData();
				break;
			case 3:// 判断收藏
				dismissProgressDialog();
				// The reply "1" means favourited, and any other value is treated as not
				// favourited. Making the button clickable here ends the lock set in onClick.
				if ("1".equals(msg.obj.toString())) {
					if(clickCollectNumber > 0){
						showToastMsg("收藏成功");
					}
					iv_right_left.setBackgroundResource(R.drawable.takeout_shop_detail_collect);
				} else {
					if(clickCollectNumber > 0){
						showToastMsg("取消收藏成功");
					}
					iv_right_left
							.setBackgroundResource(R.drawable.takeout_shop_detail_collect_no);
				}
				rl_right_left.setClickable(true);
				break;
			case 4:// 收藏
				isOrNot();
				break;
			case 11://再来一单
				
				TakeoutFoodBeanResp beanResp = GsonUtil.getObject(msg.obj.toString(), TakeoutFoodBeanResp.class);
				if(beanResp != null
				&& beanResp.getData() != null
				&& beanResp.getData().size() > 0){
					// For a food with specifications (is_standard 1), each ordered spec entry's
					// price, count and spec are copied onto the parent bean and written, one write
					// per entry; other foods are written as returned. Example: two spec entries
					// give two updateById calls, and the second carries the second entry's values.
					for(int i = 0;i < beanResp.getData().size();i ++){
						if(beanResp.getData().get(i).getIs_standard() == 1
						&& beanResp.getData().get(i).getFood_order_foods() != null
						&& beanResp.getData().get(i).getFood_order_foods().size() > 0){
							for(int j = 0;j < beanResp.getData().get(i).getFood_order_foods().size();j ++){
								TakeoutFoodBean bean2 = beanResp.getData().get(i).getFood_order_foods().get(j);
								beanResp.getData().get(i).setPrice(bean2.getPrice());
								beanResp.getData().get(i).setPay_number(bean2.getNumber());
								beanResp.getData().get(i).setStandard(bean2.getStandard());
								new TakeoutAddFoodDBUtils(mContext).updateById(beanResp.getData().get(i));
							}
						}else{
							new TakeoutAddFoodDBUtils(mContext).updateById(beanResp.getData().get(i));
						}
					}
					
				}
				
				break;
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			switch (msg.arg1) {
			// Re-enables the favourite button after a failed status or toggle request so the user
			// can retry.
			case 3:
			case 4:
				rl_right_left.setClickable(true);
				break;
			case 11:
				dismissProgressDialog();
				break;
			}

			break;
		}
	}

	private void setShopData(){
		if(shopBean != null){
			frag2.setShopBean(shopBean);
			tv_title.setText(shopBean.getName() != null ? shopBean.getName() : "外卖商家");
			ImageTools.setImageSize(iv_takeout_logo, shopBean.getLogo(), 400, 400, R.drawable.default_head_img);
			tv_sell_count.setText("已售" + shopBean.getSell_number() + "份");
			tv_min_price.setText("起送价￥" + NumberUtil.doubleTwo(shopBean.getStart_ship_limit()));
			tv_dc_price.setText("配送费￥" + NumberUtil.doubleTwo(shopBean.getShip_fee()));
			rb_star.setRating(shopBean.getTotal_star());
			String cutStr = "";
			// A tier is added only when both its threshold and its reduction are positive; the
			// (int) casts drop fractions, so 29.9 shows as 29.
			if(shopBean.getCut() > 0
			&& shopBean.getLimit() > 0){
				cutStr = cutStr + "满" + (int) shopBean.getLimit() + "元,减" + (int) shopBean.getCut() + "元(新用户专享);";
			}
			if(shopBean.getCut1() > 0
			&& shopBean.getLimit1() > 0){
				cutStr = cutStr + "满" + (int) shopBean.getLimit1() + "元,减" + (int) shopBean.getCut1() + "元;";
			}
			if(shopBean.getCut2() > 0
			&& shopBean.getLimit2() > 0){
				cutStr = cutStr + "满" + (int) shopBean.getLimit2() + "元,减" + (int) shopBean.getCut2() + "元;";
			}
			// Every clause ends with ';', and the last one is cut off. Example: limit 30/cut 5 and
			// limit1 50/cut1 10 give "满30元,减5元(新用户专享);满50元,减10元". With no tier, the text view
			// keeps its layout text.
			if(!StringUtil.isNullOrEmpty(cutStr)){
				tv_cut.setText(cutStr.substring(0, cutStr.length() - 1));
			}
		}
	}
	@Override
	protected void findViews() {
		rl_left = (RelativeLayout) this.findViewById(R.id.rl_left);
		rl_right = (RelativeLayout) this.findViewById(R.id.rl_right);
		rl_right_left = (RelativeLayout) this.findViewById(R.id.rl_right_left);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		iv_right_left = (ImageView) this.findViewById(R.id.iv_right_left);
		iv_takeout_logo = (SimpleDraweeView) this.findViewById(R.id.iv_takeout_logo);
		tv_min_price = (TextView) this.findViewById(R.id.tv_min_price);
		tv_dc_price = (TextView) this.findViewById(R.id.tv_dc_price);
		rb_star = (RatingBar) this.findViewById(R.id.rb_star);
		tv_sell_count = (TextView) this.findViewById(R.id.tv_sell_count);
		tv_cut = (TextView) this.findViewById(R.id.tv_cut);
		top_one = (TopView) this.findViewById(R.id.top_one);
		top_two = (TopView) this.findViewById(R.id.top_two);
		top_three = (TopView) this.findViewById(R.id.top_three);
		top_one.init(R.color.main, R.color.txt_666666, R.color.main,R.color.gray);
		top_one.setText("商品");
		top_two.setText("评价");
		top_three.setText("商户详情");
		viewpager = (ViewPager) this.findViewById(R.id.viewPager);
		indicator = (TabPageIndicator) this.findViewById(R.id.tabIndicator);

	}

	/**
	 * Serves the prebuilt fragment list by position instead of creating fragments in getItem.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			LogUtil.showPrint("getItem:" + arg0);

			return list.get(arg0);
		}

	}

	/**
	 * Moves the pager and checks exactly one of the three tabs; an index outside 0 to 2 changes
	 * nothing. Called from both the indicator's page listener and the tab clicks.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			viewpager.setCurrentItem(0);
			top_one.setChecked(true);
			top_two.setChecked(false);
			top_three.setChecked(false);
			break;
		case 1:
			viewpager.setCurrentItem(1);
			top_one.setChecked(false);
			top_two.setChecked(true);
			top_three.setChecked(false);
			break;
		case 2:
			viewpager.setCurrentItem(2);
			top_one.setChecked(false);
			top_two.setChecked(false);
			top_three.setChecked(true);
			break;
		}
	}

	@Override
	protected void setListeners() {
		top_one.setOnClickListener(this);
		top_two.setOnClickListener(this);
		top_three.setOnClickListener(this);
		rl_right_left.setOnClickListener(this);
		rl_left.setOnClickListener(this);
		rl_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left:
			// Drops this shop's stored cart rows before closing, as onDestroy does; this is
			// skipped until the shop detail has loaded.
			if(shopBean != null
			&& shopBean.getId() != 0){
				foodDBUtils = new TakeoutAddFoodDBUtils(mContext);
				foodDBUtils.deleteByShopId(shopBean.getId());
			}
			finish();
			break;
		case R.id.rl_right: //分享
			CommonParameterBean commonBean = new CommonParamsDBUtils(mContext).getDbCommunityData();
			// While isShare is false a popup is already showing, so the tap is ignored; the
			// dismiss listener sets it back to true.
			if(isShare){
				// Sharing needs both the app image and the download link from the cached common
				// parameters; otherwise only a toast is shown.
				if(commonBean != null
				&& !StringUtil.isNullOrEmpty(commonBean.getApk_img())
				&& !StringUtil.isNullOrEmpty(commonBean.getApp_download())){
					isShare = false;
					url = commonBean.getApp_download();
					bitmap = commonBean.getApk_img();
					title ="国团";
					content ="快来下载国团吧";
					Map<String,String> map = new HashMap<>();
					map.put("url", url);
					map.put("pic", bitmap);
					map.put("title", title);
					map.put("content", content);

					pop = new SharePopupWindow(mContext, handler, map);
					pop.showAtLocation(rl_right, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							isShare = true;
						}
					});
				}else{
					showToastMsg("暂无分享内容");
				}
			}
			break;
		case R.id.rl_right_left:
			//收藏问题 或取消收藏问题
			if(UserUtil.isLogin(mContext)){
				clickCollectNumber ++;
				rl_right_left.setClickable(false);
				collect();
			}else{
				jumpToPage(LoginAndRegisterActivity.class);

			}

			break;
		case R.id.top_one:
			setOnPageSelect(0);
			break;
		case R.id.top_two:
			setOnPageSelect(1);
			break;
		case R.id.top_three:
			setOnPageSelect(2);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears queued messages and the static reference so nothing is posted to a finished
		// activity.
		if (handler_ != null) {
			handler_.removeCallbacksAndMessages(null);
			handler_ = null;
		}
		if(shopBean != null
		&& shopBean.getId() != 0){
			foodDBUtils = new TakeoutAddFoodDBUtils(mContext);
			foodDBUtils.deleteByShopId(shopBean.getId());
		}
	}
}
