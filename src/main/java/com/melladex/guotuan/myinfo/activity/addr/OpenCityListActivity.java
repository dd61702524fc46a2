/*
 * Shows the list of cities the server reports as open, sorted and grouped by the first letter of
 * each city's pinyin, with a header row for the device's current city. onCreate inflates the
 * header, requests the full city list (request code 1) and looks up the located city, whose open
 * status is checked with request code 2. Both replies arrive in handleMsg, where msg.arg1 matches
 * the code given to UserApi.postMethod. The letter bar jumps through alphaIndexer, which
 * ListAdapter rebuilds each time a list arrives, and tapping a city or the header opens
 * Region_Xian_Activity. Other screens can close this one by sending message 1112 with arg1 210 to
 * the static handler_.
 */
package com.melladex.guotuan.myinfo.activity.addr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.myinfo.bean.RegionListResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.LocationUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyLetterListView;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择城市界面
 */
@SuppressLint("HandlerLeak")
public class OpenCityListActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
    private final String TAG = "CommunityListActivity";

    private ListView personList;
    private TextView dingweixinx_;
    private TextView city_;
    private ProgressBar re_location;
    /**
     * Placeholder text the header shows until the location lookup answers.
     */
    private String lngRegionBeanName = "正在定位所在位置..";
    /**
     * Sorted city list backing the adapter; a ListView position minus the one header row indexes
     * into it.
     */
    private List<RegionBean> homeRegionBean_lists;
    /**
     * Maps an uppercase letter (or "#") to the list index of the first city in that letter group;
     * rebuilt in the ListAdapter constructor.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Same length as the list; an entry is set only at indexes where a new letter group begins,
     * the rest stay null.
     */
    private String[] sections;

    private MyLetterListView letterListView;
    private OverlayThread overlayThread;
    private ListAdapter adapter;
    private MyTitleView mMyTitleView;
    private PreferencesManager perManager;
    private Context context;
    private int type;
    /**
     * Static so other screens can post to whichever instance is alive; onDestroy clears it only
     * while it still holds this instance's handler.
     */
    public static Handler handler_;
    ListAdapter.TopViewHolder topViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_address_activity_open_citylist);
        context = this;
        overlayThread = new OverlayThread();
        perManager = PreferencesManager.getInstance();
        status = getIntent().getStringExtra("status");
        // Defaults to 0 when absent and is only forwarded unchanged to Region_Xian_Activity.
        isOrNotClear = getIntent().getIntExtra("isOrNotClear", 0);
        findViews();
        setListeners();
        showProgressDialog();
        getData();

        // Message 1112 with arg1 210 closes this screen; any other what or arg1 is ignored.
        handler_ = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1112:
                        // 接收跳转消息
                        int arg1 = msg.arg1;
                        if (arg1 == 210) {
                            finish();
                        }

                        break;

                    default:
                        break;
                }
            }
        };
        // Remembers this instance's handler so onDestroy can tell whether a newer instance has
        // since replaced the static field.
        ownHandler_ = handler_;

        // Location is started first so getBaiduLocationResultNew has a fix to read, and it keeps
        // retrying until a city name appears.
        startBaiduLocation();
        getBaiduLocationResultNew();
    }

    private Handler ownHandler_;

    @Override
    protected void onDestroy() {
        // Without the identity check, destroying an older instance would null out a handler a
        // newer instance just installed.
        if (handler_ != null && handler_ == ownHandler_) {
            handler_.removeCallbacksAndMessages(null);
            handler_ = null;
        }
        ownHandler_ = null;
        super.onDestroy();
    }

    private String status = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String temCity_;
    private HashMap map;

    /**
     * Reads the current location; with a city name it posts {"name": city} as request code 2 to
     * ask whether that city is open, otherwise it re-runs itself after 1000 ms. If getLocationInfo
     * returns null nothing is scheduled and the header keeps its placeholder text.
     */
    private void getBaiduLocationResultNew() {
        locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);
        if (locationInfo_ != null) {
            temCity_ = locationInfo_.getCity();
            if (!StringUtil.isNullOrEmpty(temCity_)) {
                map = new HashMap();
                map.put("name", temCity_);
                UserApi.postMethod(handler, context, 2, map, null, URLS.GETIS_OPENCITY);
                Log.i("temCity_----------", temCity_);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBaiduLocationResultNew();
                    }
                }, 1000);
            }
        }
    }


    private int isOrNotClear;

    /**
     * The "type" extra defaults to 1; request code 1 fetches every open city, and the reply is
     * handled in handleMsg case 1.
     */
    private void getData() {
        showProgressDialog();
        type = getIntent().getIntExtra("type", 1);
        UserApi.postMethod(handler, context, 1, null, null, URLS.GETALL_OPENCITY_LIST);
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
        // Every reply, success or failure, dismisses the dialog that getData showed.
        dismissProgressDialog();
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                dismissProgressDialog();
                switch (msg.arg1) {
                    case 1:
                        // The reply is parsed, given pinyin by getRegionPinYin, sorted by
                        // comparator and handed to a fresh adapter; a null response or null data
                        // leaves the current list untouched.
                        RegionListResp regionresp = GsonUtil.getObject(msg.obj.toString(), RegionListResp.class);
                        if (regionresp != null && regionresp.getData() != null) {
                            this.homeRegionBean_lists = regionresp.getData();
                            if (this.homeRegionBean_lists != null) {
                                this.homeRegionBean_lists = getRegionPinYin(this.homeRegionBean_lists);
                                Collections.sort(this.homeRegionBean_lists, comparator);
                                setAdapter(this.homeRegionBean_lists);
                            }
                        }
                        break;


                    case 2:
                        // Kept in a field because the header click handler needs its id and name.
                        // An open flag of "1" shows the plain name, anything else appends a
                        // not-open suffix; the spinner is hidden in both cases.
                        localRegion = GsonUtil.getObject(msg.obj.toString(), RegionBean.class);
                        if (localRegion != null) {
                            if ("1".equals(localRegion.getOpen())) {
                                city_.setText(localRegion.getRegionName());
                                re_location.setVisibility(View.GONE);
                            } else {
                                city_.setText(localRegion.getRegionName() + "_未开通");
                                re_location.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case HandlerCode.FAIL:
                dismissProgressDialog();
                switch (msg.arg1) {
                    case 1:
                        if (msg.obj != null) {
                            showToastMsg(msg.obj.toString());
                        }

                        break;
                    case 2:
                        // When the open-city check fails, the header falls back to the raw located
                        // name with the not-open suffix, provided a name was found.
                        if (temCity_ != null) {
                            city_.setText(temCity_ + "(未开通)");
                            re_location.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按拼音首字母排序
     */
    Comparator comparator = new Comparator<RegionBean>() {
        @Override
        public int compare(RegionBean s1, RegionBean s2) {
            String p1 = s1.getPinyi().substring(0, 1);
            String p2 = s2.getPinyi().substring(0, 1);
            int flags = p1.compareTo(p2);
            if (flags == 0)
                flags = p1.compareTo(p2);
            return flags;
        }
    };

    /**
     * Resets the index and the list to empty, then reattaches whatever adapter is current.
     */
    public void setData() {
        alphaIndexer = new HashMap<String, Integer>();
        homeRegionBean_lists = new ArrayList<RegionBean>();
        personList.setAdapter(adapter);

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        mMyTitleView.setTitle("选择城市");
        personList = (ListView) findViewById(R.id.list_view);
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        // The header reuses the list_item row layout: its alpha field shows a label, name shows
        // the located city, and a progress bar spins until the city check answers.
        header_ = LayoutInflater.from(this).inflate(R.layout.list_item, null);
        dingweixinx_ = (TextView) header_.findViewById(R.id.alpha);
        dingweixinx_.setText("当前定位城市");
        city_ = (TextView) header_.findViewById(R.id.name);
        city_.setText(lngRegionBeanName);
        re_location = (ProgressBar) header_.findViewById(R.id.re_location);
        re_location.setVisibility(View.VISIBLE);
        // Adding a header shifts every city row down by one ListView position, which the click and
        // letter-jump code both account for.
        personList.addHeaderView(header_);

    }

    @Override
    protected void setListeners() {
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // position 0 是定位城市头部
                Intent intent = new Intent(context, Region_Xian_Activity.class);
                // position - 1 turns the ListView position into a list index, so tapping the first
                // city (position 1) selects index 0.
                intent.putExtra("cityId", "" + homeRegionBean_lists.get(position - 1).getId());
                intent.putExtra("isOrNotClear", isOrNotClear);
                intent.putExtra("cityName", homeRegionBean_lists.get(position - 1).getName());
                startActivity(intent);

            }
        });
        header_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Navigation happens only after the request-code-2 reply has produced a region
                // with a positive id; before that, tapping the header does nothing.
                if (localRegion != null && localRegion.getId() > 0) {
                    Intent intent = new Intent(context, Region_Xian_Activity.class);
                    intent.putExtra("cityId", "" + localRegion.getId());
                    intent.putExtra("isOrNotClear", isOrNotClear);
                    intent.putExtra("cityName", localRegion.getName());
                    startActivity(intent);
                }
            }
        });
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no cities are not in alphaIndexer and are ignored. Example: if "B"
            // starts at index 3, selection becomes 3 + 1 header = 4.
            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                personList.setSelection(position + personList.getHeaderViewsCount());
                // Removing before re-posting keeps only one pending overlay run, 1500 ms after the
                // latest touch.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1500);
            }
        }

    }

    private View header_;

    /**
     * Each new list gets its own adapter, whose constructor also rebuilds alphaIndexer and
     * sections for the letter bar.
     */
    private void setAdapter(List<RegionBean> list) {
        adapter = new ListAdapter(this, list);
        personList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public class ListAdapter extends BaseAdapter {
        final int VIEW_TYPE = 3;
        private LayoutInflater inflater;
        private List<RegionBean> list;

        public ListAdapter(Context context, List<RegionBean> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;

            // A city starts a group when its letter differs from the previous city's. Index 0 is
            // compared with " ", which getAlpha never returns, so the first city always starts a
            // group. Example: "anqing", "beijing", "baoding" give A→0, B→1 and sections [A, B,
            // null].
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                String currentStr = getAlpha(list.get(i).getPinyi());
                String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getPinyi()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(i).getPinyi());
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

        @Override
        public int getItemViewType(int position) {
            // Reports three view types (2 for position 0, 1 for position 1, 0 otherwise), while
            // getView inflates the same layout for every type, so every recycled view carries the
            // same ViewHolder.
            if (position == (0)) {
                return ViewHolder.Type2;
            }

            if (position == (1)) {
                return ViewHolder.Type1;
            }
            return ViewHolder.Type0;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @SuppressLint("NewApi") @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.divide = (TextView) convertView.findViewById(R.id.divide);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.name.setText(list.get(position).getRegionName());
            // The group label shows only on the first row of each letter group, with the divider
            // hidden; later rows in the group hide the label and show the divider. The "#" group
            // is labelled 热门城市 instead.
            String currentStr = getAlpha(list.get(position).getPinyi());
            String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getPinyi()) : " ";
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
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
            static final int Type0 = 0;
            static final int Type1 = 1;
            static final int Type2 = 2;

        }

        private class TopViewHolder {
            TextView alpha;
            TextView name;

        }

        private class ShViewHolder {
            EditText editText;
        }
    }

    /**
     * Its run body is empty, so the delayed post from the letter bar has no visible effect.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
        }

    }

    private void initOverlay() {
    }

    RegionBean localRegion;

    // 获取首字母
    private String getAlpha(String str) {
        String str1 = "";
        if ("-".equals(str)) {
            str1 = "&";
        } else if (str == null) {
            str1 = "#";
            return str1;
        } else if (str.trim().length() == 0) {
            str1 = "#";
            return str1;
        } else {
            char c = str.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c + "").matches()) {

                str1 = (c + "").toUpperCase();
            } else {
                str1 = "#";
            }
        }
        return str1;
    }

    /**
     * Opens the community list for a region, passing its region id and region name under the
     * "city_home_" extras.
     */
    public void checkCity(RegionBean checkRegionBean) {
        if (checkRegionBean != null) {

            Intent intent = new Intent(context, OpenCityCommunityListActivity.class);
            intent.putExtra("city_home_id", checkRegionBean.getRegionID());
            intent.putExtra("city_home_name", checkRegionBean.getRegionName());
            startActivity(intent);
        }

    }

    /**
     * finish() does not stop this method, so the rest still runs. When "isFristSetAddress" is set,
     * it also opens the login screen and writes an empty UserBean through UserDBUtils.
     */
    @Override
    public void onLeftBtnClick() {

        finish();
        if (perManager.getBoolean("isFristSetAddress", false)) {
            jumpToPage(LoginAndRegisterActivity.class);
            UserDBUtils userDBUtils = new UserDBUtils(this);
            userDBUtils.userCreateUpdate(true, new UserBean(), false);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Same as the title-bar back button: during first-time address setup it opens login and
        // writes an empty user record, then calls finish instead of super.onBackPressed.
        if (perManager.getBoolean("isFristSetAddress", false)) {
            jumpToPage(LoginAndRegisterActivity.class);
            UserDBUtils userDBUtils = new UserDBUtils(this);
            userDBUtils.userCreateUpdate(true, new UserBean(), false);
        }
        finish();
    }
}
