package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A film showing today in the user's city (FILM_BY_CITY): its id, title and poster URL.
 */
public class GroupFilmBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String movie_id;
	private String title;
	private String poster;

	public String getMovie_id() {
		return movie_id;
	}

	public void setMovie_id(String movie_id) {
		this.movie_id = movie_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

}
