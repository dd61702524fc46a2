/*
 * Wraps two asynchronous HTTP lookups of nearby map places and delivers each outcome to the
 * caller's Handler instead of returning it. Each callback parses the response text through
 * GsonUtil, builds a Message with what 10048 and the parsed data on success, or 10049 and a
 * user-facing text on any failure, and sends it. getMapList posts fixed search parameters around
 * one point, while getBaiduMapList passes every query field through as given and uses GET. Both
 * callbacks store their Message in the one static field msg_ before sending it.
 */
package com.melladex.guotuan.map.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.melladex.guotuan.map.baidu.lbs.LBSMapDetailsBean;
import com.melladex.guotuan.map.baidu.lbs.ResultLBSMapBean;
import com.melladex.guotuan.util.FinalHttp;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BDApi {

	/**
	 * Holds the Message built by whichever callback ran last; each branch assigns it just before
	 * sendToTarget.
	 */
	static Message msg_ = null;

	/**
	 * Returns at once; the outcome arrives later on the handler as what 10048 with a
	 * MapDetailsBeanResp, or 10049 with a message string.
	 */
	public static void getMapList(final Handler handler, LatLng pt,
			String APPKEY, Context context, final String url) {

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Coordinates are sent as decimal strings by concatenating with an empty string.
		params.put("lng", pt.longitude + "");
		params.put("lat", pt.latitude + "");
		params.put("r", "1000");
		params.put("cid", "44");
		params.put("page", "2");
		params.put("pnums", "");
		params.put("key", APPKEY);
		params.put("dtype", "");
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);

				try {

					// A null parse result and any thrown exception both end in the same generic
					// 10049 message.
					ResultMapBean result = GsonUtil.getMapString(t);

					if (result != null) {
						// Only result code "200" counts as success; a null code throws on equals
						// and is caught below as a generic failure.
						if (result.getResultcode().equals("200")) {
							MapDetailsBeanResp data = GsonUtil
									.getObject(result.getResult(),
											MapDetailsBeanResp.class);

							msg_ = handler.obtainMessage(10048, data);
						} else {
							msg_ = handler.obtainMessage(10049,
									result.getReason());
						}
					} else {
						msg_ = handler.obtainMessage(10049,
								"抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {

					e.printStackTrace();

					msg_ = handler.obtainMessage(10049,
							"抱歉，加载失败，我们仍需努力。");
				}

				// Every branch above sets msg_, so it is non-null here.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:" + "errorNo=" + errorNo
						+ " strMsg=" + strMsg + " url=" + url);

				// Transport failures get a different message from parse or server errors.
				msg_ = handler.obtainMessage(10049,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();

			}

		});
	}

	/**
	 * Same Handler contract as getMapList, but the caller supplies all search fields and the
	 * request is a GET.
	 */
	public static void getBaiduMapList(final Handler handler, Context context,
			String apikey, String location, String radius, String query,
			String tag, String scope, String filter, final String url) {

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();

		params.put("location", location);
		params.put("radius", radius);
		params.put("query", query);
		params.put("tag", tag);
		params.put("scope", scope);
		params.put("filter", filter);

		fh.get(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);

				try {

					ResultLBSMapBean result = GsonUtil.getLBSMapString(t);

					if (result != null) {
						// Success is signalled by errNum "0"; retData is then parsed into a list
						// of LBSMapDetailsBean.
						if (result.getErrNum().equals("0")) {
							List<LBSMapDetailsBean> data = GsonUtil
									.getLBSMapDetailsList(result.getRetData());

							msg_ = handler.obtainMessage(10048, data);
						} else {
							msg_ = handler.obtainMessage(10049,
									result.getRetMsg());
						}
					} else {
						msg_ = handler.obtainMessage(10049,
								"抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {

					e.printStackTrace();

					msg_ = handler.obtainMessage(10049,
							"抱歉，加载失败，我们仍需努力。");
				}

				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:" + "errorNo=" + errorNo
						+ " strMsg=" + strMsg + " url=" + url);

				msg_ = handler.obtainMessage(10049,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();

			}

		});
	}
}
