/*
 * Runs the rating-and-comment screen for a group-buy order. It shows the order passed in the
 * intent extra "grouponOrderBean", takes a star rating and optional text, and takes up to four
 * photos. When the button is pressed with photos attached, UploadThread uploads them off the UI
 * thread and posts back code 123455 with the returned path, which triggers submit(). With no
 * photos, submit() runs at once. The list listCrop is shared by saveFile (adds photos), the 8001
 * delete message and the upload step, so all three must keep the grid and the add button in step.
 */
package com.melladex.guotuan.groupbuy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.adapter.ImgAdapter;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.ResultBaseBean;
import com.melladex.guotuan.bean.UploadResultBean;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.groupbuy.bean.GrouponOrderBean;
import com.melladex.guotuan.myinfo.bean.CropBean;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.myinfo.popwin.HeadImgPopupWindow;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.HttpAssist;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 团购评价(仅用于团购)
 */
public class GrouponToCommentActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private UserBean user;
	private GrouponOrderBean grouponOrderBean;
	// 封装表单
	private HashMap map, mapImages;
	private Button btn_comment;//评价
	private EditText et_repairs_replay_content;//内容
	private String content;
	private SimpleDraweeView iv_groupbuy_logo;//团购logo
	private TextView tv_groupon_title,tv_desc,tv_total_money;//团购标题,描述，总价
	private RatingBar rb_comment_item;//评分
	// 图片
	private GridView gv_photo;
	private ImageView iv_zhengmian;
	private ImgAdapter adapter;
	/**
	 * Selected photos in display order; the add button is hidden at four entries, which matches
	 * the one-to-four cases in onClick.
	 */
	private ArrayList<CropBean> listCrop;
	/**
	 * Image path returned by the upload, sent as the "images" field; reset to null when submitting
	 * without photos.
	 */
	protected String request;
	//图片选择弹窗
	private HeadImgPopupWindow imgPop;
	private String image = "";
	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_activity_comment);
		findViews();
		setListeners();
		context = this;
		setData();
	}
	/**
	 * Needs the views from findViews and the context field, which onCreate sets before calling
	 * this.
	 */
	private void setData() {
		listCrop = new ArrayList<CropBean>();
		adapter = new ImgAdapter(context, handler);
		gv_photo.setAdapter(adapter);
		user = new UserDBUtils(context).getDbUserData();
		grouponOrderBean = (GrouponOrderBean) getIntent().getSerializableExtra("grouponOrderBean");
		// Without the extra the header stays empty and the comment button does nothing, because
		// onClick checks grouponOrderBean.
		if(grouponOrderBean!=null){
			ImageTools.setImageSize(iv_groupbuy_logo,grouponOrderBean.getLogo(),400,400,R.drawable.default_normal_loadfail);
			tv_groupon_title.setText(grouponOrderBean.getTitle() != null ? grouponOrderBean.getTitle() : "");
			tv_desc.setText(grouponOrderBean.getAbstr() != null ? grouponOrderBean.getAbstr() : "");
			// The "" + concatenation turns the amount into a String, so setText takes text instead
			// of a resource id.
			tv_total_money.setText("" + grouponOrderBean.getTotal_money());
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Posted by UploadThread after a successful upload; exceptions here are swallowed, so a
		// failure would leave the progress dialog showing.
		case 123455:
			// 图片上传成功，提交评价
			try {
				request = msg.obj.toString();
				submit();
			} catch (Exception e) {
			}
			break;
		// Success closes the screen, while FAIL only clears the dialog so the user can try again.
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			btn_comment.setClickable(true);
			finish();
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			btn_comment.setClickable(true);
			break;
		// Posted by UploadThread for every upload failure, with the message text in obj.
		case 12346:
			// 提交失败
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			btn_comment.setClickable(true);
			break;
		// obj holds the Integer position to remove. The grid width becomes count × 90dp, so three
		// photos left give 270dp. An empty list shrinks it to 10dp. The column count equals the
		// photo count so every photo stays in one row.
		case 8001:
			// 删除图片
			int position = (Integer) msg.obj;
			try {
				listCrop.remove(position);
				adapter.setImages(listCrop);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gv_photo
						.getLayoutParams(); // 取gv_photo当前的布局参数
				if (adapter.getCount() == 0) {
					linearParams.width = dip2px(context, 10);
				} else {
					linearParams.width = adapter.getCount()
							* dip2px(context, 90);// 每张图片占90dp宽
				}
				linearParams.height = dip2px(context, 90);

				gv_photo.setLayoutParams(linearParams);
				gv_photo.setNumColumns(listCrop.size());
				adapter.notifyDataSetChanged();
				// Shows the add button again once fewer than four photos remain.
				if (listCrop.size() >= 4) {
					iv_zhengmian.setVisibility(View.GONE);
				} else {
					iv_zhengmian.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("团购订单评价");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		iv_groupbuy_logo = (SimpleDraweeView) findViewById(R.id.iv_groupbuy_logo);
		tv_groupon_title = (TextView) findViewById(R.id.tv_groupon_title);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);		
		rb_comment_item = (RatingBar) findViewById(R.id.rb_comment_item);// 评分
		btn_comment = (Button) findViewById(R.id.btn_comment);
		gv_photo = (GridView) findViewById(R.id.gv_photo);
		// A transparent selector stops a tapped grid cell from being highlighted.
		gv_photo.setSelector(new ColorDrawable(0));
		iv_zhengmian = (ImageView) findViewById(R.id.iv_zhengmian);
		et_repairs_replay_content = (EditText) findViewById(R.id.et_repairs_replay_content);
	}
	@Override
	protected void setListeners() {
		btn_comment.setOnClickListener(this);
		iv_zhengmian.setOnClickListener(this);
		rb_comment_item.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// 评分最低为1星
				if (rb_comment_item.getRating() < 1.0f) {

					// After any change the rating is pushed back up to at least one star, so a
					// drag to zero is sent as "1.0".
					rb_comment_item.setRating(1.0f);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_zhengmian:
			if (null == imgPop) {
				imgPop = new HeadImgPopupWindow(this, this);
			}
			imgPop.showAtLocation(findViewById(R.id.iv_zhengmian),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_comment:
			//评价按钮
			if (grouponOrderBean != null) {
				content = et_repairs_replay_content.getText().toString();
				// A comment needs either text or at least one photo; the check happens before the
				// progress dialog is shown.
				if( StringUtil.isNullOrEmpty(content) && (listCrop==null || listCrop.size() <= 0)){
					showToastMsg("请填写评价内容或者上传评价图片");
					return;
				}
				showProgressDialog("正在提交...", null);
				int imgs = 0;
				if(listCrop!=null && listCrop.size() >0 ){
					imgs = listCrop.size();
					// UploadThread reads "9" as params[0], the shop id as params[1] and each photo
					// path after that. For example, two photos give {"9", shopId, path0, path1}.
					switch (imgs) {
						case 1:
							new UploadThread().execute(new String[] {"9"
									,grouponOrderBean.getShop_id()+""
	 								,listCrop.get(0).getImage()});
							break;
						case 2:
							new UploadThread().execute(new String[] {"9"
									,grouponOrderBean.getShop_id()+""
	 								,listCrop.get(0).getImage()
	 								,listCrop.get(1).getImage()});
							break;
						case 3:
							new UploadThread().execute(new String[] {"9"
									,grouponOrderBean.getShop_id()+""
	 								,listCrop.get(0).getImage()
	 								,listCrop.get(1).getImage()
	 								,listCrop.get(2).getImage()});
							break;
						case 4:
							new UploadThread().execute(new String[] {"9"
									,grouponOrderBean.getShop_id()+""
	 								,listCrop.get(0).getImage()
	 								,listCrop.get(1).getImage() 
	 								,listCrop.get(2).getImage()
	 								,listCrop.get(3).getImage()});
							break;
					}
				}else{
					// Clearing request keeps a path from an earlier upload from being sent with a
					// comment that has no photos.
					request = null;
					submit();
				}
			}
			break;
		case R.id.paizhao:
			// 拍照
			mHorizontalPadding = 0;
			scale = 1.0f;
			startCaptureNew();
			if (null != imgPop) {
				imgPop.dismiss();
			}
			break;
		case R.id.xiangce:
			// 相册
			mHorizontalPadding = 0;
			scale = 1.0f;
			startAlbumNew();
			if (null != imgPop) {
				imgPop.dismiss();
			}
			break;
		}
	}
	/**
	 * Builds the form and posts it with request code 1; the reply arrives in handleMsg. The rating
	 * goes in as a float string, so four stars becomes "4.0". content and images are left out when
	 * empty. The method reads user and grouponOrderBean without null checks.
	 */
	private void submit() {
		map = new HashMap();
		map.put("userId", user.getId()+"");
		map.put("orderId", grouponOrderBean.getId()+"");
		map.put("goodId", grouponOrderBean.getGood_id()+"");
		map.put("shopId", grouponOrderBean.getShop_id()+"");
		map.put("star", rb_comment_item.getRating()+"");
		if ( !StringUtil.isNullOrEmpty(content) ) {
			map.put("content", content);
		}
		if ( !StringUtil.isNullOrEmpty(request) ) {
			map.put("images", request);
		}
		UserApi.postMethod(handler, context, 1, map, null, URLS.GROUPON_COMMONT_SUMBIT);
	}
	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		super.saveFile(bm, fileName);

		if (!StringUtil.isNullOrEmpty(fileName)) {
			CropBean bean = new CropBean();
			bean.setBitmap(bm);
			bean.setImage(fileName);
			listCrop.add(bean);
			adapter.setImages(listCrop);

			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gv_photo
					.getLayoutParams(); // 取gv_photo当前的布局参数

			linearParams.width = adapter.getCount() * dip2px(context, 90);// 每张图片占90dp宽
			linearParams.height = dip2px(context, 90);

			gv_photo.setLayoutParams(linearParams);
			gv_photo.setNumColumns(listCrop.size());
			adapter.notifyDataSetChanged();
			if (listCrop.size() >= 4) {
				iv_zhengmian.setVisibility(View.GONE);
			} else {
				iv_zhengmian.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * params[0] is the upload type and params[1] the item id; every later entry is a file path.
	 * Files are keyed "image2", "image3" and so on, because the key uses the loop index, which
	 * starts at 2. The outcome goes back only through handler messages: 123455 with image_path, or
	 * 12346 with a failure text.
	 */
	class UploadThread extends AsyncTask<String, Integer, String> {
		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(String... params) {
			String type = params[0];
			String item_id = params[1];
			Map<String, File> files = new ArrayMap<String, File>();
			if (params.length > 2) {
				for (int i = 2; i < params.length; i++) {
					files.put("image" + i, new File(params[i]));
				}
			}
			String result = "";
			try {
				result = HttpAssist.uploadFiles("" + type, files, "" + item_id, context);
				
				if (!StringUtil.isNullOrEmpty(result)) {
					try {
						LogUtil.showPrint("result："+result);
						ResultBaseBean rest = GsonUtil.getObject(result.toString(), ResultBaseBean.class);
						if (rest != null) {
							UploadResultBean resultData = GsonUtil.getObject(rest.getData(), UploadResultBean.class);
							// If the data does not parse, resultData is null and this call throws.
							// The inner catch turns that into the same 12346 failure message.
							if(resultData.getImage_path()!=null){
								String path = resultData.getImage_path();
								Message msg_ = handler.obtainMessage(123455,path);
								msg_.sendToTarget();
							} else {
								Message msg_ = handler.obtainMessage(12346,"上传失败！");
								msg_.sendToTarget();
							}
						} else {
							Message msg_ = handler.obtainMessage(12346,"上传失败！");
							msg_.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Message msg_ = handler.obtainMessage(12346,"上传失败！");
						msg_.sendToTarget();
					}
				} else {
					Message msg_ = handler.obtainMessage(12346,"上传失败！");
					msg_.sendToTarget();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				Message msg_ = handler.obtainMessage(12346,"上传失败！");
				msg_.sendToTarget();
			}
			return result;
		}

	}
}
