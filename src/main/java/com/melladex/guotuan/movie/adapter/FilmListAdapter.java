/*
 * Shows movies as rows with a poster image and the movie name, binding each MovieBean in getView
 * through a recycled ViewHolder. setData swaps in the caller's list without copying it and without
 * notifying the list view, so the caller must trigger the redraw. The poster is loaded through
 * ImageTools at a fixed 300 by 400 size with a placeholder drawable.
 */
package com.melladex.guotuan.movie.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.movie.bean.MovieBean;
import com.melladex.guotuan.util.ImageTools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FilmListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<MovieBean> data;

	public FilmListAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
        data=new ArrayList<MovieBean>();
	}

	/**
	 * A null list is ignored and the previous rows stay; getCount therefore never sees null.
	 */
	public void setData(List<MovieBean> data) {
		if (data != null) {
			this.data = data;
		}
	}

    @Override
	public int getCount() {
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
        // The holder is created only for a freshly inflated row and is read back from the tag on
        // reuse, which avoids a findViewById on every bind.
        if (convertView == null) {
            holder=new ViewHolder();
        	convertView=li.inflate(R.layout.film_item_list, null);
        	holder.tv_filme_name=(TextView) convertView.findViewById(R.id.tv_filme_name);
        	holder.iv_film_pic=(SimpleDraweeView) convertView.findViewById(R.id.iv_film_pic);
        	convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        
        MovieBean mb=data.get(position);
        
        // Runs on every bind, recycled rows included, so the image view always receives this row's
        // URL rather than the previous row's.
        ImageTools.setImageSize(holder.iv_film_pic, mb.getPic_url(), 300, 400,R.drawable.default_three_four);
        // A null movie name is shown as empty text.
        holder.tv_filme_name.setText(mb.getMovieName()!=null?mb.getMovieName():"");
        
        // A new listener is attached on each bind and replaces whatever listener the recycled view
        // held.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                Log.i("电影","----------------------");
            }
        });
		return convertView;
	}
	
	class ViewHolder {
	    TextView tv_filme_name;
	    SimpleDraweeView iv_film_pic;
	}

}
