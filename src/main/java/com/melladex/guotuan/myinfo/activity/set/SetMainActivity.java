/*
 * Runs the settings screen: a toggle for the message setting, links to the welcome, about and
 * feedback screens, a cache size readout with a clear action, and logout. getData sums the size of
 * the two temp folders on a background thread and posts the total to handler_. The message's arg1
 * tells a plain recount (2, from onResume) from the recount after clearing (1), which adds a
 * toast. Logout passes empty beans to the user and takeout address stores, opens the login screen
 * and finishes. setListeners registers this activity for every row, so onClick serves them all.
 */
package com.melladex.guotuan.myinfo.activity.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.guotuan.Contents;
import com.melladex.guotuan.PreferencesManager;
import com.melladex.guotuan.R;
import com.melladex.guotuan.WelcomeActivity;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.myinfo.activity.AboutActivity;
import com.melladex.guotuan.myinfo.activity.FeedbackActivity;
import com.melladex.guotuan.myinfo.activity.loginorregister.LoginAndRegisterActivity;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.util.UserUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.umeng.socialize.PlatformConfig;

import java.io.File;

public class SetMainActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private RelativeLayout rl_welcome;
    private RelativeLayout rl_soft_info;
    private RelativeLayout rl_feedback;
    // 消息模块
    private RelativeLayout rl_msg;
    private ImageView iv_msg;

    private RelativeLayout rl_cache;
    private TextView tv_cache;
    
    private Button btn_account_set_return;//退出登录

    private PreferencesManager manager;
    private UserBean user;
    private File file1;
    private File file2;
    protected Float size;

    private String kefu_number;

    private MyTitleView mMyTitleView;
    private Context mContext;

    private int user_id;// 用户id

    private int phone_type = 0;

    /**
     * The no-argument Handler constructor runs while the activity is built, so the handler binds
     * to that thread's Looper. handleMessage therefore runs on the UI thread even though getData
     * posts from a worker thread.
     */
    protected Handler handler_ = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case 100102:
                dismissProgressDialog();
                // getData boxes a float into msg.obj, so this cast holds. Every 100102 message
                // also closes the progress dialog shown by the clear-cache click.
                size = (Float) msg.obj;
                if (size > 0) {
                    // This converts bytes to megabytes rounded to two decimals. For 1,000,000
                    // bytes: 0.9537 MB, times 100 is 95.37, Math.round gives 95, and dividing by
                    // 100f gives 0.95, shown as "0.95M".
                    float tem = Math.round(size / 1024 / 1024 * 100) / 100f;
                    tv_cache.setText(tem + "M");
                } else {
                    // With an empty total, arg1 1 (after clearing) adds the success toast, while
                    // arg1 2 (from onResume) only resets the label. A nonzero total after clearing
                    // skips the toast and shows the remaining size.
                    if (msg.arg1 == 1) {
                        showToastMsg("清除成功");
                        tv_cache.setText("0M");
                    } else if (msg.arg1 == 2) {
                        tv_cache.setText("0M");
                    }
                }
                break;

            default:
                break;
            }
        }

    };

    private boolean isClicked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_set_activity_main);
        mContext = SetMainActivity.this;// 上下文
        // Registers the WeChat app id and secret with the Umeng social platform config.
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        user = new UserDBUtils(mContext).getDbUserData();
        if (user != null) {
            user_id = user.getId();
        } else {
            // When no user is stored, the id defaults to 1.
            user_id = 1;
        }
        file1 = new File(Contents.TEMP_PIC_PATH);
        file2 = new File(Contents.TEMP_FILE_PATH);
        findViews();
        setListeners();
        manager = PreferencesManager.getInstance();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache is recounted every time the screen returns to the front, with flag 2 so no
        // toast appears.
        getData(2);
    }

    // 删除指定文件夹下的所有文件
    private void deleteFilesByDirectory(File directory, final int arg) {

        // Only the folder's direct entries are deleted; File.delete leaves any subfolder that
        // still holds files, and getFolderSize still counts those files. A missing path or a plain
        // file deletes nothing but still reaches the recount below.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
        // onClick clears file1 with 0 and file2 with 1, so the recount runs once, after both
        // folders are emptied.
        if (arg == 1) {
            getData(1);
        }
    }

    // 获取指定文件夹内所有文件大小的和
    private void getData(final int flag) {
        // The sum is computed off the UI thread because it walks every file; the result comes back
        // through handler_.
        new Thread() {
            public void run() {
                float size1 = (float) getFolderSize(file1);
                float size2 = (float) getFolderSize(file2);
                float size = size1 + size2;
                Message msg = handler_.obtainMessage();
                msg.obj = size;
                msg.arg1 = flag;
                msg.what = 100102;
                handler_.sendMessage(msg);

            };
        }.start();
    }

    // 取得文件大小
    public static long getFolderSize(File file) {
        // Builds a recursive byte total: a folder adds its own total and a file adds its length.
        // listFiles returns null for a missing path or a plain file, which gives 0. An exception
        // is printed and the sum so far is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if(fileList==null){
                return size;
            }
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private void initData() {
        UserBean user = new UserDBUtils(mContext).getDbUserData();
        // A missing key counts as on (default true), so with no saved setting the open icon is
        // shown.
        boolean zhuangtai = PreferencesManager.getInstance().getBoolean(
                "message", true);
        if (zhuangtai == false) {// 关闭
            iv_msg.setBackgroundResource(R.drawable.close);
        } else {
            iv_msg.setBackgroundResource(R.drawable.open);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {

        // msg.obj carries a UserBean that replaces user before initData redraws the toggle icon.
        // Each handled code sets isClicked back to true.
        case 2025:
            dismissProgressDialog();
            user = (UserBean) msg.obj;
            initData();
            isClicked = true;
            break;
        case 2026:
            dismissProgressDialog();
            isClicked = true;
            break;
        case 2058:// 获取用户信息失败
            isClicked = true;
            break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);

        mMyTitleView.setTitle("设置");

        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        
        rl_welcome = (RelativeLayout) findViewById(R.id.rl_welcome);
        rl_soft_info = (RelativeLayout) findViewById(R.id.rl_soft_info);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
        iv_msg = (ImageView) findViewById(R.id.iv_msg);
        rl_cache = (RelativeLayout) findViewById(R.id.rl_cache);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        btn_account_set_return = (Button) findViewById(R.id.btn_account_set_return);
    }

    @Override
    protected void setListeners() {
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        // Each row and the logout button route to onClick below, which switches on the view id.
        rl_welcome.setOnClickListener(this);
        rl_msg.setOnClickListener(this);
        rl_cache.setOnClickListener(this);
        btn_account_set_return.setOnClickListener(this);
        rl_welcome.setOnClickListener(this);
        rl_soft_info.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_msg:// 消息模块
            // 判断是否显示消息界面 ： false 关闭 ； true 开启
            if (PreferencesManager.getInstance().isShowMessage()) {
                iv_msg.setBackgroundResource(R.drawable.close);
            } else {
                iv_msg.setBackgroundResource(R.drawable.open);
            }
            // 若false则变为true,若true则变为false
            PreferencesManager.getInstance().chageMessageSetting();
            break;

        case R.id.rl_welcome:
            jumpToPage(WelcomeActivity.class);
            break;
        case R.id.rl_soft_info:
            jumpToPage(AboutActivity.class);
            break;
        case R.id.rl_cache:// 清理缓存
            // The dialog stays up until handler_ receives the recount that deleteFilesByDirectory
            // starts.
            showProgressDialog("正在清除缓存", null);
            deleteFilesByDirectory(file1, 0);
            deleteFilesByDirectory(file2, 1);
            break;
        case R.id.rl_feedback:// 意见反馈
            jumpToPage(FeedbackActivity.class);
            break;
        case R.id.btn_account_set_return:// 退出登录
            // The stored login data is cleared before the login screen opens, and finish removes
            // this screen so back does not return to settings.
            clearData();
             jumpToPage(LoginAndRegisterActivity.class);//跳到登录界面
            UserUtil.inintJiPush(SetMainActivity.this);
            finish();
            break;
        }
    }
    
    //清除所有的登录信息
    private void clearData(){
    	//1、清除用户登录信息
    	UserDBUtils db  = new UserDBUtils(mContext);
    	// Clearing works by handing userCreateUpdate a freshly built, unfilled UserBean. The
    	// address store below receives an unfilled TakeoutAddressBean the same way.
    	db.userCreateUpdate(true, new UserBean(),false);
    	//外卖地址获取的也要清除
    	TakeoutAddrDBUtils up = new TakeoutAddrDBUtils(mContext);
    	up.takeoutAddrCreateUpdate(true, new TakeoutAddressBean());
    	
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
