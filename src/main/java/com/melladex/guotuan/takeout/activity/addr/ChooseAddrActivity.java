/*
 * Lets the user pick a takeout delivery address from the current location fix, from the user's
 * saved addresses, or from a list of nearby communities. On each resume it reads the location from
 * locationInfo_ and sends two UserApi requests: code 1 for the saved address list, sent only for a
 * user with a positive id, and code 2 for the community list. handleMsg routes each reply by its
 * code in arg1. Picking a saved address or the current position stores it through
 * TakeoutAddrDBUtils and closes the page. The public static handler_ lets code outside this class
 * close the page by sending what 1112 with arg1 210.
 */
package com.melladex.guotuan.takeout.activity.addr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.map.baidu.BdAndFusionActivity;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.CommunityBeanResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.adapter.NearByAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *外卖 选择地址页面
 */
public class ChooseAddrActivity extends BaseActivity{

    private MyTitleView mMyTitleView;
    private RelativeLayout rl_addr_map;
    private Intent intent;
    private Context mContext;
    private TextView  tv_dingwei_addr;
    private LinearLayout ll_current_position ;
    private LinearLayout ll_addr ;
    private LinearLayout ll_my_addr_has ;
    private LinearLayout ll_near_by;
    private ListView listview_nearby;
    private String longitude ;
    private  String latitude ;
    private String addr ;
    private HashMap map;
    private UserBean user;
    public static Handler handler_;
    private List<CommunityBean> communityList;
    private NearByAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.takeout_activity_choose_addr);
        // setData in onResume reads whatever locationInfo_ holds at that moment; if it is still
        // null, the position text and coordinates stay unset and the community request goes out
        // without coordinates.
        startBaiduLocation();//启动百度定位
        getBaiduLocationResult();//获取百度定位结果
        mContext = this;
        intent = getIntent();
        findViews();
        setListeners();
        // May be null when no user is stored; getData then skips the saved-address request and
        // only the community request is sent.
        user = new UserDBUtils(this).getDbUserData();
        communityList = new ArrayList<CommunityBean>();
        adapter = new NearByAdapter(mContext, intent);
        listview_nearby.setAdapter(adapter);

        // Replaced on every onCreate, so the static field points at the handler of the most
        // recently created instance. Only what 1112 with arg1 210 has an effect (it finishes the
        // page); any other message is ignored.
        handler_ = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1112:
                        if (msg.arg1 == 210) {
                            finish();
                        }
                        break;
                }
            }
        };
    }



    @Override
    protected void onDestroy() {
        // Drops pending messages and clears the static field, so the field does not keep a handler
        // that belongs to a destroyed activity.
        if (handler_ != null) {
            handler_.removeCallbacksAndMessages(null);
            handler_ = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is dismissed by the success or failure branch of either request code, so it
        // also closes when only the community request was sent.
        showProgressDialog();
        setData();//读取定位结果
        getData();
    }

    /**
     * 读取定位结果,显示当前位置
     */
    private void setData(){
        if( locationInfo_ != null ){
            longitude = locationInfo_.getLongitude();
            latitude = locationInfo_.getLatitude();
            addr = locationInfo_.getDescribe();
            tv_dingwei_addr.setText(locationInfo_.getDescribe());
        }
    }

    /**
     * Both requests go out on every resume, so both sections are reloaded each time the page comes
     * back to the front.
     */
    private void getData(){
        if (null != user && user.getId() > 0) {
            map = new HashMap();
            map.put("userid", user.getId()+"");
            map.put("pageNo", 1+"");
            // A single page of up to 100 saved addresses is requested; this page does no further
            // paging.
            map.put("pageSize", 100+"");

            UserApi.postMethod(handler, mContext, 1, map, null, URLS.TAKEOUT_ADDR_LIST);
        }

        // A new HashMap is made instead of clearing the old one, so the parameters already handed
        // to the first request are not changed.
        map = new HashMap();
        // The coordinates are added only when both are non-empty; otherwise the community request
        // is sent with an empty parameter map.
        if (!StringUtil.isNullOrEmpty(latitude) && !StringUtil.isNullOrEmpty(longitude)) {
            map.put("latitude", latitude);
            map.put("longitude", longitude);
        }
        UserApi.postMethod(handler, mContext, 2, map, null, URLS.GET_COMMUNITY_LIST);
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS://请求成功
                switch (msg.arg1) {
                    case 1:
                        dismissProgressDialog();
                        if (msg.obj != null) {
                            TakeoutAddressBeanResp resp = GsonUtil.getObject(msg.obj.toString(), TakeoutAddressBeanResp.class);
                            List<TakeoutAddressBean> listUserRe = resp != null ? resp.getData() : null;
                            // A reply that cannot be parsed, or an empty list, hides the
                            // saved-address section instead of showing an empty one.
                            if (listUserRe != null && listUserRe.size() != 0) {
                                ll_my_addr_has.setVisibility(View.VISIBLE);
                                addAddr(listUserRe);
                            } else {
                                ll_my_addr_has.setVisibility(View.GONE);
                            }
                        }else {
                            ll_my_addr_has.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        dismissProgressDialog();
                        if (msg.obj != null) {
                            CommunityBeanResp resp = GsonUtil.getObject(msg.obj.toString(), CommunityBeanResp.class);
                            // An empty or unparsable community reply leaves the list and adapter
                            // as they were, so earlier rows stay on screen.
                            if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
                                communityList.clear();
                                communityList.addAll(resp.getData());
                                adapter.setData(communityList);
                                adapter.notifyDataSetChanged();
                                if(communityList != null && communityList.size() > 0) {
                                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)listview_nearby.getLayoutParams();
                                    // Sizes the list to show every row at once, taking each row as
                                    // 54dp in pixels plus one pixel. For example, at a density
                                    // where 54dp is 162px, 5 communities give (162 + 1) * 5 =
                                    // 815px.
                                    param.height = (BaseActivity.dip2px((BaseActivity)mContext, 54)+1) * communityList.size();
                                    listview_nearby.setLayoutParams(param);
                                }
                            }
                        }
                        break;
                }
                break;
            case HandlerCode.FAIL://请求失败
                switch (msg.arg1) {
                    case 1:
                        dismissProgressDialog();
                        ll_my_addr_has.setVisibility(View.GONE);
                        break;
                    // On failure the nearby list keeps its current rows; only the dialog is
                    // closed.
                    case 2:
                        dismissProgressDialog();
                        break;
                }
                break;
        }
    }


    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("选择收货地址");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.main_top_add);
        tv_dingwei_addr = (TextView) findViewById(R.id.tv_dingwei_addr);
        ll_current_position =  (LinearLayout) findViewById(R.id.ll_current_position);
        ll_addr =  (LinearLayout) findViewById(R.id.ll_addr);
        ll_my_addr_has =  (LinearLayout) findViewById(R.id.ll_my_addr_has);
        ll_addr =  (LinearLayout) findViewById(R.id.ll_addr);
        ll_near_by =  (LinearLayout) findViewById(R.id.ll_near_by);
        rl_addr_map = (RelativeLayout)findViewById(R.id.rl_addr_map);
        listview_nearby = (ListView) findViewById(R.id.listview_nearby);
        listview_nearby.setEnabled(false);
        listview_nearby.setFocusable(false);
    }

    /**
     * Rebuilds the saved-address section from scratch: it removes the old rows, then inflates one
     * fresh row per bean, so repeated replies do not pile up duplicates.
     */
    private void addAddr(List<TakeoutAddressBean> data){
        ll_addr.removeAllViews();
        for (final TakeoutAddressBean takeoutAddressBean : data) {
            ViewHolder holder ;
            holder = new ViewHolder();
            View convertView = (View) LayoutInflater.from(mContext).inflate(R.layout.takout_item_checked_arddess,null);

            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);//收货人
            holder.tv_user_addr = (TextView) convertView.findViewById(R.id.tv_user_addr);//地址
            holder.tv_user_phone = (TextView) convertView.findViewById(R.id.tv_user_phone);//电话
            holder.tv_house_number = (TextView) convertView.findViewById(R.id.tv_house_number);//门牌号

            // A null field becomes an empty string, so the text concatenations below never show
            // the word null.
            final String name = takeoutAddressBean.getName()!=null?takeoutAddressBean.getName():"";
            final String phone = takeoutAddressBean.getPhone()!=null?takeoutAddressBean.getPhone():"";
            final String addr = takeoutAddressBean.getAddress()!=null?takeoutAddressBean.getAddress():"";
            final String house_number = takeoutAddressBean.getHouse_number()!=null?takeoutAddressBean.getHouse_number():"";
            final String floorName = takeoutAddressBean.getFloor_name()!=null?takeoutAddressBean.getFloor_name():"";

            holder.tv_user_name.setText(name);
            holder.tv_user_phone.setText(phone);
            // House number is appended with no separator, e.g. address "A Road" and house number
            // "3-201" show as "A Road3-201"; the second line shows floor name plus house number
            // the same way.
            if (!StringUtil.isNullOrEmpty(house_number)) {
                holder.tv_user_addr.setText(addr + house_number);
            } else {
                holder.tv_user_addr.setText(addr);
            }
            holder.tv_house_number.setText(floorName + house_number);


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped bean through takeoutAddrCreateUpdate with true, then
                    // closes the page.
                    new TakeoutAddrDBUtils(mContext).takeoutAddrCreateUpdate(true,takeoutAddressBean);
                    finish();
                }
            });

            ll_addr.addView(convertView);
        }
    }


    @Override
    protected void setListeners() {
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });

        mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {
            @Override
            public void onRightBtnClick() {
                // A logged-out user is sent to the login page instead of the add-address page.
                if (!UserUtil.isLogin(mContext)) {
                    jumpToPage(LoginAndRegisterActivity.class);
                }else {
                    jumpToPage(AddNewTakeoutArddessActivity.class);
                }
            }
        });

        rl_addr_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map page with type 2 and waits for a result under request code 1111.
                Intent intent = new Intent(mContext,BdAndFusionActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1111);
            }
        });

        ll_current_position.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only saves when a located address text exists; the bean gets id 0, the stored
                // coordinates and the shown address text. The page closes either way, so without a
                // location fix a tap just leaves.
                if(!StringUtil.isNullOrEmpty(addr)) {
                    TakeoutAddressBean bean = new TakeoutAddressBean();
                    bean.setId(0);
                    bean.setLongitude(Double.valueOf(longitude));
                    bean.setLatitude(Double.valueOf(latitude));
                    bean.setAddress(tv_dingwei_addr.getText().toString());
                    new TakeoutAddrDBUtils(mContext).takeoutAddrCreateUpdate(true,bean);
                }
                finish();
            }
        });
    }

    /**
     * Holds one row's four text views only while that row is being filled; rows are always newly
     * inflated and never reused.
     */
    class ViewHolder {
        public TextView tv_user_name , tv_user_addr ,tv_user_phone ,tv_house_number;
    }
}
