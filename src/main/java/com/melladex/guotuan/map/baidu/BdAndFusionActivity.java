/*
 * Shows a Baidu map with the device position and a list of nearby communities fetched from the
 * server. On start it requests one location fix; the listener marks the position, moves the camera
 * there the first time, and posts the coordinates to URLS.GET_COMMUNITY_LIST through UserApi. Each
 * time the user finishes panning or zooming, the new map centre is posted to the same endpoint.
 * Replies come back through handler to handleMsg, which refills the list shown by NearByAdapter.
 * The locate button moves the map back to the last fix stored in location_pt.
 */
package com.melladex.guotuan.map.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.CommunityBeanResp;
import com.melladex.guotuan.takeout.adapter.NearByAdapter;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Marker;

public class BdAndFusionActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, MyTitleView.LeftBtnListener {

	MapView mMapView;
	BaiduMap mBaiduMap;
	private MyTitleView mMyTitleView;
	ListView lv_name;
	Intent intent;
	NearByAdapter adapter;
	List<CommunityBean> list;
	Button btn_dingwei;
	private Context mContext;
	CommunityBean commuityBean;
	CommunityBeanResp data;

	// UI相关
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	Button requestLocButton;
	boolean isFirstLoc = true; // 是否首次定位
	LocationClientOption option;

	BitmapDescriptor mCurrentMarker;
	Marker marker;
	LocationClient mLocClient;
	/**
	 * Registered on mLocClient in onCreate and unregistered in onDestroy.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	// 地理编码检索
	GeoCoder mSearch = null;
	// 百度经纬度
	LatLng location_pt;
	/**
	 * Latitude and longitude of the most recent location fix, set by the listener.
	 */
	public double longitude, latitude;
	/**
	 * Request parameters for the community list, rebuilt for each request.
	 */
	public HashMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.map_activity_dingweisousuo);

		// The launching intent is handed to the adapter.
		intent = getIntent();
		findViews();
		mContext = this;
		list = new ArrayList<CommunityBean>();
		adapter = new NearByAdapter(this, intent);
		lv_name.setAdapter(adapter);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		// Registers the listener before start so the first fix is delivered.
		mLocClient.registerLocationListener(myListener);
		option = new LocationClientOption();
		option.setIsNeedAddress(true);
		// 打开gps
		option.setOpenGps(true);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// 设置定位的间隔时间为1000ms
		option.setScanSpan(1000);
		// 调整缩放级别
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
		mLocClient.setLocOption(option);
		mLocClient.start();

		// 标注图标
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.jingque_dingwei_img2);

		// 地理编码初始化
		mSearch = GeoCoder.newInstance();
		// Reverse-geocode replies come back to onGetReverseGeoCodeResult on this activity.
		mSearch.setOnGetGeoCodeResultListener(this);
		// 监听
		mBaiduMap
				.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
					@Override
					public void onMapStatusChangeStart(
							com.baidu.mapapi.map.MapStatus arg0) {

					}

					@Override
					public void onMapStatusChangeFinish(
							com.baidu.mapapi.map.MapStatus status) {
						// Uses the map centre after the gesture ends, so each completed pan or
						// zoom sends one new community request.
						LatLng pt = status.target;
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(pt));

						map = new HashMap<String, Object>();
						map.put("latitude", pt.latitude);
						map.put("longitude", pt.longitude);
						// Request code 2; the server reply is delivered to handleMsg through
						// handler.
						UserApi.postMethod(handler, mContext, 2,
								map, null, URLS.GET_COMMUNITY_LIST);

					}

					@Override
					public void onMapStatusChange(
							com.baidu.mapapi.map.MapStatus arg0) {

					}
				});

		btn_dingwei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 去将地图移动到指定的经纬度上面
				MapStatus mMapStatus = new MapStatus.Builder()
						.target(location_pt).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				// location_pt is the last fix from the listener; the map jumps there without
				// animation.
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			}
		});

	}

	@Override
	protected void handleMsg(Message msg) {
		// On SUCCESS the reply string is parsed as CommunityBeanResp; the list is replaced only
		// when data is non-empty, so an empty reply keeps the current entries.
		switch (msg.what) {
		// 获取小区列表
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			if (msg.obj != null) {
				CommunityBeanResp resp = GsonUtil
						.getObject(msg.obj.toString(), CommunityBeanResp.class);
				if (resp != null && resp.getData() != null
						&& resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();

				}
			}
			dismissProgressDialog();
			break;

		case HandlerCode.FAIL:
			dismissProgressDialog();
			break;
		}

	}

	/**
	 * Rebuilds the list with commuityBean first, then the entries of data; the adapter is
	 * refreshed only when data is non-null.
	 */
	private void setData() {
		list.clear();
		if (commuityBean != null) {
			list.add(commuityBean);
		}
		if (data != null) {
			list.addAll(data.getData());
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onPause() {
		// Forwards the activity lifecycle to MapView as the map SDK requires.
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
		// 退出时销毁定位
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mSearch.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Clearing mMapView makes any late location callback return early in onReceiveLocation.
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

		}
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			// Direction is fixed at 100 degrees; accuracy comes from the fix radius.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			location_pt = new LatLng(location.getLatitude(),
					location.getLongitude());

			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(location_pt));

			map = new HashMap<String, Object>();
			latitude = location_pt.latitude;
			longitude = location_pt.longitude;
			// Coordinates are added only when both are positive; otherwise the request is posted
			// with an empty map.
			if (latitude > 0 && longitude > 0) {

				map.put("latitude", latitude);
				map.put("longitude", longitude);
			}
			UserApi.postMethod(handler, mContext, 2, map, null,
					URLS.GET_COMMUNITY_LIST);

			// Only the first fix animates the camera to the device position, so later fixes do not
			// pull the view away from where the user panned.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			// Stopping here limits location updates to a single fix per start.
			mLocClient.stop();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("百度地图");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);

		mMapView = (MapView) findViewById(R.id.bmapView);
		lv_name = (ListView) findViewById(R.id.lv_name);
		btn_dingwei = (Button) findViewById(R.id.btn_dingwei);

		mBaiduMap = mMapView.getMap();

	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onLeftBtnClick() {
		// The title bar's left button closes the screen.
		finish();
	}
}
