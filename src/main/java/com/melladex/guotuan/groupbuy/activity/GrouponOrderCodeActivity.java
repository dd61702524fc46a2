/*
 * Shows the verification codes of one order in a pull-to-refresh list. The order id and expiry
 * date come from the intent. getData posts one request for page 1 with at most 100 codes. A
 * non-empty result replaces the adapter data, together with the expiry date. Refresh and load-more
 * both repeat that same request. A static handler_ lets messages with what 1112 finish the page
 * (arg1 210) or reload it (arg1 211).
 */
package com.melladex.guotuan.groupbuy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.melladex.guotuan.groupbuy.adapter.GrouponOrderCodeAllAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderCodeBeanResp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.XListView;

import java.util.HashMap;

public class GrouponOrderCodeActivity extends BaseActivity implements XListView.IXListViewListener {

	public static Handler handler_;
	/**
	 * Kept so onDestroy can clear handler_ only while it still points to this instance's handler.
	 */
	private Handler ownHandler;
	private Context mContext;

	//头部自定义View
	private MyTitleView mMyTitleView;

	private XListView xlistview;
	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	private GrouponOrderCodeAllAdapter adapter;

	private HashMap map;
	
	private int id;
	private String expiry_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_xlistview);
		mContext = this;
		findViews();
		setListeners();
		// Must run before getData, because getData sends the id that setData reads from the
		// intent.
		setData();
		getData();
		// Assigned after the first request, so a 1112 message arriving before this line cannot
		// reach this page.
		handler_ = ownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1112:
					if (msg.arg1 == 210) {
						finish();
					}else if (msg.arg1 == 211) {
						getData();
					}
					break;
				}
			}
		};
	}

	/**
	 * Always requests page 1 with size 100, so each call reloads the whole list rather than
	 * appending.
	 */
	private void getData() {
		map = new HashMap();
		map.put("orderId", id+"");
		map.put("pageNo", "1");
		map.put("pageSize", "100");
		UserApi.postMethod(handler, mContext, 1, map, null, URLS.GROUPON_CODE_LIST);
	}

	private void setData() {
		// Without the extra, the id defaults to 1.
		id=getIntent().getIntExtra("id", 1);
		expiry_date=getIntent().getStringExtra("expiry_date");
		adapter = new GrouponOrderCodeAllAdapter(mContext, handler);
		xlistview.setAdapter(adapter);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			if (msg.obj != null) {
				GrouponOrderCodeBeanResp resp = GsonUtil.getObject(msg.obj.toString(),
						GrouponOrderCodeBeanResp.class);
				// An empty or unparseable reply leaves the list as it was.
				if (resp != null&&resp.getData()!=null&&resp.getData().size()>0) {
					adapter.setData(resp.getData(),expiry_date);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case HandlerCode.FAIL:// 请求连接失败
			dismissProgressDialog();
			xlistview.stopRefresh();
			xlistview.stopLoadMore();
			break;
		}
	}

	@Override
	protected void findViews() {
		// 获取头部
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("验证码");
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
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped, and handler_ is nulled only if no newer instance has
		// replaced it.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (handler_ == ownHandler) {
				handler_ = null;
			}
		}
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		getData();
	}
}
