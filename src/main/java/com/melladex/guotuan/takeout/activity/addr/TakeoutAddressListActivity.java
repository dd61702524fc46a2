/*
 * Shows the user's saved delivery addresses in a pull-to-refresh XListView, fetched pageSize (10)
 * at a time through UserApi with request code 1. The intent supplies type, coordinates and shopId;
 * when type is 1 and both coordinates are present, they are sent with shopId. handleMsg merges
 * each reply into list: page 1 replaces it, later pages append it, and load-more is switched on
 * only after a full page arrives. onResume, onRefresh and a tap on the empty-state image restart
 * at page 1, while onLoadMore advances pageNo and the failure branch steps it back.
 */
package com.melladex.guotuan.takeout.activity.addr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.adapter.TakeoutAddressAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeoutAddressListActivity extends BaseActivity implements  MyTitleView.RightBtnListener, XListView.IXListViewListener{ 
	private MyTitleView mMyTitleView;
	private XListView xlistview;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private View list_no_data_lay;
	private List<TakeoutAddressBean> list;
	private TakeoutAddressAdapter adapter;
	private Context mContext;
	private HashMap map;
	private UserBean user;
	/**
	 * Read from the intent with default 0; it is passed to the adapter and, when 1, adds the
	 * location parameters to each request.
	 */
	private int type;
	private String latitude;
	private String longitude;
	private Intent intent;
	/**
	 * pageNo is the page being requested and is changed before getData runs; pageSize also decides
	 * whether more pages may exist.
	 */
	private int pageNo=1,pageSize=10;
	private int make_order;
	private int shopId;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.common_activity_xlistview);

		mContext=this;
		intent=getIntent();
		user=new UserDBUtils(this).getDbUserData();
		type=intent.getIntExtra("type", 0);
		latitude=intent.getStringExtra("latitude");
		longitude=intent.getStringExtra("longitude");
		shopId = intent.getIntExtra("shopId", 0);
		findViews();
		setListeners();

		list=new ArrayList<TakeoutAddressBean>();
		adapter=new TakeoutAddressAdapter(this,handler,type);
		xlistview.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		showProgressDialog();
		// Reloads from the first page on every resume.
		pageNo=1;
		getData();
	}

	/**
	 * 获取收货地址列表数据
	 */
	private void getData(){
		map=new HashMap();
		map.put("userid", user.getId()+"");
		map.put("pageNo", pageNo+"");
		map.put("pageSize", pageSize+"");
		if(type==1) {
			if(!StringUtil.isNullOrEmpty(latitude)&&!StringUtil.isNullOrEmpty(longitude)) {
				map.put("latitude", latitude);
				map.put("longitude", longitude);
				// shopId defaults to 0 when the intent has none, and is sent only together with
				// both coordinates.
				map.put("shopId", shopId);
			}
		}
		UserApi.postMethod(handler, mContext, 1, map, null, URLS.TAKEOUT_ADDR_LIST);
	}

	@Override
	protected void setListeners() {
		xlistview.setPullRefreshEnable(true);
		// Load-more starts off and is switched on by handleMsg once a reply fills a whole page.
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("收货地址");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.main_top_add);
		mMyTitleView.setRightBtnListener(this);

		xlistview=(XListView) findViewById(R.id.xlistview);
		list_no_data_lay=(RelativeLayout)findViewById(R.id.list_no_data_lay);
		list_no_data_imv=(ImageView)list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv=(TextView)list_no_data_lay.findViewById(R.id.list_no_data_tv);

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case HandlerCode.SUCCESS://请求成功
				switch (msg.arg1) {
					case 1://获取收货地址列表数据成功
						xlistview.stopRefresh();
						xlistview.stopLoadMore();
						dismissProgressDialog();
						if (msg.obj != null) {
							TakeoutAddressBeanResp resp = GsonUtil.getObject(msg.obj.toString(), TakeoutAddressBeanResp.class);
							List<TakeoutAddressBean> listUserRe = resp != null ? resp.getData() : null;
							// Trace with pageSize 10: page 1 returns 10 rows, so the list is
							// replaced and load-more is turned on; page 2 returns 4 rows, so the
							// list grows to 14 and load-more is turned off.
							if (listUserRe != null && listUserRe.size() != 0) {
								if (pageNo == 1) {  
									list.clear();
								}
								list.addAll(listUserRe);
								adapter.setData(list);
								adapter.notifyDataSetChanged();
								xlistview.setVisibility(View.VISIBLE);
								list_no_data_lay.setVisibility(View.GONE);
							} else {
								// An empty first page clears the list and shows the empty state;
								// an empty later page keeps the rows already shown.
								if (pageNo == 1) {
									list.clear();
									adapter.setData(list);
									adapter.notifyDataSetChanged();
									xlistview.setVisibility(View.GONE);
									list_no_data_lay.setVisibility(View.VISIBLE);
									list_no_data_tv.setText("暂无收货地址");
								} else {
									xlistview.setVisibility(View.VISIBLE);
									list_no_data_lay.setVisibility(View.GONE);
								}
							}
							if (listUserRe != null && listUserRe.size() >= pageSize) {
								xlistview.setPullLoadEnable(true);
							} else {
								xlistview.setPullLoadEnable(false);
							}
						}else {
							xlistview.setPullLoadEnable(false);
							xlistview.setVisibility(View.GONE);
							list_no_data_lay.setVisibility(View.VISIBLE);
							list_no_data_tv.setText("暂无收货地址");
						}
					break;

				}
				break;
			case HandlerCode.FAIL://请求失败
				switch (msg.arg1) {
					case 1:
						xlistview.stopRefresh();
						xlistview.stopLoadMore();
						dismissProgressDialog();

						// A failed later page rolls pageNo back so the next load-more asks for the
						// same page again, and the rows already shown stay. A failed first page
						// clears the list and shows the empty state.
						if (pageNo > 1) {
							pageNo--;
						}else {
							list.clear();
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							xlistview.setVisibility(View.GONE);
							xlistview.setVisibility(View.GONE);
							list_no_data_lay.setVisibility(View.VISIBLE);
							list_no_data_tv.setText("暂无收货地址");
						}
						break;

				}
				break;
		}
	}

	@Override
	public void onRightBtnClick() {
		jumpToPage(AddNewTakeoutArddessActivity.class);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onRefresh() {//刷新
		pageNo=1;
		getData();
	}

	@Override
	public void onLoadMore() {//加载更多
		// pageNo moves ahead before the request; the failure branch of handleMsg moves it back if
		// the request fails.
		pageNo++;
		getData();
	}
}
