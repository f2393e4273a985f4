/*
 * A ViewPager whose swiping can be switched off. With canScroll false, both touch methods return
 * false before the ViewPager code runs, so drags neither change pages nor get consumed.
 * setCurrentItem still changes pages.
 */
package com.evvilio.patenttransaction.wight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * canScroll为false时不能滑动切换，只能通过setCurrentItem切换
 */
public class NoScrollViewPager extends ViewPager {
	/**
	 * Starts as true, so the pager swipes normally until setCanScroll(false) is called.
	 */
	private boolean canScroll = true;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}
}
