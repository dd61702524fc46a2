/*
 * Shows a paged history of a user's points or balance entries, picked by the "type" extra (1
 * points, 2 balance), in a pull-to-refresh XListView. onCreate loads the stored user and posts the
 * first request, and onRefresh and onLoadMore set pageNo and post again. Replies reach handleMsg
 * as SUCCESS or FAIL messages. pageNo is the shared state: page 1 replaces the list, later pages
 * append to it, and a failed later page steps pageNo back so the next load asks for it again.
 */
package com.melladex.guotuan.myinfo.activity.balance;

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
import com.melladex.guotuan.myinfo.adapter.BalanceOrIntegralAdapter;
import com.melladex.guotuan.myinfo.bean.BalanceOrIntegralBean;
import com.melladex.guotuan.myinfo.bean.BalanceOrIntegralBeanResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceOrIntegralHistoryActivity extends BaseActivity implements XListView.IXListViewListener{

	private BalanceOrIntegralHistoryActivity mContext;
	
	private int shopCategoryFatherId;
	private int shopCategorySonId;
	private int pageNo = 1;
	private int pageSize = 10;
	private int sort;
	private UserBean user;
	private ArrayList<BalanceOrIntegralBean> list;
	private BalanceOrIntegralAdapter adapter;
	private HashMap map ;
	private int type;//类型 1.积分 2.余额
	
	private MyTitleView mMyTitleView;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	private RelativeLayout list_no_data_lay;
	
	private XListView xlistview;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.common_activity_xlistview);
		mContext = this;
		
		// The user must be loaded before getList, which reads its id for the request.
		user = new UserDBUtils(mContext).getDbUserData();
		// findViews must run before setListeners, which configures the xlistview that findViews
		// looks up.
		findViews();
		setListeners();
		
		// A missing extra falls back to 1, so the screen shows points history by default.
		type = getIntent().getIntExtra("type", 1);
		adapter = new BalanceOrIntegralAdapter(mContext,true); // 是记录传true
		xlistview.setAdapter(adapter);
		
		list = new ArrayList<BalanceOrIntegralBean>();
		
		getList();
		
	}
	
	/**
	 * Builds the request from the current pageNo and type. Unlike the summary screen it sends
	 * nowDay "0" and paging fields, with pageNo and pageSize as numbers and the rest as strings.
	 */
	private void getList(){ 
		map = new HashMap();
		map.put("userId", user.getId()+"");
		map.put("type", type+"");//类型 1.积分 2.余额
		map.put("nowDay", "0");
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		UserApi.postMethod(handler, mContext, 3, map, null,URLS.MONEY_OR_INTE_LIST);
		
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			xlistview.stopLoadMore();
			xlistview.stopRefresh();
			if(msg.obj!=null){
				BalanceOrIntegralBeanResp resp = GsonUtil.getObject(msg.obj.toString(), BalanceOrIntegralBeanResp.class);
				List<BalanceOrIntegralBean> listUserRe = resp != null ? resp.getData() : null;
				if (listUserRe!=null&&listUserRe.size()!=0) {
					// A first page, including one requested by onRefresh, replaces the old rows,
					// while later pages append.
					if (pageNo == 1) {
						list.clear();
					}
					list.addAll(listUserRe);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					xlistview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
					list_no_data_tv.setText("尚无记录");
				}else{
					// An empty later page keeps the rows already shown, and only an empty first
					// page switches to the empty view.
					if(pageNo == 1){
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						xlistview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无记录");
					}
				}
				// Load-more stays on only when a page comes back full. With pageSize 10, 10 rows
				// enable it and 7 rows disable it.
				if (listUserRe!=null&&listUserRe.size()>=pageSize) {
					xlistview.setPullLoadEnable(true);
				}else{
					xlistview.setPullLoadEnable(false);
				}
			}else{
				xlistview.setPullLoadEnable(false);
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			// If onLoadMore moved pageNo from 2 to 3 and page 3 fails, pageNo returns to 2, so the
			// next load-more requests page 3 again.
			if (pageNo>1) {
				pageNo--;
			}else{
				// This branch runs only when page 1 fails, as on a refresh. The list is emptied and
				// the empty view shown.
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				xlistview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无记录");
			}
			break;
		}
	}


	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("记录");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				BalanceOrIntegralHistoryActivity.this.finish();
			}
		});
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		xlistview = (XListView) findViewById(R.id.xlistview);
		
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay .findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay .findViewById(R.id.list_no_data_tv);
		
		
	}


	@Override
	protected void setListeners() {
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
	}


	@Override
	public void onRefresh() {//刷新
		// Resetting to 1 makes handleMsg clear the list before it adds the new rows.
		pageNo = 1;
		getList();
	}


	@Override
	public void onLoadMore() {//加载更多
		// Incremented before the request is sent, and handleMsg undoes this on failure.
		pageNo++;
		getList();
	}
}
