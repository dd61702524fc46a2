package com.melladex.guotuan.takeout.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.db.SearchHisStoreTakeoutDBUtils;
import com.melladex.guotuan.takeout.activity.TakeoutSearchShopResultActivity;
import com.melladex.guotuan.takeout.bean.SearchHisTakeoutShopBean;
import com.melladex.guotuan.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Takeout shop search history. Tapping a keyword searches it again (and makes it the newest
 * entry); the delete mark asks first, then sends 10061 with arg1 2 and the entry in obj, which
 * SearchFragment turns into a delete.
 */
public class SearchTakeoutShopKeywordAdapter extends BaseAdapter {

	private Context mContext;
	private Handler handler;
	private LayoutInflater li;
	private List<SearchHisTakeoutShopBean> data;

	public SearchTakeoutShopKeywordAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<SearchHisTakeoutShopBean>();
	}

	/**
	 * A null list keeps the current rows. The caller calls notifyDataSetChanged.
	 */
	public void setData(List<SearchHisTakeoutShopBean> list) {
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
			convertView = li.inflate(R.layout.takeout_item_search_history, null);
			holder.tv_keyword = (TextView) convertView.findViewById(R.id.tv_keyword);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchHisTakeoutShopBean bean = data.get(position);
		holder.tv_keyword.setText(bean.getKey_word() != null ? bean.getKey_word() : "");

		// Listeners are set on every bind so a recycled row acts on its current entry.
		holder.tv_keyword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchHisTakeoutShopBean hisBean = new SearchHisTakeoutShopBean();
				hisBean.setKey_word(bean.getKey_word());
				hisBean.setTime(new Date().getTime());
				new SearchHisStoreTakeoutDBUtils(mContext).insertHis(hisBean);

				Intent intent = new Intent(mContext, TakeoutSearchShopResultActivity.class);
				intent.putExtra("name", bean.getKey_word());
				mContext.startActivity(intent);
			}
		});
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.hintDialogTwo(mContext, handler,
						mContext.getString(R.string.takeout_search_his_delete),
						mContext.getString(R.string.takeout_cancel),
						mContext.getString(R.string.takeout_ok), 10061, bean, 2, 0);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_keyword;
		ImageView iv_delete;
	}
}
