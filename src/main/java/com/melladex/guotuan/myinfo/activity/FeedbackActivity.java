/*
 * Collects feedback text and posts it, with the stored user's id, phone and nickname, to the
 * feedback endpoint, then closes on success. onResume reloads the user from the local database, so
 * the details are current when submit is pressed. The submit button is disabled while a request is
 * pending; handleMsg re-enables it on either result.
 */
package com.melladex.guotuan.myinfo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    private Context context;
    private MyTitleView mMyTitleView;
    private EditText et_feedback;// 投诉建议内容
    private TextView tv_hint;// 提示
    private Button btn_xiayibu;
    private int user_id;
    private boolean isClicked = true;
    private UserBean user;// 用户

    private HashMap map;
    /**
     * Sent as the request's type value, marking the post as feedback.
     */
    private String type = "1";
    private String name;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_feedback_activity);
        context = this;
        findViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * With no stored user, user_id falls back to 1 and name and phone are left unset.
     */
    private void getData() {
        user = new UserDBUtils(context).getDbUserData();
        if (user != null) {
            user_id = user.getId();
            name = user.getNick_name() != null ? user.getNick_name() : "";
            phone = user.getPhone() != null ? user.getPhone() : "";
        } else {
            user_id = 1;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // On failure the server's text is shown only if present. Re-enabling the button lets
            // the user try again.
            case HandlerCode.FAIL:
                dismissProgressDialog();
                if (msg.obj == null || StringUtil.isNullOrEmpty(msg.obj.toString())) {

                } else {
                    showToastMsg(msg.obj.toString());
                }
                btn_xiayibu.setClickable(true);
                break;
            case HandlerCode.SUCCESS://提交成功
                // An empty server reply falls back to a fixed success message before the screen
                // closes.
                if (msg.obj == null || StringUtil.isNullOrEmpty(msg.obj.toString())) {
                    showToastMsg("提交成功");
                } else {
                    showToastMsg(msg.obj.toString());
                }
                finish();
                btn_xiayibu.setClickable(true);
                break;

        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("意见反馈");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
    }

    @Override
    protected void setListeners() {
        btn_xiayibu.setOnClickListener(this);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_xiayibu://提交
                // An empty box gets a toast and no request is sent.
                if (StringUtil.isNullOrEmpty(et_feedback.getText().toString())) {
                    showToastMsg("反馈意见不能为空");
                    return;
                }
                showProgressDialog("正在提交...", null);
                // Disabling the button before posting stops a second tap from sending duplicate
                // feedback until handleMsg runs.
                btn_xiayibu.setClickable(false);
                map = new HashMap();
                map.put("type", type);//意见反馈
                map.put("content", et_feedback.getText().toString());
                // Numbers go as strings, for example user 42 becomes "42". nickName is added only
                // when non-empty.
                map.put("userId", user_id + "");
                map.put("phone", phone + "");
                if (!StringUtil.isNullOrEmpty(name)) {
                    map.put("nickName", name);
                }
                // Request code 1; the reply reaches handleMsg as SUCCESS or FAIL.
                UserApi.postMethod(handler, context, 1, map, null,
                        URLS.FEED_BACK);
                break;
            default:
                break;

        }
    }

}
