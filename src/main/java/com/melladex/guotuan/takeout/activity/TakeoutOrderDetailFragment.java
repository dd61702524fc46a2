/*
 * Fetches one takeout order from the server and fills a detail page with its shop, goods, fees,
 * customer, delivery time, description, piao title and payment method. getData posts the order id
 * with request code 1 through UserApi.postMethod. The reply comes back to handleMsg on the
 * fragment's handler, which parses the JSON into a TakeoutOrderBean held in bean, and setOrderData
 * copies that into the views. onCreateView has to run first, since it sets context, the views and
 * the goods adapter that the later steps use. The order is refetched on every onResume and
 * whenever the hosting activity asks both pages to reload.
 */
package com.melladex.guotuan.takeout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.adapter.TakeoutOrderGoodAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class TakeoutOrderDetailFragment extends BaseFragment {

    private View layoutView;
    private Context context;
    private LayoutInflater li;
    private TextView tv_shop_name, tv_ship_fee, tv_box_fee, tv_total, tv_true, tv_user_name, tv_user_phone, tv_user_addr, tv_user_send_time, tv_ps, tv_pay_type, tv_piao_title, tv_express_ark;
    private ListView listview_goods;
    private RelativeLayout rl_shop_name;
    private LinearLayout ll_express_ark, ll_ps, ll_fee_piao, ll_pay_type;
    private Button btn_buy_again;
    private LinearLayout lay_new_user_youhui;
    private TextView tv_new_user_youhui_fee;
    private LinearLayout lay_youhui;
    private TextView tv_youhui_fee;

    /**
     * Set by newInstance both directly and through the arguments bundle; onCreateView rereads the
     * bundle and uses this field as the fallback.
     */
    private int order_id;

    private UserBean user;
    private TakeoutOrderBean bean;
    private HashMap map;
    private List<TakeoutFoodBean> listGoods;
    private TakeoutOrderGoodAdapter adapter;

    /**
     * Stores the id in the arguments as well as the field, because a fragment rebuilt by the
     * system comes back through its no-argument constructor with only its arguments.
     */
    public static TakeoutOrderDetailFragment newInstance(int order_id) {
        TakeoutOrderDetailFragment f = new TakeoutOrderDetailFragment();
        f.setOrder_id(order_id);
        Bundle args = new Bundle();
        args.putInt("order_id", order_id);
        f.setArguments(args);
        return f;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        if (getArguments() != null) {
            // Uses the current field as the default, so a missing key keeps the id set by
            // setOrder_id.
            order_id = getArguments().getInt("order_id", order_id);
        }
        li = LayoutInflater.from(context);

        layoutView = inflater.inflate(R.layout.takeout_order_fragment_detail,
                container, false);
        user = new UserDBUtils(context).getDbUserData();
        findViews(layoutView);
        setListeners();

        // The adapter receives the same handler whose messages handleMsg serves.
        adapter = new TakeoutOrderGoodAdapter(context, handler);
        listview_goods.setAdapter(adapter);

        // Dismissed in handleMsg once request 1 succeeds or fails; the later fetches from onResume
        // do not show it again.
        showProgressDialog();

        return layoutView;
    }

    /**
     * Runs after onCreateView and again each time the host activity resumes, so returning from
     * another screen reloads the order.
     */
    public void onResume() {
        super.onResume();
        getData(); //获取数据
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Builds a fresh map on each call, with the id sent as a string under "id"; request code 1
        // is what handleMsg matches on.
        map = new HashMap();
        map.put("id", "" + order_id);
        UserApi.postMethod(handler, context, 1, map, null, URLS.TAKEOUT_SHOP_ORDER_DETAIL);
    }


    protected void setListeners() {

        rl_shop_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Taps before the first successful load do nothing, because bean is still null.
                if (bean == null) return;
                Intent i = new Intent(context, TakeoutShopDetailActivity.class);
                i.putExtra("id", bean.getShop_id());
                context.startActivity(i);
            }
        });
        btn_buy_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (bean == null) return;
                Intent i = new Intent(context, TakeoutShopDetailActivity.class);
                i.putExtra("id", bean.getShop_id());
                i.putExtra("order_id", bean.getId());
                // Opens the shop screen with this order's id and type 2, alongside the shop id
                // that a plain shop tap sends on its own.
                i.putExtra("type", 2);
                context.startActivity(i);
            }
        });

    }

    protected void findViews(View v) {
        rl_shop_name = (RelativeLayout) v.findViewById(R.id.rl_shop_name);
        tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
        listview_goods = (ListView) v.findViewById(R.id.listview_goods);
        tv_ship_fee = (TextView) v.findViewById(R.id.tv_ship_fee);
        tv_box_fee = (TextView) v.findViewById(R.id.tv_box_fee);
        tv_total = (TextView) v.findViewById(R.id.tv_total);
        tv_true = (TextView) v.findViewById(R.id.tv_true);
        tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
        tv_user_phone = (TextView) v.findViewById(R.id.tv_user_phone);
        tv_user_addr = (TextView) v.findViewById(R.id.tv_user_addr);
        ll_express_ark = (LinearLayout) v.findViewById(R.id.ll_express_ark);
        ll_ps = (LinearLayout) v.findViewById(R.id.ll_ps);
        ll_fee_piao = (LinearLayout) v.findViewById(R.id.ll_fee_piao);
        ll_pay_type = (LinearLayout) v.findViewById(R.id.ll_pay_type);
        // ll_express_ark starts hidden, and nothing in this class shows it again.
        ll_express_ark.setVisibility(View.GONE);

        tv_user_send_time = (TextView) v.findViewById(R.id.tv_user_send_time);
        tv_ps = (TextView) v.findViewById(R.id.tv_ps);
        tv_piao_title = (TextView) v.findViewById(R.id.tv_piao_title);
        tv_express_ark = (TextView) v.findViewById(R.id.tv_express_ark);
        tv_pay_type = (TextView) v.findViewById(R.id.tv_pay_type);
        listview_goods = (ListView) v.findViewById(R.id.listview_goods);
        btn_buy_again = (Button) v.findViewById(R.id.btn_buy_again);
        tv_new_user_youhui_fee = (TextView) v.findViewById(R.id.tv_new_user_youhui_fee);
        lay_new_user_youhui = (LinearLayout) v.findViewById(R.id.lay_new_user_youhui);
        tv_youhui_fee = (TextView) v.findViewById(R.id.tv_youhui_fee);
        lay_youhui = (LinearLayout) v.findViewById(R.id.lay_youhui);
    }

    @Override
    protected void handleMsg(Message msg) {
        // Only request code 1 is handled, and replies for other codes fall through. On failure,
        // bean and the views keep whatever the last successful load set.
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                switch (msg.arg1) {
                    case 1:
                        dismissProgressDialog();
                        // Reads msg.obj as the JSON text of the order; if parsing yields null,
                        // setOrderData leaves the views as they were.
                        bean = GsonUtil.getObject(msg.obj.toString(), TakeoutOrderBean.class);
                        setOrderData();
                        break;
                }
                break;
            case HandlerCode.FAIL:
                switch (msg.arg1) {
                    case 1:
                        dismissProgressDialog();
                        break;
                }
                break;
        }
    }

    private void setOrderData() {
        if (bean != null) {
            listGoods = bean.getFood_order_foods();
            // With no goods, the adapter and the list height keep the previous load's values.
            if (listGoods != null && listGoods.size() > 0) {
                adapter.setData(listGoods);
                adapter.notifyDataSetChanged();
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listview_goods.getLayoutParams();
                // Sizes the list to show every row at once, at 60 dp plus 1 px per item: if dip2px
                // gives 120 px, three goods make 3 * 121 = 363 px.
                param.height = (BaseActivity.dip2px(context, 60) + 1) * listGoods.size();
                listview_goods.setLayoutParams(param);
            }

            // The payment row appears only for a positive code. Codes 1, 2 and 3 get their own
            // labels, any other positive code gets the generic online-payment text, and zero or
            // negative hides the row.
            if (bean.getPay_type() > 0) {
                ll_pay_type.setVisibility(View.VISIBLE);
                switch (bean.getPay_type()) {
                    case 1:
                        tv_pay_type.setText("支付宝支付");
                        break;
                    case 2:
                        tv_pay_type.setText("微信支付");
                        break;
                    case 3:
                        tv_pay_type.setText("余额支付");
                        break;
                    default:
                        tv_pay_type.setText("在线支付");
                        break;
                }
            } else {
                ll_pay_type.setVisibility(View.GONE);
            }

            tv_shop_name.setText(bean.getShop_name() != null ? bean.getShop_name() : "");
            // Amounts go through NumberUtil.doubleTwo before display, and the fee rows add a
            // currency sign in front.
            tv_ship_fee.setText("￥" + NumberUtil.doubleTwo(bean.getShip_fee()));
            tv_user_name.setText(bean.getName() != null ? bean.getName() : "");
            tv_user_phone.setText(bean.getPhone() != null ? bean.getPhone() : "");
            tv_user_addr.setText(bean.getAddress() != null ? bean.getAddress() : "");

            double total_money = bean.getTotal_money();
            tv_total.setText("总计：￥" + NumberUtil.doubleTwo(total_money));

            // Each deduction row, cut_fee here and cut below, is shown only when its amount is
            // above zero and is then printed with a leading minus; zero or negative hides it.
            if (bean.getCut_fee() > 0) {
                lay_new_user_youhui.setVisibility(View.VISIBLE);
                tv_new_user_youhui_fee.setText("￥-" + NumberUtil.doubleTwo(bean.getCut_fee()));
            } else {
                lay_new_user_youhui.setVisibility(View.GONE);
            }

            if (bean.getCut() > 0) {
                lay_youhui.setVisibility(View.VISIBLE);
                tv_youhui_fee.setText("￥-" + NumberUtil.doubleTwo(bean.getCut()));
            } else {
                lay_youhui.setVisibility(View.GONE);
            }

            // The amount from getSum is shown without a currency sign, unlike the total and the
            // fees.
            tv_true.setText("" + NumberUtil.doubleTwo(bean.getSum()));

            String pay_time = "";
            if (bean.getCreate_time() != null)
                pay_time = bean.getCreate_time();
            // Joins the wanted send time with the creation time in brackets: wanted time "A" and
            // creation time "B" give "A(B)", and a null creation time gives "A()".
            tv_user_send_time.setText(bean.getWant_send_time() + "(" + pay_time + ")");

            // The descr and piao title rows follow the same rule: each is shown with its text when
            // StringUtil reports it non-empty and hidden otherwise.
            if (!StringUtil.isNullOrEmpty(bean.getDescr())) {
                ll_ps.setVisibility(View.VISIBLE);
                tv_ps.setText(bean.getDescr() != null ? bean.getDescr() : "");
            } else {
                ll_ps.setVisibility(View.GONE);
            }

            if (!StringUtil.isNullOrEmpty(bean.getPiao_title())) {
                ll_fee_piao.setVisibility(View.VISIBLE);
                tv_piao_title.setText(bean.getPiao_title() != null ? bean.getPiao_title() : "");
            } else {
                ll_fee_piao.setVisibility(View.GONE);
            }

        }
    }

}
