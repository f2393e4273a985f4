/*
 * Hosts two child pagers, an InformationPager and a GonggaoPager, in a ViewPager and keeps a
 * two-button RadioGroup in step with it. Swiping selects the matching button, and tapping a button
 * moves the ViewPager. currentIndex records the active tab, so either side can skip a tab that is
 * already current. initView creates the child pagers and the adapter, and initData must follow to
 * bind them and attach the listeners.
 */
package com.evvilio.patenttransaction.pager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.adapter.HomeViewPagerAdapter;
import com.evvilio.patenttransaction.base.BasePager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告/消息页面
 * 
 */
public class NotifiyPager extends BasePager implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	private View view;
	private RadioGroup mRadioGroup;
	private RadioButton btn_information;
	private RadioButton btn_notifiy;
	private ViewPager viewpager;
	private HomeViewPagerAdapter adapter;
	private List<BasePager> list;
	/**
	 * One button per child pager, in the same order as list, so index 0 is the information tab.
	 */
	private RadioButton[] tabs;
	private int currentIndex;

	public NotifiyPager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.pager_notifiy, null);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.pager_notifiy_rediogroup);
		btn_information = (RadioButton) view.findViewById(R.id.pager_notifiy_informationcontent);
		btn_notifiy = (RadioButton) view.findViewById(R.id.pager_notifiy_notifiycontent);
		viewpager = (ViewPager) view.findViewById(R.id.pager_notifiy_viewpager);
		list = new ArrayList<BasePager>();
		list.add(new InformationPager(mActivity));
		list.add(new GonggaoPager(mActivity));
		adapter = new HomeViewPagerAdapter(list);
		return view;
	}

	@Override
	public void initData() {
		initTabs();
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
	}
	/**
	 * 初始化Tab标签
	 * Initialize
	 */
	private void initTabs() {
		// Sized from list, which initView fills with exactly two pagers, matching the two slots
		// set below.
		tabs = new RadioButton[list.size()];
		tabs[0] = btn_information;
		tabs[1] = btn_notifiy;
		currentIndex = 0;
		// Runs before initData attaches the change listener, so checking the first button here
		// starts no page switch.
		if (!tabs[currentIndex].isChecked()) {
			tabs[currentIndex].setChecked(true);
		}
	}

	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentTab(position);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each button id to its page index, then moves the ViewPager to the page for the
		// tapped button.
		switch (checkedId) {
		case R.id.pager_notifiy_informationcontent:
			setCurrentTab(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.pager_notifiy_notifiycontent:
			setCurrentTab(1);
			viewpager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	/**
	 * Ignores positions outside list and the tab that is already current. When a swipe checks a
	 * button here, the check calls back into onCheckedChanged, which sets the ViewPager to the
	 * page it already shows.
	 */
	private void setCurrentTab(int position) {
		if(position>=0&&position<=list.size()-1){
			if(currentIndex!=position){
				tabs[position].setChecked(true);
				currentIndex=position;
			}
		}
	}
}
