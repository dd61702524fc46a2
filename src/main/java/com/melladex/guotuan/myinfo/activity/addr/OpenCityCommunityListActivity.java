/*
 * Shows the residential communities of the area id passed in the launching intent, fetched from a
 * remote list endpoint, grouped under the first letter of each entry's pinyin, and lets the user
 * pick one. onCreate starts the request, and handleMsg receives the reply; on success it adds
 * pinyin, sorts, and builds ListAdapter, whose constructor fills alphaIndexer and sections for the
 * side letter bar's listener. Tapping a row saves the choice locally, posts message 1112 with arg1
 * 210 to the static handlers of the two other address screens when they are set, and closes the
 * screen.
 */
package com.melladex.guotuan.myinfo.activity.addr;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.CommunityDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.CommunityBeanResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyLetterListView;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class OpenCityCommunityListActivity extends BaseActivity implements View.OnClickListener,
		MyTitleView.LeftBtnListener {
	private final String TAG = "CommunityListActivity";
	private PreferencesManager perManager;

	private ListView personList;
	private List<CommunityBean> homeCommunityBean_lists, seachCommunityBean_lists;
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private UserBean user;
	private HashMap map;
	private String areaId;
	private View header_;
	private String temCity_;
	private String type;

	private MyLetterListView letterListView; // 右边字母表
	private String[] sections;// 存放存在的汉语拼音首字母
	private ListAdapter adapter;
	private OverlayThread overlayThread; // 首字母浮层任务
	private MyTitleView mMyTitleView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_address_activity_open_citylist);
		showProgressDialog();
		context = this;
		overlayThread = new OverlayThread();
		perManager = PreferencesManager.getInstance();
		areaId = getIntent().getStringExtra("areaId");
		findViews();
		setListeners();
		getData();
		user = new UserDBUtils(OpenCityCommunityListActivity.this).getDbUserData();
	}

	private void getData() {
		showProgressDialog();
		map = new HashMap();
		map.put("areaId", areaId);
		// Asks for up to 100000 items in one page, so a single reply holds the whole area and the
		// letter index covers every entry.
		map.put("pageSize", "100000");
		// Uses request code 1; the reply comes back through handler into handleMsg with
		// HandlerCode.SUCCESS or HandlerCode.FAIL in msg.what.
		UserApi.postMethod(handler, context, 1, map, null, URLS.GET_COMMUNITY_LIST);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.im_title_left:
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	protected void handleMsg(Message msg) {
		// Dismissed before the switch, so the dialog also closes for a message code that matches
		// neither case.
		dismissProgressDialog();
		switch (msg.what) {
		case HandlerCode.SUCCESS:// 获取小区列表成功
			dismissProgressDialog();

			// msg.obj carries the response JSON text; when parsing yields null or no data list,
			// the current list and adapter stay as they were.
			CommunityBeanResp communityBeanResp = GsonUtil.getObject(msg.obj.toString(),
					CommunityBeanResp.class);
			if (communityBeanResp != null && communityBeanResp.getData() != null) {
				homeCommunityBean_lists = communityBeanResp.getData();
				if (homeCommunityBean_lists != null) {
					// Sorting must come before setAdapter, because the ListAdapter constructor
					// records the row where each letter run starts; with an unsorted list a letter
					// could form several runs, and alphaIndexer would keep only the last one.
					homeCommunityBean_lists = getCommunityPinYin(homeCommunityBean_lists);
					Collections.sort(homeCommunityBean_lists, comparator);
					setAdapter(homeCommunityBean_lists);
				}
			}

			break;
		case HandlerCode.FAIL:// 请求出错

			dismissProgressDialog();
			// Shows the server text only when there is some, so an empty failure gives no toast.
			if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());

			}

			break;
		}

	}

	/**
	 * 设置数据
	 */
	public void setData() {
		alphaIndexer = new HashMap<String, Integer>();
		homeCommunityBean_lists = new ArrayList<CommunityBean>();
		personList.setAdapter(adapter);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setTitle("选择小区");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		personList = (ListView) findViewById(R.id.list_view);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
	}

	/**
	 * 加载控件触发事件
	 */
	@Override
	protected void setListeners() {
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private String id;
			private String residentId;
			private String residentName;

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// 保存所选小区，并通知地区页面刷新
				CommunityBean bean = (CommunityBean) arg0.getAdapter().getItem(position);
				CommunityDBUtils communityDBUtils = new CommunityDBUtils(context);
				communityDBUtils.comunityCreateUpdate(true, bean);
				// The static handlers are checked for null, since the screens that own them may
				// not exist at this point.
				if (OpenCityListActivity.handler_ != null) {
					Message m = OpenCityListActivity.handler_.obtainMessage(1112);
					m.arg1 = 210;
					m.sendToTarget();
				}
				if (Region_Xian_Activity.handler_ != null) {
					Message m = Region_Xian_Activity.handler_.obtainMessage(1112);
					m.arg1 = 210;
					m.sendToTarget();
				}
				finish();
			}

		});
	}

	/**
	 * A new adapter is built for every successful reply, so alphaIndexer and sections are rebuilt
	 * to match the new list.
	 */
	private void setAdapter(List<CommunityBean> list) {
		adapter = new ListAdapter(this, list);
		personList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initOverlay() {
	}

	public class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<CommunityBean> list;

		public ListAdapter(Context context, List<CommunityBean> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			// Only the slot at the start of each letter run is filled, and the rest stay null; for
			// pinyin anju, aoyuan, beiyuan the letters are A, A, B, giving alphaIndexer {A=0, B=2}
			// and sections [A, null, B].
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {

				String currentStr = getAlpha(list.get(i).getPinyin());

				// A blank previous letter for row 0 always differs from getAlpha's results, so the
				// first row always opens a run.
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getPinyin()) : " ";

				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getPinyin());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		final int VIEW_TYPE = 3;

		/**
		 * Row 0 gets type 2, row 1 gets type 1 and the others 0, all below VIEW_TYPE; getView
		 * inflates the same layout for every type, so the types only keep recycled rows in
		 * separate pools.
		 */
		@Override
		public int getItemViewType(int position) {
			int type = 0;
			if (position == 0) {
				type = 2;
			} else if (position == 1) {
				type = 1;
			}

			return type;

		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();

				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.name.setText(this.list.get(position).getName());
			String previewStr = " ";
			String currentStr = getAlpha(this.list.get(position).getPinyin());
			if ((position - 1) >= 0) {
				previewStr = getAlpha(this.list.get(position - 1).getPinyin());
			}

			// Uses the same run test as the constructor, so the letter header appears exactly on
			// the rows that alphaIndexer points to, and other rows show the divider instead.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				// Only the displayed label changes; the "#" key in alphaIndexer is left as it is,
				// so touching "#" on the letter bar still jumps to this run.
				if (currentStr.equals("#")) {
					currentStr = "热门城市";
				}
				holder.divide.setVisibility(View.GONE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);

			}

			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
			TextView divide;
		}

		@SuppressWarnings("unused")
		private class TopViewHolder {
			TextView alpha;
			TextView name;
		}

		@SuppressWarnings("unused")
		private class ShViewHolder {
			EditText editText;
		}

	}

	ListAdapter.TopViewHolder topViewHolder;
	private String status = "";

	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {

			// A touched letter with no entries has no index entry, so the list does not move.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);

				// Removing the pending task first leaves at most one queued, so it runs 1.5
				// seconds after the last letter change rather than once per touch.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让首字母盖在上面的效果消失
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	/**
	 * 首字母浮层任务（当前不做任何处理）
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {

		}

	}

	/**
	 * 选择的自己城市
	 */
	public void checkCity(String name) {
		String self = getIntent().getStringExtra("self");
		if (self != null) {
			finish();
		} else {
			finish();
		}
	}

	/**
	 * 获取字母
	 * 
	 * @return String
	 */
	private String getAlpha(String str) {

		// Maps a pinyin string to its group key: "-" gives "&", null or blank gives "#", a leading
		// ASCII letter after trimming gives that letter in upper case, and anything else gives
		// "#"; for example " beijing" gives "B".
		String alpha = "#";
		if ("-".equals(str)) {
			alpha = "&";
		} else {
			if (str == null) {
				alpha = "#";
			} else {
				if (str.trim().length() == 0) {
					alpha = "#";
				} else {
					char c = str.trim().substring(0, 1).charAt(0);
					Pattern pattern = Pattern.compile("^[A-Za-z]+$");
					if (pattern.matcher(c + "").matches()) {
						alpha = (c + "").toUpperCase();
					} else {
						alpha = "#";
					}
				}
			}
		}
		return alpha;
	}

	/**
	 * 重写titleView中的左侧按钮,默认事件是finish()
	 */
	@Override
	public void onLeftBtnClick() {
		if (OpenCityListActivity.handler_ != null) {
			Message m = OpenCityListActivity.handler_.obtainMessage(1112);
			m.arg1 = 210;
			m.sendToTarget();
		}
		// The flag is read with default false, so unless it was stored as true the button only
		// notifies and closes.
		if (perManager.getBoolean("isFristSetAddress", false)) {
			jumpToPage(LoginAndRegisterActivity.class);
			// 删除登录用户数据
			UserDBUtils userDBUtils = new UserDBUtils(this);
			UserBean userBean = new UserBean();
			// Writes an empty UserBean over the stored user record.
			userDBUtils.userCreateUpdate(true, userBean, false);
		}
		finish();
	}

	/**
	 * 点击返回键时
	 */
	@Override
	public void onBackPressed() {
		// Unlike the title's left button, the back key only closes the screen: it sends no message
		// and leaves the stored user untouched.
		finish();
	}

	/**
	 * 对汉语进行排序
	 */
	Comparator comparator = new Comparator<CommunityBean>() {

		@Override
		public int compare(CommunityBean lhs, CommunityBean rhs) {

			// Only the first pinyin character is compared, so entries sharing it keep the order
			// the server sent them in, because Collections.sort is stable.
			String a = lhs.getPinyin().substring(0, 1);
			String b = rhs.getPinyin().substring(0, 1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				flag = a.compareTo(b);
			}
			return flag;
		}

	};
}
