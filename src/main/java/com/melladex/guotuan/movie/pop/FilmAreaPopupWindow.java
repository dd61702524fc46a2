/*
 * Shows a full-screen, dimmed popup that lists cinema regions and reports the tapped one to the
 * caller's Handler. The constructor does all the setup. It inflates a single-list layout and gives
 * the adapter the region list and the current area id. It fixes the list height when there are
 * more than six entries, scrolls to the adapter's chosen row after layout, and makes item taps and
 * lifted touches close the window. getArae separately posts a region lookup, keyed by city_id,
 * whose reply goes to the same handler.
 */
package com.melladex.guotuan.movie.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melladex.guotuan.R;
import com.melladex.guotuan.URLS;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.api.UserApi;
import com.melladex.guotuan.movie.adapter.FilmAreaAdapter;
import com.melladex.guotuan.myinfo.bean.RegionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilmAreaPopupWindow extends PopupWindow {


    private View mMenuView;
    private Context mContext;
    private Handler handler;
    FilmAreaAdapter listAdapter;
    ListView listview;
    List<RegionBean>list_area;
    String city_id;
    public FilmAreaPopupWindow(final Context context, Handler handler, int areaId, final List<RegionBean> list) {
        super(context);
        this.mContext = context;
        this.handler = handler;
        this.areaId = areaId;
        mMenuView = LayoutInflater.from(context).inflate(R.layout.common_pop_one_list,
                null);
        listview = (ListView) mMenuView.findViewById(R.id.listview);
        list_area = new ArrayList<RegionBean>();
        listAdapter = new FilmAreaAdapter(context);
        listview.setAdapter(listAdapter);
        // Only lists longer than six rows get a fixed height, which fits five rows of 50dp
        // converted to pixels plus one pixel each; at density 2 that is (1+100)*5 = 505 px. The
        // cast requires mContext to be a BaseActivity.
        if(list!=null&&list.size()>6){
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listview.getLayoutParams();
            param.height = (1+((BaseActivity)mContext).dip2px(mContext,(float)50))*5;
            listview.setLayoutParams(param);
        }
        listAdapter.setData(list, areaId);
        // Posting delays setSelection until the ListView has been laid out, so the scroll to the
        // preselected area actually takes effect.
        listview.post(new Runnable() {

			@Override
			public void run() {
				listview.setSelection(listAdapter.getChoosePosition());
			}
		});
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The message has what=10062, the RegionBean from the constructor's list at the
                // tapped position as obj, and arg1=1. The popup closes whether or not a handler
                // was given.
                if (handler != null) {
                    // 选中的影院区域
                    Message msg = handler.obtainMessage(
                            10062,
                            list.get(position));
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 在pop_layout顶部以下抬起手指时关闭弹出窗体
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The popup closes only when a finger is lifted below the top of pop_layout.
                // Returning true consumes every touch that reaches the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
    private int areaId;
    /**
     * Sends fatherId=city_id and type=3 to URLS.GET_AREA with request code 3; the result arrives
     * through the handler passed to the constructor.
     */
    public void getArae(){
    	HashMap map=new HashMap();
    	map.put("fatherId", city_id);
    	map.put("type", 3);
    	UserApi.postMethod(handler, mContext, 3, map, null,
				URLS.GET_AREA);
    }

}
