/*
 * Lists the districts of one city and stores the one picked as the current area before moving on.
 * onCreate reads the city id and name, builds the views, publishes a static close handler and
 * requests the district list. handleMsg fills list and names from the reply in the same order, so
 * a row position indexes both. A tap writes the city into the district, saves it through
 * AreaDBUtils and opens the community list with the district id.
 */
package com.melladex.guotuan.myinfo.activity.addr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.adapter.TextListAdapter;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择区县: the districts of the city picked in OpenCityListActivity (extras cityId, cityName).
 * A pick stores the district as the current area (father_id = the city) and opens the community
 * list; that screen closes this one and the city list through their handler_ (1112/210).
 */
@SuppressLint("HandlerLeak")
public class Region_Xian_Activity extends BaseActivity implements MyTitleView.LeftBtnListener {

	/**
	 * Static so a later screen can post 1112/210 to close this one; it is cleared in onDestroy, so
	 * senders must check it for null.
	 */
	public static Handler handler_;

	private MyTitleView mMyTitleView;
	private ListView lv_area;
	private TextListAdapter adapter;
	private Context context;
	private String cityId;
	private String cityName;
	private List<RegionBean> list;
	private List<String> names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_address_activity_region_xian);
		context = this;
		cityId = getIntent().getStringExtra("cityId");
		cityName = getIntent().getStringExtra("cityName");
		list = new ArrayList<RegionBean>();
		names = new ArrayList<String>();
		findViews();
		setListeners();
		// Only a message with what 1112 and arg1 210 finishes the screen; any other message is
		// ignored.
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1112 && msg.arg1 == 210) {
					finish();
				}
			}
		};
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler_ = null;
	}

	private void getData() {
		showProgressDialog();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// type 3 asks for the children (districts) of the city fatherId
		map.put("type", 3);
		map.put("fatherId", cityId);
		// Request id 1 tags the reply, so handleMsg acts on SUCCESS only when arg1 is 1.
		UserApi.postMethod(handler, context, 1, map, null, URLS.GET_AREA);
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			if (msg.arg1 == 1) {
				List<RegionBean> areas = GsonUtil.getRegionList(msg.obj.toString());
				// Both lists are cleared before filling, so a repeated reply replaces rather than
				// appends, and a null parse result leaves them empty and shows the toast below.
				list.clear();
				names.clear();
				if (areas != null) {
					list.addAll(areas);
					for (RegionBean area : areas) {
						names.add(area.getName());
					}
				}
				adapter.setData(names);
				adapter.notifyDataSetChanged();
				if (list.isEmpty()) {
					showToastMsg("该城市暂无开通的区域");
				}
			}
			break;
		// Only a nonempty reply message is shown; an empty failure just ends with the progress
		// dialog dismissed above.
		case HandlerCode.FAIL:
			if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setTitle(cityName != null ? cityName : "选择区域");
		lv_area = (ListView) findViewById(R.id.lv_area);
		adapter = new TextListAdapter(this);
		lv_area.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes list directly because names was built from it in the same
				// order; Integer.parseInt below throws NumberFormatException if the cityId extra
				// is missing or not a number.
				RegionBean area = list.get(position);
				// The home, takeout, film and hotel screens read the city from father_id and
				// city_name of the stored area.
				area.setFather_id(Integer.parseInt(cityId));
				area.setCity_name(cityName);
				new AreaDBUtils(context).areaCreateUpdate(true, area);

				Intent intent = new Intent(context, OpenCityCommunityListActivity.class);
				intent.putExtra("areaId", "" + area.getId());
				// This screen is not finished here, so going back from the community list returns
				// to the district list.
				startActivity(intent);
			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
