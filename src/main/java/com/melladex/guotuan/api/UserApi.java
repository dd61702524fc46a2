/*
 * Sends POST requests to the server with the FinalHttp client and reports each reply to the
 * caller's Handler as a Message. Most methods build a JSON object holding a timestamp "T" and the
 * request fields, sign it with Util.signPublic and send only the result as the "sign" form field.
 * The replies come back in asynchronous callbacks, are parsed with GsonUtil, and when the code is
 * "1" the data field is decoded with Des3. Every callback puts its outcome in the shared static
 * msg_ and then sends it, so callers tell replies apart by the message's what code and, for the
 * two generic methods, by arg1.
 */
package com.melladex.guotuan.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.bean.ResultBaseBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.map.baidu.ResultMapBean;
import com.melladex.guotuan.movie.bean.MovieResp;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.FinalHttp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.LogUtil;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.util.Util;
import com.melladex.guotuan.util.rsa.Des3;

import java.util.Date;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods; msg_ is its only state.
 */
public class UserApi {
	/**
	 * Shared by every callback of every method here: each callback assigns it and then calls
	 * sendToTarget on it.
	 */
	static Message msg_=null;
	
	/**
	 * 公共请求调用的方法
	 * @param handler
	 * @param context
	 * @param type
	 * @param map
	 * @param url
	 */
	public static void postMethod(final Handler handler,final Context context,final int type,Map map,Map mapOther,final String url){
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();

		JSONObject jsonObject = new JSONObject();

		try {
			// The timestamp goes into the signed text, so the signature changes with the current
			// time down to the second.
			Date date = new Date();
			String time = DateUtil.parseDate2Str(date, DateUtil.YYYYMMDDHHMMSS);
			jsonObject.put("T",""+ time);
			if(map!=null){
			// Values are turned into strings with toString, so a null value throws a
			// NullPointerException, which the JSONException handler below does not catch; a "T"
			// key in map replaces the timestamp, since JSONObject.put overwrites.
			for (Object key : map.keySet())  
			{
				jsonObject.put(key.toString(),""+ map.get(key).toString());
			} 
			}
			
			String jsonStr = jsonObject.toString();
			LogUtil.showPrint("加密前的数据:"+jsonStr);

			//加密
			String signStr = Util.signPublic(jsonStr, com.melladex.guotuan.URLS.KEY);
			// The map fields reach the server only inside this signed string, never as plain form
			// fields.
			params.put("sign", signStr);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The mapOther entries are sent as plain, unsigned form fields next to "sign".
		if(mapOther!=null){
			for (Object key : mapOther.keySet())  
			{
				params.put(key.toString(),""+ mapOther.get(key).toString());
			} 
		}
		

		// The post is asynchronous: this method returns at once, and the Handler gets the outcome
		// later in onSuccess or onFailure.
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint(url+":"+t);

				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint(url+":"+"onSuccess:"+t);
				try {
					// A null getCode, or a failed parse or decode, lands in the catch below and
					// yields FAIL with the apology text.
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("1")){
							if(result.getData()!=null){
								// The data is decoded in place and the plain text becomes the
								// message object; with no data, the desc text is passed instead.
								result.setData(Des3.decode(result.getData()));
								LogUtil.showPrint("解密后的数据:"+result.getData());
								msg_ = handler.obtainMessage(HandlerCode.SUCCESS,result.getData());
							}else{
								msg_ = handler.obtainMessage(HandlerCode.SUCCESS,result.getDesc());
							}
						}else{
							msg_ = handler.obtainMessage(HandlerCode.FAIL,result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(HandlerCode.FAIL,"暂无数据，请检查网络或稍候再试");
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				// The what code is only SUCCESS or FAIL, so arg1 carries the caller's type to
				// match the reply to its request.
				msg_.arg1 = type;
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				// Network errors give FAIL with a fixed network message and the same arg1 type.
				msg_ = handler.obtainMessage(HandlerCode.FAIL,"网络异常，请检查您的网络！");
				msg_.arg1 = type;
				msg_.sendToTarget();

			}
		});

	}
	
