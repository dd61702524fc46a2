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

import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.widget.MyTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks the hotel check-in and check-out dates from the next DAYS days, today first. The first
 * tap is the check-in day, the next tap on a later day the check-out day; both are then stored
 * in PreferencesManager as "yyyy-MM-dd" and the screen closes. A tap on a day not after the
 * check-in day starts over with that day as check-in.
 */
public class GroupCalenderMainActivity extends BaseActivity {

	private static final int DAYS = 90;
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private MyTitleView mMyTitleView;
	private TextView tv_hint;
	private ListView lv_days;

	/** The days on offer as "yyyy-MM-dd", and the same days as shown ("yyyy-MM-dd 周X"). */
	private final List<String> days = new ArrayList<String>();
	private final List<String> labels = new ArrayList<String>();
	/** The index of the chosen check-in day, -1 while none is chosen. */
	private int inIndex = -1;
	private DayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_activity_calendar);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar day = Calendar.getInstance();
		for (int i = 0; i < DAYS; i++) {
			String text = format.format(day.getTime());
			days.add(text);
			labels.add(text + " " + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		findViews();
		setListeners();
		adapter = new DayAdapter();
		lv_days.setAdapter(adapter);
		showHint();
	}

	private void showHint() {
		tv_hint.setText(inIndex < 0 ? "请选择入住日期" : "入住" + days.get(inIndex) + "，请选择离店日期");
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("选择日期");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		lv_days = (ListView) findViewById(R.id.lv_days);
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		lv_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (inIndex < 0 || position <= inIndex) {
					inIndex = position;
					showHint();
					adapter.notifyDataSetChanged();
					return;
				}
				PreferencesManager manager = PreferencesManager.getInstance();
				manager.setHotelInday(days.get(inIndex));
				manager.setHotelOutday(days.get(position));
				finish();
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	private class DayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return labels.size();
		}

		@Override
		public Object getItem(int position) {
			return labels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(GroupCalenderMainActivity.this)
						.inflate(R.layout.common_item_one_text_center, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_three_list);
			tv.setText(position == inIndex ? labels.get(position) + " 入住" : labels.get(position));
			tv.setTextColor(getResources().getColor(
					position == inIndex ? R.color.main : R.color.title_black));
			return convertView;
		}
	}
}
