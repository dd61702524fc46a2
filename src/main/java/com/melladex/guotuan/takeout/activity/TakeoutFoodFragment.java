package com.melladex.guotuan.takeout.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.TakeoutAddFoodDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.bean.TakeoutFoodBean;
import com.melladex.guotuan.takeout.bean.TakeoutFoodCategoryBean;
import com.melladex.guotuan.takeout.bean.TakeoutFoodCategoryBeanResp;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.takeout.food.FoodLeftCategoryAdapter;
import com.melladex.guotuan.takeout.food.FoodSectionedAdapter;
import com.melladex.guotuan.takeout.food.PinnedHeaderListView;
import com.melladex.guotuan.takeout.popwin.FoodCartPopWindow;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeoutFoodFragment extends BaseFragment implements View.OnClickListener {

    protected boolean isScroll = true;

    private PinnedHeaderListView right_listview; // 右边的自定义PinnedHeaderListView

    private ListView leftListView;
    
    private TextView tv_number, tv_total_price,tv_none, tv_make_order, tv_hint;
    private ImageView iv_cart, iv_cart_yes;

    private LinearLayout ll_bottom;
    private RelativeLayout rl_has_data, list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;

    private int shop_id;
    private int number;
    private double total_money;

    private Display currDisplay;

    View layoutView;
    private Activity context;

    private FoodLeftCategoryAdapter adapter;
    private FoodSectionedAdapter rightAdapter;
    

    private LayoutInflater li;

    List<TakeoutFoodCategoryBean> leftList = new ArrayList<TakeoutFoodCategoryBean>();
    List<TakeoutFoodCategoryBean> rightList = new ArrayList<TakeoutFoodCategoryBean>();
    private List<TakeoutFoodBean> listGoodsDB;// 商品

    private FoodCartPopWindow pop;
    private ViewGroup anim_mask_layout;// 动画层
    private Intent intent;
    private UserBean user;

    private HashMap map;
    private TakeoutAddFoodDBUtils foodDBUtils;

    private TakeoutShopBean shopBean;

    public TakeoutShopBean getShopBean() {
		return shopBean;
	}

	public void setShopBean(TakeoutShopBean shopBean) {
		this.shopBean = shopBean;
		// The menu may have arrived before the shop: build the lists now.
		if (rightAdapter == null && !rightList.isEmpty()) setData();
	}

	/**
	 * The shop id is set on the instance directly and is used by every database and network call
	 * here.
	 */
	public static TakeoutFoodFragment newInstance(int shop_id) {
        TakeoutFoodFragment fragment = new TakeoutFoodFragment();
        fragment.setShop_id(shop_id);
        Bundle args = new Bundle();
        args.putInt("shop_id", shop_id);
        fragment.setArguments(args);
        return fragment;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        if (getArguments() != null) {
            shop_id = getArguments().getInt("shop_id", shop_id);
        }
        layoutView = inflater.inflate(R.layout.takeout_fragment_food,
                container, false);
        li = LayoutInflater.from(context);
        user = new UserDBUtils(context).getDbUserData();
        foodDBUtils = new TakeoutAddFoodDBUtils(context);
        findViews(layoutView);
        setListeners();
        // This runs last because the reply is handled on the handler and fills views found by
        // findViews.
        getData();
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = new UserDBUtils(context).getDbUserData();
        listGoodsDB = foodDBUtils.getShopList(shop_id);
        cartData(listGoodsDB);
    }

    private void getData() {

        showProgressDialog();
        map = new HashMap();
        map.put("shopId", "" + shop_id);
        UserApi.postMethod(handler, context, 6, map, null, URLS.TAKEOUT_SHOP_FOODS_LIST);
    }

    protected void setListeners() {
    	
    	iv_cart.setOnClickListener(this);
    	iv_cart_yes.setOnClickListener(this);
    	tv_make_order.setOnClickListener(this);
    	
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Clearing this makes onScroll ignore the scroll event that setSelection below
                // causes. Without it the left highlight would be recomputed mid-jump and could
                // land on a different category than the one tapped.
                isScroll=false;
                int i = 0;
                while (i < leftList.size()) {
                    if (i == position)
                        leftList.get(i).setChecked(true);
                    else
                        leftList.get(i).setChecked(false);
                    i++;
                }
                adapter.notifyDataSetChanged();
                int rightSection = 0;
                // 计算 rightSection ,统计出到达 右边 某个选项需要移动的位置
                for (i = 0; i < position; i++)
                    rightSection += rightAdapter.getCountForSection(i) + 1;
                // 使右边滚到该位置
                right_listview.setSelection(rightSection);
            }
        });
        
        right_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
         // y is the section highlighted last time and x the one found now. z is the position this
         // listener last scrolled the left list to, moved by +3 or -1 as the highlight reaches
         // either visible edge.
         int y = 0,x = 0,z = 0;
           @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                switch (scrollState) {  
                 case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :    // 当不滚动时  
                      if (right_listview.getLastVisiblePosition() ==  right_listview.getCount() - 1) {  
                          leftListView.setSelection(130);
                      }  
                      right_listview.getFirstVisiblePosition();  
                     break; 
                 default:
                    break;  
                 }  
           }

           @Override
           public void onScroll(AbsListView view, int firstVisibleItem,
                 int visibleItemCount, int totalItemCount) {
              // Until the shop arrives the menu has no adapter (setData), so there is nothing to follow.
              if(isScroll && rightAdapter != null){
                   for (int i = 0; i < rightList.size(); i++) {
                       if (i == rightAdapter.getSectionForPosition(right_listview.getFirstVisiblePosition())){
                           leftList.get(i).setChecked(true);
                           x = i;
                       }else {
                    	   leftList.get(i).setChecked(false);  
                      }
                    }
                   
                   // The left adapter is refreshed only when the first visible section changes,
                   // not on every scroll frame.
                   if(x!=y){
                       adapter.notifyDataSetChanged();
                       y=x;
                        if(y ==leftListView.getLastVisiblePosition()){
                             z+=3;
                            leftListView.setSelection(z);
                        }
                        if(x ==leftListView.getFirstVisiblePosition()){
                              z--;
                            leftListView.setSelection(z);
                       }
                      if (firstVisibleItem+visibleItemCount == totalItemCount - 1) {    
                           leftListView.setSelection(130);    
                     }
                   }
              }else{
                  // Only one scroll event is swallowed after a left-list tap; after that,
                  // scrolling the right list drives the left highlight again.
                  isScroll=true;
              }
           }
        });
    }

    protected void findViews(View v) {
        right_listview = (PinnedHeaderListView) v.findViewById(R.id.pinnedListView);
        leftListView = (ListView) v.findViewById(R.id.left_listview);
        // 定义购物车
        iv_cart = (ImageView) v.findViewById(R.id.iv_cart);
        iv_cart_yes = (ImageView) v.findViewById(R.id.iv_cart_yes);
        tv_number = (TextView) v.findViewById(R.id.tv_number);
        tv_total_price = (TextView) v.findViewById(R.id.tv_total_price);
        tv_none = (TextView) v.findViewById(R.id.tv_none);
        tv_make_order = (TextView) v.findViewById(R.id.tv_make_order);
        tv_hint = (TextView) v.findViewById(R.id.tv_hint);
        ll_bottom = (LinearLayout) v.findViewById(R.id.ll_bottom);
        
        rl_has_data = (RelativeLayout) v.findViewById(R.id.rl_has_data);
        list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
        case HandlerCode.SUCCESS:
            switch (msg.arg1) {
            
            // 6 is the tag passed to postMethod in getData, so this branch handles only the
            // food-list reply.
            case 6:
                dismissProgressDialog();
                TakeoutFoodCategoryBeanResp listResp = GsonUtil
                        .getObject(msg.obj.toString(),
                                TakeoutFoodCategoryBeanResp.class);
                
                if (listResp == null ||
                        listResp.getData() == null
                        || listResp.getData().size() <= 0) {
                	
                	rl_has_data.setVisibility(View.GONE);
                	list_no_data_lay.setVisibility(View.VISIBLE);
                	list_no_data_tv.setText("暂无商品");
                	
                } else {
                    leftList.clear();
                    for (int i = 0; i < listResp.getData().size(); i++) {
                        // The first category starts highlighted to match the right list, which
                        // opens at its first section.
                        if (i == 0) {
                            listResp.getData().get(i).setChecked(true);
                        } else
                            listResp.getData().get(i).setChecked(false);
                        leftList.add(listResp.getData().get(i));
                    }
                    rightList.clear();
                    // addAll copies references, so both lists hold the same category beans. A
                    // checked flag or pay_number set through one is seen through the other.
                    rightList.addAll(leftList);
                    setData();
                    
                    rl_has_data.setVisibility(View.VISIBLE);
                	list_no_data_lay.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
            break;
        case 10065:
            // 动画

            TakeoutFoodBean takeoutFoodBean = (TakeoutFoodBean) msg.obj;
            // The tapped item's position arrives in arg1 and arg2, and y is lifted 2px for the
            // ball's start.
            int[] start_location = new int[2];
            start_location[0] = msg.arg1;
            start_location[1] = msg.arg2 - 2;
            ImageView img = new ImageView(context);
            img.setImageResource(R.drawable.takeout_add_food);
            
            setAnimOther(img, start_location);
            // The database is written before the adapter refresh so the list shows the new count
            // right away.
            foodDBUtils.updateById(takeoutFoodBean);
            rightAdapter.notifyDataSetChanged();
            break;
        case 10066:

            // 10066, 10067 and 10068 all reload the stored cart for this shop and redraw the
            // counts and bottom bar.
            listGoodsDB = foodDBUtils.getShopList(shop_id);
            cartData(listGoodsDB);
            break;
        case 10067:
            listGoodsDB = foodDBUtils.getShopList(shop_id);
            cartData(listGoodsDB);
            break;
        case 10068:
            listGoodsDB = foodDBUtils.getShopList(shop_id);
            cartData(listGoodsDB);
            break;
        // Clears this shop's cart in the database, then tells an open cart popup to refresh with
        // 1112 and arg1 210. The null check covers the case where no popup has been created.
        case 10061:
            // 清空该店铺的购物车
            foodDBUtils.deleteByShopId(shop_id);
            listGoodsDB = foodDBUtils.getShopList(shop_id);
            cartData(listGoodsDB);
            if (FoodCartPopWindow.handler_ != null) {
                Message m = FoodCartPopWindow.handler_
                        .obtainMessage(1112);
                m.arg1 = 210;
                m.sendToTarget();
            }
            break;

        case HandlerCode.FAIL:
            switch (msg.arg1) {
            // A failed food-list request shows the same empty state as an empty reply.
            case 6:
                dismissProgressDialog();
            
            	rl_has_data.setVisibility(View.GONE);
            	list_no_data_lay.setVisibility(View.VISIBLE);
            	list_no_data_tv.setText("暂无商品");
            	
                break;
            }
            break;
        }
    }

    private void setData() {
        // The adapters are built once both the shop and the menu are in (setShopBean calls this
        // again when the shop comes last). The cart refresh below runs either way.
        if (leftList != null && leftList.size() > 0 && rightList != null
                && rightList.size() > 0 && shopBean != null) {

            rightAdapter = new FoodSectionedAdapter(context,
        			handler, rightList, shopBean);

            right_listview.setAdapter(rightAdapter);

            adapter = new FoodLeftCategoryAdapter(context,
                    leftList);
            leftListView.setAdapter(adapter);
        }
        listGoodsDB = foodDBUtils.getShopList(shop_id);
        cartData(listGoodsDB);
    }

    /**
     * 创建动画层
     */
    public ViewGroup createAnimLayoutNew() {
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将视图放到动画层中的起始位置
     */
    public View addViewToAnimLayoutNew(final ViewGroup vg, final View view,
            int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    // 加入购物车动画
    private void setAnimOther(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayoutNew();
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        final View view = addViewToAnimLayoutNew(anim_mask_layout, v,
                start_location);
        int[] end_location = new int[2];// 存储动画结束位置的X，Y坐标
        iv_cart.getLocationInWindow(end_location);// 购物车图标位置作为终点

        // The X target ignores the cart's own x. The ball always ends 40px from the window's left
        // edge. With a start of (300, 900) and the cart's top at 1500, it moves by -260 and +600.
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        // 绑定Y轴位移动画、x轴位移动画
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // false lets each child keep its own interpolator: linear on X and accelerating on Y,
        // which gives a falling arc. The duration set on the set applies to both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);

                listGoodsDB = foodDBUtils.getShopList(shop_id);
                cartData(listGoodsDB);
            }
        });

    }

    /**
     * Rebuilds the count and total from scratch from the stored cart, then copies each stored
     * pay_number onto the food with the same id. Items priced 12.5 x2 and 3.0 x1 give number 3 and
     * total 28.0.
     */
    protected void cartData(List<TakeoutFoodBean> list) {

        number = 0;
        total_money = 0;
        int j;
        int k;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                number += (list.get(i).getPay_number());
                total_money += (list.get(i).getPrice() * list.get(i).getPay_number());

                TakeoutFoodBean bean = list.get(i);
                if (rightList != null && rightList.size() > 0) {
                    for (j = 0; j < rightList.size(); j++) {
                        if (rightList.get(j).getFoods() != null && rightList.get(j).getFoods().size() > 0) {
                            for (k = 0; k < rightList.get(j).getFoods().size(); k++) {
                                if (bean.getId() == rightList.get(j).getFoods().get(k).getId()) {
                                    rightList.get(j).getFoods().get(k).setPay_number(bean.getPay_number());
                                }
                            }
                        }
                    }
                }

            }

        } else {
            for (j = 0; j < rightList.size(); j++) {
                if (rightList.get(j).getFoods() != null && rightList.get(j).getFoods().size() > 0) {
                    for (k = 0; k < rightList.get(j).getFoods().size(); k++) {
                        rightList.get(j).getFoods().get(k).setPay_number(0);
                    }
                }
            }
        }
        if (rightAdapter != null && rightList.size() > 0) {
            rightAdapter.setlist(rightList);
            rightAdapter.notifyDataSetChanged();
        }
        setBottomData();
    }

    private void setBottomData() {
        if (number > 0) {
            tv_number.setVisibility(View.VISIBLE);
            iv_cart.setVisibility(View.GONE);
            iv_cart_yes.setVisibility(View.VISIBLE);
            tv_number.setText(number + "");
        } else {
            tv_number.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the filled cart icon's space in the layout while
            // the empty icon shows.
            iv_cart_yes.setVisibility(View.INVISIBLE);
            iv_cart.setVisibility(View.VISIBLE);
        }

        if (total_money > 0) {
            tv_total_price.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
            tv_total_price.setText("￥" + NumberUtil.doubleTwo(total_money));
        } else {
            tv_total_price.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
        }

        if (shopBean != null) {
            double start_ship_limit = shopBean.getStart_ship_limit();
            // Both tests are needed: with a start limit of 0, an empty cart must still not offer
            // an order button.
            if (total_money >= start_ship_limit && total_money > 0) {
                tv_hint.setVisibility(View.GONE);
                tv_make_order.setVisibility(View.VISIBLE);
            } else {
                tv_hint.setVisibility(View.VISIBLE);
                tv_make_order.setVisibility(View.GONE);
                // With a limit of 20 and a total of 15, this shows the 5 still missing. With
                // nothing in the cart, only the full limit is shown.
                if (number > 0) {
                    tv_hint.setText("还差"
                            + NumberUtil.doubleTwo(start_ship_limit
                            - total_money) + "起送");

                } else {
                    tv_hint.setText(NumberUtil.doubleTwo(start_ship_limit
                            - total_money) + "起送");
                }
            }
        }

    }

    @SuppressLint("NewApi")
	@Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.tv_make_order:
            // Ordering needs a logged-in user; otherwise the login screen opens and the order
            // screen is not started.
            if (UserUtil.isLogin(context)) {
                if (shopBean != null) {
                    intent = new Intent(context, TakeoutMakeOrderActivity.class);
                    intent.putExtra("shopBean", shopBean);
                    startActivity(intent);
                }
            } else {
                intent = new Intent(context, LoginAndRegisterActivity.class);
                context.startActivity(intent);

            }
            break;
        case R.id.iv_cart_yes:
            int[] location = new int[2];
            ll_bottom.getLocationOnScreen(location);
            // The popup gets the cart list as last loaded from the database, and reports changes
            // back through handler.
            pop = new FoodCartPopWindow(context,
                    handler, listGoodsDB);
            pop.showAtLocation(ll_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        }
    }
}
