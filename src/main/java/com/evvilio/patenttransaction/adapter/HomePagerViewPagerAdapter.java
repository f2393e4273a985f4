/*
 * Feeds a banner ViewPager from three bundled images. It creates a fresh ImageView for each page
 * and removes it when the pager drops that page.
 */
package com.evvilio.patenttransaction.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvilio.patenttransaction.R;

/**
 * 首页轮播图。页数不设上限，下标按图片数取模，轮播可一直向后翻
 */
public class HomePagerViewPagerAdapter extends PagerAdapter {
	private Activity activity;
	private int[] images = { R.drawable.homepagerviewpager1,
			R.drawable.homepagerviewpager2, R.drawable.homepagerviewpager3 };

	public HomePagerViewPagerAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	public int getListSize() {
		return images.length;
	}

	@Override
	public int getCount() {
		// The count is effectively unbounded so the pager can keep moving forward; getListSize
		// gives the real image count.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The page index wraps over the images: position 4 shows images[1], and position 6 shows
		// images[0].
		imageView.setImageResource(images[position % images.length]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
