/*
 * Shows one movie's details above a list of cinemas showing it, with an area filter and a sort
 * filter. onCreate reads the movie and category extras, loads the saved region from AreaDBUtils to
 * set cityId and areaId, builds the local filter lists and requests the area list; onResume then
 * requests the cinema list and the movie detail. Each request goes through UserApi.postMethod with
 * the shared handler and a request code, and handleMsg routes the responses by msg.arg1: 1 fills
 * the movie header, 2 rebuilds the cinema rows and 3 appends areas. Selections coming back through
 * the handler with what 10062 update areaId or sort and reload the list from page 1.
 */
package com.melladex.guotuan.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.AreaDBUtils;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBeanResp;
import com.melladex.guotuan.movie.bean.GroupFilmBean;
import com.melladex.guotuan.movie.bean.MovieDetailBean;
import com.melladex.guotuan.movie.pop.FilmAreaPopupWindow;
import com.melladex.guotuan.movie.pop.GroupbuySortPopupWindow;
import com.melladex.guotuan.myinfo.bean.CommonTextBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.myinfo.popwin.CommonOnlyTextPopWindow;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.MyTitleViewLeft;
import com.melladex.guotuan.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilmCinimaListByMovieActivity extends BaseActivity implements
		MyTitleViewLeft.BackListener, XListView.IXListViewListener {

	private MyTitleView mMyTitleView;
	private int cureentPage_ = 1;
	private Context context;
	private LinearLayout ll_filme_all_name;
	private GroupbuySortPopupWindow sortPop;
	private SimpleDraweeView iv_dianying;

	private LinearLayout lay_film_list;


	private RelativeLayout lay_area;
	private RelativeLayout lay_sort;

	private FilmAreaPopupWindow AreaPop;
	private String title;
	private CommonOnlyTextPopWindow onlyTextPopWindow;

	private TextView tv_area;
	private TextView tv_sort;
	private TextView tv_thress_line;

	private ArrayList<RegionBean> listArea;
	private ArrayList<CommonTextBean> textList;

	/**
	 * Stays 0 unless setData finds a saved region with a positive father id; it is sent as
	 * fatherId for the area request and as cityId for the cinema request.
	 */
	private int cityId = 0;
	/**
	 * Selected area; 0 means no area filter, because getFilmListData sends areaId only when it is
	 * positive.
	 */
	private int areaId;
	/**
	 * Id of the chosen sort entry, 0 to 3 from textList; 0 is left out of the request.
	 */
	private int sort;
	private String strThree;

	private String longitude = "113.69";
	private String latitude = "34.75";
	
	private String is_clock;
	private String is_day;
	
	private LinearLayout lay_groupfilme_shop_list;
	
	private List<GrouponShopBean> list_film_shop;

	// 电影名称+电影信息
	private TextView tv_name, tv_type, tv_movie_area, tv_time_long, tv_up_date;
	
	private RatingBar rb_bar;
	
	private List<GroupFilmBean> list_film;
	
	private MovieDetailBean bean;
	private View lay_info;
	
	private String movieId;
	
	private String categoryFatherId;
	private String categorySonId;
	private String categoryFatherName = "美食";

	private String orderBy = "1";
	
	/**
	 * Only ever set to 1 here, and with pageSize 1000 each list request asks for the first page of
	 * up to 1000 cinemas.
	 */
	private int pageNo = 1;
	private int pageSize = 1000;
	
	protected boolean oneClicked;
	protected int oneClickedNumber;
	protected boolean twoClicked;
	protected int twoClickedNumber;
	/**
	 * threeClicked is true while the sort pop-up should be showing; threeClickedNumber counts sort
	 * taps since the pop-up was last dismissed.
	 */
	protected boolean threeClicked;
	protected int threeClickedNumber;
	protected FilmAreaPopupWindow areaPop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_activity_shop_list_by_movie);

		startBaiduLocation();
		getBaiduLocationResult();
		PreferencesManager.getInstance();
		categoryFatherId = getIntent().getStringExtra("father_id");
		categoryFatherName = getIntent().getStringExtra("father_name");

		movieId = getIntent().getStringExtra("movie_id");

		context = this;

		// findViews must run before setListeners and setData, which use the views it binds, and
		// setData must run before getData, which sends the cityId that setData may set.
		findViews();

		setListeners();
		setData();

		getData();
	}

	/**
	 * 获取区域列表
	 */
	private void getData() {
		// fatherId is cityId, still 0 if no region was saved; the response comes back with arg1 3.
		HashMap map = new HashMap<String, Object>();
		map.put("fatherId", cityId);
		map.put("type", 3);
		UserApi.postMethod(handler, context, 3, map, null, URLS.GET_AREA);
	}

	private void setData() {
		RegionBean regionBean = (new AreaDBUtils(context)).getDbAreaData();

		// Only a stored region with a positive father id is taken as the current city and area;
		// otherwise cityId and areaId stay 0 and the area label keeps its current text.
		if (regionBean != null && regionBean.getFather_id() > 0) {
			cityId = regionBean.getFather_id();
			areaId = regionBean.getId();
			tv_area.setText(regionBean.getName() != null ? regionBean.getName() : "全部区域");
		}

		listArea = new ArrayList<RegionBean>();

		// The entry with id 0 heads the area list so the user can clear the area filter; areas
		// from the server are appended after it.
		RegionBean regionBeanAll = new RegionBean();
		regionBeanAll.setId(0);
		regionBeanAll.setName("全部区域");
		listArea.add(regionBeanAll);

		textList = new ArrayList<CommonTextBean>();

		CommonTextBean textBean;

		// Each sort entry gets type 3 and an id from 0 to 3; the id of the chosen entry becomes
		// sort.
		for (int i = 0; i < 4; i++) {
			textBean = new CommonTextBean();
			textBean.setId(i);
			textBean.setType(3);

			switch (i) {
			case 0:
				textBean.setName("智能排序");
				break;
			case 1:
				textBean.setName("好评优先");
				break;
			case 2:
				textBean.setName("离我最近");
				break;
			case 3:
				textBean.setName("销量最高");
				break;
			default:
				break;
			}
			textList.add(textBean);
		}


	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen; onRefresh then also requests the list and the movie
		// detail, so the filters chosen earlier stay applied.
		getFilmListData();
		onRefresh();
	}

	private HashMap map;

	/**
	 * 获取电影院列表数据
	 * 
	 */
	private void getFilmListData() {
		map = new HashMap();
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		map.put("movieId", movieId);
		
		// areaId and sort are sent only when positive, so id 0 in either pop-up means no filter.
		map.put("cityId", cityId);
		if (areaId > 0) {
			map.put("areaId", areaId);
		}
		if (sort > 0) {
			map.put("sort", sort);
		}
		// Coordinates are read from locationInfo_ at the time of each request.
		map.put("latitude", locationInfo_.getLatitude());
		map.put("longitude", locationInfo_.getLongitude());
		
		UserApi.postMethod(handler, context, 2, map, null,
				URLS.MOVIE_SHOP_BY_MOVIE);
	}

	@Override
	protected void setListeners() {
		lay_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bean stays null until the movie detail response arrives, so taps before then do
				// nothing.
				if (bean != null) {
					Intent intent = new Intent(context, FilmMovieDetailActivity.class);
					intent.putExtra("movieDetial", bean);
					context.startActivity(intent);
				}
			}
		});

		lay_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After setData, listArea always holds at least the id-0 entry, so the pop-up can
				// open before the area response arrives; a new pop-up is built on each tap with
				// the current areaId.
				if (listArea != null && listArea.size() > 0) {
					areaPop = new FilmAreaPopupWindow(context, handler ,areaId, listArea);
					areaPop.showAsDropDown(lay_film_list, 0, 0);
				}
			}
		});

		lay_sort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						// Worked through: the first tap makes the counter 1 and, with the flag
						// false, sets it true, so the pop-up opens; a second tap while the flag is
						// true clears it, so startPopWindow dismisses the pop-up and its dismiss
						// listener resets the counter to 0.
						threeClickedNumber++;
						oneClickedNumber = 0;
						twoClickedNumber = 0;
						if (threeClicked == false) {
							if (threeClickedNumber % 2 == 0) {
									threeClicked = false;
							} else {
								oneClicked = false;
								twoClicked = false;
								threeClicked = true;
							}
						} else {
							threeClicked = false;
						}
						startPopWindow(2);
						onClickedSwitch(2);
			}
		});

	}

	/**
	 * Position 2 is the sort pop-up: when threeClicked is set, it reads the current sort label,
	 * builds a new CommonOnlyTextPopWindow under the filter bar and hooks its dismiss listener;
	 * otherwise it dismisses the open pop-up, if there is one.
	 */
	private void startPopWindow(int position) {
		switch (position) {
		case 2:
			if (threeClicked == true) {
				if (textList != null && textList.size() > 0) {
					strThree = tv_sort.getText().toString().trim();
				onlyTextPopWindow = new CommonOnlyTextPopWindow(context,
						handler, textList, strThree);
				onlyTextPopWindow.showAsDropDown(lay_film_list, 0,0);

				onlyTextPopWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								// Dismissing by tapping outside also clears the flag and the
								// counter, so the next tap reopens the pop-up.
								threeClicked = false;
								threeClickedNumber = 0;
								onClickedSwitch(2);
							}
						});
			}
			break;
		} else {
			if (onlyTextPopWindow != null) {
				onlyTextPopWindow.dismiss();
			}
		}
		}
	}

	private void onClickedSwitch( int position) {
		switch (position) {
		

		
		}
	}

	@Override
	protected void findViews() {

		/** TopTitle */
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("电影");

		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);

		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setRightLeftButtonVisibility(View.GONE);
		mMyTitleView
				.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
					public void onLeftBtnClick() {
						FilmCinimaListByMovieActivity.this.finish();
					}
				});

		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_movie_area = (TextView) findViewById(R.id.tv_movie_area);
		tv_time_long = (TextView) findViewById(R.id.tv_time_long);
		tv_up_date = (TextView) findViewById(R.id.tv_up_date);
		rb_bar = (RatingBar) findViewById(R.id.rb_bar);
		iv_dianying = (SimpleDraweeView) findViewById(R.id.iv_dianying);

		lay_area = (RelativeLayout) findViewById(R.id.lay_filme_area);
		lay_sort = (RelativeLayout) findViewById(R.id.lay_filme_category);

		// lay_film_list is the anchor both pop-ups drop down from, and it is made visible once
		// cinemas load.
		lay_film_list = (LinearLayout) findViewById(R.id.lay_filme_list);
		ll_filme_all_name = (LinearLayout) findViewById(R.id.ll_filme_all_name);
		
		// Container that holds the cinema rows built by addComments.
		lay_groupfilme_shop_list = (LinearLayout) findViewById(R.id.lay_groupfilme_shop_list);
		lay_info = findViewById(R.id.lay_info);

	}

	@Override
	public void onRefresh() {
		getFilmListData();
		map = new HashMap<String, Object>();
		map.put("movieId", movieId);
		UserApi.postMethod(handler, context, 1, map, null, URLS.MOVIE_DETAIL);
	}

	@Override
	public void onLoadMore() {
		// No page counter advances here, so loading more repeats the same request with the current
		// pageNo.
		getFilmListData();
	}

	@Override
	protected void handleMsg(Message msg) {
		// SUCCESS carries a response whose arg1 is the request code given to postMethod; 10062
		// carries a selection object in msg.obj.
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:

				bean = GsonUtil.getObject(msg.obj.toString(),
						MovieDetailBean.class);
				if (bean != null) {
					String rate = "";
					// A null rating is shown as 0, and a value that does not parse as a float also
					// falls back to 0; for example "7.5" leads to setRating(7.5f).
					if (bean.getRating() != null) {
						rate = bean.getRating();
					} else {
						rate = "0";
					}
					try {
						rb_bar.setRating(Float.parseFloat(rate));
					} catch (NumberFormatException e) {
						rb_bar.setRating(0);
					}

					tv_name.setText(bean.getTitle() != null ? bean.getTitle()
							: "");

					tv_type.setText(bean.getGenres() != null ? "类型:"
							+ bean.getGenres() : "");
					tv_movie_area.setText(bean.getFilm_locations() != null ? "地区:"
							+ bean.getFilm_locations() : "");
					tv_time_long.setText(bean.getRuntime() != null ? "时长:"
							+ bean.getRuntime() : "");
					// The release date string is reformatted from the DateUtil.YYYYMMDDHHMM
					// pattern to DateUtil.YYYY_MM_DD before display.
					tv_up_date.setText(bean.getRelease_date() != null ? "上映时间:"
							+ DateUtil.parseStr2StrAnther(
									bean.getRelease_date(),
									DateUtil.YYYYMMDDHHMM,
									DateUtil.YYYY_MM_DD) : "");

					ImageTools.setImageSize(iv_dianying, bean.getPoster(), 300, 400,
							R.drawable.default_three_four);
				}

				break;
				case 2:
					// 电影院列表

					dismissProgressDialog();
					GrouponShopBeanResp respShop = GsonUtil
							.getObject(msg.obj.toString(),
									GrouponShopBeanResp.class);
					// Rows are rebuilt only when the response holds at least one shop. An empty or
					// missing list clears the rows and leaves the visibility from the previous
					// load as it is.
					if (respShop.getData() != null
							&& respShop.getData().size() > 0) {
						if (respShop.getData() != null && respShop.getData().size()> 0) {
							if (respShop.getData() != null && respShop.getData().size() > 0) {
								lay_film_list.setVisibility(View.VISIBLE);
								addComments(respShop.getData());
							}
						}
					} else {
						lay_groupfilme_shop_list.removeAllViews();
					}

				break;
			case 3:
				dismissProgressDialog();
				// Areas are appended after the existing entries, so each area response adds to the
				// list rather than replacing it.
				List<RegionBean> listRegion = GsonUtil.getRegionList(msg.obj.toString());
				if (listRegion != null && listRegion.size() > 0) {
					listArea.addAll(listRegion);
				}
				break;

			}
			break;

		case 10062:
			// 弹窗中选择的地区或排序
			switch (msg.arg1) {
			case 1:
				// A chosen area becomes the filter, and the list reloads from page 1 behind a
				// progress dialog, which the arg1 2 response closes.
				if (msg.obj != null) {
					RegionBean regionBeanSelect = (RegionBean) msg.obj;
					areaId = regionBeanSelect.getId();
					tv_area.setText(regionBeanSelect.getName() != null ? regionBeanSelect.getName() : "全部区域");
					// 更新列表
					showProgressDialog();
					pageNo = 1;
					getFilmListData();
				}
				break;
			case 3:
				if (msg.obj != null) {
					CommonTextBean commonTextBean = (CommonTextBean) msg.obj;
					sort = commonTextBean.getId();
					// 更新数据
					if (commonTextBean.getId() == 0) {
						strThree = "智能排序";
						tv_sort.setText("智能排序");
					} else {
						strThree = commonTextBean.getName();
						tv_sort.setText(commonTextBean.getName() != null ? commonTextBean.getName() : "智能排序");
					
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
	 /**
	  * Holds one row's views while the row is filled; a new holder is made for each row and never
	  * reused.
	  */
	 class ViewHolder {
		 TextView tv_film_shop_name,tv_filme_shop_price,tv_filme_shop_address,tv_film_shop_distance;
		 RatingBar rb_filme_shop_name;
		
	    }
	
	 private void addComments(final  List<GrouponShopBean> list) {
		 // Old rows are removed first, so each load replaces the list instead of adding to it.
		 lay_groupfilme_shop_list.removeAllViews();
		 for(final GrouponShopBean shop:list){
			 ViewHolder holder = new ViewHolder();
		 View convertView;
			convertView = LayoutInflater.from(context).inflate(
					R.layout.film_item_shop, null);
			holder.tv_film_shop_name = (TextView) convertView.findViewById(R.id.tv_film_shop_name);
			holder.tv_filme_shop_price = (TextView) convertView.findViewById(R.id.tv_filme_shop_price);
			holder.tv_filme_shop_address = (TextView) convertView.findViewById(R.id.tv_filme_shop_address);
			holder.rb_filme_shop_name = (RatingBar) convertView
					.findViewById(R.id.rb_filme_shop_name);
			holder.tv_film_shop_distance = (TextView) convertView.findViewById(R.id.tv_film_shop_distance);
			// 超过1000米按公里显示,保留一位小数
			if(shop.getJuli()>0){
			   	 if(1000 < shop.getJuli()){
						int distance = (int) (shop.getJuli()/100);
						float jili = (float)distance/10;
						holder.tv_film_shop_distance.setText(jili+"km");
					}else{
						holder.tv_film_shop_distance.setText(shop.getJuli()+"m");
					}
		   	 }else{
		   		 holder.tv_film_shop_distance.setText("1m");
		   	 }
			holder.tv_film_shop_name.setText(shop.getName() != null ? shop.getName() : "");
			holder.tv_filme_shop_price.setText("￥"+shop.getPer_price());
			holder.tv_filme_shop_address.setText(shop.getAddress() != null ? shop.getAddress() : "");
			holder.rb_filme_shop_name.setRating(shop.getStar());
			
			// Each listener captures its own shop; the detail screen always gets the shop id and
			// type 3, and gets cinemaid only when m_id is positive.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							GrouponShopDetailActivity.class);
					intent.putExtra("id",  shop.getId());
					if (shop.getM_id() > 0) {
						intent.putExtra("cinemaid", shop.getM_id());
					}
					intent.putExtra("type", 3);
					context.startActivity(intent);
				}
			});
			lay_groupfilme_shop_list.addView(convertView);
		 }
	 }
	@Override
	public void onBackClick() {
		finish();
	}
}
