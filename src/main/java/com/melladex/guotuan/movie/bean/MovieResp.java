package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;

import java.util.List;

/**
 * Groups one cinema's information with a list of broadcast entries, a list of movies and a checked
 * flag. All four are plain fields with no link between them; the lists are held by reference and
 * are null until set.
 */
public class MovieResp extends BaseBean {

	/**
	 * Java serialization compares this number on read, so changing it invalidates earlier
	 * serialized copies.
	 */
	private static final long serialVersionUID = 18989L;
	private MovieShopBean cinema_info;
	/**
	 * Despite its name, this holds MovieBroadcastBean entries, not name strings.
	 */
	private List<MovieBroadcastBean> movieName;
	private boolean checked;
	private List<MovieBean> lists;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public MovieShopBean getCinema_info() {
		return cinema_info;
	}

	public void setCinema_info(MovieShopBean cinema_info) {
		this.cinema_info = cinema_info;
	}

	public List<MovieBroadcastBean> getMovieName() {
		return movieName;
	}

	public void setMovieName(List<MovieBroadcastBean> movieName) {
		this.movieName = movieName;
	}

	/**
	 * The accessors are named getList and setList while the field is lists, so anything binding by
	 * accessor name sees a property called list.
	 */
	public List<MovieBean> getList() {
		return lists;
	}

	public void setList(List<MovieBean> list) {
		this.lists = list;
	}

	@Override
	public String toString() {
		return "MovieResp [cinema_info=" + cinema_info + ", movieName="
				+ movieName + ", checked=" + checked + ", list=" + lists + "]";
	}

}
