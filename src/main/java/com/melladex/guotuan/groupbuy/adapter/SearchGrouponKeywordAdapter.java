/*
 * Shows one row per history entry, with the keyword and a delete icon. A tap on the keyword opens
 * the result screen with the keyword as extra "name", which is the key GrouponSearchResultActivity
 * reads. Deleting is left to the host through its handler, so this adapter never changes its own
 * list.
 */
package com.melladex.guotuan.groupbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.activity.GrouponSearchResultActivity;
import com.melladex.guotuan.groupbuy.bean.SearchHisGrouponShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The group-buy search history of the search page. A tap searches the keyword again; the delete
 * icon asks the host to remove the entry (message 10061, arg1 1, obj the bean).
 */
public class SearchGrouponKeywordAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater li;
	private Handler handler;
	/**
	 * Held by reference. The host removes entries from it and then calls notifyDataSetChanged.
	 */
	private List<SearchHisGrouponShopBean> data;

	public SearchGrouponKeywordAdapter(Context mContext, Handler handler) {
		this.mContext = mContext;
		this.handler = handler;
		li = LayoutInflater.from(mContext);
		data = new ArrayList<SearchHisGrouponShopBean>();
	}

	/**
	 * A null list keeps the previous entries.
	 */
	public void setData(List<SearchHisGrouponShopBean> list) {
		if (list != null) {
			this.data = list;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.groupon_item_search_history, null);
			holder.tv_key_word = (TextView) convertView.findViewById(R.id.tv_key_word);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so both click listeners capture this row's entry. Listeners are set again
		// on every bind, so a recycled view never acts on an old entry.
		final SearchHisGrouponShopBean bean = data.get(position);
		holder.tv_key_word.setText(bean.getKey_word() != null ? bean.getKey_word() : "");

		holder.tv_key_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GrouponSearchResultActivity.class);
				intent.putExtra("name", bean.getKey_word());
				mContext.startActivity(intent);
			}
		});
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a handler, a tap on the delete icon does nothing.
				if (handler != null) {
					// obtainMessage takes a Message from the pool. The host handles it later on
					// its handler's looper, not inside this click.
					Message msg = handler.obtainMessage(10061, 1, 0, bean);
					msg.sendToTarget();
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_key_word;
		ImageView iv_delete;
	}
}