	/**
	 *  无秘钥进行的公共请求
	 * @param handler
	 * @param context
	 * @param type
	 * @param map
	 * @param url
	 */
	public static void postMethodNoScrete(final Handler handler,final Context context,final int type,Map map,final String url){
		// Fields are posted as given, with no timestamp, no signature and no Des3 decoding of the
		// reply.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		if(map!=null){
			for (Object key : map.keySet())  
			{
				params.put(key.toString(), map.get(key).toString());
			} 
		}
		
	
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					// A reply that parses to null gives FAIL; a parse exception gives FAIL with
					// the apology text.
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getData()!=null){
								msg_ = handler.obtainMessage(HandlerCode.SUCCESS,result);
							}
						msg_ = handler.obtainMessage(HandlerCode.SUCCESS,t);
					}else{
						msg_ = handler.obtainMessage(HandlerCode.FAIL,"暂无数据，请检查网络或稍候再试");
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				// As in postMethod, arg1 tells the caller which request this reply answers.
				msg_.arg1 = type;
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.FAIL,"网络异常，请检查您的网络！");
				msg_.arg1 = type;
				msg_.sendToTarget();

			}
		});

	}
	
	public static void getGroupbuyFilmChangciList(final Handler handler,final Context context,String cinemaid,final String url){
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The three form fields are fixed here; no signature or timestamp is added.
		params.put("cinemaid", cinemaid);
		params.put("dtype", "json");
		params.put("key", "YOUR_API_KEY");
		
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					 
					// The reply is read with getMapString; only a reason of "success" counts, and
					// its result text is parsed again into a MovieResp.
					ResultMapBean result = GsonUtil.getMapString(t);
					if(result!=null){
						if( result.getReason().equals("success")){
							MovieResp resp = GsonUtil.getObject( result.getResult(), MovieResp.class);
							LogUtil.showPrint("resp:"+ resp);
			
							msg_ = handler.obtainMessage(10097,resp);
						}else{
							// A non-success reason passes an empty string, so the Handler gets
							// code 10098 with no text.
							msg_ = handler.obtainMessage(10098,"");
						}
					}else{
						msg_ = handler.obtainMessage(10098,"暂无数据，请检查网络或稍候再试");
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(10098,"暂无数据，请检查网络或稍候再试");
				}
				// No arg1 is set here; callers tell this reply apart only by the codes 10097 and
				// 10098.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(10098,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	/**
	 * 启动app时获取公共参数
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getCommonParams(final Handler handler,final Context context,final String url){
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();

		JSONObject jsonObject = new JSONObject();

		try {
			Date date = new Date();
			String time = DateUtil.parseDate2Str(date, DateUtil.YYYYMMDDHHMMSS);
			// The signed JSON holds only the timestamp, since this call sends no other fields.
			jsonObject.put("T",""+ time);
			
			//加密
			String signStr = Util.signPublic(jsonObject.toString(), com.melladex.guotuan.URLS.KEY);
			params.put("sign", signStr);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		

		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("login onSuccess:"+t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("1")){
								// getData is not checked for null here; any failure in decoding,
								// parsing or storing falls to the catch and gives 2002.
								result.setData(Des3.decode(result.getData()));
								LogUtil.showPrint("解密后的数据:"+result.getData());
								CommonParameterBean beanResp = GsonUtil.getObject( result.getData(), CommonParameterBean.class);

								// The parameters are stored through CommonParamsDBUtils before
								// code 2001 is sent, so the Handler runs after the stored copy is
								// updated.
								new CommonParamsDBUtils(context).commonParmeterCreateUpdate(true,beanResp);
								msg_ = handler.obtainMessage(2001,beanResp);
						}else{
							msg_ = handler.obtainMessage(2002,result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(2002,"暂无数据，请检查网络或稍候再试");
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(2002,"抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				// Network failure uses the same 2002 code as a server-side failure; only the text
				// differs.
				msg_ = handler.obtainMessage(2002,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});

	}
	
	/**
	 *  刷新用户信息  用sessionid 获取用户信息
	 * @param handler
	 * @param context
	 * @param sessionid
	 * @param url
	 */
	public static void refreshUser(final Handler handler,final Context context,String sessionid,final String url){
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();

		JSONObject jsonObject = new JSONObject();

		try {
			Date date = new Date();
			String time = DateUtil.parseDate2Str(date, DateUtil.YYYYMMDDHHMMSS);
			jsonObject.put("T",""+ time);
			// The session id goes inside the signed JSON as "id", not as a plain form field.
			jsonObject.put("id",sessionid);
			
			String jsonStr = jsonObject.toString();
			LogUtil.showPrint("加密前的数据:"+jsonStr);

			//加密
			String signStr = Util.signPublic(jsonStr, com.melladex.guotuan.URLS.KEY);
			params.put("sign", signStr);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("1")){
							result.setData(Des3.decode(result.getData()));
							LogUtil.showPrint("解密后的数据:"+result.getData());
							
							UserBean user = GsonUtil.getObject( result.getData(), UserBean.class);
							LogUtil.showPrint("user:"+user);
							
							LogUtil.showPrint(" 是登录用户将信息保存到数据库   userBean:"+user);
							// UserUtil.inintJiPush runs first, then the user is saved through
							// UserDBUtils, and only after both is 2025 sent with the UserBean.
							UserUtil.inintJiPush(context);
							new UserDBUtils(context).userCreateUpdate(true,user,true);
							msg_ = handler.obtainMessage(2025,user);
						}else{
							msg_ = handler.obtainMessage(2026,result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(2026,"暂无数据，请检查网络或稍候再试");
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Parse, decode or storage errors give 2026 with the same text as an empty
					// reply.
					msg_ = handler.obtainMessage(2026,"暂无数据，请检查网络或稍候再试");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				// A network failure sends 2026, as do a null reply and a code other than "1", so
				// the Handler cannot tell these cases apart by code.
				msg_ = handler.obtainMessage(2026,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});

	}

	
}
