/*
 * Shows the prebuilt root views of a list of BasePager objects as ViewPager pages, one per list
 * entry.
 */
package com.evvilio.patenttransaction.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evvilio.patenttransaction.base.BasePager;

import java.util.List;

/**
 * 第i页显示list.get(i).mView
 */
public class HomeViewPagerAdapter extends PagerAdapter {
	private List<BasePager> list;

	public HomeViewPagerAdapter(List<BasePager> list) {
		super();
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is reused each time. destroyItem removes it so it has no parent
		// when added again, because addView refuses a view that already has one.
		View view = list.get(position).mView;
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
