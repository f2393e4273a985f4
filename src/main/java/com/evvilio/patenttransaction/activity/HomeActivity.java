/*
 * Hosts four tab pages in a pager whose page changes come from four bottom tab buttons, each an
 * icon plus a label, and updates the header title and logo to match. dots, texts and currentIndex
 * are shared state: the selected tab's icon is disabled and its label uses the select color, while
 * the others are enabled with the default color. initView must run first to build the page list,
 * initDots sizes its arrays from that list, and initData attaches the adapter. Pages jump to tabs
 * 1 and 2 through HomePager.OnGoto, and back asks for confirmation before leaving.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.adapter.HomeViewPagerAdapter;
import com.evvilio.patenttransaction.base.BasePager;
import com.evvilio.patenttransaction.pager.HomePager;
import com.evvilio.patenttransaction.pager.MorePager;
import com.evvilio.patenttransaction.pager.NotifiyPager;
import com.evvilio.patenttransaction.pager.ProductPager;
import com.evvilio.patenttransaction.wight.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, HomePager.OnGoto {
	private NoScrollViewPager viewPager;
	private HomeViewPagerAdapter adapter;

	private ImageView one;
	private ImageView two;
	private ImageView three;
	private ImageView four;
	private TextView onet;
	private TextView twot;
	private TextView threet;
	private TextView fourt;

	private ImageView head_logo;
	private TextView head_textview;

	private LinearLayout ll_one;
	private LinearLayout ll_two;
	private LinearLayout ll_three;
	private LinearLayout ll_four;

	/**
	 * Indexed by tab position, in the same order as the pages in list.
	 */
	private ImageView[] dots;
	private TextView[] texts;
	private List<BasePager> list;
	// 当前页码
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);

		initView();
		initDots();
		initData();
	}

	private void initData() {
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Called with false; in this activity, page changes come from setCurrentItem in tab clicks
		// and OnGoto.
		viewPager.setCanScroll(false);
		// Every page stays in the pager: a list added to the window again would ignore taps until
		// its next layout.
		viewPager.setOffscreenPageLimit(list.size() - 1);

		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);
		ll_three.setOnClickListener(this);
		ll_four.setOnClickListener(this);

		head_logo.setVisibility(View.VISIBLE);
	}

	private void initDots() {
		// The arrays take their size from list but are filled with four fixed views, so list must
		// hold exactly four pages or the indexing fails.
		dots = new ImageView[list.size()];
		dots[0] = one;
		dots[1] = two;
		dots[2] = three;
		dots[3] = four;

		texts = new TextView[list.size()];
		texts[0] = onet;
		texts[1] = twot;
		texts[2] = threet;
		texts[3] = fourt;

		// Resets every tab to unselected, then marks tab 0, matching the pager's first item.
		for (int i = 0; i < list.size(); i++) {
			dots[i].setEnabled(true);
			texts[i].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_defaul));
		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
		texts[0].setTextColor(this.getResources().getColor(
				R.color.activity_home_tabs_text_select));
	}

	private void initView() {
		viewPager = (NoScrollViewPager) this
				.findViewById(R.id.activity_home_viewpager);
		one = (ImageView) this.findViewById(R.id.activity_home_one);
		two = (ImageView) this.findViewById(R.id.activity_home_two);
		three = (ImageView) this.findViewById(R.id.activity_home_three);
		four = (ImageView) this.findViewById(R.id.activity_home_four);

		onet = (TextView) this.findViewById(R.id.activity_home_onet);
		twot = (TextView) this.findViewById(R.id.activity_home_twot);
		threet = (TextView) this.findViewById(R.id.activity_home_threet);
		fourt = (TextView) this.findViewById(R.id.activity_home_fourt);

		ll_one = (LinearLayout) this.findViewById(R.id.activity_home_one_ll);
		ll_two = (LinearLayout) this.findViewById(R.id.activity_home_two_ll);
		ll_three = (LinearLayout) this.findViewById(R.id.activity_home_three_ll);
		ll_four = (LinearLayout) this.findViewById(R.id.activity_home_four_ll);

		head_textview = (TextView) findViewById(R.id.head_title);
		head_logo = (ImageView) findViewById(R.id.head_logo);

		list = new ArrayList<BasePager>();

		list.add(new HomePager(this));
		list.add(new NotifiyPager(this));
		list.add(new ProductPager(this));
		list.add(new MorePager(this));

		// The adapter is created here but attached to the pager in initData.
		adapter = new HomeViewPagerAdapter(list);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// After a tab click has already moved the highlight, currentIndex equals position, so
		// setCurrentDot returns early and only the header changes.
		setCurrentDot(position);
		switch (position) {
		case 0:
			head_textview.setText("知识产权公共服务平台");
			head_logo.setVisibility(View.VISIBLE);
			break;
		case 1:
			head_textview.setText("最新资讯");
			head_logo.setVisibility(View.GONE);
			break;
		case 2:
			head_textview.setText("产品推荐");
			head_logo.setVisibility(View.GONE);
			break;
		case 3:
			head_textview.setText("更多");
			head_logo.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void setCurrentDot(int position) {
		// Ignores out-of-range positions and the tab already selected. Moving from tab 1 to tab 3
		// disables dot 3, enables dot 1, swaps their label colors and sets currentIndex to 3.
		if (position < 0 || position > list.size() - 1
				|| currentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		texts[position].setTextColor(this.getResources().getColor(
				R.color.activity_home_tabs_text_select));
		texts[currentIndex].setTextColor(this.getResources().getColor(
				R.color.activity_home_tabs_text_defaul));

		currentIndex = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab click moves the highlight itself and sets currentIndex before setCurrentItem,
		// so the onPageSelected that follows leaves the highlight unchanged.
		case R.id.activity_home_one_ll:
			dots[currentIndex].setEnabled(true);
			dots[0].setEnabled(false);

			texts[currentIndex].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_defaul));
			texts[0].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_select));

			currentIndex = 0;
			viewPager.setCurrentItem(0);
			break;
		case R.id.activity_home_two_ll:
			dots[currentIndex].setEnabled(true);
			dots[1].setEnabled(false);

			texts[currentIndex].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_defaul));
			texts[1].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_select));

			currentIndex = 1;
			viewPager.setCurrentItem(1);
			break;
		case R.id.activity_home_three_ll:
			dots[currentIndex].setEnabled(true);
			dots[2].setEnabled(false);

			texts[currentIndex].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_defaul));
			texts[2].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_select));

			currentIndex = 2;
			viewPager.setCurrentItem(2);
			break;
		case R.id.activity_home_four_ll:
			dots[currentIndex].setEnabled(true);
			dots[3].setEnabled(false);

			texts[currentIndex].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_defaul));
			texts[3].setTextColor(this.getResources().getColor(
					R.color.activity_home_tabs_text_select));

			currentIndex = 3;
			viewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGotoMoreInformation() {
		// currentIndex is not set here; the highlight moves when the pager reports the new page to
		// onPageSelected.
		viewPager.setCurrentItem(1);
	}

	@Override
	public void onGotoMoreProduct() {
		viewPager.setCurrentItem(2);
	}

	@Override
	protected void onStart() {
		// Runs on every start and sets the header for the page that is showing.
		onPageSelected(viewPager.getCurrentItem());
		super.onStart();
	}

	// 监听返回键
	@Override
	public void onBackPressed() {
		// A new dialog is built on each back press; only the positive button leaves, and the
		// negative button just closes the dialog.
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(
				HomeActivity.this);
		normalDialog.setTitle("退出应用");
		normalDialog.setMessage("您确定要退出吗?");
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Calls Activity's own back handling, bypassing this override so the
						// dialog is not shown again.
						HomeActivity.super.onBackPressed();
					}
				});
		normalDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		// 显示
		normalDialog.show();
	}
}
