package com.melladex.guotuan.takeout.activity.addr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melladex.guotuan.HandlerCode;
import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.db.TakeoutAddrDBUtils;
import com.melladex.guotuan.db.UserDBUtils;
import com.melladex.guotuan.map.BdActivity;
import com.melladex.guotuan.map.baidu.MapDetailsBean;
import com.melladex.guotuan.myinfo.bean.UserBean;
import com.melladex.guotuan.takeout.bean.FloorBean;
import com.melladex.guotuan.takeout.bean.FloorBeanResp;
import com.melladex.guotuan.takeout.bean.TakeoutAddressBean;
import com.melladex.guotuan.util.GsonUtil;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for adding a takeout delivery address or editing and deleting an existing one.
 */
@SuppressLint("ResourceAsColor")
public class AddNewTakeoutArddessActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private MyTitleView mMyTitleView;
	private EditText et_my_name;
	private EditText et_phone;
	private EditText et_house_number;
	private TextView tv_arddess;
	private TextView tv_floor;

	private RelativeLayout rl_floor;
	private RelativeLayout lay_arddess_choose;
	private Button btn_del;
	private HashMap map;
	private RelativeLayout rl_men;
	private RelativeLayout rl_women;
	private ImageView iv_choose_man;
	private ImageView iv_choose_woman;
	private int gender = 1;// int 1:男 2:女
	private int type;//0新增，1编辑
	private Intent intent;
	private int id;
	private CheckBox cb_set_addr;
	private String isdefault = "0";//"0":不设置 "1":设置
	private RelativeLayout rl_set_default;
	UserBean user;
	private List<FloorBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeout_activity_add_new_arddess);
		mContext = this;
		// The stored user supplies the userid on save, so it must be present before the save
		// button is tapped.
		user = new UserDBUtils(this).getDbUserData();
		intent = getIntent();
		// type 1 opens an existing address for editing; a missing extra defaults to 0, a new
		// address.
		type = intent.getIntExtra("type", 0);
		findViews();
		setListeners();
		setdata();
	}
	private void setdata(){
		if(type==1){
			mMyTitleView.setTitle("编辑地址");
			btn_del.setVisibility(View.VISIBLE);
		} else {
			mMyTitleView.setTitle("新增地址");
			btn_del.setVisibility(View.GONE);
		}
		if(type==1){
			TakeoutAddressBean tag=(TakeoutAddressBean)intent.getSerializableExtra("addr");
			if(tag!=null){
				id=tag.getId();
				et_my_name.setText(tag.getName()!=null?tag.getName():"");
				et_phone.setText(tag.getPhone()!=null?tag.getPhone():"");
				et_house_number.setText(tag.getHouse_number()!=null?tag.getHouse_number():"");
				tv_floor.setText(tag.getFloor_name()!=null?tag.getFloor_name():"");
				if(!StringUtil.isNullOrEmpty(tag.getAddress())){
					tv_arddess.setText(tag.getAddress()!=null?tag.getAddress():"");
				}
				if("1".equals(tag.getIsdefault())){
					cb_set_addr.setChecked(true);
				}
				// Only 2 switches to the woman option; any other stored value leaves gender at 1.
				if(tag.getGender()==2){
					iv_choose_man.setBackgroundResource(R.drawable.rb_checked_no);
					iv_choose_woman.setBackgroundResource(R.drawable.rb_checked_done);
					gender=2;
				}
				latitude=tag.getLatitude();
				longitude=tag.getLongitude();
			}
		}
	}

	protected void findViews() {

		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMyTitleView.iv_right
				.getLayoutParams();
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the right slot is wide enough to show the
		// text.
		params.width = -1;
		params.height = -2;
		mMyTitleView.iv_right.setLayoutParams(params);
		mMyTitleView.setRightText("保存");

		et_my_name = (EditText) findViewById(R.id.et_my_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_house_number = (EditText) findViewById(R.id.et_house_number);
		tv_arddess = (TextView) findViewById(R.id.tv_arddess);
		lay_arddess_choose = (RelativeLayout) findViewById(R.id.lay_arddess_choose);
		tv_floor = (TextView) findViewById(R.id.tv_floor);
		rl_floor=(RelativeLayout) findViewById(R.id.rl_floor);
		lay_arddess_choose = (RelativeLayout) findViewById(R.id.lay_arddess_choose);
		btn_del = (Button) findViewById(R.id.btn_del);
		rl_men = (RelativeLayout) findViewById(R.id.rl_men);
		rl_women = (RelativeLayout) findViewById(R.id.rl_women);
		iv_choose_man = (ImageView) findViewById(R.id.iv_choose_man);
		iv_choose_woman = (ImageView) findViewById(R.id.iv_choose_woman);
		cb_set_addr=(CheckBox) findViewById(R.id.cb_set_addr);
		rl_set_default=(RelativeLayout) findViewById(R.id.rl_set_default);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_men:
			iv_choose_man.setBackgroundResource(R.drawable.rb_checked_done);
			iv_choose_woman.setBackgroundResource(R.drawable.rb_checked_no);
			gender = 1;
			break;
		case R.id.rl_women:
			iv_choose_man.setBackgroundResource(R.drawable.rb_checked_no);
			iv_choose_woman.setBackgroundResource(R.drawable.rb_checked_done);
			gender = 2;
			break;
		case R.id.lay_arddess_choose: {
			Intent intent = new Intent(mContext, BdActivity.class);
			startActivityForResult(intent, 1111);
		}
			break;
		case R.id.rl_floor:
			UserApi.postMethod(handler, mContext, 3, null, null, URLS.COMMUNITY_FOLLOR_LISR);
			break;
		case R.id.rl_set_default:{
			boolean isCheck=  cb_set_addr.isChecked();
			// The whole row toggles the checkbox, not just the box itself.
			cb_set_addr.setChecked(isCheck?false:true);
		}
		break;
		case R.id.btn_del:
			btn_del.setClickable(false);
			showProgressDialog("正在删除...", null);
			if(id>0){
				map = new HashMap();
				map.put("id", id+"");
				UserApi.postMethod(handler, mContext, 2, map, null,URLS.TAKEOUT_ADDR_DEL);
				// The local copy is cleared as soon as the delete request is sent, before the
				// server replies, and only when it is the address being deleted.
				TakeoutAddressBean addressBean=new TakeoutAddrDBUtils(mContext).getDbTakeoutAddrData();
				if(addressBean!=null){
					if(addressBean.getId()==id){
						new TakeoutAddrDBUtils(mContext).takeoutAddrCreateUpdate(true, new TakeoutAddressBean());
					}
				}
			}
			break;

		default:
			break;
		}
	}

	private boolean isClicked = true;
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.FAIL:
			// arg1 matches the tag passed to UserApi.postMethod: 1 is save, 2 is delete, 3 is the
			// floor list.
			switch (msg.arg1) {
			case 1:
				if (msg.obj != null) {
					if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
						showToastMsg(msg.obj.toString());
					}
				}
				dismissProgressDialog();
				isClicked = true;
				break;
			case 2:
				if (msg.obj != null) {
					if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
						showToastMsg(msg.obj.toString());
					}
				}
				dismissProgressDialog();
				// The delete button is made clickable again so the user can retry after a failure.
				btn_del.setClickable(true);
				break;
			case 3:
				dismissProgressDialog();
				break;
			}

			break;
		case HandlerCode.SUCCESS:
			switch (msg.arg1) {
			case 1:
				dismissProgressDialog();
				isClicked = true;
				showToastMsg("保存收货地址成功！");
				finish();
				break;
			case 2:
				dismissProgressDialog();
				btn_del.setClickable(true);
				showToastMsg("删除收货地址成功！");
				finish();
				break;
			case 3:
				dismissProgressDialog();
				// msg.obj holds the JSON reply, parsed here into FloorBeanResp.
				FloorBeanResp  floorBeanResp=GsonUtil.getObject(msg.obj.toString(), FloorBeanResp.class);
				list= floorBeanResp .getData();
				if(list!=null&&list.size()>0){
					final OptionsPickerView<FloorBean> pvView = new OptionsPickerView<FloorBean>(mContext);
					pvView.setTitle("选择楼栋信息");
					// This cast only holds if GsonUtil returns the list as an ArrayList; any other
					// List type throws ClassCastException.
					pvView.setPicker((ArrayList<FloorBean>) list);
					pvView.show();
					pvView.setCyclic(false);
					// 监听确定选择按钮
					pvView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2,int options3) {
							// options1 indexes the list as it stands when the user confirms.
							tv_floor.setText(list.get(options1).getNumber());
							tv_arddess.setTextColor(mContext.getResources().getColor(R.color.et_color));
							tv_floor.setTextColor(mContext.getResources().getColor(R.color.et_color));
						}
					});
				}
				break;
			}
			
			break;

		}
	}

	protected void setListeners() {
		btn_del.setOnClickListener(this);
		rl_set_default.setOnClickListener(this);
		rl_men.setOnClickListener(this);
		rl_women.setOnClickListener(this);
		lay_arddess_choose.setOnClickListener(this);
		rl_floor.setOnClickListener(this);

		mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {

			@Override
			public void onRightBtnClick() {
				String name = et_my_name.getText().toString();
				if (StringUtil.isNullOrEmpty(name)) {
					showToastMsg("请输入联系人");
					return;
				}

				String phone = et_phone.getText().toString();
				if (StringUtil.isNullOrEmpty(phone)) {
					showToastMsg("请输入手机号");
					return;
				}

				if (!StringUtil.isPhoneNum(phone)) {
					showToastMsg("请输入正确的手机号");
					return;
				}

				String address = tv_arddess.getText().toString();
				// The placeholder text counts as no choice, the same as an empty field.
				if ("请选择小区".equals(address) || StringUtil.isNullOrEmpty(address)) {
					showToastMsg("请选择小区");
					return;
				}

				String house_number = et_house_number.getText().toString();
				if (StringUtil.isNullOrEmpty(house_number)) {
					showToastMsg("请填写门牌号");
					return;
				}
				
				// The default flag is read from the checkbox at save time, so toggles before
				// saving all count.
				isdefault=cb_set_addr.isChecked()?"1":"0";

				showProgressDialog();
				isClicked = false;
				map = new HashMap();
				map.put("userid", user.getId() + "");
				// The id is sent only when it is positive, which happens only after setdata loads
				// an address in edit mode.
				if(id>0){
					map.put("id", id+"");
				}
				map.put("name",  name);
				map.put("gender", gender + "");
				map.put("address",  address);
				map.put("houseNumber",  house_number);
				map.put("floorName", tv_floor.getText().toString());
				// Without a map pick or a loaded address, both coordinates stay at their default
				// of 0, so "0.0" is sent.
				map.put("latitude",  latitude+"");
				map.put("longitude",  longitude+"");
				map.put("phone", phone);
				map.put("isdefault", isdefault);
				UserApi.postMethod(handler, mContext, 1, map, null,URLS.TAKEOUT_ADDR_ADD);
			}
		});
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// BdActivity must answer request 1111 with result 2222; lat and lng arrive as strings and
		// must be numeric, since Double.valueOf throws on anything else.
		if (requestCode == 1111 && resultCode == 2222) {
			MapDetailsBean mapDetailsBean = (MapDetailsBean) data
					.getSerializableExtra("mapDetailsBean");
			if (null != mapDetailsBean) {
				tv_arddess.setText(mapDetailsBean.getAddress());
				tv_arddess.setTextColor(mContext.getResources().getColor(R.color.et_color));
				latitude=Double.valueOf(mapDetailsBean.getLat());
				longitude=Double.valueOf(mapDetailsBean.getLng());
			}

		
		}

	}

	private double latitude;
	private double longitude;

}
