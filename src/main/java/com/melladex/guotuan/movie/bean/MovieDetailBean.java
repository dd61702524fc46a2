/*
 * Carries a film's details as eleven text fields with plain getters and setters. Nothing here
 * parses or checks them, so rating, runtime and release_date stay as the text the reply held, and
 * any conversion or validation is left to whoever reads the bean.
 */
package com.melladex.guotuan.movie.bean;

import com.melladex.guotuan.bean.BaseBean;

/**
 * A film's details (MOVIE_DETAIL). rating is a decimal text out of 10; release_date is yyyyMMddHHmm text.
 */
public class MovieDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * Kept as text, so comparing two ratings as strings misorders them, e.g. "10.0" sorts before
	 * "9.5"; parse them before comparing or sorting.
	 */
	private String rating;
	private String genres;
	private String film_locations;
	private String runtime;
	/**
	 * Fixed-width digits, so two such values compare in time order as plain strings, unlike
	 * rating.
	 */
	private String release_date;
	/**
	 * The poster address text is handed on as it came; nothing here checks that it is set or well
	 * formed.
	 */
	private String poster;
	private String directors;
	private String actors;
	private String language;
	private String plot_simple;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getGenres() {
		return genres;
	}

	public void setGenres(String genres) {
		this.genres = genres;
	}

	public String getFilm_locations() {
		return film_locations;
	}

	public void setFilm_locations(String film_locations) {
		this.film_locations = film_locations;
	}

	public String getRuntime() {
		return runtime;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}

	public String getRelease_date() {
		return release_date;
	}

	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getDirectors() {
		return directors;
	}

	public void setDirectors(String directors) {
		this.directors = directors;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPlot_simple() {
		return plot_simple;
	}

	public void setPlot_simple(String plot_simple) {
		this.plot_simple = plot_simple;
	}

}
