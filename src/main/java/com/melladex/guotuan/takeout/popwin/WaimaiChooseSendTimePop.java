/*
 * Popup for choosing a delivery time in quarter-hour steps. setTime builds all 96 "HH:mm" slots
 * and keeps those between the opening and closing times, which default to 10:00 and 21:00 when
 * empty. Once the current time has reached opening time, it puts a "立即配送" entry first and drops
 * slots earlier than now. Tapping an entry checks it and stores its text in time; confirm sends
 * that text in message 10115 to the caller's handler, or shows a toast if nothing is chosen. An
 * entry equal to checkedStr starts out checked and already chosen.
 */
package com.melladex.guotuan.takeout.popwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.guotuan.R;
import com.melladex.guotuan.takeout.adapter.TimeAdapter;
import com.melladex.guotuan.takeout.bean.WaimaiDateBean;
import com.melladex.guotuan.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaimaiChooseSendTimePop extends PopupWindow {
	private Context mContext;

	private View view;
	private TextView iv_yuyue_queding;
	private ListView lv_hour;
	private List<String> timeList = new ArrayList<String>();
	private List<WaimaiDateBean> data = new ArrayList<WaimaiDateBean>();
	private TimeAdapter mTimeAdapter;
	/**
	 * Holds the chosen entry's text; while it is empty, confirm only shows the toast.
	 */
	private String time = "";
	private String mStartTime = "";
	private String mEndTime = "";
	private String checkedStr;

	private String[] mHour = { "00", "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23" };
	/**
	 * Combined with mHour, these give 24 × 4 = 96 slots from 00:00 to 23:45.
	 */
	private String[] mMin = { ":00", ":15", ":30", ":45" };

	public WaimaiChooseSendTimePop(Context mContext, final Handler handler,
			String startTime, String endTime, String checkedStr) {
		this.mContext = mContext;
		mStartTime = startTime;
		mEndTime = endTime;
		this.checkedStr = checkedStr;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.takeout_popwin_yuyue_time, null);
		iv_yuyue_queding = (TextView) view.findViewById(R.id.tv_confirm);
		lv_hour = (ListView) view.findViewById(R.id.lv_hour);

		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);// 动画
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// In this popup, a release above pop_lay's top dismisses it; e.g. with a top of
				// 800, a release at y 500 closes it and one at 900 does not.
				int height = view.findViewById(R.id.pop_lay).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		mTimeAdapter = new TimeAdapter(mContext);
		lv_hour.setAdapter(mTimeAdapter);
		// Must run after the adapter is attached, because setTime hands the filtered entries to
		// mTimeAdapter.
		setTime();

		lv_hour.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setTimeChecked(position);
				// Stores the tapped entry's text, e.g. "11:30" or "立即配送", for the confirm button
				// to send.
				time = data.get(position).getDate();
			}
		});

		iv_yuyue_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isNullOrEmpty(time)) {
					Toast.makeText(mContext, "请选择送餐时间", Toast.LENGTH_SHORT)
							.show();
				} else {
					Message msg = handler
							.obtainMessage(10115);
					msg.obj = time;
					msg.sendToTarget();
					// time and data are cleared after sending, so the dismissed popup keeps no
					// choice.
					time = "";
					dismiss();
					data.clear();
				}
			}
		});
	}

	// 生成24 * 4 的时间list
	private void setTime() {
		for (int i = 0; i < mHour.length; i++) {
			for (int j = 0; j < mMin.length; j++) {
				// E.g. i 9 and j 2 give "09:30".
				String time = mHour[i] + mMin[j];
				timeList.add(time);
			}
		}

		try {
			String currentTime = getCurrentTime();
			// A pattern of only hours and minutes parses every value onto the same day, so
			// compareTo compares times of day alone.
			SimpleDateFormat formart = new SimpleDateFormat("kk:mm");
			Date currentDate = formart.parse(currentTime);
			String startTimeStr = "10:00";
			String endTimeStr = "21:00";
			// A null or empty start or end falls back to its default. A value that fails to parse
			// throws ParseException, which is caught below, and then the adapter is never given
			// data.
			if (!StringUtil.isNullOrEmpty(mStartTime)) {
				startTimeStr = mStartTime;
			}
			if (!StringUtil.isNullOrEmpty(mEndTime)) {
				endTimeStr = mEndTime;
			}

			Date start = formart.parse("" + startTimeStr);
			Date end = formart.parse("" + endTimeStr);

			// Once opening time has passed, immediate delivery is listed first; e.g. at 12:07 with
			// 10:00–21:00 the entries are 立即配送, 12:15, 12:30 … 21:00.
			if (currentDate.compareTo(start) >= 0) {
				WaimaiDateBean bean = new WaimaiDateBean();
				bean.setDate("立即配送");
				if (checkedStr.equals("立即配送")) {
					time = "立即配送";
					bean.setChecked(true);
				} else {
					bean.setChecked(false);
				}
				data.add(bean);
			}

			for (int i = 0; i < timeList.size(); i++) {
				Date date1 = formart.parse(timeList.get(i));
				// Before opening, every slot between start and end inclusive is listed; e.g. at
				// 08:40 with 10:00–21:00 that is 45 entries, 10:00 through 21:00.
				if (currentDate.compareTo(start) < 0) {
					if (date1.compareTo(start) >= 0
							&& date1.compareTo(end) <= 0) {
						WaimaiDateBean bean = new WaimaiDateBean();
						bean.setDate(timeList.get(i));
						if (checkedStr.equals(timeList.get(i))) {
							time = timeList.get(i);
							bean.setChecked(true);
						} else {
							bean.setChecked(false);
						}
						data.add(bean);
					}
				} else {
					// Keeps slots from the current time up to end, both inclusive; e.g. at exactly
					// 12:15 the 12:15 slot is kept.
					if (currentDate.compareTo(start) >= 0
							&& date1.compareTo(currentDate) >= 0
							&& date1.compareTo(end) <= 0) {
						WaimaiDateBean bean = new WaimaiDateBean();
						bean.setDate(timeList.get(i));
						if (checkedStr.equals(timeList.get(i))) {
							time = timeList.get(i);
							bean.setChecked(true);
						} else {
							bean.setChecked(false);
						}
						data.add(bean);
					}
				}

			}

			mTimeAdapter.setData(data);
			mTimeAdapter.notifyDataSetChanged();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the current local time of day in the same kk:mm pattern that setTime parses.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		Date currentTime = new Date();
		SimpleDateFormat format = new SimpleDateFormat("kk:mm");
		String time = format.format(currentTime);
		return time;
	}

	/**
	 * Afterwards only the entry at position is checked; position has to be a valid index into
	 * data.
	 */
	protected void setTimeChecked(int position) {
		for (int i = 0; i < data.size(); i++) {
			if (i == position) {
				data.get(i).setChecked(true);
			} else {
				data.get(i).setChecked(false);
			}
		}
		mTimeAdapter.setData(data);
		mTimeAdapter.notifyDataSetChanged();
	}

}
