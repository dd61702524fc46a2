/*
 * Loads the open-city list from the server, shows the names, and on a tap writes the tapped city's
 * ids, name and pinyin to preferences and closes. onCreate attaches an empty list and posts the
 * request behind a progress dialog. handleMsg hides the dialog, then either replaces the cities on
 * success or shows the failure text. cities is the one list that both the adapter and the tap
 * handler read, so a tap reads the very entry its row shows.
 */
package com.melladex.guotuan.hotel.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.myinfo.bean.RegionListResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The city to search hotels in, picked from the open cities (GETALL_OPENCITY_LIST). The choice is
 * stored under the city_home_hotel_* keys (and the province id under province_home_hotel_id),
 * which the hotel search screen reads when it comes back.
 */
public class Region_Sheng_Hotel_Activity extends BaseActivity {

	private MyTitleView mMyTitleView;
	private ListView lv_city;
	private final List<RegionBean> cities = new ArrayList<RegionBean>();
	private CityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_activity_city_list);
		findViews();
		setListeners();
		// The adapter is attached before the request, so the list shows as empty rather than
		// missing until the reply lands.
		adapter = new CityAdapter();
		lv_city.setAdapter(adapter);
		showProgressDialog();
		// The answer comes back to handleMsg as SUCCESS with the reply text, or as FAIL with an
		// optional message.
		UserApi.postMethod(handler, this, 1, null, null, URLS.GETALL_OPENCITY_LIST);
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("选择城市");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		lv_city = (ListView) findViewById(R.id.lv_city);
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RegionBean city = cities.get(position);
				PreferencesManager manager = PreferencesManager.getInstance();
				// Ids are stored as strings by appending "": father id 12 becomes "12".
				manager.putString("province_home_hotel_id", city.getFather_id() + "");
				manager.putString("city_home_hotel_id", city.getId() + "");
				// A null name or pinyin is stored as an empty string, so readers of these keys
				// never get null from this screen.
				manager.putString("city_home_hotel_name", city.getName() != null ? city.getName() : "");
				manager.putString("city_home_hotel_pinyin", city.getPinyin() != null ? city.getPinyin() : "");
				finish();
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		// Dismissed for every message, including codes other than SUCCESS and FAIL.
		dismissProgressDialog();
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			RegionListResp resp = GsonUtil.getObject(msg.obj.toString(), RegionListResp.class);
			// Clearing first makes a repeated reply replace the rows instead of appending to them;
			// a null reply or null data leaves the list empty.
			cities.clear();
			if (resp != null && resp.getData() != null) {
				cities.addAll(resp.getData());
			}
			adapter.notifyDataSetChanged();
			break;
		case HandlerCode.FAIL:
			// A FAIL without a message shows nothing.
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		}
	}

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(Region_Sheng_Hotel_Activity.this)
						.inflate(R.layout.common_item_one_text_center, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_three_list);
			tv.setText(cities.get(position).getName());
			return convertView;
		}
	}
}
