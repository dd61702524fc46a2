/*
 * Reads the URL list and the start page from the launching intent and pages through the pictures
 * with a ViewPager. Its adapter builds one image view per page on demand, and a "current/total"
 * label follows the page. images is fixed after onCreate and is read by both the adapter and the
 * label.
 */
package com.melladex.guotuan.image;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melladex.guotuan.R;
import com.melladex.guotuan.activity.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures, one page each. Extras: "list" (a Serializable list of image URLs) and
 * "position" (the page to open at). A tap on a picture closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {

	private ViewPager pager;
	private TextView tv_indicator;
	private List<String> images;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_activity_pager);
		Object list = getIntent().getSerializableExtra("list");
		// A missing extra, or one that is not a List, yields an empty list, which gives zero pages
		// and a blank label.
		images = list instanceof List ? (List<String>) list : new ArrayList<String>();
		int position = getIntent().getIntExtra("position", 0);
		findViews();
		setListeners();
		pager.setAdapter(new ImagePagerAdapter());
		// An out-of-range start is ignored and the pager stays on page 0: position 5 with 3 images
		// opens at the first picture.
		if (position >= 0 && position < images.size()) {
			pager.setCurrentItem(position);
		}
		// Reads the page the pager is actually on rather than the extra, so the label still
		// matches when the extra was ignored.
		showIndicator(pager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// Pages are 0-based and the label is 1-based: page index 2 of 4 images shows 3/4.
		tv_indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
	}

	@Override
	protected void findViews() {
		pager = (ViewPager) findViewById(R.id.pager);
		tv_indicator = (TextView) findViewById(R.id.tv_indicator);
	}

	@Override
	protected void setListeners() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView image = new SimpleDraweeView(ImagePagerActivity.this);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			String url = images.get(position);
			// A null entry still gets a page, which is left blank.
			if (url != null) {
				image.setImageURI(Uri.parse(url));
			}
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes each page the pager drops, so only the pages near the current one stay
			// attached.
			container.removeView((View) object);
		}
	}
}
