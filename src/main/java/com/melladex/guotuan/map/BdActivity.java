package com.melladex.guotuan.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.map.baidu.BDApi;
import com.melladex.guotuan.map.baidu.MapDetailsBeanResp;
import com.melladex.guotuan.map.baidu.MapListAdapter;
import com.melladex.guotuan.widget.MyTitleView;

/**
 * Picks a place on the map as the address of a delivery address. The map moves to the device
 * location; each finished map move (the first one included) searches the places around the map
 * centre, and the list below shows them, the nearest first. Tapping a place (MapListAdapter)
 * answers with result 2222 and the place under "mapDetailsBean" (title, address, lat, lng).
 */
public class BdActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	/**
	 * Key of the place search service; the search answers 10048 with a MapDetailsBeanResp or 10049
	 * with a text (BDApi.getMapList).
	 */
	private static final String APPKEY = "YOUR_API_KEY";

	private Context mContext;
	private MyTitleView mMyTitleView;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ListView lv_name;
	private Button btn_dingwei;
	private MapListAdapter adapter;

	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	/** The device position of the last fix; btn_dingwei moves the map back to it. */
	private LatLng location_pt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.map_activity_dingweisousuo);
		mContext = this;
		findViews();
		setListeners();

		adapter = new MapListAdapter(this, getIntent());
		lv_name.setAdapter(adapter);

		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));

		// One fix per start: the listener stops the client after the first location.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		showProgressDialog();
		mLocClient.start();
	}

	/**
	 * Searches the places around pt; the reply comes back to handleMsg. The service address is the
	 * setting guotuan.map.url, else the app's host.
	 */
	private void searchPlaces(LatLng pt) {
		String url = System.getProperty("guotuan.map.url", "http://" + URLS.HOST + "/map/place");
		BDApi.getMapList(handler, pt, APPKEY, mContext, url);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10048:
			dismissProgressDialog();
			MapDetailsBeanResp resp = (MapDetailsBeanResp) msg.obj;
			if (resp != null && resp.getData() != null) {
				adapter.setData(resp.getData());
				adapter.notifyDataSetChanged();
			}
			break;
		case 10049:
			dismissProgressDialog();
			if (msg.obj != null) {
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
		mMyTitleView.setTitle(getString(R.string.map_choose_place_title));
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);

		mMapView = (MapView) findViewById(R.id.bmapView);
		lv_name = (ListView) findViewById(R.id.lv_name);
		btn_dingwei = (Button) findViewById(R.id.btn_dingwei);
		mBaiduMap = mMapView.getMap();
	}

	@Override
	protected void setListeners() {
		// Every finished move (a drag, or the animation after the first fix) searches around the
		// new map centre.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				searchPlaces(status.target);
			}
		});

		btn_dingwei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (location_pt != null) {
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
							new MapStatus.Builder().target(location_pt).build()));
				}
			}
		});
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes arriving after onDestroy are ignored.
			if (location == null || mMapView == null)
				return;
			mBaiduMap.setMyLocationData(new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build());
			location_pt = new LatLng(location.getLatitude(), location.getLongitude());
			// Moving the map to the fix ends in onMapStatusChangeFinish, which searches there.
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location_pt));
			mLocClient.stop();
		}
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
