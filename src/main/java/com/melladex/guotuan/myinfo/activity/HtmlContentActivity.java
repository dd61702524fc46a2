/*
 * Shows an HTML fragment from the intent extra "html" in a WebView, titled by the extra "name" or
 * by a default title. setData wraps the fragment in a fixed head that pins the viewport to the
 * device width, declares UTF-8 and makes images full-width blocks. It then loads the result as
 * in-memory data instead of from a URL.
 */
package com.melladex.guotuan.myinfo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

public class HtmlContentActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

    private Context mContext;

    private MyTitleView mMyTitleView;
    private WebView webview_xieyi;
    private String html;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_webview);
        mContext = this;
        html = getIntent().getStringExtra("html");
        name = getIntent().getStringExtra("name");
        findViews();
        setListeners();
        setData();
    }

    private void setData() {

        // Zoom controls are enabled, but the head's viewport meta turns off user scaling.
        webview_xieyi.getSettings().setJavaScriptEnabled(true);
        webview_xieyi.getSettings().setBuiltInZoomControls(true);
        String head = "<head>" + "<meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>" + "<meta http-equiv='content-type' content='text/html; charset=UTF-8'>"
                + "<meta charset='utf-8'>" + "<meta name='apple-mobile-web-app-capable' content='yes'>" + "<meta name='apple-touch-fullscreen' content='yes'>"
                + "<meta name='apple-mobile-web-app-status-bar-style' content='black'>" + "<meta name='format-detection' content='telephone=no'>" + "<meta name='format-detection' content='address=no'>"
                + "<style type='text/css'>img{display: block;margin: 10px 0;data-height:435; width: 100%;}</style>"
                + "</head>";
        // 在当前WebView中打开链接
        webview_xieyi.setWebViewClient(new WebViewClient());
        // A null or empty fragment leaves the WebView blank. With a null base URL, relative links
        // in the fragment have nothing to resolve against.
        if (!StringUtil.isNullOrEmpty(html)) {
            webview_xieyi.loadDataWithBaseURL(null, head + html, "text/html", "utf-8", null);
        }
        // findViews sets the default title first; setData runs after it, so a non-empty name
        // replaces that title.
        if(!StringUtil.isNullOrEmpty(name))
        {
            mMyTitleView.setTitle(name);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        // This title stays whenever the "name" extra is missing or empty.
        mMyTitleView.setTitle("注册协议");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        webview_xieyi = (WebView) findViewById(R.id.webview_xieyi);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }


}
