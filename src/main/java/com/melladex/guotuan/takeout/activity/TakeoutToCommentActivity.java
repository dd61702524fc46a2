/*
 * Collects a review for a takeout order, made of two star ratings, optional text and up to four
 * photos, and posts it to the server. Photos arrive through saveFile after the camera or album
 * flow and are removed through handler message 8001. Both paths resize the grid and update the
 * shared listCrop. On submit, photos are first uploaded by UploadThread. Its result comes back to
 * handleMsg as 123455 with the server's image path, which then calls submit. Text-only reviews
 * skip the upload and call submit directly. The post's SUCCESS or FAIL reply also returns through
 * handleMsg.
 */
package com.melladex.guotuan.takeout.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.adapter.ImgAdapter;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.ResultBaseBean;
import com.melladex.guotuan.bean.UploadResultBean;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.CropBean;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.myinfo.popwin.HeadImgPopupWindow;
import com.melladex.guotuan.takeout.bean.TakeoutOrderBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.HttpAssist;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.MyTitleView.LeftBtnListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @title 外卖评价
 */
@SuppressWarnings("rawtypes")
public class TakeoutToCommentActivity extends BaseActivity implements
		OnClickListener {
	private MyTitleView mMyTitleView;// 标题
	private ImageView iv_zhengmian;
	private Button btn_comment;
	private GridView gv_photo;
	private HeadImgPopupWindow imgPop;
	/**
	 * Selected photos in the order they were added; indexes here match the adapter positions and
	 * the upload order.
	 */
	private ArrayList<CropBean> listCrop;
	private ImgAdapter adapter;
	private RatingBar rb_comment_item, rb_comment_good;
	private EditText et_repairs_replay_content;
	/**
	 * Captured from the text box when the submit button is clicked, then read later by submit,
	 * possibly after the upload round trip.
	 */
	private String content;
	private Context context;
	private UserBean user;
	private TakeoutOrderBean takeoutOrderBean;
	/**
	 * Stays 0 when the intent carries no order.
	 */
	private int orderId;
	private HashMap map;
	/**
	 * Image path returned by the upload, sent as the "images" field.
	 */
	protected String request;
	private String image = "";
	private HashMap mapImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeout_activity_comment);
		findViews();
		setListeners();
		// setData needs context for the adapter and database helper, so it must run after this
		// assignment.
		context = this; 
		setData();
	}

	private void setData() {
		listCrop = new ArrayList<CropBean>();
		// The adapter is given the handler so it can post removal requests back to handleMsg.
		adapter = new ImgAdapter(context,handler);
		gv_photo.setAdapter(adapter);
		// submit dereferences user, so a missing local user record would fail there.
		user = new UserDBUtils(context).getDbUserData();
		// Without this extra, onClick ignores the submit button entirely.
		takeoutOrderBean = (TakeoutOrderBean) getIntent().getSerializableExtra("takeoutOrderBean");
		if(takeoutOrderBean!= null){
			orderId = takeoutOrderBean.getId();			
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {			
		// msg.obj holds the index of the photo to drop; an out-of-range index throws, and the
		// exception is swallowed, leaving the list unchanged.
		case 8001:
			int position = (Integer) msg.obj;
			try {
				listCrop.remove(position);
				adapter.setImages(listCrop);
				LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams)gv_photo
						.getLayoutParams(); // 取控件gv_photo当前的布局参数
				if(adapter.getCount() == 0){
					// With no photos the grid keeps a 10dp sliver instead of zero width; otherwise
					// 3 photos give 3 × 90dp = 270dp and 3 columns.
					linearParams2.width = dip2px(context, 10);
				}else{
					linearParams2.width = adapter.getCount() * dip2px(context, 90); // 每张图片占90dp宽
				}
				linearParams2.height = dip2px(context, 90);
				gv_photo.setLayoutParams(linearParams2); // 使设置好的布局参数应用到控件gv_photo
				gv_photo.setNumColumns(listCrop.size());
				
				adapter.notifyDataSetChanged();
				// The add-photo view disappears at four photos, the most the upload switch in
				// onClick handles.
				if(listCrop.size() >= 4){
					iv_zhengmian.setVisibility(View.GONE);
				}else{
					iv_zhengmian.setVisibility(View.VISIBLE);
				}
				
			} catch (Exception e) {
				
			}
			break;
		// Reply to the post made in submit; the review is done, so the screen closes.
		case HandlerCode.SUCCESS: // 评价提交成功
			dismissProgressDialog();
			btn_comment.setClickable(true);
			finish();
			break;
			
		// Posted by UploadThread with the failure text; the button is re-enabled so the user can
		// retry.
		case 12346:// 图片上传失败
			dismissProgressDialog();
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());		
			}
			btn_comment.setClickable(true);
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();	
			btn_comment.setClickable(true);
			break;
		
		// Successful upload: store the returned path, then continue with the rating post. Any
		// exception here is silently dropped.
		case 123455:// 图片上传成功
			try {
				request = msg.obj.toString();
				submit();
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * @title 提交数据
	 */
	private void submit() {
		// Ratings go as float strings, e.g. 4 stars becomes "4.0"; content and images are only
		// included when non-empty.
		map = new HashMap<String, Object>();
		map.put("userid", user.getId() + "");
		map.put("orderId", orderId + "");
		map.put("shipStar", rb_comment_item.getRating() + "");
		map.put("qualityStar", rb_comment_good.getRating() + "");
		if (!StringUtil.isNullOrEmpty(content)) {
			map.put("content", content);
		}

		if (!StringUtil.isNullOrEmpty(request)) {
			map.put("images", request);
		}
		showProgressDialog("正在提交...", null);
		// Blocks repeat taps while the request is in flight; FAIL, 12346 and SUCCESS restore it.
		btn_comment.setClickable(false);
		UserApi.postMethod(handler, context, 1, map, null,
				URLS.TAKEOUT_COMMENT_SUBMIT);
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("外卖评价");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new LeftBtnListener() {
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);

		rb_comment_item = (RatingBar) findViewById(R.id.rb_comment_item);
		rb_comment_good = (RatingBar) findViewById(R.id.rb_comment_good);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		gv_photo = (GridView) findViewById(R.id.gv_photo);
		gv_photo.setSelector( new ColorDrawable(Color.TRANSPARENT));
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
				// Keeps the delivery rating at a minimum of one star by snapping a zero back to
				// 1.0. The quality rating has no such floor.
				if (rb_comment_item.getRating() < 1.0f) {
					rb_comment_item.setRating(1.0f);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_zhengmian:
			// The popup is created once, with this activity as its click listener, so its paizhao
			// and xiangce buttons arrive in this onClick.
			if (imgPop == null)
				imgPop = new HeadImgPopupWindow(this, this);
			imgPop.showAtLocation(findViewById(R.id.iv_zhengmian),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.btn_comment:
			if (takeoutOrderBean != null) {
				content = et_repairs_replay_content.getText().toString();
				// A review needs text or at least one photo; ratings alone are rejected with a
				// toast.
				if (!StringUtil.isNullOrEmpty(content) || listCrop.size() > 0) {
					// 上传图片
					showProgressDialog("正在提交...", null);
					btn_comment.setClickable(false);
					if(listCrop != null && listCrop.size() > 0){
						// Each photo count gets its own call, passing the upload type "9", the
						// shop id and then one file path per photo.
						switch (listCrop.size()) {
						case 1:
							new UploadThread()
							.execute(
									"9",
									takeoutOrderBean.getShop_id()+"",
									listCrop.get(0).getImage());
							break;
						case 2:
							new UploadThread()
							.execute(
									"9",
									takeoutOrderBean.getShop_id()+"",
									listCrop.get(0).getImage(),
									listCrop.get(1).getImage());
							break;
						case 3:
							new UploadThread()
							.execute(
									"9",
									takeoutOrderBean.getShop_id()+"",
									listCrop.get(0).getImage(),
									listCrop.get(1).getImage(),
									listCrop.get(2).getImage());
							break;
						case 4:
							new UploadThread()
							.execute(
									"9",
									takeoutOrderBean.getShop_id()+"",
									listCrop.get(0).getImage(),
									listCrop.get(1).getImage(),
									listCrop.get(2).getImage(),
									listCrop.get(3).getImage());
							break;
	
						default:
							break;
						}
					}else{
						submit();
					}
					

				} else {
					showToastMsg("请填写评价内容或者上传评价图片");
				}
			}

			break;
		case R.id.paizhao:
			// Inherited crop settings are reset before launching the camera.
			mHorizontalPadding = 0;
			scale = 1.0f;
			startCaptureNew();
			if (imgPop != null) {
				imgPop.dismiss();
			}

			break;
		case R.id.xiangce:
			// Same reset before opening the album.
			mHorizontalPadding = 0;
			scale = 1.0f;
			startAlbumNew();
			if (imgPop != null) {
				imgPop.dismiss();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The background upload reports only through handler messages, 123455 with the path or 12346
	 * with an error text; the returned string is not used.
	 */
	class UploadThread extends AsyncTask<String, Integer, String> {

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(String... params) {
			String type_ = params[0];
			String item_id = params[1];
			Map map = new ArrayMap<String, File> ();
			if(params.length > 2){
				for (int i = 2; i < params.length; i++) {
					// Keys start at image2 because the loop index starts at 2, so two photos
					// become image2 and image3.
					map.put("image"+i, new File(params[i]));		
				}
			}
			String result = "";
			try {
				result = HttpAssist.uploadFiles("" + type_, map, "" + item_id,
						context);
				// An empty response, a null parsed bean, a null image path or a parse exception
				// all post the same 12346 failure. A null resultData also throws inside the try
				// and ends up there.
				if (!StringUtil.isNullOrEmpty(result)) {
					try {
						LogUtil.showPrint("result：" + result);
						ResultBaseBean rest = GsonUtil.getObject(result.toString(), ResultBaseBean.class);
						if (rest != null) {
							UploadResultBean resultData = GsonUtil
									.getObject(rest.getData(), UploadResultBean.class);
							// The server reply yields a single path string for all uploaded files.
							if (resultData.getImage_path() != null) {
								String path = resultData.getImage_path();
								Message msg_ = handler
										.obtainMessage(123455, path);
								msg_.sendToTarget();

							} else {
								Message msg_ = handler
										.obtainMessage(12346, "上传失败！");
								msg_.sendToTarget();
							}
						} else {
							Message msg_ = handler
									.obtainMessage(12346, "上传失败！");
							msg_.sendToTarget();
						}

					} catch (Exception e) {
						e.printStackTrace();
						Message msg_ = handler.obtainMessage(12346, "上传失败！");
						msg_.sendToTarget();
					}

				} else {
					Message msg_ = handler.obtainMessage(12346, "上传失败！");
					msg_.sendToTarget();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Message msg_ = handler.obtainMessage(12346, "上传失败！");
				msg_.sendToTarget();
			}
			

			return result;
		}
	}



	@Override
	public void saveFile(Bitmap bitmap, String filename) throws IOException {
		super.saveFile(bitmap, filename);
		if (!StringUtil.isNullOrEmpty(filename)) {
			CropBean bean = new CropBean();
			bean.setBitmap(bitmap);
			bean.setImage(filename);
			
			listCrop.add(bean);
			adapter.setImages(listCrop);
			LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams)gv_photo
					.getLayoutParams(); // 取控件gv_photo当前的布局参数
			linearParams2.width =adapter.getCount() * dip2px(context, 90); // 每张图片占90dp宽
			linearParams2.height = dip2px(context, 90);
			gv_photo.setLayoutParams(linearParams2); // 使设置好的布局参数应用到控件gv_photo
			gv_photo.setNumColumns(listCrop.size());
			adapter.notifyDataSetChanged();
			// Same four-photo limit as the removal path in handleMsg.
			if(listCrop.size() >= 4){
				iv_zhengmian.setVisibility(View.GONE);
			}else{
				iv_zhengmian.setVisibility(View.VISIBLE);
			}
		}
	}

}
