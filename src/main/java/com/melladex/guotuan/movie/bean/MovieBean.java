package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;
import java.util.List;

/**
 * A movie a cinema is showing, with its poster and the list of today's showings.
 */
public class MovieBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String movieName;
	private String pic_url;
	private List<MovieBroadcastBean> list;

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public List<MovieBroadcastBean> getList() {
		return list;
	}

	public void setList(List<MovieBroadcastBean> list) {
		this.list = list;
	}

}
