/*
 * Lets the user type a nickname and returns it to the calling screen as an activity result.
 * onCreate reads the "type" and "nick_name" extras first, then findViews uses them to pick the
 * title and fill the old-name label, and setListeners wires the clear icon and the submit button.
 * On submit, a non-empty entry is stored in the launching intent under "nickname" and returned
 * with result code 1 when type is 1, otherwise 2.
 */
package com.melladex.guotuan.myinfo.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

public class UpdateNickNameActivity extends BaseActivity {

	private EditText et_nick_name; // 设置昵称
	private ImageView iv_del;
	private TextView tv_old_nick_name; // 原昵称
	private Button btn_update_nick_name; // 修改昵称

	private Context context;

	private String oldNickName;
	private int type; // 1为添加昵称，其他为更改

	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.myinfo_activity_nickname);
		context = this;
		// A missing "type" extra defaults to 0, which is handled the same as any value other than
		// 1, so the screen shows the change-nickname title.
		type = this.getIntent().getIntExtra("type", 0);
		oldNickName = this.getIntent().getStringExtra("nick_name");
		// Must come after the extras are read, because findViews uses type for the title and
		// oldNickName for the label.
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		iv_del = ((ImageView) findViewById(R.id.iv_del));


		tv_old_nick_name = ((TextView) findViewById(R.id.tv_old_nick_name)); // 设置原昵称

		et_nick_name = ((EditText) findViewById(R.id.et_nick_name)); // 设置昵称

		btn_update_nick_name = ((Button) findViewById(R.id.btn_update_nick_name)); // 修改昵称
		
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				UpdateNickNameActivity.this.finish();
			}
		});
		if (type == 1) {
			mMyTitleView.setTitle("昵称");
		} else {
			mMyTitleView.setTitle("修改昵称");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		// With no previous nickname passed in, the label keeps whatever text the layout gives it.
		if (!StringUtil.isNullOrEmpty(oldNickName)) {
			tv_old_nick_name.setText("原昵称：" + oldNickName);
		}
	}

	@Override
	protected void setListeners() {
		iv_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_nick_name.setText("");				
			}
		});
		
		btn_update_nick_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input does nothing here: no result is set and the screen stays open.
				if (!StringUtil.isNullOrEmpty(et_nick_name.getText().toString())) {
					// The activity's own intent is reused as the result, so the caller gets back
					// the original extras plus "nickname".
					UpdateNickNameActivity.this.getIntent().putExtra("nickname", et_nick_name.getText().toString());
					// The result code mirrors type: type 1 gives 1, and any other type, such as
					// the default 0, gives 2.
					if(type==1){
						UpdateNickNameActivity.this.setResult(1, UpdateNickNameActivity.this.getIntent());						
					}else{
						UpdateNickNameActivity.this.setResult(2, UpdateNickNameActivity.this.getIntent());
					}
					UpdateNickNameActivity.this.finish();
					
				}
			}
		});
	}
}
