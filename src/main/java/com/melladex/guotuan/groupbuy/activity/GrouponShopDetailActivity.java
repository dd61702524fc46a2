/*
 * Shows one group-buy shop's detail page. onCreate reads the shop id, type and cinema id from the
 * intent, binds the views and, when the cinema id is positive, requests film schedules; each
 * onResume requests the shop detail, a page of deals, a page of comments and the saved-shop
 * status. Every reply comes back through handleMsg, keyed by msg.what and by the request tag in
 * arg1 (1 shop, 2 deals, 3 comments, 4 saved-status check, 5 saved-status toggle), and fills its
 * own section. The save and share buttons use the isClickedCollect and isShare flags as locks that
 * the replies or the popup dismissal release.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.adapter.GrouponGoodShopAdapter;
import com.melladex.guotuan.groupbuy.bean.GrouponCommentBean;
import com.melladex.guotuan.groupbuy.bean.GrouponCommentBeanResp;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBean;
import com.melladex.guotuan.groupbuy.bean.GrouponGoodBeanResp;
import com.melladex.guotuan.groupbuy.bean.GrouponShopBean;
import com.melladex.guotuan.hotel.activity.GroupCalenderMainActivity;
import com.melladex.guotuan.image.ImagePagerActivity;
import com.melladex.guotuan.map.line.RoutePlanNewActivity;
import com.melladex.guotuan.movie.adapter.FilmListAdapter;
import com.melladex.guotuan.movie.bean.MovieBean;
import com.melladex.guotuan.movie.bean.MovieBroadcastBean;
import com.melladex.guotuan.movie.bean.MovieResp;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.adapter.CommentGridViewImgAdapter;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.popwin.SharePopupWindow;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.NumberUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.UIUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.util.Util;
import com.melladex.guotuan.widget.HorizontalListView;
import com.melladex.guotuan.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponShopDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Last parsed comment page; its data list is trimmed in place to at most three entries before
	 * the rows are built.
	 */
	GrouponCommentBeanResp commentBeanResp;
	private UserBean user;
	private int userId;
	/**
	 * Request parameters; each request gets a freshly assigned HashMap, so filling the next
	 * request never changes a map already handed to UserApi.
	 */
	@SuppressWarnings("rawtypes")
	private HashMap map;
	// 是否能点击收藏
	protected boolean isClickedCollect = true;
	/**
	 * Counts save taps since the last reset; only when it is above zero does a tag 4 reply show a
	 * toast and release the lock, so the status check made on resume updates the icon silently.
	 */
	private int clickCollectNumber;
	/**
	 * Cleared when the share popup opens and set again on dismissal or on message 1111, so only
	 * one popup can be opened at a time.
	 */
	protected boolean isShare = true;
	private Intent intent;
	private int shop_id;
	private Context mContext;
	private MyTitleView mMyTitleView;
	private RelativeLayout rl_logo;
	private SimpleDraweeView iv_groupbuy_logo;
	private Button btn_image_number;
	private TextView tv_shopname;
	private RatingBar rb_star;
	private TextView tv_star;
	private TextView tv_avge_privace;
	private RatingBar rb_group_shop_comment;
	private TextView tv_comment_cord;
	private LinearLayout ll_run_map;
	private LinearLayout ll_shopphone;
	private LinearLayout ll_hotel;
	private TextView tv_hotel_ruzhu_time;
	private TextView tv_hotel_lidian_time;
	private LinearLayout ll_group_good;
	private ListView listview_good;
	private LinearLayout ll_comment;
	private ListView listview_comment;
	private TextView tv_comment_count;
	private TextView tv_user_goods_number;
	private LinearLayout ll_goods;
	private LinearLayout ll_comments_jinru;// 评论入口;
	private LinearLayout ll_comments;

	private LinearLayout lay_dianying;//电影布局
	private LinearLayout lay_dianying_changci;//电影场次
	private TextView tv_dianying_name;//电影名字
	private HorizontalListView lv_dianying;
	private FilmListAdapter movieAdapter;
	/**
	 * Screen width in pixels, used by findViews to give the logo a 4:3 box, e.g. 1080 wide gives
	 * 810 high.
	 */
	private int displayWidth;
	private Display currDisplay;
	private GrouponShopBean shopBean;
	private GrouponGoodShopAdapter goodShopAdapter;
	/**
	 * Images from the scenery field; listImageTwo holds the other-image field and listImageAll is
	 * the two joined, all three built in setShopData.
	 */
	private ArrayList<String> listImageOne;
	private ArrayList<String> listImageTwo;
	private 	ArrayList<String> listImageAll;
	private List<GrouponGoodBean> listGood;
	/**
	 * Defaults to 1 when the intent has no "type"; only type 3 with a positive cinemaid switches
	 * the header from the logo to the film section.
	 */
	private int type;
	private int cinemaid;
	private List<MovieBean> moviList;
	/**
	 * Hotel check-in and check-out texts, reread from preferences on every onStart.
	 */
	private String inday;
	private String outday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// displayWidth must be read before findViews, which uses it to size the logo, and
		// findViews must run before setListeners and setData, which use the bound views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_activity_shop_detail);
		// A missing "id" extra gives 0, which is still sent as the shop id in every request.
		shop_id = getIntent().getIntExtra("id", 0);
		type=getIntent().getIntExtra("type",1);
		cinemaid=getIntent().getIntExtra("cinemaid", 0);
		moviList=new ArrayList<MovieBean>();
		mContext = this;
		currDisplay = this.getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
		startBaiduLocation();
		getBaiduLocationResult();
		findViews();
		setListeners();
		setData();
		getCreateData();

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible, so dates stored while another
		// screen was open appear on return; an empty value leaves the layout's own text in place.
		inday=PreferencesManager.getInstance().getHotelInday();
		outday=PreferencesManager.getInstance().getHotelOutday();
		if(!"".equals(inday)){
			tv_hotel_ruzhu_time.setText(inday+"入住");
		}
		if(!"".equals(outday)){
			tv_hotel_lidian_time.setText(outday+"离店");
		}
		
	}

	private void getCreateData() {
		// The film request goes out only for a positive cinema id; its reply arrives as message
		// 10097 or 10098 rather than through the SUCCESS/FAIL tags.
		showProgressDialog();
		if(cinemaid>0){
		UserApi.getGroupbuyFilmChangciList(handler, mContext,
				cinemaid+"",URLS.GET_MOVIE_BY_CAMI_ID);
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so deals, comments and the saved status are
		// reloaded after visits to other pages.
		getData();
		// The counter is reset only when no toggle is in flight; if one is pending, its reply must
		// still see a positive count to toast and unlock.
		if (isClickedCollect) {
			clickCollectNumber = 0;
		}
		isOrNot();
	}

	private void getData() {
		// Three posts share one handler and are told apart by the tags 1, 2 and 3 in arg1; their
		// replies may arrive in any order and each one updates only its own section.
		showProgressDialog(); 
		map = new HashMap();
		map.put("id", shop_id + "");
		UserApi.postMethod(handler, mContext, 1, map, null,
				URLS.GROUPON_SHOP_DETAIL);
		

		map = new HashMap();
		map.put("shopId", shop_id + "");
		map.put("status", "2");
		map.put("pageNo", "1");
		// Four are requested while at most three are shown: a fourth item tells handleMsg that
		// more exist, so it drops that item and shows the "more" row.
		map.put("pageSize", "4");
		map.put("onShelf", "1");
		UserApi.postMethod(handler, mContext, 2, map, null,
				URLS.GROUPON_GOOD_LIST);
		
		map = new HashMap();
		map.put("shopId", shop_id + "");
		map.put("pageSize", "4");
		map.put("pageNo", "1");
		UserApi.postMethod(handler, mContext, 3, map, null,
				URLS.GROUPON_COMMENT_LIST);
	}

	private void isOrNot() {
		// The stored user supplies the id, falling back to 1 when none is stored; the status is
		// only requested for a logged-in user with a positive id.
		user = new UserDBUtils(mContext).getDbUserData();
		if (user != null) {
			userId = user.getId();
		} else {
			userId = 1;
		}
		if (UserUtil.isLogin(mContext) && user.getId() > 0) {
			map = new HashMap();
			map.put("userId", userId + "");
			// type 2 with targetId set to the shop id is the same pair collect() sends, so the
			// check and the toggle address the same record.
			map.put("type", 2 + "");
			map.put("targetId", shop_id+"");
			UserApi.postMethod(handler, mContext, 4, map, null,
					URLS.COLLECT_JUDJE);
		}
	}

	/**
	 * 添加和取消收藏商家
	 */
	protected void collect() {
		// The tag 5 reply is not parsed; handleMsg calls isOrNot again, and the following tag 4
		// reply sets the icon and, since the counter is positive, shows the toast and releases the
		// lock.
		map = new HashMap();
		map.put("userId", userId + "");
		map.put("type", 2 + "");
		map.put("targetId", shop_id+"");
		UserApi.postMethod(handler, mContext, 5, map, null,
				URLS.COLLECT_OPERATE);
	}


	private void setData() {
		// listGood is the list handed to the adapter; each tag 2 reply clears and refills it
		// rather than replacing it.
		listGood=new ArrayList<GrouponGoodBean>();
		goodShopAdapter=new GrouponGoodShopAdapter(mContext,handler);
		listview_good.setAdapter(goodShopAdapter);
	}

	@Override
	protected void handleMsg(Message msg) {
		// what 1111 shows any text in msg.obj and unlocks sharing; SUCCESS and FAIL carry the
		// request tag in arg1; 10097 and 10098 are the film schedule results.
		switch (msg.what) {
		case 1111:
			if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			isShare = true;
			break;
		case HandlerCode.SUCCESS:
			// Each successful reply dismisses the dialog, so whichever of the parallel requests
			// returns first closes it.
			dismissProgressDialog();
			switch (msg.arg1) {
			case 1:
				shopBean=GsonUtil.getObject(msg.obj.toString(), GrouponShopBean.class);
				setShopData();
				
				break;
			case 2:
				
				GrouponGoodBeanResp respGood=GsonUtil.getObject(msg.obj.toString(), GrouponGoodBeanResp.class);
				List<GrouponGoodBean> listUserRe=respGood.getData();
				// return leaves handleMsg straight away; since nothing follows the outer switch,
				// this has the same effect as break.
				if(listUserRe==null||listUserRe.size()==0){
					ll_group_good.setVisibility(View.GONE);
					return;
				}
				
				// The label counts the items before the trim, so four returned items read as four
				// while only three rows appear.
				tv_user_goods_number.setText("团购("+listUserRe.size()+")");
				ll_group_good.setVisibility(View.VISIBLE);
				// Example: four items give a label of 4, the item at index 3 is removed leaving
				// three rows, and ll_goods is shown; with three items all stay and ll_goods is
				// hidden.
				if(listUserRe.size()>3){
					listUserRe.remove(3);
					ll_goods.setVisibility(View.VISIBLE);
				}else{
					ll_goods.setVisibility(View.GONE);
				}
				listGood.clear();
				listGood.addAll(listUserRe);
				goodShopAdapter.setData(listGood);
				goodShopAdapter.notifyDataSetChanged();
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listview_good
						.getLayoutParams();
				// The height is set explicitly so every row is laid out in the disabled list; each
				// row counts as dip2px of 86 plus one pixel, e.g. if dip2px gives 172, three rows
				// are (172+1)*3 = 519 px.
				param.height = (dip2px(mContext, 86) + 1) * listGood.size();
				listview_good.setLayoutParams(param);
				
				
				break;
			case 3:
				commentBeanResp=GsonUtil.getObject(msg.obj.toString(), GrouponCommentBeanResp.class);
				if(commentBeanResp!=null){
					// The total count text is set whenever a response parses, even when its data
					// list is empty and the section is then hidden.
					tv_comment_count.setText("查看全部"+commentBeanResp.getTotal_count()+"条评论");
				}
				if(commentBeanResp==null||commentBeanResp.getData()==null||commentBeanResp.getData().size()<=0){
					ll_comment.setVisibility(View.GONE);
					return;
				}
				
				ll_comment.setVisibility(View.VISIBLE);
				// Same rule as the deals: a fourth comment is removed from the parsed list itself
				// and the entry row to all comments is shown.
				if (commentBeanResp.getData().size() > 3) {
					commentBeanResp.getData().remove(3);
					ll_comments_jinru.setVisibility(View.VISIBLE);
				}else {
					ll_comments_jinru.setVisibility(View.GONE);
				}
				addComments(commentBeanResp.getData());
                
				
				break;
			case 4:
				dismissProgressDialog(); 
				// "1" sets the saved icon and any other value the unsaved icon; the toasts and the
				// lock release happen only after a user tap.
				if ("1".equals(msg.obj.toString())) {
					if (clickCollectNumber > 0) {
						showToastMsg("收藏成功");
						isClickedCollect = true;
					}
					mMyTitleView
							.setRightBackGround(R.drawable.groupon_shop_detail_collect);
				} else {
					if (clickCollectNumber > 0) {
						showToastMsg("取消收藏成功");
						isClickedCollect = true;
					}
					mMyTitleView
							.setRightBackGround(R.drawable.groupon_shop_detail_collect_no);
				}
				break;
			case 5:
				isOrNot();
				break;

			default:
				break;
			}
			break;
		case 10097://成功
			dismissProgressDialog();
			// msg.obj is cast straight to MovieResp; when it has movies, all are listed and the
			// first movie's showings are shown by default.
			MovieResp resp = (MovieResp) msg.obj;
			if (resp != null && resp.getList() != null
					&& resp.getList().size() > 0) {
				lay_dianying.setVisibility(View.VISIBLE);
				moviList.clear();
				moviList.addAll(resp.getList());
				setDianyingChangci();//设置电影列表
				setDianyingChangci(resp.getList().get(0));
			} else {
				lay_dianying.setVisibility(View.GONE);
			}
			break;
		case 10098://失败
			dismissProgressDialog();
			lay_dianying.setVisibility(View.GONE);
			break;
		case HandlerCode.FAIL:
			// On failure, tag 2 hides the deals section, tag 4 unlocks only after a user tap, and
			// tag 5 resets both the lock and the counter so the next tap can retry.
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				break;
			case 2:
				dismissProgressDialog();
				ll_group_good.setVisibility(View.GONE);
				break;
			case 3:
				dismissProgressDialog();
				break;
			case 4:
				dismissProgressDialog();
				if (clickCollectNumber > 0) {
					isClickedCollect = true;
				}
				break;
			case 5:
				dismissProgressDialog();
				isClickedCollect = true;
				clickCollectNumber = 0;
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private void setDianyingChangci(){
		// A new adapter is made on each call and given the shared moviList.
		movieAdapter=new FilmListAdapter(mContext);
		lv_dianying.setAdapter(movieAdapter);
		movieAdapter.setData(moviList);
		movieAdapter.notifyDataSetChanged();
	}
	private void setDianyingChangci(MovieBean data){
		// A movie with no showings hides the showings block instead of leaving the previous
		// movie's rows visible.
		if(data==null||data.getList()==null||data.getList().size()==0){
			lay_dianying_changci.setVisibility(View.GONE);
			return;
		}
				tv_dianying_name.setText(data.getMovieName()+"(播放场次)");
				List<MovieBroadcastBean> list=new ArrayList<MovieBroadcastBean>();
				list.clear();
				for (int i = 0; i < data.getList().size(); i++) {
					// Keeps only showings for which compare_dateHM returns -1 when today's date
					// joined with the showing time is compared with the current date-time; if none
					// remain, the block is hidden.
					if (DateUtil.compare_dateHM(DateUtil.get_tody_date()+" "+data.getList().get(i).getTime(),
							DateUtil.get_tody_dates()) == -1) {
						list.add(data.getList().get(i));
					}
				}
				if(list==null||list.size()==0){
					lay_dianying_changci.setVisibility(View.GONE);
					return ;
				}
				lay_dianying_changci.setVisibility(View.VISIBLE);
				// Rows from the previously selected movie are cleared before the new ones are
				// added, so picking another movie replaces them.
				lay_dianying_changci.removeAllViewsInLayout();
				for(MovieBroadcastBean tag:list){
					View convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_movi_changci, null);
					TextView tv_wdi = (TextView) convertView
							.findViewById(R.id.tv_wdi);
					TextView tv_ting = (TextView) convertView
							.findViewById(R.id.tv_ting);
					TextView tv_time = (TextView) convertView
							.findViewById(R.id.tv_time);
					TextView tv_price = (TextView) convertView
							.findViewById(R.id.tv_price);

					// A missing price shows the currency sign with a no-price text; a null hall or
					// time shows empty.
					tv_price.setText(!StringUtil.isNullOrEmpty(tag.getPrice()) ? "￥"
							+ tag.getPrice() : "￥暂无");
					tv_ting.setText(tag.getHall() != null ? tag.getHall() : "");
					tv_time.setText(tag.getTime() != null ? tag.getTime() : "");
					String lunguage = tag.getLanguage() != null ? tag
							.getLanguage() : "";
					String s = tag.getType() != null ? tag.getType() : "";
					// Language and type are joined with no separator; a null part counts as empty.
					tv_wdi.setText(lunguage + s);
					lay_dianying_changci.addView(convertView);
				}
	}

	private void addComments(List<GrouponCommentBean> datas) {
		// Rows are rebuilt from scratch, so the repeated comment replies after each onResume do
		// not stack duplicates.
		ll_comments.removeAllViews();
		for (final GrouponCommentBean commentBean : datas) {
			ViewHolder holder = null;
			holder = new ViewHolder();
			View convertView = LayoutInflater.from(mContext).inflate(
					R.layout.groupon_item_comment, null);
			holder.iv_user_logo = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_user_logo);
			holder.iv_only_one = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_only_one);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.gv_photo = (GridView) convertView
					.findViewById(R.id.gv_photo);
			ImageTools.setImageSize(holder.iv_user_logo,
					commentBean.getUser_header(), 500, 500,
					R.drawable.default_big_normal_loadfail);
			// A null user name falls back to a fixed default name.
			holder.tv_user_name.setText(commentBean.getUser_name() != null ? commentBean
					.getUser_name() : "国团用户");
			holder.tv_time.setText(commentBean.getCreate_time() != null ? commentBean
					.getCreate_time() : "");
			holder.tv_content
					.setText(commentBean.getContent() != null ? commentBean
							.getContent() : "");
			holder.rb_star.setRating(commentBean.getStar());
			// Image rules: empty shows no image; text with ';' is split and empty pieces are
			// dropped, more than one piece uses the grid and exactly one uses the single view;
			// text without ';' is one image URL.
			if (StringUtil.isNullOrEmpty(commentBean.getImages())) {
				holder.iv_only_one.setVisibility(View.GONE);
				holder.gv_photo.setVisibility(View.GONE);
			} else if (commentBean.getImages().contains(";")) {
				String[] strImage = commentBean.getImages().split(";");
				List<String> images = new ArrayList<String>();
				for (int i = 0; i < strImage.length; i++) {
					if (!StringUtil.isNullOrEmpty(strImage[i])) {
						images.add(strImage[i]);
					}
				}
				 if (images.size() > 1) {
					holder.iv_only_one.setVisibility(View.GONE);
					holder.gv_photo.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.gv_photo
							.getLayoutParams();
					param.width = UIUtil.dip2px(mContext, 200);
					// Example: "a.jpg;b.jpg;c.jpg" gives three images and a 200x200 dp grid, while
					// "a.jpg;b.jpg" gives two and a 200x100 dp grid.
					if (images.size() > 2) {
						param.height = UIUtil.dip2px(mContext, 200);
					}else {
						param.height = UIUtil.dip2px(mContext, 100);
					}
					holder.gv_photo.setLayoutParams(param);
					CommentGridViewImgAdapter adapter=new CommentGridViewImgAdapter(mContext);
					holder.gv_photo.setAdapter(adapter);
					adapter.setImages(images);
					adapter.notifyDataSetChanged();
				} else if (!images.isEmpty()) {
					ImageTools.setImageSize(holder.iv_only_one, images.get(0),
							500, 500, R.drawable.default_big_normal_loadfail);
					// Copied into an ArrayList so the intent extra is Serializable for the image
					// pager.
					final ArrayList<String> single = new ArrayList<String>(images);
					holder.iv_only_one.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext, ImagePagerActivity.class);
							intent.putExtra("list", single);
							intent.putExtra("position", 0);
							mContext.startActivity(intent);
						}
					});
				}
			} else {
				holder.gv_photo.setVisibility(View.GONE);
				if (!StringUtil.isNullOrEmpty(commentBean.getImages())) {
					holder.iv_only_one.setVisibility(View.VISIBLE);
					ImageTools.setImageSize(holder.iv_only_one,
							commentBean.getImages(), 500, 500,
							R.drawable.default_big_normal_loadfail);
				} else {
					holder.iv_only_one.setVisibility(View.GONE);
				}
				// Tapping the single image opens the pager with the whole image string as its only
				// entry.
				holder.iv_only_one.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						List<String> images=new ArrayList<String>();
						images.add(commentBean.getImages());
						Intent intent = new Intent(mContext, ImagePagerActivity.class);
						intent.putExtra("list", (Serializable) images);
						intent.putExtra("position", 0);
						mContext.startActivity(intent);
					}
				});
			}
			ll_comments.addView(convertView);
		}

	}

	/**
	 * Per-row view references; a new holder is made for every comment row and not reused, and
	 * tv_group_count is never assigned in addComments.
	 */
	class ViewHolder {
		public TextView tv_group_count;
		public SimpleDraweeView iv_user_logo;
		public SimpleDraweeView iv_only_one;// 单张照片
		public TextView tv_user_name;
		public TextView tv_content;
		public RatingBar rb_star;
		public TextView tv_time;
		public GridView gv_photo;// 多张照片
	}

	private void setShopData() {
		if (shopBean != null) {
			// Category parent id 2 shows the hotel check-in and check-out row; any other value
			// hides it.
			if(shopBean.getCategory_father_id()==2){
				ll_hotel.setVisibility(View.VISIBLE);
			}else{
				ll_hotel.setVisibility(View.GONE);
			}
			tv_shopname.setText((shopBean.getName() != null) ? shopBean
					.getName() : "");
			mMyTitleView
					.setTitle((shopBean.getName() != null) ? shopBean.getName()
							: "");
			// Average price goes through doubleTwo and the rating through doubleOne, and the same
			// star value drives both rating bars.
			tv_avge_privace.setText(NumberUtil.doubleTwo(shopBean.getPer_price())+"");
			tv_comment_cord.setText(NumberUtil.doubleOne(shopBean.getStar())+"分");
			tv_star.setText(NumberUtil.doubleOne(shopBean.getStar())+"分");
			rb_group_shop_comment.setRating(shopBean.getStar());
			rb_star.setRating(shopBean.getStar());

			ImageTools.setImageSize(iv_groupbuy_logo, shopBean.getLogo(),
					400, 300, R.drawable.default_four_three_big);
			
			listImageOne=new ArrayList<String>();
			listImageTwo=new ArrayList<String>();
			listImageAll=new ArrayList<String>();
			// Scenery images are split on ';' without dropping empty pieces, so "a;;b" gives three
			// entries, one of them empty; Java's split drops only trailing empties.
			if (!StringUtil.isNullOrEmpty(shopBean.getScenery_image())) {
				// 获取商家动态;
				if (shopBean.getScenery_image().contains(";")) {
					String[] imageArr = shopBean.getScenery_image()
							.split(";");
					for (int i = 0; i < imageArr.length; i++) {
						listImageOne.add(imageArr[i]);
					}
				} else {
					listImageOne.add(shopBean.getScenery_image()	);
				}
			}


			if (!StringUtil.isNullOrEmpty(shopBean.getOther_image())) {
				// 商家照片
				if (shopBean.getOther_image().contains(";")) {
					String[] imageArr = shopBean.getOther_image().split(";");
					for (int i = 0; i < imageArr.length; i++) {
						listImageTwo.add(imageArr[i]);
					}
				} else {
					listImageTwo.add(shopBean.getOther_image());
				}
			}
			// Scenery images come first, then the others; e.g. two plus one gives three, shown on
			// the button as "3张".
			listImageAll.addAll(listImageOne);
			listImageAll.addAll(listImageTwo);


			if (listImageAll!=null&&listImageAll.size() > 0) {
				btn_image_number.setVisibility(View.VISIBLE);
				btn_image_number.setText(listImageAll.size() + "张");
			} else {
				btn_image_number.setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("商家详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView
				.setRightBackGround(R.drawable.groupon_shop_detail_collect_no);

		// 分享
		mMyTitleView.setRightLeftButtonVisibility(View.VISIBLE);
		mMyTitleView
				.setRightLeftBackGround(R.drawable.groupon_shop_detail_share);

		rl_logo = (RelativeLayout) findViewById(R.id.rl_logo);

		iv_groupbuy_logo = (SimpleDraweeView) findViewById(R.id.iv_groupbuy_logo);
		btn_image_number = (Button) findViewById(R.id.btn_image_number);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);

		rb_star = (RatingBar) findViewById(R.id.rb_star);
		tv_star = (TextView) findViewById(R.id.tv_star);
		tv_avge_privace = (TextView) findViewById(R.id.tv_avge_privace);
		rb_group_shop_comment = (RatingBar) findViewById(R.id.rb_group_shop_comment);
		tv_comment_cord = (TextView) findViewById(R.id.tv_comment_cord);
		ll_run_map = (LinearLayout) findViewById(R.id.ll_run_map);
		ll_shopphone = (LinearLayout) findViewById(R.id.ll_shopphone);
		ll_hotel= (LinearLayout) findViewById(R.id.ll_hotel);
		tv_hotel_ruzhu_time= (TextView) findViewById(R.id.tv_hotel_ruzhu_time);
		tv_hotel_lidian_time= (TextView) findViewById(R.id.tv_hotel_lidian_time);

		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		ll_group_good=(LinearLayout) findViewById(R.id.ll_group_good);
		listview_good = (ListView) findViewById(R.id.listview_good);

		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_comments = (LinearLayout) findViewById(R.id.ll_comments);
		listview_comment = (ListView) findViewById(R.id.listview_comment);
		ll_comments_jinru = (LinearLayout) findViewById(R.id.ll_comments_jinru);

		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		tv_user_goods_number = (TextView) findViewById(R.id.tv_user_goods_number);
		lay_dianying=(LinearLayout) findViewById(R.id.lay_dianying);//电影布局
		lay_dianying_changci=(LinearLayout) findViewById(R.id.lay_dianying_changci);//电影场次
		lv_dianying=(HorizontalListView) findViewById(R.id.lv_dianying);
		tv_dianying_name=(TextView) findViewById(R.id.tv_dianying_name);
		

		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iv_groupbuy_logo
				.getLayoutParams();
		param.width = displayWidth;
		// Integer arithmetic keeps the logo at 3:4 height to width, rounded down.
		param.height = displayWidth * 3 / 4;
		iv_groupbuy_logo.setLayoutParams(param);

		// 评论
		listview_comment.setEnabled(false);
		listview_comment.setFocusable(false);


		listview_good.setEnabled(false);
		listview_good.setFocusable(false);
		listview_good.setFocusable(false);
		
		// Film mode needs both type 3 and a positive cinema id; otherwise the logo header shows
		// and the film section is hidden until a film reply arrives.
		if(type==3&&cinemaid>0){
			rl_logo.setVisibility(View.GONE);
			lay_dianying.setVisibility(View.VISIBLE);
		}else{
			rl_logo.setVisibility(View.VISIBLE);
			lay_dianying.setVisibility(View.GONE);
		}

	}

	@Override
	protected void setListeners() {
		// 标题栏的左侧按钮的监听事件
		mMyTitleView
				.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
					@Override
					public void onLeftBtnClick() {
						finish();
					}
				});
		mMyTitleView
				.setRightBtnListener(new MyTitleView.RightBtnListener() {
					@Override
					public void onRightBtnClick() {
						// A logged-out user is sent to the login page; for a logged-in user the
						// lock lets only one toggle run until a reply releases it.
						if (UserUtil.isLogin(mContext)) {
							if (isClickedCollect) {
								clickCollectNumber += 1;
								isClickedCollect = false;
								// 添加或取消收藏
								collect();
							}

						} else {
							jumpToPage(LoginAndRegisterActivity.class);
						}

					}
				});
		// 分享
		mMyTitleView
				.setRightLeftBtnListener(new MyTitleView.RightLeftBtnListener() {
					private SharePopupWindow pop;

					@Override
					public void onRightLeftBtnClick() {
						// Share data is read from the local database on each tap; both the image
						// and the download link must be non-empty, otherwise a toast says there is
						// nothing to share.
						CommonParameterBean parameterBean = new CommonParamsDBUtils(
								mContext).getDbCommunityData();
						// 分享
						if (isShare) {
							if (parameterBean != null
									&& !StringUtil.isNullOrEmpty(parameterBean
											.getApk_img())
									&& !StringUtil
											.isNullOrEmpty(parameterBean
													.getApp_download())) {										
								isShare = false;
								url = parameterBean.getApp_download();
								bitmap = parameterBean.getApk_img();
								title = "国团";
								content = "快来下载国团吧";
								Map<String, String> map = new HashMap<String, String>();
								map.put("url", url);
								map.put("pic", bitmap);
								map.put("title", title);
								map.put("content", content);
								pop = new SharePopupWindow(mContext, handler, map);
								// The popup is anchored at the bottom center of the window; its
								// dismissal listener is what unlocks sharing again.
								pop.showAtLocation(mMyTitleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
								pop.setOnDismissListener(new PopupWindow.OnDismissListener(){

									@Override
									public void onDismiss() {
										isShare=true;
									}
									
								});
							} else {
								showToastMsg("暂无分享内容");
							}
						}
					}

				});

		ll_comments_jinru.setOnClickListener(this);
		btn_image_number.setOnClickListener(this);
		ll_shopphone.setOnClickListener(this);
		ll_run_map.setOnClickListener(this);
		btn_image_number.setOnClickListener(this);
		ll_group_good.setOnClickListener(this);
		ll_hotel.setOnClickListener(this);
		lv_dianying.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				LogUtil.showPrint("----------position-------");
				if(moviList!=null){
					// position indexes moviList directly, which matches the adapter's order
					// because the adapter was given that same list.
					setDianyingChangci(moviList.get(position));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_run_map://蹭公交
			// Route planning needs the parsed shop for the destination, and uses the current
			// location as the start.
			if(shopBean!=null){
				Intent intent = new Intent(mContext, RoutePlanNewActivity.class);
				intent.putExtra("end_longitude",
						shopBean.getLongitude());
				intent.putExtra("end_latitude",
						shopBean.getLatitude());
				intent.putExtra("st_longitude",
						Double.valueOf(locationInfo_.getLongitude()));
				intent.putExtra("st_latitude",
						Double.valueOf(locationInfo_.getLatitude()));
				startActivity(intent);
			}
			break;

		case R.id.ll_shopphone:
			// The dial dialog only opens when the shop has a non-empty phone number.
			if (shopBean != null&&!StringUtil.isNullOrEmpty(shopBean.getPhone())) {
				Util.dialPhoneDialog(mContext, shopBean.getPhone(), "拨打商家电话");
			}
			break;
		case R.id.ll_hotel: {//日历
			Intent intent=new Intent(mContext,GroupCalenderMainActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.ll_comments_jinru: {//评论
			Intent intent = new Intent(mContext, GrouponCommentActivity.class);
			intent.putExtra("type",1);
			// The comment list page gets type 1 and this shop's id.
			intent.putExtra("shop_id",shop_id);
			startActivity(intent);
			break;
		}
		case R.id.btn_image_number: {//所有图片
			Intent intent=new Intent(mContext,GrouponShopImagesActivity.class);
			// The image page gets the scenery list, the other list and the joined list under the
			// keys listOne, listTwo and listAll.
			intent.putExtra("listOne", listImageOne);
			intent.putStringArrayListExtra("listOne", listImageOne);
			intent.putStringArrayListExtra("listTwo", listImageTwo);
			intent.putStringArrayListExtra("listAll", listImageAll);
			startActivity(intent);
			break;
		}
		case R.id.ll_group_good: {//团购
			Intent intent=new Intent(mContext,GrouponShopGoodsActivity.class);
			intent.putExtra("shop_id",shop_id);
			startActivity(intent);
			break;
		}
		
		default:
			break;
		}
	}

}
