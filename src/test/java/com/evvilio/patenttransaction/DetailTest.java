/*
 * Checks the news and product detail screens, the share sheet and the image loader, starting from
 * the home tab. Each test gets a fresh HomeActivity and waits until its grid or list adapter holds
 * six items. It then scrolls, taps an item and uses next() to build the detail screen from the
 * intent the home started. The detail fields are read back as text, and the share button is
 * followed into SharedActivity.
 */
package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvilio.patenttransaction.activity.HomeActivity;
import com.evvilio.patenttransaction.activity.InformationDescribeActivity;
import com.evvilio.patenttransaction.activity.ProductDescribeActivity;
import com.evvilio.patenttransaction.activity.SharedActivity;
import com.evvilio.patenttransaction.utils.HttpImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The detail screens, the share sheet and the image loader. */
public class DetailTest extends AppTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test starts with its own
	 * freshly set-up home screen.
	 */
	private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Two drags up on the home tab bring the lower products and the first news into view. */
	private void scrollHome() {
		// Each drag starts in the middle of the visible part of the scroll view, so the second
		// drag continues 300 px further down from the first.
		drag(home.findViewById(R.id.pager_home_scrollview), 0, -300);
		drag(home.findViewById(R.id.pager_home_scrollview), 0, -300);
	}

	@Test
	public void newsDetailShowsTheItemAndShares() throws Exception {
		ListView list = home.findViewById(R.id.pager_home_listview);
		// The list fills asynchronously, so waitFor idles the main looper until it does, failing
		// after ten seconds.
		waitFor(() -> list.getAdapter().getCount() == 6);
		scrollHome();
		// After the scroll, child 0 is the first news row that is visible.
		tap(list.getChildAt(0));
		InformationDescribeActivity detail = next(home, InformationDescribeActivity.class);
		assertEquals("新闻详情", text(detail, R.id.head_title));
		assertEquals("专利质押融资试点启动", text(detail, R.id.activity_informationdescribe_title));
		assertEquals("2026-02-03", text(detail, R.id.activity_informationdescribe_time));
		assertEquals("专利质押融资试点启动：本平台于2026年2月发布相关消息，欢迎企业和个人关注并参与。",
				text(detail, R.id.activity_informationdescribe_content).trim());
		tap(detail.findViewById(R.id.head_shared));
		next(detail, SharedActivity.class);
	}

	@Test
	public void productDetailShowsTheItemWithPlaceholderAndShares() throws Exception {
		GridView grid = home.findViewById(R.id.pager_home_girdview);
		waitFor(() -> grid.getAdapter().getCount() == 6);
		scrollHome();
		tap(grid.getChildAt(4));
		ProductDescribeActivity detail = next(home, ProductDescribeActivity.class);
		assertEquals("商品详情", text(detail, R.id.head_title));
		assertEquals("农用无人机喷洒装置", text(detail, R.id.activity_product_name));
		assertEquals("农用无人机喷洒装置，技术成熟，可转让或许可使用。", text(detail, R.id.activity_product_describe).trim());
		assertEquals("专利权人5 13800000005", text(detail, R.id.activity_product_tell));
		// Only the prefix of the id is fixed, so only that part is compared.
		assertTrue(text(detail, R.id.activity_product_id).startsWith("ZL2025"));
		ImageView image = detail.findViewById(R.id.activity_productdescribe_image);
		// The image has to be the placeholder bitmap made from temp_canpin, as the shadow records
		// it; any drawable other than a BitmapDrawable fails the cast.
		assertEquals(R.drawable.temp_canpin, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
		tap(detail.findViewById(R.id.head_shared));
		next(detail, SharedActivity.class);
	}

	@Test
	public void everyShareTapClosesTheSheet() throws Exception {
		GridView grid = home.findViewById(R.id.pager_home_girdview);
		waitFor(() -> grid.getAdapter().getCount() == 6);
		tap(grid.getChildAt(0));
		ProductDescribeActivity detail = next(home, ProductDescribeActivity.class);
		// Each pass opens a new sheet from the same detail screen and taps one target. next()
		// destroys the sheet that finished in the previous pass before it builds the new one.
		for (int id : new int[] { R.id.activity_shared_qq, R.id.activity_shared_qqcom, R.id.activity_shared_weixin,
				R.id.activity_shared_pyq, R.id.activity_shared_cancel }) {
			tap(detail.findViewById(R.id.head_shared));
			SharedActivity share = next(detail, SharedActivity.class);
			tap(share.findViewById(id));
			// Lets any work the tap posted run before finishing is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(share.isFinishing());
		}
	}

	@Test
	public void imageLoaderIsInitialised() {
		// Getting the image loader from the home screen must find it already initialised.
		assertTrue(HttpImageUtils.getImageLoader(home).isInited());
	}
}
