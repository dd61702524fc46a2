/*
 * Shows region names as centered one-line text rows and highlights the row whose region id equals
 * a stored chosen id. setData replaces the list and the chosen id together, and getView reads both
 * on every bind. setData does not notify the list view, so new rows and the new highlight appear
 * only after the caller triggers a redraw. getChoosePosition maps the chosen id back to a row
 * index.
 */
package com.melladex.guotuan.movie.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.myinfo.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

public class FilmAreaAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<RegionBean> data;
    /**
     * Region id of the highlighted row, not a row position; getView and getChoosePosition compare
     * it with RegionBean.getId.
     */
    private int chooseId;

	public FilmAreaAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
        data=new ArrayList<RegionBean>();
	}

	/**
	 * A null list keeps the current rows, but chooseId is still replaced; a non-null list is kept
	 * by reference, not copied.
	 */
	public void setData(List<RegionBean> data, int chooseId) {
		if (data != null) {
			this.data = data;
		}
        this.chooseId=chooseId;
	}
	
	public int getChooseId() {
        return chooseId;
    }

	/**
	 * Scans every row and returns the index of the last one whose id matches. With ids [5, 8, 3]
	 * and chooseId 8 the result is 1; with chooseId 9 or an empty list it is 0, the same as a
	 * match on the first row.
	 */
	public int getChoosePosition() {
        int choose=0;
	    if(null!=data && data.size()>0){
	        for(int i=0;i<data.size();i++){
	            if(chooseId==data.get(i).getId()){
                    choose=i;
	            }
	        }
	    }
        
        return choose;
    }

    @Override
	public int getCount() {
		// Never null: the constructor starts with an empty list and setData ignores null.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
        if (convertView == null) {
            holder=new ViewHolder();
        	// Inflated with no parent, so layout_* attributes on the row's root in the XML are not
        	// applied.
        	convertView=li.inflate(R.layout.common_item_one_text_center, null);
        	holder.tv_three_list=(TextView) convertView.findViewById(R.id.tv_three_list);
        	convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        
        RegionBean mb=data.get(position);
        holder.tv_three_list.setText(mb.getRegionName());
        
        ColorStateList selectColor = ColorStateList.valueOf(context.getResources().getColor(R.color.main));
        ColorStateList normalColor = ColorStateList.valueOf(context.getResources().getColor(R.color.pop_normal));
        
        // The color is set in both branches because a recycled row may still carry the highlight
        // color from the row it showed before.
        if(chooseId==mb.getId()){
            holder.tv_three_list.setTextColor(selectColor);
        }else{
            holder.tv_three_list.setTextColor(normalColor);
        }
		return convertView;
	}
	
	class ViewHolder {
	    TextView tv_three_list;
	}

}
