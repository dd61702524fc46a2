/*
 * Binds group-buy order beans to list rows. Each row shows the order image, title, quantity, total
 * and a status label, plus a button bar. Which button group is visible depends on whether the
 * order was refunded, whether it is an appointment order, and its status code. Rows are recycled
 * through a ViewHolder stored in the view tag, so every bind must reset whatever a previous order
 * left on the reused views. Cancel and refund buttons pass the order id and the shared Handler to
 * Util.hintDialogTwo, while pay, comment and row taps start other activities with the order's data
 * as extras.
 */
package com.melladex.guotuan.groupbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponToCommentActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller supplies the Handler, and this adapter never uses it itself: it only hands it to
 * Util.hintDialogTwo for the cancel and refund buttons.
 */
public class GrouponOrderAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Starts as an empty list so getCount returns 0 before setData is called; setData stores the
     * caller's list reference rather than a copy, so later changes to that list appear on the next
     * redraw.
     */
    private List<GrouponOrderBean> data;

    private LayoutInflater li;

    private Handler handler;

    public GrouponOrderAdapter(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.handler = handler;
        this.li = LayoutInflater.from(mContext);
        data = new ArrayList<GrouponOrderBean>();
    }

    /**
     * A null list is ignored and the previous rows stay. Nothing here notifies the ListView, so
     * the caller must call notifyDataSetChanged afterwards for the rows to redraw.
     */
    public void setData(List<GrouponOrderBean> list) {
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
        // Position doubles as the id, so an id stays tied to one order only while the list is not
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // Inflates the row and looks up its views only when the ListView has no recycled row to
        // offer; otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing a null root means the layout's root layout parameters are not applied here;
            // the ListView supplies layout parameters when it adds the row.
            convertView = li.inflate(R.layout.groupon_item_order, null);

            holder.iv_groupbuy_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_groupbuy_logo);
            holder.tv_group_title = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);

            holder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
            holder.ll_pay_no = (LinearLayout) convertView.findViewById(R.id.ll_pay_no);
            holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
            holder.btn_pay = (Button) convertView.findViewById(R.id.btn_pay);
            holder.ll_use_no = (LinearLayout) convertView.findViewById(R.id.ll_use_no);
            holder.btn_apply_return = (Button) convertView.findViewById(R.id.btn_apply_return);
            holder.ll_comment_no = (LinearLayout) convertView.findViewById(R.id.ll_comment_no);
            holder.btn_comment = (Button) convertView.findViewById(R.id.btn_comment);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners created below capture this row's order. They are
        // recreated on every bind, so a recycled row never acts on the order it showed before.
        final GrouponOrderBean orderBean = data.get(arg0);

        ImageTools.setImageSize(holder.iv_groupbuy_logo, orderBean.getLogo(), 400, 300, R.drawable.default_four_three);
        holder.tv_group_title.setText(orderBean.getTitle() != null ? orderBean.getTitle() : "");
        // Appending an empty string turns the count into text; passing the int straight to setText
        // would make it look the number up as a string resource id.
        holder.tv_number.setText(orderBean.getTotal_num() + "");
        holder.tv_total_money.setText("￥" + NumberUtil.doubleTwo(orderBean.getSum()));

        // A refund overrides the status code, so the whole button bar is hidden whatever the
        // status says.
        if (orderBean.getIs_return() == 1) {
            holder.ll_btn.setVisibility(View.GONE);
            holder.tv_status.setText("退款成功");
        } else {
            // Appointment orders wait for the merchant first. Status 1 shows the pay group with
            // payment greyed out, and status 6 makes it active. Plain orders can be paid at status
            // 1.
            if (orderBean.getIs_appointment() == 1) {
                // 状态 1、待商家确认 2、未消费 3、待评价 4、已完成 5、已取消 6、商家确认接单 7、商家拒绝接单
                switch (orderBean.getStatus()) {
                    case 1:
                        holder.tv_status.setText("待商家确认");
                        holder.ll_btn.setVisibility(View.VISIBLE);
                        holder.ll_pay_no.setVisibility(View.VISIBLE);
                        holder.ll_use_no.setVisibility(View.GONE);
                        holder.ll_comment_no.setVisibility(View.GONE);

                        // The grey background marks payment as unavailable until status 6 switches
                        // it back to shape_crile_main.
                        holder.btn_pay.setClickable(false);
                        holder.btn_pay.setBackgroundResource(R.drawable.shape_crile_gray);
                        break;
                    case 2:
                        holder.tv_status.setText("未消费");
                        holder.ll_btn.setVisibility(View.VISIBLE);
                        holder.ll_pay_no.setVisibility(View.GONE);
                        holder.ll_use_no.setVisibility(View.VISIBLE);
                        holder.ll_comment_no.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.tv_status.setText("待评价");
                        holder.ll_btn.setVisibility(View.VISIBLE);
                        holder.ll_pay_no.setVisibility(View.GONE);
                        holder.ll_use_no.setVisibility(View.GONE);
                        holder.ll_comment_no.setVisibility(View.VISIBLE);
                        break;
                    // Only the outer bar is hidden here, so the inner groups keep whatever
                    // visibility a recycled row had. That is harmless while the bar is GONE, and
                    // each status that shows the bar again (1, 2, 3 and 6) sets all three groups.
                    case 4:
                        holder.tv_status.setText("已完成");
                        holder.ll_btn.setVisibility(View.GONE);
                        break;
                    case 5:
                        holder.tv_status.setText("已取消");
                        holder.ll_btn.setVisibility(View.GONE);
                        break;
                    case 6:
                        holder.tv_status.setText("商家确认接单");
                        holder.ll_btn.setVisibility(View.VISIBLE);
                        holder.ll_pay_no.setVisibility(View.VISIBLE);
                        holder.ll_use_no.setVisibility(View.GONE);
                        holder.ll_comment_no.setVisibility(View.GONE);

                        holder.btn_pay.setClickable(true);
                        holder.btn_pay.setBackgroundResource(R.drawable.shape_crile_main);
                        break;
                    // A rejected order hides the bar and every group inside it.
                    case 7:
                        holder.tv_status.setText("商家拒绝接单");
                        holder.ll_btn.setVisibility(View.GONE);
                        holder.ll_pay_no.setVisibility(View.GONE);
                        holder.ll_use_no.setVisibility(View.GONE);
                        holder.ll_comment_no.setVisibility(View.GONE);
                        break;
                    // Unknown status codes only hide the bar.
                    default:
                        holder.ll_btn.setVisibility(View.GONE);
                        break;
                }
            } else {
                // 状态 1、未付款 2、未消费 3、待评价 4、已完成 5、已取消
                switch (orderBean.getStatus()) {
                    // Unlike appointment status 1, an unpaid plain order gets an active pay button
                    // with the shape_crile_main background.
                    case 1:
                        holder.tv_status.setText("未付款");
                        holder.ll_btn.setVisibility(View.VISIBLE);
                        holder.ll_pay_no.setVisibility(View.VISIBLE);
                        holder.ll_use_no.setVisibility(View.GONE);
                        holder.ll_comment_no.setVisibility(View.GONE);
                        holder.btn_pay.setClickable(true);
                        holder.btn_pay.setBackgroundResource(R.drawable.shape_crile_main);
                        break;
                    case 2:
                        holder.tv_status.setText("未消费");
                        holder.ll_btn.setVisibility(View.VISIBLE);
                        holder.ll_pay_no.setVisibility(View.GONE);
                        holder.ll_use_no.setVisibility(View.VISIBLE);
                        holder.ll_comment_no.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.tv_status.setText("待评价");
                        holder.ll_btn.setVisibility(View.VISIBLE);
                        holder.ll_pay_no.setVisibility(View.GONE);
                        holder.ll_use_no.setVisibility(View.GONE);
                        holder.ll_comment_no.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.tv_status.setText("已完成");
                        holder.ll_btn.setVisibility(View.GONE);
                        break;
                    case 5:
                        holder.tv_status.setText("已取消");
                        holder.ll_btn.setVisibility(View.GONE);
                        break;
                    default:
                        holder.ll_btn.setVisibility(View.GONE);
                        break;
                }
            }
        }

        // Cancel and refund both call Util.hintDialogTwo with the same code 10061 and the order
        // id. They differ only in the argument after the id: 1 here for the cancel prompt, 2 for
        // the refund prompt.
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Util.hintDialogTwo(mContext, handler, "您确定要取消订单吗？", "取消", "确定", 10061, orderBean.getId(), 1, 0);
            }
        });
        holder.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The bean itself goes into the intent, so GrouponOrderBean must be Serializable
                // or Parcelable. The comment button sends the same extras with type 1 to
                // GrouponToCommentActivity.
                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("grouponOrderBean", orderBean);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });
        // setOnClickListener makes the button clickable again, so the waiting-for-merchant state is
        // applied after it.
        holder.btn_pay.setClickable(!(orderBean.getIs_appointment() == 1 && orderBean.getStatus() == 1));
        holder.btn_apply_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Util.hintDialogTwo(mContext, handler, "您确定要申请退款吗？", "取消", "确定", 10061, orderBean.getId(), 2, 0);
            }
        });
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, GrouponToCommentActivity.class);
                intent.putExtra("grouponOrderBean", orderBean);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });

        // A tap anywhere else on the row opens the order detail with only the id, shop id and
        // expiry date, not the whole bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, GrouponOrderDetailActivity.class);
                intent.putExtra("id", orderBean.getId());
                intent.putExtra("shop_id", orderBean.getShop_id());
                intent.putExtra("expiry_date", orderBean.getExpiry_date());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder {
        public SimpleDraweeView iv_groupbuy_logo;
        public TextView tv_group_title;
        public TextView tv_status;
        public TextView tv_number;
        public TextView tv_total_money;
        public LinearLayout ll_btn;
        public LinearLayout ll_pay_no;
        public Button btn_cancel;
        public Button btn_pay;
        public LinearLayout ll_use_no;
        public Button btn_apply_return;
        public LinearLayout ll_comment_no;
        public Button btn_comment;
    }

}
