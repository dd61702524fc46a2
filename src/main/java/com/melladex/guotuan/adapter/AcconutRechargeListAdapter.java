/*
 * Lays out recharge options in rows of three cells, each showing the face value and sale price,
 * with a checked option drawn in the main colour. A tap only sets that bean's checked flag and
 * posts message 10207 to the screen's handler; unmarking the other options and refreshing the list
 * are left to the screen.
 */
package com.melladex.guotuan.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.bean.AccountRechargeMoneyBean;
import com.melladex.guotuan.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge options, three to a row. A tap marks the option and posts 10207 with the bean in obj
 * and its index in arg1; the screen clears the other marks.
 */
public class AcconutRechargeListAdapter extends BaseAdapter {

	private static final int COLUMNS = 3;

	private Context mContext;
	private Handler handler;
	private LayoutInflater li;
	private List<AccountRechargeMoneyBean> data;

	public AcconutRechargeListAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<AccountRechargeMoneyBean>();
	}

	public void setData(List<AccountRechargeMoneyBean> list) {
		if (list != null)
			data = list;
	}

	@Override
	public int getCount() {
		// Rounds up so a partial last row still counts: 7 options give (7 + 2) / 3 = 3 rows.
		return (data.size() + COLUMNS - 1) / COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		// A position is a row, so this is the row's first option, at index position * 3.
		return data.get(position * COLUMNS);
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
			convertView = li.inflate(R.layout.item_account_recharge, null);
			holder.cells[0] = (TextView) convertView.findViewById(R.id.tv_recharge_0);
			holder.cells[1] = (TextView) convertView.findViewById(R.id.tv_recharge_1);
			holder.cells[2] = (TextView) convertView.findViewById(R.id.tv_recharge_2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		for (int c = 0; c < COLUMNS; c++) {
			// Row 2, cell 1 maps to index 7; with 7 options that index is past the end.
			final int index = position * COLUMNS + c;
			TextView cell = holder.cells[c];
			if (index >= data.size()) {
				// INVISIBLE rather than GONE keeps the remaining cells at their column width, and
				// the listener is cleared so a recycled cell can't post an old option.
				cell.setVisibility(View.INVISIBLE);
				cell.setOnClickListener(null);
				continue;
			}
			final AccountRechargeMoneyBean bean = data.get(index);
			cell.setVisibility(View.VISIBLE);
			cell.setText(bean.getMoney() + "元\n售价" + NumberUtil.doubleTwo(bean.getPrise()) + "元");
			// Both colours are set in each branch because a recycled row may carry the other
			// state.
			if (bean.isChenked()) {
				cell.setBackgroundColor(mContext.getResources().getColor(R.color.main));
				cell.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				cell.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				cell.setTextColor(mContext.getResources().getColor(R.color.title_black));
			}
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cell is not redrawn here; the new mark shows once the screen refreshes
					// the adapter.
					bean.setChenked(true);
					if (handler != null) {
						Message msg = handler.obtainMessage(10207, index, 0, bean);
						msg.sendToTarget();
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView[] cells = new TextView[COLUMNS];
	}
}
