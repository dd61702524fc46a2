/*
 * Binds shop beans to list rows showing logo, name, star rating, category, lowest price and
 * distance, with fixed fallback text when the name or category is missing. Rows are recycled
 * through a ViewHolder held in the view tag, so each optional field is set visible or invisible on
 * every bind. Tapping a row opens GrouponShopDetailActivity with the shop id.
 */
package com.melladex.guotuan.groupbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GrouponShopAdapter extends BaseAdapter {

    private Context mContext;

    private List<GrouponShopBean> data;

    private LayoutInflater li;

    private Handler handler;

    public GrouponShopAdapter(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.handler = handler;
        this.li = LayoutInflater.from(mContext);
        data = new ArrayList<GrouponShopBean>();
    }

    /**
     * A null list is ignored and the old rows stay. The list is kept by reference, and the caller
     * must notify the ListView itself.
     */
    public void setData(List<GrouponShopBean> list) {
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
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.groupon_item_shop, null);

            holder.iv_groupbuy_shop_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_groupbuy_shop_logo);
            holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
            holder.tv_group_shop_name = (TextView) convertView.findViewById(R.id.tv_group_shop_name);
            holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
            holder.tv_start_price = (TextView) convertView.findViewById(R.id.tv_start_price);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GrouponShopBean shopBean = data.get(arg0);

        ImageTools.setImageSize(holder.iv_groupbuy_shop_logo, shopBean.getLogo(), 400, 300, R.drawable.default_four_three);
        // Only a null name gets the fixed default; an empty name is shown as it is.
        holder.tv_group_shop_name.setText(shopBean.getName() != null ? shopBean.getName() : "国团团购商家");
        holder.rb_star.setRating(shopBean.getStar());

        // The sub-category name is preferred, then the parent category name. Either counts as
        // missing when StringUtil.isNullOrEmpty flags it, and the fixed default is used when both
        // are missing.
        if (!StringUtil.isNullOrEmpty(shopBean.getCategory_son_name())) {
            holder.tv_category.setText(shopBean.getCategory_son_name());
        } else if (!StringUtil.isNullOrEmpty(shopBean.getCategory_father_name())) {
            holder.tv_category.setText(shopBean.getCategory_father_name());
        } else {
            holder.tv_category.setText("国团团购分类");
        }

        // INVISIBLE rather than GONE keeps the view's space in the layout, so a zero or negative
        // price leaves a blank slot.
        if (shopBean.getLow_price() > 0) {
            holder.tv_start_price.setVisibility(View.VISIBLE);
            holder.tv_start_price.setText("￥" + NumberUtil.doubleTwo(shopBean.getLow_price()) + "起");
        } else {
            holder.tv_start_price.setVisibility(View.INVISIBLE);
        }

        // A value of 0 or below hides the distance, again keeping its space. The short branch
        // prints an m suffix and the long branch prints km.
        if (shopBean.getJuli() > 0) {
            holder.tv_distance.setVisibility(View.VISIBLE);
            // Above 1000 the value switches to kilometres. For example, 2345 divided by 100 is cut
            // to 23 by the int cast, then 23 / 10.0f gives 2.3, shown as 2.3km. Exactly 1000 stays
            // in the metre branch.
            if (1000.0d < shopBean.getJuli()) {
                // metres to kilometres, truncated to one decimal place
                int distance = (int) (shopBean.getJuli() / 100);
                float jili = distance / 10.0f;
                holder.tv_distance.setText(jili + "km");
            } else {
                holder.tv_distance.setText(shopBean.getJuli() + "m");
            }
        } else {
            holder.tv_distance.setVisibility(View.INVISIBLE);
        }


        // The listener is rebuilt on each bind, so a recycled row opens the shop it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, GrouponShopDetailActivity.class);
                intent.putExtra("id", shopBean.getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder {
        public SimpleDraweeView iv_groupbuy_shop_logo;
        public RatingBar rb_star;
        public TextView tv_group_shop_name;
        public TextView tv_category;
        public TextView tv_start_price;
        public TextView tv_distance;
    }

}
