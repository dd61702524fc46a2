/*
 * Shows a bottom share sheet that sends one piece of content to one of five social platforms
 * through the Umeng ShareAction API. The constructor reads text, title, picture URL and link URL
 * from the caller's map, wires five platform buttons to onClick, and ends by registering Weixin,
 * Sina Weibo and QQ app credentials in PlatformConfig. Each platform button starts a share and
 * dismisses at once. The outcome arrives later through umShareListener, which posts message 1111
 * to the caller's Handler with arg1 1 on success and 0 on error or cancel; the close button also
 * posts 1111 with arg1 0.
 */
package com.melladex.guotuan.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	public static final String DESCRIPTOR = "com.umeng.share";
	private Context context_;
	private Handler hander_;
	private View mMainView = null;
	private String mShareContent = "";
	private UMImage mUMImgBitmap = null;
	private final String TAG = "ShareActivity ";
	private final SHARE_MEDIA mTestMedia = SHARE_MEDIA.SINA;
	private View mMenuView;
	private Button btn_sina;
	private Button btn_wx;
	private Button btn_wx_circle;
	private Button btn_qq;
	private Button btn_qq_space;
	private Button close;
	Map map_;
	private String mShareTitle;	
	private String sharaImgUrl;
	private String shareTargetUrl;	
    String qqkey;
	String qqvalue; 
	String weixinkey;
	String weixinvalue;
	String weibokey;
	String weibovalue;
	/**
	 * share() returns before the platform answers, so these callbacks fire after the sheet is
	 * dismissed and depend only on hander_.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Message msg_ = hander_.obtainMessage(1111);
			msg_.arg1 = 1;
			msg_.obj = "成功分享";
			msg_.sendToTarget();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Message msg = hander_.obtainMessage(1111);
			msg.obj = "分享失败啦";
			msg.arg1 = 0;

			msg.sendToTarget();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Message msg = hander_.obtainMessage(1111);
			msg.obj = "分享取消了";
			msg.arg1 = 0;
			msg.sendToTarget();
		}
	};
	/**
	 * The map must hold non-null values for "content", "title", "pic" and "url", since toString is
	 * called on each before any view is inflated. Context must be an Activity, because every share
	 * casts it.
	 */
	public SharePopupWindow(Context context, Handler hander,Map map ) {
		super(context);
		this.context_ = context;
		this.hander_ = hander;
		this.map_ = map;
		// The six credential strings are set here and read by initConfig at the end of the
		// constructor.
		qqkey="YOUR_QQ_APP_ID";
		qqvalue="YOUR_QQ_APP_KEY"; 
		weixinkey="YOUR_WEIXIN_APP_ID";
		weixinvalue="YOUR_WEIXIN_APP_SECRET";
		weibokey="YOUR_WEIBO_APP_KEY";
		weibovalue="YOUR_WEIBO_APP_SECRET";
		
		
		mShareContent = map_.get("content").toString();
		mShareTitle = map_.get("title").toString();
		
		sharaImgUrl = map_.get("pic").toString();
		shareTargetUrl = map_.get("url").toString();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.common_popwin_share, null);
		btn_sina = (Button) mMenuView.findViewById(R.id.btn_sina);
		btn_wx = (Button) mMenuView.findViewById(R.id.btn_wx);
		btn_wx_circle = (Button) mMenuView.findViewById(R.id.btn_wx_circle);
		btn_qq = (Button) mMenuView.findViewById(R.id.btn_qq);
		btn_qq_space = (Button) mMenuView.findViewById(R.id.btn_qq_space);

		btn_wx_circle.setOnClickListener(this);
		btn_wx.setOnClickListener(this);
		btn_sina.setOnClickListener(this);
		btn_qq.setOnClickListener(this);
		btn_qq_space.setOnClickListener(this);
		close = (Button) mMenuView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = hander_
						.obtainMessage(1111);
				msg.obj = "取消分享";
				msg.arg1 = 0;
				msg.sendToTarget();
				dismiss();
			}
		});

		btn_wx_circle.setOnClickListener(this);
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// As in the pickers, lifting a finger above the top of rl_bottom_share dismisses
				// the sheet, and returning true keeps the UP event arriving here.
				int height = mMenuView.findViewById(R.id.rl_bottom_share)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y<height) {
						dismiss();
					}
				}
				return true;
			}

		});

		// initConfig must run after the credential fields are assigned; it writes them into
		// PlatformConfig again on every construction.
		initConfig();
	}

	@Override
	public void onClick(View v) {
		// Each case builds a fresh ShareAction and dismisses without waiting for the result.
		// Platforms differ in their fields: QZone and QQ reuse the content as the title, and Sina
		// gets no title but has the link folded into its text.
		switch (v.getId()) {
		case R.id.btn_wx_circle:// 微信朋友圈分享
			new ShareAction((Activity) context_)
			.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
			.setCallback(umShareListener)
			.withMedia(new UMImage(context_, this.sharaImgUrl))
			.withText(this.mShareContent)
			.withTitle(this.mShareTitle)
			.withTargetUrl(this.shareTargetUrl)
			.share();
			dismiss();
			break;
		case R.id.btn_wx:
			new ShareAction((Activity) context_)
			.setPlatform(SHARE_MEDIA.WEIXIN)
			.setCallback(umShareListener)
			.withMedia(new UMImage(context_, this.sharaImgUrl))
			.withText(this.mShareContent)
			.withTitle(this.mShareTitle)
			.withTargetUrl(this.shareTargetUrl)
			.share();
			dismiss();
			break;
		case R.id.btn_qq_space: // qq空间
			new ShareAction((Activity) context_)
			.setPlatform(SHARE_MEDIA.QZONE)
			.setCallback(umShareListener)
			.withText(this.mShareContent)
			.withTitle(this.mShareContent)
			.withMedia(new UMImage(context_, this.sharaImgUrl))
			.withTargetUrl(this.shareTargetUrl)
			.share();
			dismiss();
			break;
		// Sina's text is the content followed directly by the link with no separator, so content
		// "abc" and url "xyz" give "abcxyz".
		case R.id.btn_sina:// 新浪微博。
			new ShareAction((Activity) context_)
			.setPlatform(SHARE_MEDIA.SINA)
			.setCallback(umShareListener)
			.withText(this.mShareContent+this.shareTargetUrl)
			.withMedia(new UMImage(context_, this.sharaImgUrl))
			.withTargetUrl(this.shareTargetUrl)
			.share();
			dismiss();
			break;
		case R.id.btn_qq:// qq好友分享。
			new ShareAction((Activity) context_)
			.setPlatform(SHARE_MEDIA.QQ)
			.setCallback(umShareListener)
			.withText(this.mShareContent)
			.withMedia(new UMImage(context_, this.sharaImgUrl))
			.withTitle(this.mShareContent)
			.withTargetUrl(this.shareTargetUrl)
			.share();
			dismiss();
			break;
		// Any other view id just closes the sheet, without sharing and without posting a message.
		default:
			dismiss();
			break;
		}
	}

	/**
	 * Called only from the constructor, after the six key and value fields are filled.
	 */
	private void initConfig() {
		PlatformConfig.setWeixin(weixinkey, weixinvalue);
		PlatformConfig.setSinaWeibo(weibokey,weibovalue);
		PlatformConfig.setQQZone(qqkey, qqvalue);

	}
}
