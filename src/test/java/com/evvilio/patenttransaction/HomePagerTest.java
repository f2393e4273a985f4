/*
 * Tests the home tab of HomeActivity. Its product grid and news list fill from the backend, taps
 * on them open detail screens, and its "more" links switch tabs. The banner's timer moves the
 * banner and its dots, and that timer thread ends once the screen is destroyed. With no network,
 * the lists come from cache and a toast says so. The grid() and list() helpers look up their views
 * on each call, because the offline test replaces home.
 */
package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvilio.patenttransaction.activity.HomeActivity;
import com.evvilio.patenttransaction.activity.InformationDescribeActivity;
import com.evvilio.patenttransaction.activity.ProductDescribeActivity;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home tab. */
public class HomePagerTest extends AppTest {

	/**
	 * Not final because the offline test builds a second screen into it; grid() and list() then
	 * find the new screen's views.
	 */
	private HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	private GridView grid() {
		return home.findViewById(R.id.pager_home_girdview);
	}

	private ListView list() {
		return home.findViewById(R.id.pager_home_listview);
	}

	private void waitForLists() throws InterruptedException {
		waitFor(() -> grid().getAdapter().getCount() == 6 && list().getAdapter().getCount() == 6);
	}

	/**
	 * Returns the enabled flags of the three dots in order. The dot of the current banner item is
	 * the disabled one.
	 */
	private boolean[] dotsEnabled() {
		int[] ids = { R.id.pager_home_dot1, R.id.pager_home_dot2, R.id.pager_home_dot3 };
		boolean[] enabled = new boolean[3];
		for (int i = 0; i < 3; i++) {
			enabled[i] = home.findViewById(ids[i]).isEnabled();
		}
		return enabled;
	}

	@Test
	public void homeTabListsOpenDetailsAndMoreLinksSwitchTabs() throws Exception {
		waitForLists();
		View page = home.findViewById(R.id.pager_home_scrollview);
		// Brings the product grid into view; grid child 0 is the first product.
		drag(page, 0, -200);
		tap(grid().getChildAt(0));
		ProductDescribeActivity product = next(home, ProductDescribeActivity.class);
		assertEquals("节能型电机控制装置", ((TextView) product.findViewById(R.id.activity_product_name)).getText().toString());

		// The lists still take taps after their page was away behind another tab.
		ViewPager tabs = home.findViewById(R.id.activity_home_viewpager);
		// The "more products" link switches the pager to tab 2; tapping the first tab row brings
		// back page 0.
		tap(home.findViewById(R.id.pager_home_moreproduct));
		assertEquals(2, tabs.getCurrentItem());
		tap(home.findViewById(R.id.activity_home_one_ll));
		tap(grid().getChildAt(0));
		next(home, ProductDescribeActivity.class);
		// Two more drags of 300 px reach the news list, where child 1 is the second visible news
		// row.
		drag(page, 0, -300);
		drag(page, 0, -300);
		tap(list().getChildAt(1));
		InformationDescribeActivity news = next(home, InformationDescribeActivity.class);
		assertEquals("知识产权服务平台上线", ((TextView) news.findViewById(R.id.activity_informationdescribe_title)).getText().toString());

		// Dragging back down 150 px brings the "more news" link into view again. That link
		// switches to tab 1 and sets its header.
		drag(page, 0, 150);
		tap(home.findViewById(R.id.pager_home_moreinformation));
		assertEquals(1, tabs.getCurrentItem());
		assertEquals("最新资讯", ((TextView) home.findViewById(R.id.head_title)).getText().toString());
	}

	@Test
	public void bannerAdvancesAndDotsFollow() throws Exception {
		ViewPager banner = home.findViewById(R.id.pager_home_viewpager);
		// At first item 0 is current, so dot one is disabled.
		assertEquals("[false, true, true]", java.util.Arrays.toString(dotsEnabled()));
		// The banner's timer moves it on to item 1 without any touch.
		waitFor(() -> banner.getCurrentItem() == 1);
		assertEquals("[true, false, true]", java.util.Arrays.toString(dotsEnabled()));
		// The index keeps growing; it folds onto the three dots.
		banner.setCurrentItem(7);
		assertEquals("[true, false, true]", java.util.Arrays.toString(dotsEnabled()));
		// 7 mod 3 is 1 and 9 mod 3 is 0, which match the second and then the first dot being
		// disabled.
		banner.setCurrentItem(9);
		assertEquals("[false, true, true]", java.util.Arrays.toString(dotsEnabled()));
	}

	@Test
	public void bannerTimerEndsWithItsScreen() throws Exception {
		// The screen from the field has already started its timer before this snapshot. So the one
		// new thread named "Timer-" belongs to the screen built next; findFirst().get() throws if
		// there is none.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
		// Destroying the screen must make that timer thread end within waitFor's ten seconds.
		screen.pause().stop().destroy();
		waitFor(() -> !timer.isAlive());
	}

	@Test
	public void offlineShowsTheCachedListsAndSaysSo() throws Exception {
		// A first load with the network up fills the lists and whatever cache the screen keeps.
		waitForLists();
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, ConnectivityManager reports no network to the next screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Clears earlier toasts, so the latest toast can only come from the new screen.
		ShadowToast.reset();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The new screen still reaches six items in both lists without the network.
		waitForLists();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}
}
