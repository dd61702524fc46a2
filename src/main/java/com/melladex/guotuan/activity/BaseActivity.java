package com.melladex.guotuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alipay.sdk.app.PayTask;
import com.melladex.guotuan.Contents;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.alipay.AliaPayBean;
import com.melladex.guotuan.bean.LocationInfo;
import com.melladex.guotuan.myinfo.activity.pay.PaymentActivity;
import com.melladex.guotuan.myinfo.bean.CommunityBean;
import com.melladex.guotuan.myinfo.bean.RegionBean;
import com.melladex.guotuan.util.UIUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: the handler feeding handleMsg, progress dialog and toasts, page
 * jumps, the two-press exit, the device location, photos from camera or album, and Alipay.
 */
public abstract class BaseActivity extends FragmentActivity {

	private static final int REQ_CAPTURE_CROP = 9101;
	private static final int REQ_ALBUM_CROP = 9102;
	private static final int REQ_CAPTURE = 9103;
	private static final int REQ_ALBUM = 9104;
	/** Longest side of a picked album photo. */
	private static final int MAX_SIDE = 1280;

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	/** Share texts of the screen, and the SMS code the server sent. */
	protected String url, bitmap, title, content;

	/** Crop of a photo from startCaptureNew/startAlbumNew: height = width * scale. */
	protected int mHorizontalPadding;
	protected float scale = 1.0f;

