/*
 * Shows one search box and a grid of past keywords, for groupon search when type_ is 0 and takeout
 * search for any other type_. newInstance stores the type in the arguments, and onCreateView
 * restores it and builds only the matching keyword adapter. refresh reloads the history from the
 * matching database helper into that adapter on every onResume. A search click records the keyword
 * with a timestamp, reloads the grid and opens the matching result activity. handleMsg deletes one
 * history entry carried in a message and then calls refresh.
 */
package com.melladex.guotuan.myinfo.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseFragment;
import com.melladex.guotuan.db.SearchHisStoreGrouponDBUtils;
import com.melladex.guotuan.db.SearchHisStoreTakeoutDBUtils;
import com.melladex.guotuan.groupbuy.activity.GrouponSearchResultActivity;
import com.melladex.guotuan.groupbuy.adapter.SearchGrouponKeywordAdapter;
import com.melladex.guotuan.groupbuy.bean.SearchHisGrouponShopBean;
import com.melladex.guotuan.takeout.activity.TakeoutSearchShopResultActivity;
import com.melladex.guotuan.takeout.adapter.SearchTakeoutShopKeywordAdapter;
import com.melladex.guotuan.takeout.bean.SearchHisTakeoutShopBean;
import com.melladex.guotuan.util.StringUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment{

	private View layoutView;
	private Context context;
    private EditText et_search;
    private Button btn_sousuo;
    private GridView gv_search;
    private SearchGrouponKeywordAdapter goodsSearchAdapter;//团购
    private SearchTakeoutShopKeywordAdapter searchStoreAdapter;//外卖
   
    /**
     * These hold the latest history rows for each type; only the list matching type_ is ever
     * filled.
     */
    private List<SearchHisGrouponShopBean> searchKeyWordsG;
    private List<SearchHisTakeoutShopBean> searchKeyWordsS;

    private int type_;//0团购1外卖
    
    @Override
    protected void handleMsg(Message msg) {
        // This runs on the handler that onCreateView passes to the keyword adapter. For what
        // 10061, msg.obj must hold a history bean of the matching kind. arg1 counts 1 for groupon
        // and 2 for takeout, unlike type_, and any other arg1 is ignored.
        switch (msg.what) {
        case 10061:// 删除每条数据
            switch (msg.arg1) {
            case 1: // 团购
                SearchHisStoreGrouponDBUtils searchHisStoreGrouponDBUtils = new SearchHisStoreGrouponDBUtils(context);
                searchHisStoreGrouponDBUtils.deleteById((SearchHisGrouponShopBean) msg.obj);
                // Reloading from the database makes the grid drop the deleted row.
                refresh();
                break;
            case 2://外卖
                SearchHisStoreTakeoutDBUtils searchHisStoreTakeoutDBUtils = new SearchHisStoreTakeoutDBUtils(context);
                searchHisStoreTakeoutDBUtils.deleteById((SearchHisTakeoutShopBean) msg.obj);
                refresh();
                break;
            }
            break;
        }
    }
    
    public int getType_() {
		return type_;
	}

	/**
	 * Besides the field, the value goes into the arguments bundle so onCreateView can restore it
	 * when the fragment is recreated. Without arguments, only the field changes.
	 */
	public void setType_(int type_) {
		this.type_ = type_;
		if (getArguments() != null) {
			getArguments().putInt("type_", type_);
		}
	}

	public static SearchFragment newInstance( int type,Map<String, String> bundle){
    	
    	SearchFragment fragment = new SearchFragment();
    	// The empty bundle must be attached before setType_, or the type never reaches the
    	// arguments.
    	fragment.setArguments(new Bundle());
    	fragment.setType_(type);
    	return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// type_ has to be restored before findViews, which picks the hint text from it.
		if (getArguments() != null && getArguments().containsKey("type_")) {
			type_ = getArguments().getInt("type_");
		}
		layoutView = inflater.inflate(R.layout.search_fragment, container,false);
		findViews(layoutView);
		setListeners();
		// Only one adapter is created. refresh and the search click choose an adapter by the same
		// type_ test, so the other one stays null.
		if(type_ == 0){
			goodsSearchAdapter = new SearchGrouponKeywordAdapter(context,
	                handler);
			gv_search.setAdapter(goodsSearchAdapter);
		}else{
			searchStoreAdapter = new SearchTakeoutShopKeywordAdapter(
	                context, handler);
			gv_search.setAdapter(searchStoreAdapter);
		}
		
		return layoutView;
	}

	 @Override
	    public void onResume() {
	        super.onResume();
	        // Reloading here updates the grid each time the page comes back, for example when a
	        // result activity started by the search click closes.
	        refresh();
	    }

	 public void refresh(){
		 if(type_ == 0){
			 // 更新历史记录团购
	            searchKeyWordsG = new SearchHisStoreGrouponDBUtils(context)
	                    .getSearchHisList();
	            // A null list leaves the adapter showing its previous data.
	            if (searchKeyWordsG != null) {
	                goodsSearchAdapter.setData(searchKeyWordsG);
	                goodsSearchAdapter.notifyDataSetChanged();
	            }
		 }else {
			// 更新历史记录外卖
	            searchKeyWordsS = new SearchHisStoreTakeoutDBUtils(context)
	                    .getSearchHisList();
	            if (searchKeyWordsS != null) {
	                searchStoreAdapter.setData(searchKeyWordsS);
	                searchStoreAdapter.notifyDataSetChanged();
	            }
		}
	 }
    
	private void setListeners(){
		 btn_sousuo.setOnClickListener(new View.OnClickListener() {//点击搜索按钮
             // This is overwritten on each click with the current text of et_search.
             String keyword;
             public void onClick(View v) {
             keyword = et_search.getText().toString();
             // Input that StringUtil.isNullOrEmpty rejects starts nothing and writes no history.
             if (!StringUtil.isNullOrEmpty(keyword)) {
            	if(type_ == 0){
                     SearchHisGrouponShopBean hisBean = new SearchHisGrouponShopBean();
                     hisBean.setKey_word(keyword);
                     // The stored time is epoch milliseconds taken from the current Date.
                     hisBean.setTime(new Date().getTime());
                     // 插入历史纪录
                     new SearchHisStoreGrouponDBUtils(context).insertHis(hisBean);
                     // 更新历史记录
                     searchKeyWordsG = new SearchHisStoreGrouponDBUtils(context).getSearchHisList();

                     if (searchKeyWordsG != null) {
                         goodsSearchAdapter.setData(searchKeyWordsG);
                         goodsSearchAdapter.notifyDataSetChanged();
                     }

                     // The keyword goes to the result activity under the "name" extra. The takeout
                     // branch below does the same with its own bean, helper and result screen.
                     Intent intent = new Intent(context,
                             GrouponSearchResultActivity.class);
                     intent.putExtra("name", keyword);
                     context.startActivity(intent);
                 }else{
                     SearchHisTakeoutShopBean hisBean = new SearchHisTakeoutShopBean();
                     hisBean.setKey_word(keyword);
                     hisBean.setTime(new Date().getTime());
                     // 插入历史纪录
                     new SearchHisStoreTakeoutDBUtils(context).insertHis(hisBean);
                     // 更新历史记录
                     searchKeyWordsS = new SearchHisStoreTakeoutDBUtils(context).getSearchHisList();

                     if (searchKeyWordsS != null) {
                         searchStoreAdapter.setData(searchKeyWordsS);
                         searchStoreAdapter.notifyDataSetChanged();
                     }

                     Intent intent = new Intent(context,
                    		 TakeoutSearchShopResultActivity.class);
                     intent.putExtra("name", keyword);
                     context.startActivity(intent);
                 }
             }
            	
		}
	});
	}
	
	private void findViews(View view){
		et_search = (EditText) view.findViewById(R.id.et_search);  
        btn_sousuo = (Button)view.findViewById(R.id.btn_sousuo);
        gv_search = (GridView)view.findViewById(R.id.gv_search_history);
        
        // Any type_ other than 0 gets the takeout hint, which matches the adapter choice in
        // onCreateView.
        if (type_ == 0) {// 团购
            
        	et_search.setHint("请输入团购商家的名字");
        	
        } else {// 外卖搜索
        	et_search.setHint("请输入外卖商家的名字");
        }
        
	}
	
	

}
