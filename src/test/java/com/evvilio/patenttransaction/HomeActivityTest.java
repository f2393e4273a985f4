/*
 * Checks the home screen's tabs, the header each tab sets, and the confirmation shown before
 * leaving. Field initializers build a set-up HomeActivity for each test and keep its controller,
 * so a test can drive lifecycle steps. The header title and logo views are looked up once and read
 * after each step.
 */
package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evvilio.patenttransaction.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tabs, the header they set, and leaving the app. */
public class HomeActivityTest extends AppTest {

	/**
	 * The controller is kept so that a test can drive the lifecycle steps of the same screen.
	 */
	private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
	private final HomeActivity home = controller.get();
	private final TextView title = home.findViewById(R.id.head_title);
	private final View logo = home.findViewById(R.id.head_logo);

	@Test
	public void tabsShowTheirPageHeaderAndSelection() {
		// These arrays are indexed in parallel by tab position: tab row, icon, label and expected
		// title.
		int[] tabs = { R.id.activity_home_one_ll, R.id.activity_home_two_ll, R.id.activity_home_three_ll, R.id.activity_home_four_ll };
		int[] icons = { R.id.activity_home_one, R.id.activity_home_two, R.id.activity_home_three, R.id.activity_home_four };
		int[] texts = { R.id.activity_home_onet, R.id.activity_home_twot, R.id.activity_home_threet, R.id.activity_home_fourt };
		String[] titles = { "知识产权公共服务平台", "最新资讯", "产品推荐", "更多" };
		int select = home.getResources().getColor(R.color.activity_home_tabs_text_select);
		// Starting at tab 1 means the first tap really changes tabs from the initial page 0.
		// Ending on 0 checks that the logo comes back.
		for (int i : new int[] { 1, 2, 3, 0 }) {
			tap(home.findViewById(tabs[i]));
			assertEquals(i, ((android.support.v4.view.ViewPager) home.findViewById(R.id.activity_home_viewpager)).getCurrentItem());
			assertEquals(titles[i], title.getText().toString());
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, logo.getVisibility());
			for (int j = 0; j < 4; j++) {
				// The selected tab's icon is disabled and the other icons are enabled. Only the
				// selected label has the select colour.
				assertEquals(i != j, home.findViewById(icons[j]).isEnabled());
				assertEquals(i == j, ((TextView) home.findViewById(texts[j])).getCurrentTextColor() == select);
			}
		}
	}

	@Test
	public void headerStaysWithThePageAfterAScreenCloses() {
		tap(home.findViewById(R.id.activity_home_two_ll));
		// Pauses, stops, restarts and resumes the screen, as when a screen opened over it closes.
		// The header must still match tab 1.
		controller.pause().stop().restart().start().resume();
		assertEquals("最新资讯", title.getText().toString());
		assertEquals(View.GONE, logo.getVisibility());
	}

	@Test
	public void backAsksBeforeLeaving() {
		// A full press, down then up, is sent through dispatchKeyEvent.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出应用", shadowOf(dialog).getTitle().toString());
		assertEquals("您确定要退出吗?", shadowOf(dialog).getMessage().toString());
		// The negative button only dismisses the dialog; idling runs any posted handling before
		// finishing is checked.
		tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		// The second route into the dialog is onBackPressed, and the positive button finishes the
		// screen.
		home.onBackPressed();
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
