/*
 * Lists community entries by name and turns a tap on one into an address choice for the hosting
 * Activity. setData supplies the list, and getView binds each row through a ViewHolder kept in the
 * row's tag. The row's click listener reads the "type" extra of the Intent passed to the
 * constructor to pick one of two exits. With type 2 the community is stored as a takeout address
 * and ChooseAddrActivity's static handler is messaged; otherwise the community goes back as the
 * Activity result. Both paths finish the Activity, so the Context must be an Activity.
 */
package com.melladex.guotuan.takeout.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.takeout.activity.addr.ChooseAddrActivity;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NearByAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater li;
    private List<CommunityBean> data;
    /**
     * Intent of the hosting screen. Its "type" extra decides what a tap does, and the result path
     * reuses it as the result Intent. When it is null, taps do nothing.
     */
    private Intent intent;

    public NearByAdapter(Context context, Intent intent) {
        this.mContext = context;
        this.intent = intent;
        li = LayoutInflater.from(mContext);
        data = new ArrayList<CommunityBean>();
    }

    /**
     * Keeps the caller's list itself, not a copy, and ignores null so getCount never sees a null
     * list. The caller must still call notifyDataSetChanged to redraw.
     */
    public void setData(List<CommunityBean> addrs_) {
        if (addrs_ != null)
            this.data = addrs_;
    }

    @Override
    public int getCount() {
        return this.data.size();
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
    public View getView(int position, View convertView, ViewGroup arg2) {
        //这个方法返回的View就是显示在界面上的"条目"的样式
        ViewHolder holder = null;
        // A null convertView means no row is being recycled. Inflate once and cache the TextView
        // in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            //加载布局文件
            convertView = li.inflate(R.layout.common_item_one_text_left, null);
            //通过布局文件对象找到里面的子控件
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommunityBean communityBean = data.get(position);
        holder.tv_name.setText(communityBean.getName());

        // The listener is set on every bind because a recycled row must capture the bean of its
        // current position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (intent != null) {
                    // A missing extra reads as 0, which takes the result path below.
                    int type = intent.getIntExtra("type", 0);
                    if (type == 2) {
                        if (communityBean != null && !StringUtil.isNullOrEmpty(communityBean.getName())) {
                            TakeoutAddressBean addressBean = new TakeoutAddressBean();
                            // The new address carries id 0, the community's coordinates and its
                            // name as address text. It is saved through TakeoutAddrDBUtils only
                            // when the name is non-empty.
                            addressBean.setId(0);
                            addressBean.setLongitude(communityBean.getLongitude());
                            addressBean.setLatitude(communityBean.getLatitude());
                            addressBean.setAddress(communityBean.getName());

                            TakeoutAddrDBUtils db = new TakeoutAddrDBUtils(mContext);
                            db.takeoutAddrCreateUpdate(true, addressBean);
                        }
                        // The static handler may be unset; the null check skips the message in
                        // that case, and the Activity finishes either way.
                        if (ChooseAddrActivity.handler_ != null) {
                            Message message = ChooseAddrActivity.handler_.obtainMessage(1112);
                            message.arg1 = 210;
                            message.sendToTarget();
                        }
                        ((Activity) mContext).finish();
                    } else {
                        // The chosen community goes back on the same Intent under "communityBean",
                        // with result code 2222 for the caller's onActivityResult.
                        intent.putExtra("communityBean", communityBean);
                        ((Activity) mContext).setResult(2222, intent);
                        ((Activity) mContext).finish();
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
