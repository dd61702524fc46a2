package com.melladex.guotuan.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.TabOfNearbyMerchantActivity;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.groupbuy.bean.GrouponShopCategoryBean;
import com.melladex.guotuan.hotel.pop.GroupbuyAreaHotelPopupWindow;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.MyTitleViewLeft;

/**
 * Hotel search screen. It shows stay dates from preferences and lets the user pick a room type
 * (day or hourly), a city and an area. It then opens TabOfNearbyMerchantActivity with these as
 * extras.
 */
@SuppressWarnings("deprecation")
public class ChooseDateMainActivity extends BaseActivity implements
		View.OnClickListener, MyTitleView.RightBtnListener, MyTitleViewLeft.BackListener {
	private ChooseDateMainActivity mContext;

	private MyTitleViewLeft top_hotel_title;
	private RelativeLayout rl_group_data_chance, lay_hotel_bendi,
			lay_my_hotel_collect;
	private TextView tv_ruzhu_time, tv_lidian_time, tv_lidian;

	private Button btn_hotel_find;
	private TextView tv_hotel_city, tv_hotel_juli;
	private CheckBox cb_hotel_choose1, cb_hotel_choose2;
	private boolean isdate = false, isclock = false;
	String  cityName, inday, outday;
	private GroupbuyAreaHotelPopupWindow areaPop;
	private LinearLayout lay_city;
	// 省的id和名称
	private Integer provinceId = 0;
	private String provinceName = "省";
	// 市id和名称
	private Integer cityid = 0, citymyid = 0, area_id = 0;
	private String cityname = "市", citymyname = "市";
	private String city_name_pinyin = "shi",city_my_name_pinyin = "";
	String categoryFatherId, categoryFatherName,type,shopId;;
	private GrouponShopCategoryBean categoryBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupbuy_hotel_date_choose);

		mContext = this;
		categoryFatherId = getIntent().getStringExtra("father_id");
		categoryFatherName = getIntent().getStringExtra("father_name");
		categoryBean = (GrouponShopCategoryBean) getIntent()
				.getSerializableExtra("categoryBean");
		type=getIntent().getStringExtra("type");
		
		findViews();
		setListeners();
		inday = PreferencesManager.getInstance().getHotelInday();
		outday = PreferencesManager.getInstance().getHotelOutday();

		// With no stored check-in date, the calendar screen opens first. onResume reads the dates
		// again when the user comes back.
		if (StringUtil.isNullOrEmpty(inday)) {

			Intent intent = new Intent(this, GroupCalenderMainActivity.class);
			startActivity(intent);
		}
		// This must run after findViews because it writes tv_hotel_city.
		startArea();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The room type is reset to day on every resume, so an hourly choice does not survive
		// leaving the screen.
		startroom();// 默认选中日房
		cityName();
		getArea();
		
			inday = PreferencesManager.getInstance().getHotelInday();
			outday = PreferencesManager.getInstance().getHotelOutday();

		if (!"".equals(inday))
			tv_ruzhu_time.setText(inday);
		if (!"".equals(outday))
			tv_lidian_time.setText(outday);
		// The night count is computed from both stored strings even when one is empty.
		tv_lidian.setText("离店，共" + DateUtil.getDiffDay(inday, outday) + "晚");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen for good stores hotel city id "0", so the next visit falls back to
		// the location database. Screens opened from here (calendar, city list, search) keep the
		// chosen city. The "1" values match the defaults getArea reads.
		if (isFinishing()) {
			PreferencesManager.getInstance().putString("city_home_hotel_id",
					"0");
			PreferencesManager.getInstance().putString(
					"city_home_hotel_name", "1");
			PreferencesManager.getInstance().putString(
					"city_home_hotel_pinyin", "1");
		}
	}

	private void cityName() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackClick() {// 自定义header返回
		finish();
	}

	@Override
	public void onRightBtnClick() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_hotel_choose1: {
			isdate = true;
			isclock = false;
			cb_hotel_choose1.setChecked(true);
			cb_hotel_choose2.setChecked(false);
			break;
		}
		case R.id.cb_hotel_choose2: {
			isclock = true;
			isdate = false;
			cb_hotel_choose1.setChecked(false);
			cb_hotel_choose2.setChecked(true);
			break;
		}
		case R.id.lay_my_hotel_collect:
			Bundle bun = new Bundle();
			bun.putInt("home_type", 12);
			jumpToPage(Region_Sheng_Hotel_Activity.class, bun, false);

			break;
		case R.id.rl_group_data_chance: {
			Intent intent = new Intent(this, GroupCalenderMainActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.lay_hotel_bendi:
			// A stored hotel city (citymyid) wins over the home city (cityid), both here and in
			// the search extras. area_id marks the current area in the popup.
			if (citymyid > 0) {
				areaPop = new GroupbuyAreaHotelPopupWindow(
						ChooseDateMainActivity.this, handler, citymyid + "",
						area_id);
			} else {
				areaPop = new GroupbuyAreaHotelPopupWindow(
						ChooseDateMainActivity.this, handler, cityid + "",
						area_id);
			}
			areaPop.showAtLocation(findViewById(R.id.lay_hotel_bendi),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_hotel_find: {
			Intent inte = new Intent(this, TabOfNearbyMerchantActivity.class);
			if (!isdate && !isclock) {
				showToastMsg("请选择租房类型");
			} else {

				if (isdate) {
					inte.putExtra("isDay", 1);
				} else {
					inte.putExtra("isDay", 0);
				}
				if (isclock) {
					inte.putExtra("isClock", 1);
				} else {
					inte.putExtra("isClock", 0);
				}
				if (citymyid > 0) {
					inte.putExtra("cityId", citymyid);
				} else {
					inte.putExtra("cityId", cityid);
				}
				inte.putExtra("categoryBean", categoryBean);
				// The search always sends type as the int 2, not the string read from the intent.
				inte.putExtra("type",2);
				// areaId is sent only when positive, so "no area" means the extra is absent.
				if(area_id>0){
					inte.putExtra("areaId", area_id);
				}
				startActivity(inte);
			}
			break;
		}

		}

	}

	private void startroom() {
		isdate = true;
		isclock = false;
		cb_hotel_choose1.setChecked(true);
		cb_hotel_choose2.setChecked(false);

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 10051 comes from the area popup. A null region is ignored, and a null name shows as
		// empty text.
		case 10051:
			RegionBean area = (RegionBean) msg.obj;
			if (area != null) {
				tv_hotel_juli
						.setText(area.getRegionName() != null ? area.getRegionName()
								: "");
				area_id = area.getRegionID();
			}
			break;
		}
	};

	@Override
	protected void findViews() {

		top_hotel_title = (MyTitleViewLeft) findViewById(R.id.top_hotel_title);
		top_hotel_title.setVisibility(View.VISIBLE);
		top_hotel_title.setBackListener(this);
		top_hotel_title.setLeftText("日期筛选");
		top_hotel_title.setBgColor(2);
		rl_group_data_chance = (RelativeLayout) findViewById(R.id.rl_group_data_chance);
		lay_my_hotel_collect = (RelativeLayout) findViewById(R.id.lay_my_hotel_collect);
		lay_hotel_bendi = (RelativeLayout) findViewById(R.id.lay_hotel_bendi);

		tv_ruzhu_time = (TextView) findViewById(R.id.tv_ruzhu_time);
		tv_lidian_time = (TextView) findViewById(R.id.tv_lidian_time);

		tv_hotel_city = (TextView) findViewById(R.id.tv_hotel_city);
		tv_hotel_juli = (TextView) findViewById(R.id.tv_hotel_juli);

		cb_hotel_choose1 = (CheckBox) findViewById(R.id.cb_hotel_choose1);
		cb_hotel_choose2 = (CheckBox) findViewById(R.id.cb_hotel_choose2);
		btn_hotel_find = (Button) findViewById(R.id.btn_hotel_find);
		tv_lidian = (TextView) findViewById(R.id.tv_lidian);

	}

	@Override
	protected void setListeners() {
		lay_hotel_bendi.setOnClickListener(this);
		lay_my_hotel_collect.setOnClickListener(this);
		btn_hotel_find.setOnClickListener(this);
		rl_group_data_chance.setOnClickListener(this);
		cb_hotel_choose1.setOnClickListener(this);
		cb_hotel_choose2.setOnClickListener(this);
	}

	/**
	 * 从地区选择保存的配置里面拿值
	 */
	public void getArea() {
		PreferencesManager manager = PreferencesManager.getInstance();
		// Integer.valueOf throws NumberFormatException if a stored id is not numeric. Missing keys
		// default to "0".
		provinceId = Integer.valueOf(manager.getString(
				"province_home_hotel_id", "0"));
		provinceName = manager.getString("province_home_hotel_name", "1");

		citymyid = Integer.valueOf(manager.getString(
				"city_home_hotel_id", "0"));
		citymyname = manager.getString("city_home_hotel_name", "1");
		city_my_name_pinyin = manager.getString("city_home_hotel_pinyin", "1");
		// A stored hotel city clears area_id, so an area from an earlier city is not sent with the
		// search.
		if (citymyid > 0) {
			tv_hotel_city.setText(citymyname);
			area_id = 0;
			tv_hotel_juli.setText("选择区域");
		} else {
			// The fallback is the saved location row: its father_id becomes the city and its id
			// the area. Its name then replaces any placeholder text set just above.
			AreaDBUtils db = new AreaDBUtils(mContext);
			RegionBean regionBean = db.getDbAreaData();
			if (regionBean != null) {
				if (regionBean.getFather_id() > 0) {
					citymyid = regionBean.getFather_id();
					tv_hotel_city.setText(regionBean.getCity_name());
				} else {
					tv_hotel_juli.setText("选择区域");
				}
				area_id = regionBean.getId();
				tv_hotel_juli.setText(regionBean.getName());
			} else {
				tv_hotel_juli.setText("选择区域");

			}

		}
	}

	/**
	 * 设置初始定位数据
	 */
	private void startArea() {
		PreferencesManager manager = PreferencesManager.getInstance();
		// This is the home city, used whenever no hotel city is stored.
		cityid = Integer.valueOf(manager.getString("city_home_id", "0"));
		cityname = manager.getString("city_home_name", "1");
		city_name_pinyin = manager.getString("city_home_pinyin", "1");
		System.out.println("=====city_name_pinyin=====>" + city_name_pinyin);
		if (cityid > 0) {
			tv_hotel_city.setText(cityname);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Removes only the hotel_* keys; the city_home_* keys are kept.
	 */
	public void clearArea() {
		PreferencesManager manager = PreferencesManager.getInstance();
		
		manager.clearData("city_home_hotel_pinyin");
		manager.clearData("province_home_hotel_id");
		manager.clearData("province_home_hotel_name");
		manager.clearData("city_home_hotel_id");
		manager.clearData("city_home_hotel_name");

	}

}
