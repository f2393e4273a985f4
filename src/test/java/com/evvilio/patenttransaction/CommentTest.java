/*
 * Exercises the two comment screens and the publish screen through the gesture helpers of AppTest.
 * Each test builds an activity with Robolectric, checks the ExpandableListView's groups and
 * children, then scrolls and drags to make the next page load. Taps on rows are followed through
 * the intent the screen started, with next(). The login flag is written to PreferencesManager
 * partway through, so taps made before and after it are expected to open different screens.
 */
package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

import com.evvilio.patenttransaction.activity.CommentActivity;
import com.evvilio.patenttransaction.activity.CommentActivityTwo;
import com.evvilio.patenttransaction.activity.LoginActivity;
import com.evvilio.patenttransaction.activity.PublishActivity;
import com.evvilio.patenttransaction.domain.Comment;
import com.evvilio.patenttransaction.fragment.CommentFragment;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.PreferencesManager;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The comment board, the comment list and publishing. */
public class CommentTest extends AppTest {

	/**
	 * Checks that the group count equals the expected value and that each group has exactly three
	 * children and is expanded. So a call with 20 after a load means both pages arrived already
	 * expanded.
	 */
	private static void assertComments(ExpandableListView elv, int groups) {
		assertEquals(groups, elv.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < groups; i++) {
			assertEquals(3, elv.getExpandableListAdapter().getChildrenCount(i));
			assertTrue(elv.isGroupExpanded(i));
		}
	}

	/** At the end, one drag up: the next page comes two seconds on. */
	private static void loadMore(View scrolling) {
		// The drag made once the view is already at its end is what asks for the next page.
		dragUp(scrolling);
		// Runs 2000 ms of looper time in 16 ms frames, about 125 of them, with computeScroll on
		// each, so the page that arrives two seconds later is delivered and laid out.
		frames(scrolling, 2000);
	}

	/**
	 * The adapter's group object is cast to Comment; a group of any other type would throw
	 * ClassCastException here.
	 */
	private static String username(ExpandableListView elv, int group) {
		return ((Comment) elv.getExpandableListAdapter().getGroup(group)).getUsername();
	}

	@Test
	public void boardShowsTenCommentsLoadsMoreAndAsksForLogin() {
		// CommentActivityTwo shows ten groups per page.
		CommentActivityTwo board = Robolectric.buildActivity(CommentActivityTwo.class).setup().get();
		ExpandableListView elv = board.findViewById(R.id.activity_comment_expandablelistview);
		ScrollView scroll = board.findViewById(R.id.activity_comment_scrollview);
		assertComments(elv, 10);
		scrollToEnd(scroll);
		// Reaching the end by scrolling alone must not load anything; only the extra drag in
		// loadMore does.
		assertComments(elv, 10);
		loadMore(scroll);
		assertComments(elv, 20);
		// Group 10 is the first one of page two, and its user numbering continues from page one.
		assertEquals("用户10", username(elv, 10));

		// Tapping this view brings the ScrollView back to its top.
		tap(board.findViewById(R.id.liuyan_liuyanlist));
		assertEquals(0, scroll.getScrollY());
		// The user is not logged in yet, so tapping group 0 leads to LoginActivity. The intent
		// carries the reply username, and its intent_to_intent extra is an instance of
		// PublishActivity.
		tap(elv.getChildAt(0));
		Intent intent = shadowOf(board).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("用户0", intent.getStringExtra(CommentFragment.intent_publish_username));
		assertTrue(intent.getSerializableExtra(Constant.intent_to_intent) instanceof PublishActivity);

		// Once the login flag is true, the same kind of tap goes straight to PublishActivity. The
		// hint then names the user of group 1.
		PreferencesManager.getInstance(board, Constant.login_sharedpreferences_set)
				.put(Constant.login_sharedpreferences_set_islogin, true);
		tap(elv.getChildAt(1));
		PublishActivity publish = next(board, PublishActivity.class);
		assertEquals("回复 用户1:", ((EditText) publish.findViewById(R.id.activity_publish_et)).getHint().toString());
		tap(board.findViewById(R.id.liuyan_liuyan));
		next(board, PublishActivity.class);
	}

	@Test
	public void listShowsEightCommentsLoadsMoreAndOpensPublish() {
		// CommentActivity shows eight groups per page, and no login flag is set in this test.
		CommentActivity list = Robolectric.buildActivity(CommentActivity.class).setup().get();
		ExpandableListView elv = list.findViewById(R.id.activity_comment_expandablelistview);
		assertComments(elv, 8);
		tap(list.findViewById(R.id.head_publish));
		next(list, PublishActivity.class);
		// Child views count visible rows, and every group shows three children. Group 0 takes
		// indexes 0 to 3, so index 4 is the row of group 1, which the hint confirms.
		tap(elv.getChildAt(4));
		PublishActivity publish = next(list, PublishActivity.class);
		assertEquals("回复 用户1:", ((EditText) publish.findViewById(R.id.activity_publish_et)).getHint().toString());

		scrollToEnd(elv);
		assertEquals(elv.getCount() - 1, elv.getLastVisiblePosition());
		// The last visible row must actually show on screen, not just be laid out.
		assertTrue(elv.getChildAt(elv.getChildCount() - 1).getGlobalVisibleRect(new Rect()));
		// Back up a little to read again; then one drag up to the end and on brings the next page.
		drag(elv, 0, 200);
		loadMore(elv);
		// Two pages of eight make sixteen groups, and group 8 opens page two.
		assertComments(elv, 16);
		assertEquals("用户8", username(elv, 8));
	}

	@Test
	public void publishSaysDoneAndCancelCloses() {
		// Built without an extra, the publish screen shows its default hint.
		Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
		assertEquals("说点什么吧", ((EditText) publish.findViewById(R.id.activity_publish_et)).getHint().toString());
		// Publishing shows a toast and finishes the screen; a second instance then checks that
		// cancel also finishes it.
		tap(publish.findViewById(R.id.head_publish));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
		publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
		tap(publish.findViewById(R.id.head_cancel));
		assertTrue(publish.isFinishing());
	}
}
