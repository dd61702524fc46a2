/*
 * Displays the app version and two contact phone numbers under a title bar with a back button.
 * onCreate runs findViews first so the text views exist before initData reads the version name and
 * setData fills them in.
 */
package com.melladex.guotuan.myinfo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.bean.CommonParameterBean;
import com.melladex.guotuan.db.CommonParamsDBUtils;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.widget.MyTitleView;

public class AboutActivity extends BaseActivity {

    private Context context;
    private MyTitleView mMyTitleView;
    /**
     * initData overwrites this before setData reads it.
     */
    private String versionName = "1.0";


    private TextView tv_version;//版本信息
    private TextView tv_market_bussiness_phone;//市场经营合作
    private TextView tv_service_phone;//服务热线
    private String kePhone;
    private String shangPhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_about);
        context = this;
        findViews();
        setListeners();
        initData();
        setData();
    }

    private void initData() {
        versionName = UserUtil.getAppVersionName(this);
    }

    public void setData() {

        tv_version.setText("当前版本号：" + versionName);
        CommonParamsDBUtils dbUtils = new CommonParamsDBUtils(context);
        // The phone numbers come from the locally stored common-parameters record. With no record,
        // both phone views keep their layout text. A null field is shown as a fixed placeholder
        // number.
        CommonParameterBean bean = dbUtils.getDbCommunityData();

        if (bean != null) {
            tv_service_phone.setText(bean.getKefu_number() == null ? "13000000000" : bean.getKefu_number());
            tv_market_bussiness_phone.setText(bean.getBusiness_phone() == null ? "13000000000" : bean.getBusiness_phone());
        }
    }

    /**
     * This screen sends no requests, so it has no messages to handle.
     */
    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("关于软件");
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        // The title bar's back button simply closes the screen.
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_market_bussiness_phone = (TextView) findViewById(R.id.tv_market_bussiness_phone);
        tv_service_phone = (TextView) findViewById(R.id.tv_service_phone);
    }

    @Override
    protected void setListeners() {
    }
}
