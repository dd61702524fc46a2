/*
 * Shows a city's films in a horizontal strip and, below it, a list of cinema shops that can be
 * narrowed by area and reordered by a sort choice. onCreate reads the stored region to set cityId
 * and areaId, then getData asks for the city's films and its areas. onResume, and each area or
 * sort pick, calls getFilmListData for the shops. All replies come back through handleMsg: SUCCESS
 * replies are told apart by arg1 (1 films, 2 shops, 3 areas), and what 10062 carries a picked
 * RegionBean (arg1 1) or CommonTextBean (arg1 3). Tapping a film opens its cinema list, and
 * tapping a shop row opens the shop detail.
 */
package com.melladex.guotuan.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBeanResp;
import com.melladex.guotuan.movie.adapter.GroupbuyFilmeListAdapter;
import com.melladex.guotuan.movie.bean.GroupFilmBean;
import com.melladex.guotuan.movie.pop.FilmAreaPopupWindow;
import com.melladex.guotuan.myinfo.bean.CommonTextBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.myinfo.popwin.CommonOnlyTextPopWindow;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.widget.HorizontalListView;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.MyTitleViewLeft;
import com.melladex.guotuan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onRefresh and onLoadMore from XListView.IXListViewListener both reload the shop list, and
 * onBackClick from MyTitleViewLeft.BackListener closes the screen.
 */
public class FilmMainActivity extends BaseActivity implements MyTitleViewLeft.BackListener, XListView.IXListViewListener{
	private MyTitleView mMyTitleView;
	
	private Context context;
	private RelativeLayout lay_area,lay_sort;
	private LinearLayout lay_film_list,lay_groupfilme_shop_list;
	private TextView tv_area,tv_sort,tv_thress_line;
	/**
	 * The adapter is given this same list and item clicks index into it by position, so it is
	 * refilled in place with clear and addAll rather than reassigned.
	 */
	private List<GroupFilmBean> list_film;
	private List<GrouponShopBean> list_film_shop;
	private GroupbuyFilmeListAdapter adapter;
	private HorizontalListView listview;
	private HashMap map;
	private String title;
	private int cureentPage_ = 1;
	
	
	
