package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.evvilio.patenttransaction.activity.HomeActivity;
import com.evvilio.patenttransaction.activity.InformationDescribeActivity;
import com.evvilio.patenttransaction.activity.ProductDescribeActivity;
import com.evvilio.patenttransaction.adapter.HomePagerListViewAdapter_NoImage;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The news and notices tab and the products tab, with their paging. */
public class ListPagerTest extends AppTest {

	private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	/** The list inside one of the XRefreshViews of a page. */
	private static AbsListView listIn(View page) {
		return (AbsListView) ((ViewGroup) page).getChildAt(0);
	}

	/**
	 * Page one from the server; at the end of the list a drag up brings page two, and still does
	 * after a drag whose request failed.
	 */
	private static void loadsPagesOneThenTwo(XRefreshView refresh, int pageTwoSize) throws Exception {
		AbsListView list = listIn(refresh);
		waitFor(() -> list.getAdapter().getCount() == 6);
		// Stopped before the scroll, as its last drag may already reach the end and load.
		stopBackend();
		try {
			scrollToEnd(list);
			dragUp(refresh);
			waitForToast("加载失败");
		} finally {
			startBackend();
		}
		assertEquals(6, list.getAdapter().getCount());
		dragUp(refresh);
		waitFor(() -> list.getAdapter().getCount() == 6 + pageTwoSize);
		scrollToEnd(list);
	}

	/** Taps the list's item at the position, which shows. */
	private static void tapItem(AbsListView list, int position) {
		tap(list.getChildAt(position - list.getFirstVisiblePosition()));
	}

	@Test
	public void newsAndNoticesLoadPagesAndFollowTheirTabs() throws Exception {
		tap(home.findViewById(R.id.activity_home_two_ll));
		ViewPager pages = home.findViewById(R.id.pager_notifiy_viewpager);
		RadioButton newsTab = home.findViewById(R.id.pager_notifiy_informationcontent);
		RadioButton noticeTab = home.findViewById(R.id.pager_notifiy_notifiycontent);
		assertTrue(newsTab.isChecked());
		XRefreshView news = null;
		XRefreshView notices = null;
		for (int i = 0; i < pages.getChildCount(); i++) {
			XRefreshView page = (XRefreshView) pages.getChildAt(i);
			if (listIn(page).getAdapter() instanceof HomePagerListViewAdapter_NoImage) {
				notices = page;
			} else {
				news = page;
			}
		}
		loadsPagesOneThenTwo(news, 6);

		tap(noticeTab);
		assertEquals(1, pages.getCurrentItem());
		loadsPagesOneThenTwo(notices, 2);
		tapItem(listIn(notices), 7);
		InformationDescribeActivity detail = next(home, InformationDescribeActivity.class);
		assertEquals("优秀专利评选结果公示", ((TextView) detail.findViewById(R.id.activity_informationdescribe_title)).getText().toString());

		// A swipe to the right brings the news back, and its tab follows.
		drag(notices, 200, 0);
		assertEquals(0, pages.getCurrentItem());
		assertTrue(newsTab.isChecked());
	}

	@Test
	public void productsLoadPagesAndOpenTheirDetail() throws Exception {
		tap(home.findViewById(R.id.activity_home_three_ll));
		XRefreshView refresh = home.findViewById(R.id.pager_product_refreshview);
		loadsPagesOneThenTwo(refresh, 6);
		tapItem(listIn(refresh), 11);
		ProductDescribeActivity detail = next(home, ProductDescribeActivity.class);
		assertEquals("太阳能路灯控制器", ((TextView) detail.findViewById(R.id.activity_product_name)).getText().toString());
	}
}
