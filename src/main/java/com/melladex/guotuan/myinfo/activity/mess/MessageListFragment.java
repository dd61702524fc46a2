/*
 * Shows a paged message list for one message type, posting the type, the stored user's id and page
 * settings to the message-list endpoint and rendering replies in an XListView. Pull-to-refresh and
 * onResume go back to page 1, which replaces the list, while load-more asks for the next page,
 * which is appended. pageNo is shared between request and reply handling, so handleMsg picks
 * replace, append or empty view from the page that was asked for. It rolls pageNo back when a
 * later page fails.
 */
package com.melladex.guotuan.myinfo.activity.mess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.adapter.MessageListAdapter;
import com.melladex.guotuan.myinfo.bean.MessageBean;
import com.melladex.guotuan.myinfo.bean.MessageResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListFragment extends BaseFragment implements XListView.IXListViewListener{

	ImageView iv_pic;
	private LayoutInflater li;
	private List<MessageBean> list;
	private MessageListAdapter adapter;
	private Display currDisplay;
	private int displayWidth;
	private Bundle bundle;
	private int pageNo = 1;
	private int pageSize = 10;
	private int jump_type;
	private HashMap map;
	private Intent intent;
	private String cityId = "1";
	private UserBean user;

	private Activity context;
	private XListView listview;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	View layoutView;

	/**
	 * 消息类型
	 * 0-系统消息
	 * 1-平台消息
	 */
	private int type_ ;

	/**
	 * The type is kept both in the field and in the arguments Bundle. The system restores the
	 * arguments when it recreates the fragment, so onCreateView re-reads them.
	 */
	public static MessageListFragment newInstance(int type) {
		final MessageListFragment f = new MessageListFragment();
		f.setType_(type);
		Bundle args = new Bundle();
		args.putInt("type_", type);
		f.setArguments(args);
		return f;
	}
	
	

	public int getType_() {
		return type_;
	}



	public void setType_(int type_) {
		this.type_ = type_;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		if (getArguments() != null) {
			// The stored argument wins; the field value is only the fallback when the key is
			// absent.
			type_ = getArguments().getInt("type_", type_);
		}
		li = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.common_fragment_xlistview, container,false);
		// The user comes from the local database, and its id goes into every list request.
		user = new UserDBUtils(context).getDbUserData();
		findViews(layoutView);
		setListeners();
		list = new ArrayList<MessageBean>();
		adapter = new MessageListAdapter(context,handler);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the user and reloads page 1 each time the fragment resumes, so returning to it
		// shows fresh data.
		user = new UserDBUtils(context).getDbUserData();
		onRefresh();
	}

	/** 消息列表*/
	private void getData() {
		// Sends pageNo as it stands, so callers set it first: onRefresh to 1, onLoadMore one
		// higher. The tag 1 routes the reply in handleMsg.
		showProgressDialog();
		map = new HashMap();
		map.put("type",type_ + "");//	消息类型：0-系统消息，1-平台消息
		map.put("id",user.getId() + "");//	id
		map.put("userType", "1");
		map.put("pageNo", pageNo + "");
		map.put("pageSize", pageSize + "");
		UserApi.postMethod(handler, context, 1, map,null, URLS.MESSAGE_LIST);
	}
	
	
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off; handleMsg switches it on only after a full page arrives.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onRefresh();
			}
		});

	}

	protected void findViews(View v) {
		listview = (XListView) v.findViewById(R.id.xlistview);
		list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);

	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		pageNo += 1;
		getData();
	}
	@SuppressWarnings("static-access")
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();

			MessageResp resp = GsonUtil.getObject(msg.obj.toString(), MessageResp.class);
			if (resp.getData() != null  && resp.getData().size() >0) {
				// Page 1 replaces what was shown and later pages append, so the adapter always
				// gets the whole accumulated list.
				if (pageNo == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (pageNo > 1 && resp.getData().size() > 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			} else {
				// An empty later page keeps the current list; only an empty first page switches to
				// the no-data view.
				if (pageNo == 1) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无消息记录");
				}
			}
			// A full page means more may follow. With pageSize 10, a reply of 10 items keeps
			// load-more on, while 7 turns it off as the last page.
			if (resp.getData() != null  && resp.getData().size() >= pageSize) {
				listview.setPullLoadEnable(true);
			} else {
				listview.setPullLoadEnable(false);
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed load-more steps pageNo back so the next load-more asks for the same page
			// again. For example, if page 3 fails, pageNo returns to 2 and the retry requests 3.
			if (pageNo > 1) {
				pageNo -= 1;
			} else if (pageNo == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无消息记录");
			}
			
			break;
		}
	}

}
