/*
 * Shows the shop-details page: address, an optional delivery note, opening hours, invoice and
 * points badges, and a row that dials the shop phone. The hosting activity creates it with
 * newInstance and passes in the parsed shop bean through setShopBean, which fills the views at
 * once. The shop id is kept in the arguments as well as in the field.
 */
package com.melladex.guotuan.takeout.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.Util;

import java.util.HashMap;

public class TakeoutShopDetailFragment extends BaseFragment {
	private Context context;
	private LayoutInflater li;
	private int shop_id;
	View layoutView;
	private TextView tv_time, tv_addr, tv_ps;
	private LinearLayout ll_dail, ll_all, ll_ps,ll_is_piao,ll_is_integral;
	private HashMap map;
	private Display currDisplay;
	private int displayWidth;
	private TakeoutShopBean shopBean;

	public TakeoutShopBean getShopBean() {
		return shopBean;
	}

	/**
	 * Fills the views immediately, so onCreateView must already have run for the views to exist.
	 */
	public void setShopBean(TakeoutShopBean shopBean) {
		this.shopBean = shopBean;
		setShopData();
	}

	/**
	 * The id goes into the arguments as well as the field because a fragment re-created by the
	 * system keeps its arguments but not its fields.
	 */
	public static TakeoutShopDetailFragment newInstance(int shop_id) {
		TakeoutShopDetailFragment f = new TakeoutShopDetailFragment();
		f.setshop_id(shop_id);
		Bundle args = new Bundle();
		args.putInt("shop_id", shop_id);
		f.setArguments(args);
		return f;
	}

	public TakeoutShopDetailFragment() {
		super();
	}

	public int getshop_id() {
		return shop_id;
	}

	public void setshop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		context = getActivity();
		if (getArguments() != null) {
			// Keeps the current field value when the argument is absent.
			shop_id = getArguments().getInt("shop_id", shop_id);
		}
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.takeout_shop_detail_fragment,
				container, false);
		findViews(layoutView);
		setListeners();
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	protected void setListeners() {
		ll_dail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dials only after a shop bean with a non-empty phone has arrived; earlier taps do
				// nothing.
				if(shopBean != null
						&& !StringUtil.isNullOrEmpty(shopBean.getPhone())){
					Util.dialPhoneDialog(context,shopBean.getPhone(), "拨打商家电话");
				}
			}
		});

	}

	protected void findViews(View v) {
		tv_time = (TextView) v.findViewById(R.id.tv_time);
		tv_addr = (TextView) v.findViewById(R.id.tv_addr);
		ll_dail = (LinearLayout) v.findViewById(R.id.ll_dail);
		tv_ps = (TextView) v.findViewById(R.id.tv_ps);
		ll_all = (LinearLayout) v.findViewById(R.id.ll_all);
		ll_ps = (LinearLayout) v.findViewById(R.id.ll_ps);
		ll_is_piao = (LinearLayout) v.findViewById(R.id.ll_is_piao);
		ll_is_integral = (LinearLayout) v.findViewById(R.id.ll_is_integral);
	}

	private void setShopData(){
		if(shopBean != null){
			tv_addr.setText(shopBean.getAddress() != null ? shopBean.getAddress() : "商家地址");
			// The note row is hidden for an empty or null note, so the fallback text inside the
			// branch is never shown.
			if(!StringUtil.isNullOrEmpty(shopBean.getPs())){
				ll_ps.setVisibility(View.VISIBLE);
				tv_ps.setText(shopBean.getPs() != null ? shopBean.getPs() : "商家地址");
			}else{
				ll_ps.setVisibility(View.GONE);
			}
			// Each missing time is replaced by its own placeholder; for example, an open time of
			// 09:00 with no close time shows 09:00, a dash and the close-time placeholder.
			String time_start = "开店时间";
			if(shopBean.getStart_time_open() != null){
				time_start = shopBean.getStart_time_open();
			}
			String time_end = "关店时间";
			if(shopBean.getEnd_time_open() != null){
				time_end = shopBean.getEnd_time_open();
			}
			tv_time.setText(time_start + "-" + time_end);
			// Only the value 1 shows each badge; any other value hides it.
			if(shopBean.getIs_piao() == 1){
				ll_is_piao.setVisibility(View.VISIBLE);
			}else{
				ll_is_piao.setVisibility(View.GONE);
			}
			if(shopBean.getIs_integral() == 1){
				ll_is_integral.setVisibility(View.VISIBLE);
			}else{
				ll_is_integral.setVisibility(View.GONE);
			}
		}
	}
}
