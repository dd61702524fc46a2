/*
 * Lists one category of the user's collections in a pull-to-refresh XListView, loaded page by page
 * from URLS.COLLECT_LIST. newInstance stores the category in the arguments, and onCreateView reads
 * it back, picks one of three adapters and backing lists, and sends the first request. getData
 * posts the user id, type, page number and page size through UserApi with this fragment's handler.
 * handleMsg merges each reply into list, and setData copies the bean matching the type out of
 * every entry and refreshes the adapter. onRefresh resets pageNo to 1, onLoadMore increments it,
 * and a failed later page steps it back.
 */
package com.melladex.guotuan.myinfo.activity.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.adapter.GrouponGoodHomeAdapter;
import com.melladex.guotuan.groupbuy.adapter.GrouponShopAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.myinfo.bean.CollectionBean;
import com.melladex.guotuan.myinfo.bean.CollectionBeanResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.adapter.TakeoutShopAdapter;
import com.melladex.guotuan.takeout.bean.TakeoutShopBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class CollectionFragment extends BaseFragment implements XListView.IXListViewListener {
    View layoutView;
    private XListView listview;
    private RelativeLayout rl_search;
    private LayoutInflater li;
    private View list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;
    private int pageNo = 1;//第一页
    private String totalCount_ = "";
    private int totalPageCount_;//总页数
    private int pageSize = 10;//每页显示条数
    /**
     * Holds the raw entries of every page loaded so far; setData derives the per-type list from
     * it.
     */
    private List<CollectionBean> list;
    /**
     * Only the list that matches type_ is created in onCreateView; the other two stay null.
     */
    private ArrayList<GrouponShopBean> listGS;
    private ArrayList<GrouponGoodBean> listG;
    private ArrayList<TakeoutShopBean> listT;
    private GrouponShopAdapter adapterGS;
    private GrouponGoodHomeAdapter adapterG;
    private TakeoutShopAdapter adapterT;
    private Context context;
    private UserBean user;
    /**
     * Rebuilt on every request, so no parameter carries over from an earlier call.
     */
    private HashMap map;
    private int type_;
    private Intent intent;
    private Bundle bundle;

    /**
     * The type is kept in both the field and the arguments; a fragment that the framework
     * recreates starts with type_ at 0 and gets its type back only from the arguments.
     */
    public static CollectionFragment newInstance(int type) {
        CollectionFragment f = new CollectionFragment();
        f.setType_(type);
        Bundle args = new Bundle();
        args.putInt("type_", type);
        f.setArguments(args);
        return f;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (getArguments() != null) {
            // If the key is missing, getInt returns the current field value, so a type set through
            // setType_ is kept.
            type_ = getArguments().getInt("type_", type_);
        }
        li = LayoutInflater.from(context);
        layoutView = inflater.inflate(R.layout.common_fragment_xlistview, container, false);
        // getData reads user.getId() for the request, so the user must be loaded before the first
        // call.
        user = new UserDBUtils(context).getDbUserData();
        findViews(layoutView);
        setListeners();
        list = new ArrayList<CollectionBean>();
        // 1: takeout shops, 2: groupon shops, 3: groupon goods
        switch (type_) {
            case 1:
                adapterT = new TakeoutShopAdapter(context, handler);
                listview.setAdapter(adapterT);
                listT = new ArrayList<>();
                break;
            case 2:
                adapterGS = new GrouponShopAdapter(context, handler);
                listview.setAdapter(adapterGS);
                listGS = new ArrayList<GrouponShopBean>();
                break;
            case 3:
                adapterG = new GrouponGoodHomeAdapter(context, handler);
                listview.setAdapter(adapterG);
                listG = new ArrayList<>();
                break;
        }
        // On first display, this call and the one made by onResume each send a request for page 1.
        getData();


        return layoutView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user and restarts from page 1 on every resume, so returning to the screen
        // refetches the whole list.
        user = new UserDBUtils(context).getDbUserData();
        onRefresh();
    }

    private void getData() {
        showProgressDialog();
        map = new HashMap();
        // Every value is sent as a string; for example, a first load of type 2 sends type "2",
        // pageNo "1" and pageSize "10".
        map.put("userId", "" + user.getId());
        map.put("type", "" + type_);
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        // handleMsg handles the SUCCESS and FAIL messages for this request.
        UserApi.postMethod(handler, context, 1, map, null, URLS.COLLECT_LIST);
    }


    protected void setListeners() {
        listview.setPullRefreshEnable(true);
        // Load-more stays off until a reply returns a full page.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // Tapping the empty-state image retries from page 1.
        list_no_data_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    protected void findViews(View v) {
        listview = (XListView) v.findViewById(R.id.xlistview);
        rl_search = (RelativeLayout) v.findViewById(R.id.rl_search);
        // The shared list layout includes a search bar that this screen does not use.
        rl_search.setVisibility(View.GONE);

        list_no_data_lay = (RelativeLayout) v.findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        getData();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                // msg.obj is parsed as JSON into CollectionBeanResp.
                CollectionBeanResp resp = GsonUtil.getObject(msg.obj.toString(), CollectionBeanResp.class);
                if (resp.getData() != null && resp.getData().size() > 0) {
                    // Page 1 replaces the list and later pages append; for example, 10 rows
                    // followed by 4 rows gives 14.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    list.addAll(resp.getData());
                    setData();
                    listview.setVisibility(View.VISIBLE);
                    list_no_data_lay.setVisibility(View.GONE);
                } else {
                    // An empty later page keeps the rows already shown, and only an empty first
                    // page switches to the empty-state view.
                    if(pageNo == 1) {
                        list.clear();
                        setData();
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无该类型的收藏");
                    }
                    listview.setPullLoadEnable(false);
                }
                // A reply with at least pageSize rows may have more behind it; 10 rows enables
                // load-more, while 4 rows disables it, and a following page may still come back
                // empty.
                if (resp.getData() != null && resp.getData().size() >= pageSize) {
                    listview.setPullLoadEnable(true);
                } else {
                    listview.setPullLoadEnable(false);
                }
                break;
            case HandlerCode.FAIL:// 获取收藏列表失败
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                // On failure, only page 1 clears the list. A failed later page leaves the shown
                // rows and steps pageNo back so the next load-more requests it again.
                if (pageNo == 1) {
                    list.clear();
                    setData();
                    listview.setPullLoadEnable(false);
                    listview.setVisibility(View.GONE);
                    list_no_data_lay.setVisibility(View.VISIBLE);
                    list_no_data_tv.setText("尚无该类型的收藏");
                } else if (pageNo > 1) {
                    pageNo--;
                }
                break;

        }
    }

    /**
     * Rebuilds the per-type list from the whole of list on each call instead of appending, and
     * skips entries that have no bean of this fragment's type.
     */
    private void setData() {
        if (list != null && list.size() > 0) {
            switch (type_) {
                case 1:
                    listT.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getFood_shop_bean() != null) {
                            listT.add(list.get(i).getFood_shop_bean());
                        }
                    }
                    adapterT.setData(listT);
                    adapterT.notifyDataSetChanged();
                    break;
                case 2:
                    listGS.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getGroupon_shop_bean() != null) {
                            listGS.add(list.get(i).getGroupon_shop_bean());
                        }
                    }
                    adapterGS.setData(listGS);
                    adapterGS.notifyDataSetChanged();
                    break;
                case 3:
                    listG.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getGroupon_good_bean() != null) {
                            listG.add(list.get(i).getGroupon_good_bean());
                        }
                    }
                    adapterG.setData(listG);
                    adapterG.notifyDataSetChanged();
                    break;
            }
        } else {
            switch (type_) {
                case 1:
                    listT.clear();
                    adapterT.setData(listT);
                    adapterT.notifyDataSetChanged();
                    break;
                case 2:
                    listGS.clear();
                    adapterGS.setData(listGS);
                    adapterGS.notifyDataSetChanged();
                    break;
                case 3:
                    listG.clear();
                    adapterG.setData(listG);
                    adapterG.notifyDataSetChanged();
                    break;
            }
        }

    }

}
