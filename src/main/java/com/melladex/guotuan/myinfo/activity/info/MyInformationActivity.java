/*
 * Shows and edits the signed-in user's profile: head image, nickname, gender, birthday, a masked
 * phone number and the payment-password entry. The user is first read from the local database and
 * drawn, then a refresh request is posted, and its reply is stored back and drawn again. Gender
 * and birthday picks arrive as handler message 10051, and the nickname arrives as an activity
 * result. A new head image goes through saveFile, a background upload and then an update request.
 * Leaving by back or by the title's left button runs editUser, which posts an update only when
 * some value differs from the loaded one; a successful update triggers a second refresh, which is
 * stored before the screen closes.
 */
package com.melladex.guotuan.myinfo.activity.info;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.ArrayMap;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.bean.ResultBaseBean;
import com.melladex.guotuan.bean.UploadResultBean;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.setpaypwd.SetPayPwdAlreadyActivity;
import com.melladex.guotuan.myinfo.activity.setpaypwd.SetPayPwdFristActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.myinfo.popwin.HeadImgPopupWindow;
import com.melladex.guotuan.myinfo.popwin.SexChoosePopupWindow;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.HttpAssist;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for every row and for the head-image popup's buttons, and as the
 * title bar's left-button listener.
 */
public class MyInformationActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, View.OnClickListener {
	private Context context;
	private MyTitleView mMyTitleView;
	private SimpleDraweeView iv_heading;
	private RelativeLayout rl_heading;
	private RelativeLayout rl_nickname;
	private RelativeLayout rl_update_pwd;
	private RelativeLayout rl_birth;
	private TextView tv_birth;
	private RelativeLayout rl_sex;
	private TextView tv_sex;
	private RelativeLayout rl_bind_phone;
	private LinearLayout ll_pay_pwd;
	private TextView tv_bind_phone;
	private TextView tv_nickname;
	private TextView tv_alter_pay_mima;
	private RelativeLayout rl_addr;
	private TextView tv_addr;
	private ColorStateList mainColor, normalColor;
	/**
	 * Current profile, replaced when a refresh reply parses; setData, findViews, the pay-password
	 * row and the upload all read it.
	 */
	private UserBean user;
	/**
	 * New values picked on this screen, which editUser sends only when non-empty. nickName stays
	 * null until the nickname editor returns, while setData also seeds sex and birthday from the
	 * loaded profile.
	 */
	private String nickName, sex, birthday;
	/**
	 * Date currently selected in the birthday dialog, as yyyy-MM-dd; the confirm button compares
	 * this value with today.
	 */
	private String date;
	private boolean isChange;
	/**
	 * Guards against posting the update twice. It is cleared when an update is sent and set again
	 * when the update or its follow-up refresh succeeds or fails.
	 */
	private boolean isClicked = true;
	/**
	 * Start values for the date picker; the month is zero-based, as DatePicker expects.
	 */
	private int yearInit;
	private int monthInit;
	private int dayInit;
	/**
	 * While true, the birthday dialog opens on today. setData clears it when the profile has a
	 * birthday, and the first opening clears it too, so later openings start from the chosen
	 * birthday.
	 */
	private boolean isFirst = true;
	private String monthStr, dayStr;
	private HeadImgPopupWindow popupWindow;
	private int user_id;
	private Display currDisplay;
	private int displayWidth;
	/**
	 * Local file path of the cropped head image, replaced by the server path once the upload
	 * returns.
	 */
	private String headimg;
	/**
	 * Nickname shown on screen and handed to the nickname editor; it falls back to the placeholder
	 * name when the profile has none.
	 */
	private String nick_name;
	/**
	 * Values from the loaded profile that editUser compares against to decide what changed.
	 */
	private String oldSex;
	private String oldBrith;
	private String oldHeading;
	/**
	 * Request parameters for UserApi.postMethod; mapOther carries the header entry apart from the
	 * plain fields.
	 */
	private HashMap map, mapOther;
	private String wxCode;
	private String oldNickName;
	private SexChoosePopupWindow popSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_activity_update);
		context = this;
		// The user must be loaded before findViews, which reads the pay-password fields to label
		// that row.
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
		currDisplay = getWindowManager().getDefaultDisplay(); // 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth(); // 屏幕宽
		if (user != null) {
			user_id = user.getId();
		} else {
			// Falls back to id 1 when no user is stored locally.
			user_id = 1;
		}
		mainColor = ColorStateList.valueOf(context.getResources().getColor(
				R.color.main));
		normalColor = ColorStateList.valueOf(context.getResources().getColor(
				R.color.info_no_info));
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getData() {
		// Draws the stored user at once, then posts refresh request 3. handleMsg draws its reply
		// again, so the screen shows cached data until the server answers.
		user = new UserDBUtils(context).getDbUserData();
		if (user != null) {
			user_id = user.getId();
		} else {
			user_id = 1;
		}
		setData();
		map = new HashMap();
		map.put("id", user_id + "");
		UserApi.postMethod(handler, context, 3, map, null, URLS.REFRESH_USER);
	}

	@Override
	public void onLeftBtnClick() {
		editUser();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				// 修改资料返回，刷新用户信息
				map = new HashMap();
				// An update alone does not renew the stored copy, so a refresh tagged 2 is
				// chained, and only its reply closes the screen.
				map.put("id", user_id + "");
				UserApi.postMethod(handler, context, 2, map, null,
						URLS.REFRESH_USER);
				break;
			case 2:
				// 刷新用户信息返回
				dismissProgressDialog();
				showToastMsg("修改成功");
				if (msg.obj != null) {
					UserBean userBean = GsonUtil.getObject(msg.obj.toString(),
							UserBean.class);
					if (userBean != null) {
						// Stores the server's copy locally, so the edited profile persists after
						// the screen finishes.
						new UserDBUtils(context).userCreateUpdate(true,
								userBean, true);
					}
				}
				isClicked = true;
				// The update and its refresh are both done, so the screen closes; a successful
				// head-image upload also ends here.
				finish();
				break;
			case 3:
				dismissProgressDialog();
				if (msg.obj != null) {
					UserBean userBean = GsonUtil.getObject(msg.obj.toString(),
							UserBean.class);
					if (userBean != null) {
						new UserDBUtils(context).userCreateUpdate(true,
								userBean, true);
						// Replacing user lets setData below draw the server's values and reset the
						// old baselines that editUser compares against.
						user = userBean;
					}
				}
				setData();
				break;
			default:
				break;
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if (msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			// Re-enables editUser after either step of the save fails, so the user can try again.
			// A failed first refresh (tag 3) leaves the cached profile on screen.
			switch (msg.arg1) {
			case 1:
				// 修改失败
				isClicked = true;
				break;
			case 2:
				// 修改失败
				isClicked = true;
				break;
			default:
				break;
			}
			break;
		case 123455:
			// 上传文件成功

			try {
				// Posts an update tagged 1 carrying the id and the uploaded server path as header,
				// so success leads to the refresh and then to finish. An exception while building
				// the request ends the case with nothing sent.
				headimg = msg.obj.toString();
				Map map = new HashMap();
				map.put("id", new StringBuilder(String.valueOf(user.getId()))
						.toString());
				map.put("header", new StringBuilder(String.valueOf(headimg))
						.toString());
				UserApi.postMethod(handler, context, 1, map, mapOther,
						URLS.UPDATA_USER);
			} catch (Exception e) {
			}
			break;

		case 10051:
			// 选择性别、生日返回
			switch (msg.arg1) {
			case 1:
				// 性别
				tv_sex.setText(msg.obj.toString());
				tv_sex.setTextColor(mainColor);
				// arg2 is the gender code picked in the popup. 1 and 2 are kept and any other
				// value becomes 3, matching the codes setData reads.
				if (msg.arg2 == 1) {
					sex = "1";
				} else if (msg.arg2 == 2) {
					sex = "2";
				} else {
					sex = "3";
				}
				break;
			case 2:
				// 生日
				birthday = msg.obj.toString();
				tv_birth.setText(msg.obj.toString());
				tv_birth.setTextColor(mainColor);
				break;
			default:
				break;
			}
			break;
		case 12346:
			// 上传文件失败
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}

	private void setData() {

		ImageTools.setImageSize(iv_heading, user.getHeader(), 400, 400, R.drawable.default_head_img);

		if (!StringUtil.isNullOrEmpty(user.getNick_name())) {
			tv_nickname.setText(user.getNick_name());
			nick_name = user.getNick_name() != null ? user.getNick_name()
					: "国团用户";
			oldNickName = user.getNick_name();
			tv_nickname.setTextColor(mainColor);
		} else {
			nick_name = "国团用户";
			tv_nickname.setText("国团用户");
			tv_nickname.setTextColor(mainColor);
		}

		// Gender codes 1, 2 and 3 map to 男, 女 and 保密; any other code counts as unset.
		if (user.getGender() == 1) {
			// 男
			tv_sex.setText("男");
			tv_sex.setTextColor(mainColor);
			sex = "1";
		} else if (user.getGender() == 2) {
			// 女
			tv_sex.setText("女");
			tv_sex.setTextColor(mainColor);
			sex = "2";
		} else if (user.getGender() == 3) {
			// 保密
			tv_sex.setText("保密");
			tv_sex.setTextColor(mainColor);
			sex = "3";
		} else {
			// 未设置
			tv_sex.setText("未设置");
			tv_sex.setTextColor(normalColor);
		}
		// Built from the raw code even when gender is unset, so choosing any gender afterwards
		// differs from it and counts as a change.
		oldSex = user.getGender() + "";
		if (!StringUtil.isNullOrEmpty(user.getBirthday())) {
			// Keeps the first ten characters, the date part, so 1990-05-01 00:00:00 becomes
			// 1990-05-01; the stored value must be at least ten characters long. Clearing isFirst
			// makes the dialog open on this date.
			String str = user.getBirthday().substring(0, 10);
			birthday = str;
			tv_birth.setText(str);
			tv_birth.setTextColor(mainColor);
			isFirst = false;
			oldBrith = user.getBirthday().substring(0, 10);
		} else {
			tv_birth.setText("未设置");
			tv_birth.setTextColor(normalColor);
		}
		if (!StringUtil.isNullOrEmpty(user.getPhone())) {
			StringBuilder sb = new StringBuilder(user.getPhone());
			// Replaces characters 3 to 6, so 12345678901 becomes 123****8901. A value of three to
			// six characters has everything from index 3 replaced, and one shorter than three
			// makes replace throw.
			sb.replace(3, 7, "****");
			tv_bind_phone.setText(sb.toString());
			tv_bind_phone.setTextColor(mainColor);
			tv_bind_phone.setText(sb.toString());
		} else {
			tv_bind_phone.setText("******");
			tv_bind_phone.setTextColor(mainColor);
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("个人资料");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		// The later call wins, so the right button ends up hidden.
		mMyTitleView.setRightButtonVisibility(View.GONE);
		iv_heading = (SimpleDraweeView) findViewById(R.id.iv_heading);
		rl_heading = (RelativeLayout) findViewById(R.id.rl_heading);
		rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		rl_update_pwd = (RelativeLayout) findViewById(R.id.rl_update_pwd);
		rl_birth = (RelativeLayout) findViewById(R.id.rl_birth);
		tv_birth = (TextView) findViewById(R.id.tv_birth);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		rl_bind_phone = (RelativeLayout) findViewById(R.id.rl_bind_phone);
		tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
		ll_pay_pwd = (LinearLayout) findViewById(R.id.ll_pay_pwd);
		tv_alter_pay_mima = (TextView) findViewById(R.id.tv_alter_pay_mima);
		rl_addr = (RelativeLayout) findViewById(R.id.rl_addr);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		// The row reads 支付密码管理 only when the pay password, security question and answer are all
		// set; onClick uses the same test to choose the target screen.
		if (!StringUtil.isNullOrEmpty(user.getPay_password())
				&& !StringUtil.isNullOrEmpty(user.getSecurity_question())
				&& !StringUtil.isNullOrEmpty(user.getAnswer())) {
			tv_alter_pay_mima.setText("支付密码管理");
		} else {
			tv_alter_pay_mima.setText("设置支付密码");
		}
	}

	@Override
	protected void setListeners() {
		rl_heading.setOnClickListener(this);
		rl_nickname.setOnClickListener(this);
		rl_update_pwd.setOnClickListener(this);
		rl_birth.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_bind_phone.setOnClickListener(this);
		rl_addr.setOnClickListener(this);
		ll_pay_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_heading:
			// The popup gets this activity as its click listener, so its paizhao and xiangce
			// buttons come back through the cases below.
			popupWindow = new HeadImgPopupWindow(this, this);
			popupWindow.showAtLocation(findViewById(R.id.rl_heading),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rl_nickname:
			Intent intent = new Intent(context, UpdateNickNameActivity.class);
			intent.putExtra("nick_name", nick_name);
			// Request code 169 is matched in onActivityResult, which only accepts result code 2.
			startActivityForResult(intent, 169);
			break;
		case R.id.rl_update_pwd:
			jumpToPage(UpdatePwdActivity.class);
			break;
		case R.id.rl_birth:
			showDialogDate(birthday);
			// Cleared after the first opening, so later openings start from the picked birthday.
			isFirst = false;
			break;
		case R.id.rl_sex:
			// The popup is given handler; handleMsg's 10051 case with arg1 1 takes the gender it
			// reports.
			popSex = new SexChoosePopupWindow(context, handler);
			popSex.showAsDropDown(mMyTitleView, 0, 0);
			break;
		case R.id.rl_bind_phone:
			// 更换绑定手机号
			jumpToPage(UpdatePhoneOldActivity.class);
			break;
		case R.id.ll_pay_pwd:
			// 支付密码管理
			if (!StringUtil.isNullOrEmpty(user.getPay_password())
					&& !StringUtil.isNullOrEmpty(user.getSecurity_question())
					&& !StringUtil.isNullOrEmpty(user.getAnswer())) {
				jumpToPage(SetPayPwdAlreadyActivity.class);// 支付密码管理
			} else {
				jumpToPage(SetPayPwdFristActivity.class);// 设置支付密码
			}

			break;
		case R.id.paizhao:
			// 头像裁剪比例
			mHorizontalPadding = 0;
			scale = 1.0f;
			startCaptureNew();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.xiangce:
			// Same crop settings as the camera case, then the album picker opens.
			mHorizontalPadding = 0;
			scale = 1.0f;
			startAlbumNew();

			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// Runs after the base class saves the cropped bitmap. A non-empty file name starts the
		// upload with type 7, the user's id and the file path. The progress dialog stays up until
		// the chained update succeeds or a failure message arrives.
		super.saveFile(bm, fileName);
		if (!StringUtil.isNullOrEmpty(fileName)) {
			headimg = fileName;
			showProgressDialog();
			new UploadThread()
					.execute("7",
							new StringBuilder(String.valueOf(user.getId()))
									.toString(), headimg);
		}
	}

	@Override
	public void onBackPressed() {
		editUser();
	}

	private void editUser() {
		// A field counts as changed when its new value is non-empty and the baseline is either
		// empty or different; sex "2" against oldSex "1" is a change, and a null sex is not. An
		// unchanged head image is cleared here so that it is not sent.
		if ((!StringUtil.isNullOrEmpty(headimg) && !StringUtil
				.isNullOrEmpty(oldHeading))
				&& !oldHeading.equals(headimg)
				|| (!StringUtil.isNullOrEmpty(headimg) && StringUtil
						.isNullOrEmpty(oldHeading))) {
			isChange = true;
		} else {
			headimg = null;
		}
		if ((!StringUtil.isNullOrEmpty(nickName)
				&& !StringUtil.isNullOrEmpty(oldNickName) && !oldNickName
					.equals(nickName))
				|| (!StringUtil.isNullOrEmpty(nickName) && StringUtil
						.isNullOrEmpty(oldNickName))) {
			isChange = true;
		}
		if ((!StringUtil.isNullOrEmpty(sex)
				&& !StringUtil.isNullOrEmpty(oldSex) && !oldSex.equals(sex))
				|| (!StringUtil.isNullOrEmpty(sex) && StringUtil
						.isNullOrEmpty(oldSex))) {
			isChange = true;
		}
		if ((!StringUtil.isNullOrEmpty(birthday)
				&& !StringUtil.isNullOrEmpty(oldBrith) && !oldBrith
					.equals(birthday))
				|| (!StringUtil.isNullOrEmpty(birthday) && StringUtil
						.isNullOrEmpty(oldBrith))) {
			isChange = true;
		}
		if (isChange) {
			// A false isClicked means an earlier save is still in flight, so a repeated back press
			// sends nothing.
			if (isClicked) {
				isClicked = false;
				showProgressDialog("正在修改...", null);
				map = new HashMap();
				mapOther = new HashMap();
				map.put("id", user_id + "");
				// One update tagged 1 carries the id plus each non-empty field, with the head
				// image placed in mapOther.
				if (!StringUtil.isNullOrEmpty(headimg)) {
					mapOther.put("header", headimg);
				}
				if (!StringUtil.isNullOrEmpty(nickName)) {
					map.put("nickName", nickName);
				}
				if (!StringUtil.isNullOrEmpty(sex)) {
					map.put("gender", sex);
				}
				if (!StringUtil.isNullOrEmpty(birthday)) {
					map.put("birthday", birthday);
				}
				UserApi.postMethod(handler, context, 1, map, mapOther,
						URLS.UPDATA_USER);
			}
		} else {
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 169:
			if (resultCode == 2) {
				// Result code 2 from the nickname editor carries the new name; copying it into
				// nickName is what makes editUser send it.
				tv_nickname.setText(data.getStringExtra("nickname"));
				tv_nickname.setTextColor(mainColor);
				nick_name = data.getStringExtra("nickname");
				nickName = nick_name;
			}
			break;
		default:
			break;
		}
	}

	public void showDialogDate(String chooseDate) {
		// Opens a date-picker dialog. chooseDate, in yyyy-MM-dd form, is used as the start only
		// after isFirst is cleared; until then the picker starts on today.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_date_choose);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
		DatePicker datepicker = (DatePicker) window
				.findViewById(R.id.datepicker);

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		String yearStr = "";
		// Builds today as yyyy-MM-dd from Calendar's zero-based month plus one, so month index 2
		// and day 7 give 03 and 07.
		if (year < 10) {
			yearStr = "0" + year;
		} else {
			yearStr = "" + year;
		}
		if ((month + 1) < 10) {
			monthStr = "0" + (month + 1);
		} else {
			monthStr = "" + (month + 1);
		}

		if (day < 10) {
			dayStr = "0" + day;
		} else {
			dayStr = "" + day;
		}
		final String initDate = yearStr + "-" + monthStr + "-" + dayStr;
		if (isFirst) {
			yearInit = year;
			monthInit = month;
			dayInit = day;
			date = initDate;
		} else {
			if (!StringUtil.isNullOrEmpty(chooseDate)) {
				String[] dateStr = chooseDate.split("-");
				yearInit = Integer.valueOf(dateStr[0]);
				// The stored month is one-based and DatePicker's is zero-based, so 1990-05-01
				// starts the picker at 1990, 4, 1. When chooseDate is empty, the previous picker
				// values stay.
				monthInit = Integer.valueOf(dateStr[1]) - 1;
				dayInit = Integer.valueOf(dateStr[2]);
				date = chooseDate;
			}
		}

		datepicker.init(yearInit, monthInit, dayInit,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int month, int day) {
						// The listener's month is zero-based; adding one and padding turns 2001,
						// 0, 5 into 2001-01-05.
						month = month + 1;
						String yearStr = "", monthStr = "", dayStr = "";
						yearStr = year + "";
						if ((month) < 10) {
							monthStr = "0" + month;
						} else {
							monthStr = "" + month;
						}

						if (day < 10) {
							dayStr = "0" + day;
						} else {
							dayStr = "" + day;
						}
						date = yearStr + "-" + monthStr + "-" + dayStr;
					}
				});
		// Cancel drops the pick, and birthday keeps its earlier value.
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// initDate is today. When compare_dateAll returns 1, the toast rejects the pick as
				// later than today and the dialog stays open. Otherwise the date goes to handleMsg
				// as message 10051 with arg1 2.
				if (DateUtil.compare_dateAll(initDate, date) == 1) {
					Toast.makeText(context.getApplicationContext(), "出生日期不能大于当前日期",
							Toast.LENGTH_LONG).show();
				} else {
					birthday = date;
					if (handler != null) {
						Message msg = handler.obtainMessage(10051, birthday);
						msg.arg1 = 2;
						msg.sendToTarget();
					}
					dlg.dismiss();

				}
			}
		});
	}

	/**
	 * Uploads files on a background thread and reports the outcome only through handler messages.
	 * Its params are the upload type, the item id and then one or more file paths.
	 */
	class UploadThread extends AsyncTask<String, Integer, String> {
		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(String... params) {
			String type_ = params[0];
			String item_id = params[1];
			// Files are keyed by argument index, so execute("7", id, path) gives one entry named
			// image2. ArrayMap from android.util needs API 19, which the NewApi suppression
			// covers.
			Map<String, File> files = new ArrayMap<>();
			if (params.length > 2) {
				for (int i = 2; i < params.length; i++) {
					files.put("image" + i, new File(params[i]));
				}
			}
			String result = "";
			try {
				// The reply is JSON whose data field is parsed a second time as an upload result
				// holding the image path.
				result = HttpAssist.uploadFiles("" + type_, files, ""
						+ item_id, context);
				if (!StringUtil.isNullOrEmpty(result)) {
					try {
						LogUtil.showPrint("result：" + result);
						ResultBaseBean rest = GsonUtil.getObject(
								result.toString(), ResultBaseBean.class);
						if (rest != null) {
							UploadResultBean resultData = GsonUtil.getObject(
									rest.getData(), UploadResultBean.class);
							// Every parsed reply ends in exactly one message, 123455 with the path
							// or 12346 with a failure text. An IOException from the upload itself
							// also sends 12346.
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
			} catch (IOException e1) {
				e1.printStackTrace();
				Message msg_ = handler.obtainMessage(12346, "上传失败！");
				msg_.sendToTarget();
			}
			return result;
		}
	}

}
