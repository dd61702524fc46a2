/*
 * Handles JPush broadcasts and turns custom messages into screen launches. For a custom message,
 * processCustomMessage checks a stored preference, then either calls jumpToPage or opens the
 * login/register screen. jumpToPage and sendNotice both parse the extras JSON and map its "type"
 * code to a detail screen, passing the JSON "id" along. For order types, when that screen's static
 * handler_ is set, the screen is sent message 1112 with arg1 211. The static NOTIFY_ID is shared
 * by all instances and gives successive notifications their ids.
 */
package com.melladex.guotuan.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.TabsActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponGoodDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderCodeActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponOrderDetailActivity;
import com.melladex.guotuan.groupbuy.activity.GrouponShopDetailActivity;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.activity.mess.MessageActivity;
import com.melladex.guotuan.takeout.activity.TakeoutOrderDetailActivity;
import com.melladex.guotuan.takeout.activity.TakeoutShopDetailActivity;
import com.melladex.guotuan.util.StringUtil;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	/**
	 * Static, so its value persists across receiver instances; sendNotice posts under it and adds
	 * one after each successful post (523564, then 523565, and so on), so earlier notifications
	 * are not replaced.
	 */
	private static int NOTIFY_ID = 523564;
	/**
	 * Fetched on the first broadcast this instance receives; sendNotice looks up its own local
	 * manager instead.
	 */
	private NotificationManager nm;

	/**
	 * Dispatches on the intent action. Only the custom-message branch starts anything in the app;
	 * the opened branch reports back to JPush.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (nm == null) {
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			
			// Tells JPush that the notification with this message id was opened.
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			
		}
	}
	
	public void resm(Context mContext_, Intent intent) {
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Starting an activity from a receiver context requires FLAG_ACTIVITY_NEW_TASK, hence the flag
	 * on the login intent. Exceptions from either branch are printed and dropped so the receiver
	 * does not crash.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		String msg_title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String msg_content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String msg_id = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		try {
			if (isCanShow(extras)) {
				jumpToPage(context, msg_title, msg_content, extras);
			} else {
				Intent intent = new Intent(context, LoginAndRegisterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores extras; the result comes only from the stored isShowMessage preference.
	 */
	private boolean isCanShow(String extras){
		boolean r = (boolean) PreferencesManager.getInstance().isShowMessage();
		return r;
	}
	

	public void MessageToPostComment(String fromjpush) {
	}

	public void MessageToMydymic() {
	}
	
	public void MessageToMyGift() {
		
	}
	
	
	public void MessageToMyFans() {
	}

	/**
	 * Builds a legacy Notification first only to collect sound, vibrate and auto-cancel settings,
	 * then passes them to Notification.Builder. Unlike jumpToPage, order types here send the
	 * handler message and still post the notification. Any failure, such as extras that are not
	 * JSON or lack "type" or "id", lands in the catch, which posts a notification that opens
	 * TabsActivity.
	 */
	private void sendNotice(Context mContext_, String title, String content,
			String extras) {
		Intent intent;
		try {
			Notification nm_notification = new Notification(
					R.drawable.ic_launcher, content,0);
			nm_notification.defaults |= Notification.DEFAULT_SOUND;
			nm_notification.defaults |= Notification.DEFAULT_VIBRATE;
			nm_notification.flags |= Notification.FLAG_AUTO_CANCEL;

			intent = new Intent();
			// The timestamped data URI makes each intent distinct, so PendingIntent.getActivity
			// with request code 0 and FLAG_UPDATE_CURRENT creates a new pending intent instead of
			// overwriting an earlier notification's extras.
			intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			JSONObject jsonObj = new JSONObject(extras);

			// getString and getInt throw JSONException when the key is missing, which diverts
			// control to the fallback notification.
			String type = jsonObj.getString("type");
			int id = jsonObj.getInt("id");
			if (type.equals("1")) {
				intent.setClass(mContext_, TakeoutShopDetailActivity.class);
				intent.putExtra("id", id);
			} else if (type.equals("2")) {
				intent.setClass(mContext_, GrouponGoodDetailActivity.class);
				intent.putExtra("id", id);
			} else if (type.equals("3")) {
				intent.setClass(mContext_, GrouponShopDetailActivity.class);
				intent.putExtra("id", id);
			} else if (type.equals("4") || type.equals("5") || type.equals("6")) {
				if(GrouponOrderDetailActivity.handler_ != null){
					Message msg = GrouponOrderDetailActivity.handler_.obtainMessage(1112);
					msg.arg1 = 211;
					msg.sendToTarget();
				}
				if(GrouponOrderCodeActivity.handler_ != null){
					Message msg = GrouponOrderCodeActivity.handler_.obtainMessage(1112);
					msg.arg1 = 211;
					msg.sendToTarget();
				}
				
				intent.setClass(mContext_, GrouponOrderDetailActivity.class);
				intent.putExtra("id", id);
			} else if (type.equals("7") || type.equals("8")) {
				if(TakeoutOrderDetailActivity.handler_ != null){
					Message msg = TakeoutOrderDetailActivity.handler_.obtainMessage(1112);
					msg.arg1 = 211;
					msg.sendToTarget();
				} 
				intent.setClass(mContext_, TakeoutOrderDetailActivity.class);
				// The takeout order screen reads its id under "order_id", not "id".
				intent.putExtra("order_id", id);
			} else {
				intent.setClass(mContext_, MessageActivity.class);
			}

			PendingIntent pi = PendingIntent.getActivity(mContext_, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			nm_notification = new Notification.Builder(mContext_).setSmallIcon(R.drawable.ic_launcher).setTicker(content).setContentTitle(title).setContentText(content).setContentIntent(pi).setDefaults(nm_notification.defaults).setAutoCancel((nm_notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).build();
			NotificationManager nm = (NotificationManager) mContext_
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(NOTIFY_ID, nm_notification);
			NOTIFY_ID += 1;
		} catch (Exception e) {

			// This legacy Notification has no defaults or flags set, so the fallback notification
			// has no sound, vibration or auto-cancel.
			Notification nm_notification = new Notification(
					R.drawable.ic_launcher, content,0);
			intent = new Intent();
			intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.setClass(mContext_,TabsActivity.class);

			PendingIntent pi = PendingIntent.getActivity(mContext_, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// An empty title is replaced by the content so the notification still shows a heading.
			if (StringUtil.isNullOrEmpty(title)) {
				title = content;
			}
			nm_notification = new Notification.Builder(mContext_).setSmallIcon(R.drawable.ic_launcher).setTicker(content).setContentTitle(title).setContentText(content).setContentIntent(pi).setDefaults(nm_notification.defaults).setAutoCancel((nm_notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).build();
			NotificationManager nm = (NotificationManager) mContext_
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(NOTIFY_ID, nm_notification);
		}
	}
	
	/**
	 * getString also turns a numeric JSON type into a string, so {"type":7} matches "7". Example:
	 * {"type":"7","id":42} with TakeoutOrderDetailActivity.handler_ null starts that screen with
	 * order_id 42. The same extras with the handler set send the message and start nothing. An
	 * unknown type such as "99" opens TabsActivity.
	 */
	public void jumpToPage(Context mContext_, String title, String content, String extras){
		Intent intent;
		try {
			intent = new Intent();
			intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			JSONObject jsonObj = new JSONObject(extras);

			String type = jsonObj.getString("type");
			int id = jsonObj.getInt("id");
			if (type.equals("1")) {
				intent.setClass(mContext_, TakeoutShopDetailActivity.class);
				intent.putExtra("id", id);
			} else if (type.equals("2")) {
				intent.setClass(mContext_, GrouponGoodDetailActivity.class);
				intent.putExtra("id", id);
			} else if (type.equals("3")) {
				intent.setClass(mContext_, GrouponShopDetailActivity.class);
				intent.putExtra("id", id);
			} else if (type.equals("4") || type.equals("5") || type.equals("6")
					|| type.equals("28") || type.equals("29")) {
				// If the screen's handler is set, it only gets 1112 with arg1 211. Otherwise the
				// detail page is opened with the id.
				if(GrouponOrderDetailActivity.handler_ != null){
					Message msg = GrouponOrderDetailActivity.handler_.obtainMessage(1112);
					msg.arg1 = 211;
					msg.sendToTarget();
					return;
				} else {
					intent.setClass(mContext_, GrouponOrderDetailActivity.class);
					intent.putExtra("id", id);
				}
			} else if (type.equals("7") || type.equals("8") || type.equals("13") 
					|| type.equals("20") || type.equals("22") || type.equals("30")) {
				if(TakeoutOrderDetailActivity.handler_ != null){
					Message msg = TakeoutOrderDetailActivity.handler_.obtainMessage(1112);
					msg.arg1 = 211;
					msg.sendToTarget();
					return;
				} else {
					intent.setClass(mContext_, TakeoutOrderDetailActivity.class);
					intent.putExtra("order_id", id);
				}
			} else {
				intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext_,TabsActivity.class);
			}
			mContext_.startActivity(intent);
		} catch (Exception e) {
			// Any failure above, including bad JSON or a failed startActivity, falls back to
			// TabsActivity. An exception thrown here propagates to processCustomMessage's catch.
			intent = new Intent();
			intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(mContext_,TabsActivity.class);
			mContext_.startActivity(intent);
		}
	}

}