	/** The device location: the client, its listener and the latest fix. */
	protected LocationClient lm;
	protected LocationInfo locationInfo_;
	protected BDLocationListener baiDuLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				locationInfo_ = new LocationInfo(location);
			}
		}
	};

	private ProgressDialog progressDialog;
	private boolean isExit;
	private AliaPayBean paymentAli_;

	protected abstract void handleMsg(Message msg);

	protected abstract void findViews();

	protected abstract void setListeners();

	/**
	 * Returns a plain View (not the generic form of newer SDKs), so a lookup passed straight to
	 * an overloaded call such as PopupWindow.showAtLocation resolves.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		if (lm != null) {
			lm.stop();
		}
		super.onDestroy();
	}

	public void showProgressDialog() {
		showProgressDialog(getString(R.string.progress_loading), null);
	}

	/** Shows a waiting dialog with msg; onCancel (may be null) runs when the user cancels it. */
	public void showProgressDialog(String msg, final View.OnClickListener onCancel) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(getParent() != null ? getParent() : this);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (onCancel != null) {
					onCancel.onClick(null);
				}
			}
		});
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsgLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void jumpToPage(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** Opens cls with the extras in bundle (may be null), closing this screen when isFinish. */
	public void jumpToPage(Class<?> cls, Bundle bundle, boolean isFinish) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		if (isFinish) {
			finish();
		}
	}

	/** Back on a main screen: the first press warns, a second one within 2 s closes the app. */
	public void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			showToastMsg(getString(R.string.exit_again));
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			isExit = false;
			Activity root = getParent() != null ? getParent() : this;
			root.finish();
		}
	}

	public static int dip2px(Context context, float dpValue) {
		return UIUtil.dip2px(context, dpValue);
	}

	// ---- location ----

	/** Starts the device location; fixes arrive in locationInfo_. */
	public void startBaiduLocation() {
		if (lm == null) {
			lm = new LocationClient(getApplicationContext());
			lm.registerLocationListener(baiDuLocationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			lm.setLocOption(option);
		}
		if (!lm.isStarted()) {
			lm.start();
		}
	}

	/** Takes the device's latest fix into locationInfo_ now (the listener updates it later). */
	public LocationInfo getBaiduLocationResult() {
		if (lm != null) {
			BDLocation last = lm.getLastKnownLocation();
			if (last != null) {
				locationInfo_ = new LocationInfo(last);
			}
		}
		return locationInfo_;
	}

	// ---- pinyin of place names (letter index lists) ----

	public List<RegionBean> getRegionPinYin(List<RegionBean> list) {
		if (list != null) {
			for (RegionBean b : list) {
				if (b.getPinyin() == null || b.getPinyin().trim().length() == 0) {
					b.setPinyin(toPinyin(b.getName()));
				}
			}
		}
		return list;
	}

	public List<CommunityBean> getCommunityPinYin(List<CommunityBean> list) {
		if (list != null) {
			for (CommunityBean b : list) {
				if (b.getPinyin() == null || b.getPinyin().trim().length() == 0) {
					b.setPinyin(toPinyin(b.getName()));
				}
			}
		}
		return list;
	}

	/** Lower-case pinyin without tones, e.g. "西安" gives "xian"; other characters stay. */
	private static String toPinyin(String name) {
		if (name == null) {
			return "#";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] p = null;
			try {
				p = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				p = null;
			}
			sb.append(p != null && p.length > 0 ? p[0] : String.valueOf(Character.toLowerCase(c)));
		}
		return sb.length() > 0 ? sb.toString() : "#";
	}

	// ---- photos ----

	/** Takes a photo and crops it (see scale); the result comes to saveFile. */
	public void startCaptureNew() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAPTURE_CROP);
	}

	/** Picks a photo from the album and crops it (see scale); the result comes to saveFile. */
	public void startAlbumNew() {
		startActivityForResult(albumIntent(), REQ_ALBUM_CROP);
	}

	/** Takes a photo as it is; the result comes to saveFile. */
	public void OpenCameraNoCrop() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAPTURE);
	}

	/** Picks a photo from the album as it is; the result comes to saveFile. */
	public void OpenAlbumNoCrop() {
		startActivityForResult(albumIntent(), REQ_ALBUM);
	}

	private static Intent albumIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode < REQ_CAPTURE_CROP || requestCode > REQ_ALBUM || resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bm = null;
		if (requestCode == REQ_CAPTURE_CROP || requestCode == REQ_CAPTURE) {
			Bundle extras = data.getExtras();
			bm = extras != null ? (Bitmap) extras.get("data") : null;
		} else if (data.getData() != null) {
			bm = readBitmap(data.getData());
		}
		if (bm == null) {
			showToastMsg("获取图片失败");
			return;
		}
		if (requestCode == REQ_CAPTURE_CROP || requestCode == REQ_ALBUM_CROP) {
			bm = crop(bm);
		}
		try {
			saveFile(bm, Contents.TEMP_PIC_PATH + System.currentTimeMillis() + ".jpg");
		} catch (IOException e) {
			showToastMsg("保存图片失败");
		}
	}

	/** The largest centred part of bm whose height is its width times scale. */
	private Bitmap crop(Bitmap bm) {
		float s = scale > 0 ? scale : 1f;
		int w = bm.getWidth();
		int h = Math.round(w * s);
		if (h > bm.getHeight()) {
			h = bm.getHeight();
			w = Math.round(h / s);
		}
		return Bitmap.createBitmap(bm, (bm.getWidth() - w) / 2, (bm.getHeight() - h) / 2, w, h);
	}

	private Bitmap readBitmap(Uri uri) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			o.inSampleSize = sampleSize(o.outWidth, o.outHeight, MAX_SIDE, MAX_SIDE);
			o.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bm = BitmapFactory.decodeStream(in, null, o);
			in.close();
			return bm;
		} catch (Exception e) {
			return null;
		}
	}

	private static int sampleSize(int w, int h, int reqW, int reqH) {
		int s = 1;
		while (w / (s * 2) >= reqW || h / (s * 2) >= reqH) {
			s *= 2;
		}
		return s;
	}

	/** Writes bm as a JPEG to the file fileName; subclasses then use the file. */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File file = new File(fileName);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/** The image file at path scaled to width x height. */
	public Bitmap getImageBitmap(int width, int height, String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = sampleSize(o.outWidth, o.outHeight, width, height);
		o.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(path, o);
		return bm == null ? null : Bitmap.createScaledBitmap(bm, width, height, true);
	}

	/** bm as JPEG bytes in Base64 text. */
	public String bitmapToString(Bitmap bm) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	// ---- Alipay ----

	public void setpaymentAli_(AliaPayBean bean) {
		this.paymentAli_ = bean;
	}

	/** Pays the order set by setpaymentAli_ through Alipay and reports the result. */
	public void checkPay() {
		final AliaPayBean bean = paymentAli_;
		final Map<String, String> data = bean.getAlipayData_();
		final String orderInfo = "out_trade_no=\"" + bean.getOut_tra_no() + "\"&subject=\"" + data.get("sub")
				+ "\"&body=\"" + data.get("body") + "\"&total_fee=\"" + data.get("price")
				+ "\"&notify_url=\"" + URLS.PAY_ZHIFUBAO_URL + "\"&passback_params=\"" + bean.getType() + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(BaseActivity.this).pay(orderInfo, true);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onAliPayResult(result);
					}
				});
			}
		}).start();
	}

	private void onAliPayResult(String result) {
		String status = "";
		int i = result.indexOf("resultStatus={");
		if (i >= 0) {
			status = result.substring(i + 14, result.indexOf('}', i));
		}
		if ("9000".equals(status)) {
			showToastMsg("支付成功");
			// the payment screen closes and opens the order (as after a WeChat payment)
			if (PaymentActivity.handler_ != null) {
				Message m = PaymentActivity.handler_.obtainMessage(1112);
				m.arg1 = 210;
				m.sendToTarget();
			}
		} else if ("8000".equals(status)) {
			showToastMsg("支付结果确认中");
		} else if ("6001".equals(status)) {
			showToastMsg("支付已取消");
		} else {
			showToastMsg("支付失败");
		}
	}
}