	private int cityId;//选择的城市id
	private int areaId;//选择的区域ID
	private String longitude = "113.69"; // 经度
	private String latitude = "34.75"; // 纬度
	/**
	 * Set from the picked CommonTextBean id (0 to 3); 0 means no sort field is sent.
	 */
	private int sort;//排序字段
	private String orderBy = "1"; //排序方式
	private int pageNo = 1 ;
	/**
	 * Sent with every shop request together with pageNo, which this class only ever sets to 1.
	 */
	private int pageSize = 10000;//列表条数
	private int shopCategoryFatherId = 3;//分类ID
	private ArrayList<RegionBean> listArea;//城市区域
	private ArrayList<CommonTextBean> textList;//智能排序
	private CommonOnlyTextPopWindow onlyTextPopWindow;
	/**
	 * threeClicked is whether the sort list is open, and threeClickedNumber counts taps on
	 * lay_sort since it last closed.
	 */
	protected boolean oneClicked, twoClicked, threeClicked;
    protected int oneClickedNumber, twoClickedNumber, threeClickedNumber;
    private String strThree;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_activity_main_list);
		context=FilmMainActivity.this;
		findViews();
		setListeners();
		// Must run after findViews because it writes tv_area, and before getData because both
		// requests send cityId. It also creates listArea and textList, which the pop-ups read.
		setCityDate();
		startBaiduLocation();
		getBaiduLocationResult();
		list_film=new ArrayList<GroupFilmBean>();
		adapter = new GroupbuyFilmeListAdapter(context);
		listview.setAdapter(adapter);
		listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				LogUtil.showPrint("-----onItemSelected --arg3--:"+arg3+",-----------arg2:"+arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				LogUtil.showPrint("---onNothingSelected----arg0-:"+arg0);
			}
		});
		getData();
		
	}
	/**
	 * 设置城市信息
	 * 
	 */
	private void setCityDate() {
		RegionBean regionBean = new AreaDBUtils(context).getDbAreaData();
		// A father_id of 0 or less means no city is stored, so cityId and areaId stay 0.
		if(regionBean != null && regionBean.getFather_id() > 0){//当地定位信息已经返回
			cityId =  regionBean.getFather_id();
			areaId = regionBean.getId();
			tv_area.setText(regionBean.getName() != null ? regionBean.getName() : "全部区域");
			
		}
		// Index 0 is the all-areas entry with id 0. Areas from the arg1 3 reply are appended after
		// it, and picking id 0 sets areaId to 0, so no areaId is sent.
		listArea = new ArrayList<RegionBean>();
		RegionBean region = new RegionBean();
		region.setId(0);
		region.setName("全部区域");
		listArea.add(region);
		textList = new ArrayList<CommonTextBean>();
		// Builds the four sort choices with ids 0 to 3. The id becomes sort, so id 0 (smart sort)
		// sends no sort field.
		for (int i = 0; i < 4; i++) {
			CommonTextBean bean = new CommonTextBean();
			bean.setId(i);
			bean.setType(3);
			switch (i) {
			case 0:
				bean.setName("智能排序");
				break;
			case 1:
				bean.setName("好评优先");
				break;
			case 2:
				bean.setName("离我最近");
				break;	
			case 3:
				bean.setName("销量最高");
				break;
				
			default:
				break;
			}
			textList.add(bean);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the shop list each time the screen comes to the front, and this is also how the
		// first shop request is made after onCreate.
		onRefresh();
	}
	
	
private void getData() {
		
	    showProgressDialog();
	    map=new HashMap();
	    map.put("cityId", cityId);
		// Request code 1 is the arg1 that handleMsg matches to refill the film strip.
		UserApi.postMethod(handler, context, 1, map, null, URLS.FILM_BY_CITY);  
		
		HashMap mapShop = new HashMap();
		mapShop.put("fatherId", cityId);
		mapShop.put("type", 3);
		// Code 3 asks for the city's areas (fatherId is cityId); the reply is appended to
		// listArea. Both replies dismiss the one progress dialog shown above.
		UserApi.postMethod(handler, context, 3, mapShop, null, URLS.GET_AREA);
		
	}
/**
 * 获取影院商家列表
 * 
 */
private void getFilmListData() {		
	map = new HashMap();
	map.put("pageNo", pageNo);
	map.put("pageSize", pageSize);
	map.put("cityId", cityId);
	// Optional filters are sent only when positive, so 0 stands for no filter.
	if(shopCategoryFatherId > 0) map.put("shopCategoryFatherId", shopCategoryFatherId); //分类ID
	if(areaId > 0) map.put("areaId",areaId);//区域ID
	if(sort > 0) map.put("sort", sort);//排序字段
		// Position comes from locationInfo_, not from the longitude and latitude fields.
		map.put("latitude", locationInfo_.getLatitude());
		map.put("longitude", locationInfo_.getLongitude());
	UserApi.postMethod(handler, context, 2, map, null, URLS.GROUPON_SHOP_LIST);
}
    
	@Override
	protected void setListeners() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
			 Bundle b=new Bundle();
			 // The cinema list screen gets a fixed category id "5" with its name, plus the tapped
			 // film's movie_id.
			 b.putString("father_id","5");
			 b.putString("father_name", "电影");
			 b.putString("movie_id", list_film.get(position).getMovie_id());
			 jumpToPage(FilmCinimaListByMovieActivity.class, b, false);
				
			}
		});
		
		lay_area.setOnClickListener(new View.OnClickListener() {
			private FilmAreaPopupWindow areaPop;

			@Override
			public void onClick(View v) {
				// Once setCityDate has run, listArea holds at least the all-areas entry. A new
				// pop-up is built on each tap, with the current areaId as its selection.
				if(listArea != null && listArea.size() > 0){
					areaPop = new FilmAreaPopupWindow(FilmMainActivity.this, handler, areaId, listArea);
					areaPop.showAsDropDown(lay_film_list, 0, 0);
				}
			}
		});
		
		lay_sort.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Worked trace: with the list closed and the count at 0, a tap makes the count 1
				// (odd), so threeClicked becomes true and startPopWindow opens the list. A tap
				// while it is open sets threeClicked false and startPopWindow dismisses it.
				// onDismiss then resets the count to 0, so the next tap opens it again.
				threeClickedNumber ++;
		        oneClickedNumber = 0;
		   	 	twoClickedNumber = 0;
		   	 	if(!threeClicked){
	            	if(threeClickedNumber % 2 == 0){
	            		threeClicked = false;
	            	}else{
	            		oneClicked = false;
	            		twoClicked = false;
		            	threeClicked = true;
	            	}
	            }
	            else{
	            	threeClicked = false;
	            }
		   	 startPopWindow(2);
		   	 onClickedSwitch(2);
			}
		});
		
	}
	
