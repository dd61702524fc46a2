package com.melladex.guotuan.groupbuy.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderCodeBean;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the codes of one order. All rows share a single validity date passed in with the list.
 */
public class GrouponOrderCodeAllAdapter extends BaseAdapter {

    private Context mContext;

    private List<GrouponOrderCodeBean> data;

    private LayoutInflater li;

    private Handler handler;

    private String time;

    public GrouponOrderCodeAllAdapter(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.handler = handler;
        this.li = LayoutInflater.from(mContext);
        data = new ArrayList<GrouponOrderCodeBean>();
    }

    /**
     * A null list keeps the previous codes, but time is always replaced, even by null.
     */
    public void setData(List<GrouponOrderCodeBean> list, String time) {
        if (list != null) {
            this.data = list;
        }
        this.time = time;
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
            convertView = li.inflate(R.layout.groupon_item_order_code_list, null);

            holder.ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
            holder.view_top = convertView.findViewById(R.id.view_top);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

            holder.ll_ewm = (LinearLayout) convertView.findViewById(R.id.ll_ewm);
            holder.iv_ewm = (SimpleDraweeView) convertView.findViewById(R.id.iv_ewm);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GrouponOrderCodeBean codeBean = data.get(arg0);

        holder.tv_code.setText(codeBean.getCode() != null ? codeBean.getCode() : "");
        // With a null time only the label is shown.
        holder.tv_time.setText(time != null ? "有效日期：" + time : "有效日期：");


        // The top block is shown on every row except the first. It is set both ways because a
        // recycled first row may land at a later position, and the reverse.
        if (arg0 == 0) {
            holder.ll_top.setVisibility(View.GONE);
        } else {
            holder.ll_top.setVisibility(View.VISIBLE);
        }

        // is_check 1 shows "verified" and hides the image block. 0 shows "unverified", with the
        // block only when an image URL is present. Any other value shows no status. The status is
        // set in every case, since a recycled row still holds its last one.
        if (codeBean.getIs_check() == 1) {
            holder.tv_status.setText("已验证");
            holder.ll_ewm.setVisibility(View.GONE);
        } else if (codeBean.getIs_check() == 0 && !StringUtil.isNullOrEmpty(codeBean.getImage())) {
            holder.tv_status.setText("未验证");
            holder.ll_ewm.setVisibility(View.VISIBLE);
            // The code image is loaded square, 400x400.
            ImageTools.setImageSize(holder.iv_ewm, codeBean.getImage(), 400, 400, R.drawable.default_normal_loadfail);
        } else {
            holder.tv_status.setText(codeBean.getIs_check() == 0 ? "未验证" : "");
            holder.ll_ewm.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        public LinearLayout ll_top;
        public View view_top;
        public TextView tv_time;
        public TextView tv_code;
        public TextView tv_status;
        public LinearLayout ll_ewm;
        public SimpleDraweeView iv_ewm;
    }

}
