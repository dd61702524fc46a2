/*
 * Binds the codes given through setData, one row per code with its text and whether it is checked.
 * expiry_date and orderId are fixed when the adapter is built and are used only when a row is
 * tapped: they go to the codes screen as extras. Every row opens that screen for the whole order,
 * not for the single code that was tapped.
 */
package com.melladex.guotuan.groupbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderCodeActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The first few codes of an order on the order detail screen: one short row per code with its
 * state. A tap opens all codes of the order with their QR pictures (GrouponOrderCodeActivity).
 */
public class GrouponOrderCodeAdapter extends BaseAdapter {

    private Context mContext;

    private List<GrouponOrderCodeBean> data;

    private LayoutInflater li;

    private Handler handler;

    /**
     * Only forwarded as extra "expiry_date"; the rows never show it.
     */
    private String expiry_date;

    /**
     * Forwarded as extra "id", so the codes screen knows which order's codes to show.
     */
    private int orderId;

    public GrouponOrderCodeAdapter(Context mContext, Handler handler, String expiry_date, int orderId) {
        this.mContext = mContext;
        this.handler = handler;
        this.expiry_date = expiry_date;
        this.orderId = orderId;
        this.li = LayoutInflater.from(mContext);
        // Starts empty, so getCount returns 0 before setData is first called.
        data = new ArrayList<GrouponOrderCodeBean>();
    }

    /**
     * A null list keeps the previous codes.
     */
    public void setData(List<GrouponOrderCodeBean> list) {
        if (list != null) {
            // The list is kept by reference, not copied. After changing it, the caller must call
            // notifyDataSetChanged.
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
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params declared on the root element in
            // XML are not applied.
            convertView = li.inflate(R.layout.groupon_item_order_code, null);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GrouponOrderCodeBean codeBean = data.get(arg0);
        // A null code is shown as an empty text.
        holder.tv_code.setText(codeBean.getCode() != null ? codeBean.getCode() : "");
        // Any is_check other than 1, including 0 or an unknown value, reads as not verified.
        holder.tv_status.setText(codeBean.getIs_check() == 1 ? "已验证" : "未验证");

        // Every bind sets a new listener on the recycled view, so a reused row never keeps a stale
        // click target.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GrouponOrderCodeActivity.class);
                intent.putExtra("expiry_date", expiry_date);
                intent.putExtra("id", orderId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_code;
        public TextView tv_status;
    }

}
