package com.melladex.guotuan.myinfo.activity.loginorregister;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.myinfo.bean.SmsCodeBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.util.Util;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.HashMap;

public class LoginFindPwdActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;

    private MyTitleView mMyTitleView;
    private EditText et_register_phone;
    private EditText et_send_msg;
    private TextView tv_send_msg;
    private EditText et_pwd;
    private Button btn_register;

    private String pwdFindPwd;

    private final int duration_ = 60;
    private int time_ = 60;
    private String phone ;
    private HashMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myinfo_activity_forget_pwd);
        mContext = this;
        findViews();
        setListeners();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                dismissProgressDialog();
                switch(msg.arg1){
                    case 1://验证码
                        if(msg.obj != null){
                            String strSuccess = msg.obj.toString();
                            SmsCodeBean smsCodeBean = GsonUtil.getObject(strSuccess, SmsCodeBean.class);
                            if(smsCodeBean != null)
                            if (!StringUtil.isNullOrEmpty(smsCodeBean.getContent())) {
                                content = smsCodeBean.getContent();
                            }

                        }
                        break;
                    case 2://找回密码
                        PreferencesManager.getInstance().putString("pwd", pwdFindPwd);

                        showToastMsg("找回密码成功！请重新登录");
                        btn_register.setClickable(false);

                        btn_register.setClickable(true);
                        finish();
                        break;

                }
                break;
            case HandlerCode.FAIL:
                if(msg.obj != null && !StringUtil.isNullOrEmpty(msg.obj.toString())){
                    showToastMsg(msg.obj.toString());
                }
                switch(msg.arg1){
                    case 1:
                        resetGetRandom();
                        break;
                    case 2://找回密码
                        dismissProgressDialog();
                        btn_register.setClickable(true);
                        break;
                }
                break;
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);

        mMyTitleView.setTitle("找回密码");
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });

        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        et_send_msg = (EditText) findViewById(R.id.et_send_msg);
        tv_send_msg = (TextView) findViewById(R.id.tv_send_msg);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_register = (Button) findViewById(R.id.btn_register);

    }

    @Override
    protected void setListeners() {
        tv_send_msg.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send_msg:
                phone = et_register_phone.getText().toString();
                if (StringUtil.isNullOrEmpty(phone)) {
                    showToastMsg("请输入手机号");
                    break;
                }else if (!Util.isPhoneNum(phone)) {
                    showToastMsg("请输入正确的手机号");
                    break;
                }

                getRandom();
            break;
            case R.id.btn_register:
                pwdFindPwd = et_pwd.getText().toString();
                if (StringUtil.isNullOrEmpty(phone)) {
                    showToastMsg("请输入手机号");
                    break;
                }else if (!Util.isPhoneNum(phone)) {
                    showToastMsg("请输入正确的手机号");
                    break;
                }else if (StringUtil.isNullOrEmpty(et_send_msg.getText().toString())) {
                    showToastMsg("请输入验证码");
                    break;
                }else if (!et_send_msg.getText().toString().equals(content)) {
                    showToastMsg("请输入正确的验证码");
                    break;
                }else if (StringUtil.isNullOrEmpty(pwdFindPwd)) {
                    showToastMsg("请输入密码");
                    break;
                }

                // 发送找回密码请求
                showProgressDialog("正在找回密码...", (View.OnClickListener)null);
                map = new HashMap();
                map.put("phone", phone);
                map.put("password", pwdFindPwd);
                map.put("content", et_send_msg.getText().toString());
                UserApi.postMethod(handler,mContext,2,map,null, URLS.FIND_PWD);
                btn_register.setClickable(false);
                break;
        }
    }

    private void getRandom() {
        handler.postDelayed(runTime, 100);
        map = new HashMap();
        map.put("phone",phone);
        map.put("type","2");//2:找回密码
        UserApi.postMethod(handler, mContext, 1, map,null, URLS.URL_GETRANDOM);
    }

    /** 重置获取验证码按钮 */
    private void resetGetRandom() {
        tv_send_msg.setText("获取验证码");
        time_ = 60;
        tv_send_msg.setEnabled(true);
        tv_send_msg.setBackgroundResource(R.drawable.shape_crile_main_mini);
        handler.removeCallbacks(runTime);
    }

    private Runnable runTime = new Runnable() {

        @Override
        public void run() {
            tv_send_msg.setText(time_ + "秒");
            time_--;
            if (time_ <= 0) {
                resetGetRandom();
            } else {

                handler.postDelayed(runTime, 1000);
                tv_send_msg.setEnabled(false);
                tv_send_msg.setBackgroundResource(R.drawable.shape_crile_gray_small);
            }
        }
    };
}
