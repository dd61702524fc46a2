/*
 * Shows the details of one film, passed in the intent as a Serializable MovieDetailBean under the
 * key "movieDetial". onCreate binds the views, reads the bean and fills the views once in setData.
 * No request is made, so handleMsg and setListeners do nothing. A null bean leaves every view as
 * the layout defines it.
 */
package com.melladex.guotuan.movie.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.melladex.guotuan.movie.bean.MovieDetailBean;
import com.melladex.guotuan.util.DateUtil;
import com.melladex.guotuan.util.ImageTools;
import com.melladex.guotuan.util.StringUtil;
import com.melladex.guotuan.widget.MyTitleView;
import com.melladex.guotuan.widget.MyTitleViewLeft;
import com.facebook.drawee.view.SimpleDraweeView;

public class FilmMovieDetailActivity extends BaseActivity{
	private MyTitleView mMyTitleView;
	private SimpleDraweeView iv_dianying;
	private MyTitleViewLeft mMyTitleViewLeft;
	
	private TextView tv_name,tv_fen,tv_type,tv_location_and_time,tv_directors,tv_actors,tv_language,tv_time_and_country,tv_desc;
	private RatingBar rb_bar;
	private MovieDetailBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_activity_movie_detial);
		findViews();
		setListeners();
		// The key must match the sender's extra name exactly, spelling included.
		bean=(MovieDetailBean) getIntent().getSerializableExtra("movieDetial");
		setData();
	}
	private void setData() {
		if(bean!=null){
			
		    // A missing rating becomes "0". A value that is not a number leaves the star bar
		    // at 0.
		    String rate;
			if(bean.getRating()!=null){
				rate=bean.getRating();
			}else{
				rate="0";
			}
			// The poster is loaded at 300 by 400 with default_three_four as the placeholder.
			ImageTools.setImageSize(iv_dianying, bean.getPoster(), 300,400,R.drawable.default_three_four);
			tv_name.setText(bean.getTitle()!=null?bean.getTitle():"");
			try{
				// The rating is halved for the star bar, so "8.4" fills 4.2 stars, while tv_fen
				// below shows the raw text.
				rb_bar.setRating(Float.parseFloat(rate)/2);
			}catch(NumberFormatException e){
				rb_bar.setRating(0);
			}
			tv_fen.setText(rate);
			tv_type.setText(bean.getGenres()!=null?bean.getGenres():"");
			// The runtime is appended after a slash only when the locations are also present:
			// "USA" and "120" give "USA/120". With no locations the line is empty even if a
			// runtime is set.
			if(!StringUtil.isNullOrEmpty(bean.getRuntime())){
				tv_location_and_time.setText(bean.getFilm_locations()!=null?bean.getFilm_locations()+"/"+bean.getRuntime():"");
			}else{
				tv_location_and_time.setText(bean.getFilm_locations()!=null?bean.getFilm_locations():"");
			}
			
			tv_directors.setText(bean.getDirectors()!=null?bean.getDirectors():"");
			tv_actors.setText(bean.getActors()!=null?bean.getActors():"");
			tv_language.setText(bean.getLanguage()!=null?bean.getLanguage():"");
			
			// The release date is converted from the DateUtil.YYYYMMDDHHMM pattern to
			// DateUtil.YYYY_MM_DD, and a null date gives an empty line.
			tv_time_and_country.setText(bean.getRelease_date()!=null?DateUtil.parseStr2StrAnther(bean.getRelease_date(), DateUtil.YYYYMMDDHHMM, DateUtil.YYYY_MM_DD):"");
			tv_desc.setText(bean.getPlot_simple()!=null?bean.getPlot_simple():"");
			
		}
		
	}
	/**
	 * Nothing is requested from this screen, so there are no messages to handle.
	 */
	@Override
	protected void handleMsg(Message msg) {
		
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("电影");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		
		mMyTitleView.setLeftBackGround(R.drawable.back_btn_main);
		
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setRightLeftButtonVisibility(View.GONE);
		
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				
				finish();
				
			}
		});
		
		iv_dianying=(SimpleDraweeView) findViewById(R.id.iv_dianying);
		tv_name=(TextView) findViewById(R.id.tv_name);
		rb_bar=(RatingBar) findViewById(R.id.rb_bar);
		tv_fen=(TextView) findViewById(R.id.tv_fen);
		tv_type=(TextView) findViewById(R.id.tv_type);
		tv_location_and_time=(TextView) findViewById(R.id.tv_location_and_time);
		tv_directors=(TextView) findViewById(R.id.tv_directors);
		tv_actors=(TextView) findViewById(R.id.tv_actors);
		tv_language=(TextView) findViewById(R.id.tv_language);
		tv_time_and_country=(TextView) findViewById(R.id.tv_time_and_country);
		tv_desc=(TextView) findViewById(R.id.tv_desc);
	}

	@Override
	protected void setListeners() {
		
	}

}
