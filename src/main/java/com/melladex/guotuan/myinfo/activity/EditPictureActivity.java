package com.melladex.guotuan.myinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.melladex.guotuan.AppApplication;
import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.adapter.ImgAdapter;
import com.melladex.guotuan.myinfo.bean.CropBean;
import com.melladex.guotuan.myinfo.popwin.HeadImgPopupWindow;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets the user pick up to five images in a grid. The list is read from AppApplication on entry
 * and written back on every way out.
 */
public class EditPictureActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {


    private MyTitleView mMyTitleView;
    private Context mContext;
    private GridView gv_photo;
    private HeadImgPopupWindow popupWindow;
    private ImgAdapter adapter;
    private ArrayList<CropBean> listCrop, listCropAdd;
    private CropBean cropBean;
    private Button btn_confirm;


    private AppApplication application;
    private Intent intent;
    private int type; //本页面类型
    private String fileName;
    private Bitmap bm;
    private String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_choose_picture);
        mContext = this;
        type = getIntent().getIntExtra("type", 0);
        findViews();
        setListeners();
        // listCrop holds only the real images. listCropAdd is listCrop plus an optional trailing
        // "add" tile, and only listCropAdd goes to the adapter.
        listCrop = new ArrayList<CropBean>();
        listCropAdd = new ArrayList<CropBean>();
        adapter = new ImgAdapter(mContext, handler);
        adapter.setIsAdd(true);
        gv_photo.setAdapter(adapter);
        application = AppApplication.getInstance();
        getData();

        setEndData();
    }

    private void getData() {

        if (AppApplication.getListCrop() != null) {
            // The cast does not copy, so adds and removals here change the application's list
            // directly, even before finishData runs.
            listCrop = (ArrayList<CropBean>) AppApplication.getListCrop();
            if (listCrop != null) {
                listCropAdd.addAll(listCrop);
            }
            // Five is the cap. Below it the add tile is shown; at five or more it is hidden.
            if (listCrop.size() < 5) {
                adapter.setIsAdd(true);
            } else {
                adapter.setIsAdd(false);
            }
        }
    }

    private void setEndData() {
        // The add tile is always last, so grid positions 0 to n-1 line up with listCrop indexes.
        if (adapter.isAdd()) {
            // 末尾的“添加”按钮图片
            CropBean cb = new CropBean();
            cb.setImage("res://drawable-hdpi/" + R.drawable.edit_picture_add);
            cb.setBitmap(bm);
            listCropAdd.add(cb);
        }
        adapter.setImages(listCropAdd);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 8001: // 删除图片
                // The unboxing to int makes remove take an index, not an object. After a removal
                // the count is below five, so the add tile always comes back. listCropAdd is
                // rebuilt before setEndData appends the tile again.
                int index = (Integer) msg.obj;
                listCrop.remove(index);
                adapter.setIsAdd(true);
                listCropAdd.clear();
                listCropAdd.addAll(listCrop);
                setEndData();
                break;
            case 8003: // 添加图片
                // This activity is the popup's click listener. Its onClick handles the camera and
                // album buttons.
                popupWindow = new HeadImgPopupWindow((Activity) mContext,
                        EditPictureActivity.this);
                // 显示窗口
                popupWindow.showAtLocation(
                        findViewById(R.id.gv_photo), // 要显示的view
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0// x,y坐标
                );
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("选择照片");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        gv_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void setListeners() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishData();
                finish();
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        super.saveFile(bm, fileName);

        if (!StringUtil.isNullOrEmpty(fileName)) {
            CropBean cb = new CropBean();
            cb.setBitmap(bm);
            cb.setImage(fileName);
            listCrop.add(cb);
            // Same five-image cap as getData. listCropAdd is rebuilt from listCrop before the tile
            // is re-added.
            if (listCrop.size() < 5) {
                adapter.setIsAdd(true);
            } else {
                adapter.setIsAdd(false);
            }
            listCropAdd.clear();
            listCropAdd.addAll(listCrop);
            setEndData();
        }
    }

    @Override
    public void onLeftBtnClick() {
        finishData();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paizhao:// 拍照
                // These are set before every camera or album launch, so each source starts from
                // the same values.
                mHorizontalPadding = 0;
                scale = 1;
                OpenCameraNoCrop();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.xiangce:// 相册
                mHorizontalPadding = 0;
                scale = 1;
                OpenAlbumNoCrop();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void exitBy2Click() {
        super.exitBy2Click();
        finishData();
        finish();
    }

    /**
     * Every exit path calls this (confirm, back button and exitBy2Click), so the selection is kept
     * however the page is left.
     */
    private void finishData() {

        AppApplication.setListCrop(listCrop);
    }
}
