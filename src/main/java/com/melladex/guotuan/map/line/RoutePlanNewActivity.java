/*
 * Shows a route screen: it reads the start and end coordinates from the launching intent as double
 * extras, writes them as two text labels above a map view, and forwards the activity's resume,
 * pause and destroy calls to that map view. The title bar's left button closes the screen, and no
 * handler messages are acted on.
 */
package com.melladex.guotuan.map.line;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.widget.MyTitleView;

/**
 * The way to a shop: the start (the user's location) and the end (the shop) given by the caller
 * as double extras st_latitude/st_longitude and end_latitude/end_longitude, shown as text above
 * the map view.
 */
public class RoutePlanNewActivity extends BaseActivity {

	private MyTitleView mMyTitleView;
	private MapView bmapView;
	private TextView tv_start;
	private TextView tv_end;

	private double st_latitude;
	private double st_longitude;
	private double end_latitude;
	private double end_longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity_route_plan);
		// A missing extra reads as 0, so an absent coordinate shows as 0.0 in the label rather
		// than failing.
		st_latitude = getIntent().getDoubleExtra("st_latitude", 0);
		st_longitude = getIntent().getDoubleExtra("st_longitude", 0);
		end_latitude = getIntent().getDoubleExtra("end_latitude", 0);
		end_longitude = getIntent().getDoubleExtra("end_longitude", 0);
		// Views must be found before the labels are set below, since tv_start and tv_end stay null
		// until findViews runs.
		findViews();
		setListeners();
		tv_start.setText("起点：我的位置（" + st_latitude + "，" + st_longitude + "）");
		tv_end.setText("终点：商家位置（" + end_latitude + "，" + end_longitude + "）");
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("路线");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		bmapView = (MapView) findViewById(R.id.bmapView);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view keeps its own lifecycle and must be told of resume, pause and destroy, each
		// after the activity's own call.
		bmapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bmapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bmapView.onDestroy();
	}
}