private void startPopWindow(int where){
		
		switch (where) {
		case 2:
			if(threeClicked){
				if(textList != null && textList.size() > 0){
					// The label currently shown is passed as the selected entry.
					strThree = tv_sort.getText().toString().trim();
					onlyTextPopWindow = new CommonOnlyTextPopWindow(context, handler,textList, strThree);
					onlyTextPopWindow.showAsDropDown(lay_film_list, 0, 0);
					
					onlyTextPopWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							// Clears the open flag and the tap count however the list was closed,
							// so the next tap's test in lay_sort sees the real state.
							@Override
							public void onDismiss() {

								threeClicked = false;
								threeClickedNumber = 0;
								onClickedSwitch(2);
							}
						});
				}
			}else{
				// PopupWindow.dismiss runs the onDismiss listener set above, which clears
				// threeClicked and the tap count.
				if(onlyTextPopWindow != null) onlyTextPopWindow.dismiss();
			}
			break;	
		default:
			break;
		}
	}


	private void onClickedSwitch(int where){
		
		switch (where) {
		default:
			break;
		}
		
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("电影");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);

		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setRightLeftButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {

				finish();

			}
		});

		tv_area=(TextView) findViewById(R.id.tv_area);
		tv_sort=(TextView) findViewById(R.id.tv_sort);
		lay_area=(RelativeLayout) findViewById(R.id.lay_filme_area);
		lay_sort=(RelativeLayout) findViewById(R.id.lay_filme_category);
		
		lay_film_list=(LinearLayout) findViewById(R.id.lay_filme_list);
		lay_groupfilme_shop_list=(LinearLayout) findViewById(R.id.lay_groupfilme_shop_list);
		
		listview=(HorizontalListView) findViewById(R.id.lv_groupbuy_shop);
	}
	
	@Override
	public void onRefresh() {
		
		getFilmListData();

	}

	@Override
	public void onLoadMore() {

		getFilmListData();
	}
	
	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:					
				dismissProgressDialog();
				List<GroupFilmBean> resp=GsonUtil.getFilmList(msg.obj.toString());
				if(resp!=null){
					// A null parse leaves the previous films in place.
					list_film.clear();
					list_film.addAll(resp);
					adapter.setData(list_film);
				    adapter.notifyDataSetChanged();	
				}
				break;
			case 3:
				dismissProgressDialog();
				List<RegionBean> listRegion = GsonUtil.getRegionList(msg.obj.toString());
				if(listRegion != null && listRegion.size() > 0){
					// New areas are appended after the all-areas entry at index 0.
					listArea.addAll(listRegion);
				}
				break;
			case 2:
				dismissProgressDialog();
				GrouponShopBeanResp respShop=GsonUtil.getObject(msg.obj.toString(), GrouponShopBeanResp.class);
					// Rows are rebuilt for every result, so an empty one clears the previous rows.
					if(respShop.getData()!=null){
					if(respShop.getData()!=null){
						lay_film_list.setVisibility(View.VISIBLE);
						addComments(respShop.getData());
				     }
				}
				break;

			}
			break;
		// Each pick updates its filter, resets pageNo to 1 and reloads the shop list.
		case 10062:
			switch (msg.arg1) {
			case 1:
				if (msg.obj != null) {
					RegionBean regionBeanSelect = (RegionBean) msg.obj;
					areaId = regionBeanSelect.getId();
					tv_area.setText(regionBeanSelect.getName() != null ? regionBeanSelect.getName()
								: "全部区域");
					showProgressDialog();
					pageNo = 1;
					getFilmListData();
				}
				break;
			case 3:
				if (msg.obj != null) {
					CommonTextBean commonTextBean = (CommonTextBean) msg.obj;
					sort = commonTextBean.getId();
					// Id 0 always shows the fixed smart-sort label. Other ids show the chosen
					// name, falling back to that label when the name is null.
					if (commonTextBean.getId() == 0) {
						strThree = "智能排序";
						tv_sort.setText("智能排序");
					} else{
						strThree = commonTextBean.getName();
						tv_sort.setText(commonTextBean.getName() != null ? commonTextBean.getName()
								: "智能排序");
					}
		     		
					showProgressDialog();
					pageNo = 1;
					getFilmListData();
				}
				break;
			
			
			}
			break;

		}

	}
   private void addComments(List<GrouponShopBean> list) {
		// One view is inflated per shop on every call, so the whole list is rebuilt from the given
		// data.
		lay_groupfilme_shop_list.removeAllViews();
		for (final GrouponShopBean tag : list) {
			ViewHolder holder=new ViewHolder();
		    View contentView = LayoutInflater.from(context).inflate(
					R.layout.film_item_shop, null);
			holder.tv_film_shop_name=(TextView) contentView.findViewById(R.id.tv_film_shop_name);
			holder.tv_filme_shop_price=(TextView) contentView.findViewById(R.id.tv_filme_shop_price);
			holder.tv_filme_shop_address=(TextView) contentView.findViewById(R.id.tv_filme_shop_address);
			holder.rb_filme_shop_name=(RatingBar) contentView.findViewById(R.id.rb_filme_shop_name);
			holder.tv_film_shop_distance=(TextView) contentView.findViewById(R.id.tv_film_shop_distance);
			// Over 1000 the distance is shown in km with one decimal, truncated: 2345 gives
			// 2345/100 = 23, then 2.3km. Values up to 1000 show as metres, for example 850m.
			if (tag.getJuli() > 0) {
				if (1000 < tag.getJuli()) {
					int distance = (int) ((tag.getJuli()) / 100);
					float jili = distance / 10.0F;
					holder.tv_film_shop_distance
							.setText(jili + "km");
				} else {
					holder.tv_film_shop_distance.setText(tag.getJuli() + "m");
				}
			} else {
				// A zero or negative distance is shown as 1m.
				holder.tv_film_shop_distance.setText("1m");
			}
			
			
			holder.tv_film_shop_name.setText(tag.getName()!=null?tag.getName():"");
			holder.tv_filme_shop_price.setText("￥"+tag.getPer_price());
			holder.tv_filme_shop_address.setText(tag.getAddress()!=null?tag.getAddress():"");
			holder.rb_filme_shop_name.setRating( tag.getStar());
			
			contentView.setOnClickListener(new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GrouponShopDetailActivity.class);
					intent.putExtra("id", tag.getId());
					// cinemaid is added only when m_id is positive.
					if(tag.getM_id() > 0) intent.putExtra("cinemaid", tag.getM_id());
					intent.putExtra("type", 3);
					context.startActivity(intent);
				}
			});	
			lay_groupfilme_shop_list.addView(contentView);
		}		
		
	
	}

	@Override
	public void onBackClick() {

		finish();

	}
	
	
	/**
	 * Holds one row's views while addComments fills them. Rows are not recycled, so a new holder
	 * is made for each shop.
	 */
	class ViewHolder{
		 TextView  tv_film_shop_distance,tv_film_shop_name,tv_filme_shop_price,tv_filme_shop_address;
		 RatingBar rb_filme_shop_name;
		
	}
	
}
