/*
 * Shows the on-shelf goods of one shop in a list that can be pulled down to refresh and pulled up
 * to load more, ten items per page. onCreate reads shop_id from the intent, wires the views and
 * adapter, and sends the first request through getList. The reply comes back to handleMsg as a
 * SUCCESS or FAIL message through the activity's handler. onRefresh and onLoadMore only move
 * pageNo and call getList again. pageNo is the shared state that lets handleMsg decide whether a
 * page replaces the list or is appended to it.
 */
package com.melladex.guotuan.groupbuy.activity;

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
import com.melladex.guotuan.groupbuy.adapter.GrouponGoodShopAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GrouponShopGoodsActivity extends BaseActivity implements XListView.IXListViewListener{
    private MyTitleView mMyTitleView;
	private GrouponGoodShopAdapter adapter;
	private ArrayList<GrouponGoodBean> list;
	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private XListView xlistview;
	private GrouponShopGoodsActivity mContext;
    private HashMap map;
    /**
     * Page 1 means a reply replaces the whole list, and any higher page means it is appended;
     * handleMsg reads this value to choose.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int shop_id;
    private int sort;
    private int shopCategoryFatherId,shopCategorySonId;
    private String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_xlistview);
		mContext = this;
		
		startBaiduLocation();
		getBaiduLocationResult();
		
		// A missing extra gives 0, and the request is still sent with shopId "0".
		shop_id = getIntent().getIntExtra("shop_id", 0);

		findViews();
		setListeners();
		adapter = new GrouponGoodShopAdapter(mContext, handler);
		xlistview.setAdapter(adapter);
		// The list must exist before any reply reaches handleMsg, which clears and fills it, so it
		// is created before getList is called.
		list = new ArrayList<GrouponGoodBean>();
		getList();
	}

	private void getList() {
		// A fresh map is built for every request, so pageNo is read at call time, after onRefresh
		// or onLoadMore has changed it.
		map = new HashMap();
		map.put("shopId", shop_id+"");
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		map.put("onShelf","1");

		// The reply is posted back to handler, so handleMsg runs later rather than inside this
		// call.
		UserApi.postMethod(handler, mContext, 2,
				map, null, URLS.GROUPON_GOOD_LIST);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			xlistview.stopLoadMore();
			xlistview.stopRefresh();

			GrouponGoodBeanResp resp;
			if (msg.obj != null) {
				resp = GsonUtil.getObject(msg.obj.toString(),
						GrouponGoodBeanResp.class);
				// A reply that cannot be parsed gives a null resp, which is then handled like an
				// empty page.
				List<GrouponGoodBean> listUserRe = resp != null ? resp.getData() : null;
				if(listUserRe == null || listUserRe.size() == 0){
					// An empty later page keeps the rows already shown; only an empty first page
					// switches to the no-data layout.
					if (pageNo == 1) {
						list.clear();
						adapter.setData(list);
	                	adapter.notifyDataSetChanged();
						xlistview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无商家");
					}
				}else{
					if (pageNo == 1) {
						list.clear();
					}
					list.addAll(listUserRe);
					adapter.setData(list);
                	adapter.notifyDataSetChanged();
					xlistview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
					list_no_data_tv.setText("尚无商家");
				}
				// A short page is taken as the last page. For example, 7 items with pageSize 10
				// turns load-more off, while exactly 10 keeps it on even if the next page turns
				// out to be empty.
				if (listUserRe == null || listUserRe.size() < pageSize) {
                    xlistview.setPullLoadEnable(false);
                } else {
                    xlistview.setPullLoadEnable(true);
                }
			}else{
				// With no reply body, load-more is turned off and the list is left as it was.
				xlistview.setPullLoadEnable(false);
			}

			break;

		case HandlerCode.FAIL:
			dismissProgressDialog();
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			// Undoes the increment made in onLoadMore, so the next load-more asks for the same
			// page again. For example, a failed page 3 leaves pageNo at 2. Only a failed page 1
			// clears the list.
			if (pageNo > 1) {
				pageNo--;
			} else if (pageNo == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				xlistview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无商家");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("团购商家商品");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        
        mMyTitleView.setRightButtonVisibility(View.GONE);
		xlistview = (XListView) findViewById(R.id.xlistview);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	protected void setListeners() {
		xlistview.setPullRefreshEnable(true);
		// Load-more starts off and is turned on only after handleMsg receives a full first page.
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes handleMsg replace the list instead of appending to it.
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, and the FAIL branch in handleMsg undoes it.
		pageNo++;
		getList();
	}

}
