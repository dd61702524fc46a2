/*
 * Turns a list of films into rows of a poster image and a title, reusing recycled rows through a
 * holder stored as the view tag. The list starts empty and is replaced whole by setData, which
 * does not call notifyDataSetChanged, so the caller must do that itself.
 */
package com.melladex.guotuan.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.movie.bean.GroupFilmBean;
import com.melladex.guotuan.util.ImageTools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of films showing today in the city: poster and title per film. Taps are handled by
 * the host's item click listener.
 */
public class GroupbuyFilmeListAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<GroupFilmBean> data;

	public GroupbuyFilmeListAdapter(Context context) {
		li = LayoutInflater.from(context);
		data = new ArrayList<GroupFilmBean>();
	}

	/**
	 * A null list is ignored and the previous list is kept.
	 */
	public void setData(List<GroupFilmBean> data) {
		if (data != null) {
			// The reference is kept, not copied, so later changes to the caller's list show up in
			// the adapter.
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
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// stored as the tag; otherwise the stored holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.film_item_list, null);
			holder.tv_filme_name = (TextView) convertView.findViewById(R.id.tv_filme_name);
			holder.iv_film_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_film_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupFilmBean film = data.get(position);
		ImageTools.setImageSize(holder.iv_film_pic, film.getPoster(), 300, 400, R.drawable.default_three_four);
		// A null title shows as empty text, so a recycled row does not keep the previous film's
		// title.
		holder.tv_filme_name.setText(film.getTitle() != null ? film.getTitle() : "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_filme_name;
		SimpleDraweeView iv_film_pic;
	}

}
