package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

import com.evvilio.patenttransaction.activity.CommentActivity;
import com.evvilio.patenttransaction.activity.CommentActivityTwo;
import com.evvilio.patenttransaction.activity.LoginActivity;
import com.evvilio.patenttransaction.activity.PublishActivity;
import com.evvilio.patenttransaction.fragment.CommentFragment;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.PreferencesManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15, 16 and 17: the comment board, the comment list and publishing. */
public class CommentTest extends AppTest {

	private static void assertComments(ExpandableListView elv, int groups) {
		assertEquals(groups, elv.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < groups; i++) {
			assertEquals(3, elv.getExpandableListAdapter().getChildrenCount(i));
			assertTrue(elv.isGroupExpanded(i));
		}
	}

	/** A drag up at the bottom, then the two seconds the pages take to come. */
	private static void loadMore(View refresh) {
		drag(refresh, 300, 20);
		shadowOf(Looper.getMainLooper()).idle();
		drag(refresh, 300, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void boardShowsTenCommentsLoadsMoreAndAsksForLogin() {
		CommentActivityTwo board = Robolectric.buildActivity(CommentActivityTwo.class).setup().get();
		ExpandableListView elv = board.findViewById(R.id.activity_comment_expandablelistview);
		assertComments(elv, 10);
		loadMore(board.findViewById(R.id.activity_comment_refreshview));
		assertComments(elv, 20);

		elv.performItemClick(null, 0, 0);
		Intent intent = shadowOf(board).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("用户0", intent.getStringExtra(CommentFragment.intent_publish_username));
		assertTrue(intent.getSerializableExtra(Constant.intent_to_intent) instanceof PublishActivity);

		PreferencesManager.getInstance(board, Constant.login_sharedpreferences_set)
				.put(Constant.login_sharedpreferences_set_islogin, true);
		elv.performItemClick(null, 1, 0);
		PublishActivity publish = next(board, PublishActivity.class);
		assertEquals("回复 用户1:", ((EditText) publish.findViewById(R.id.activity_publish_et)).getHint().toString());
		board.findViewById(R.id.liuyan_liuyan).performClick();
		next(board, PublishActivity.class);

		ScrollView scroll = board.findViewById(R.id.activity_comment_scrollview);
		scroll.scrollTo(0, 300);
		board.findViewById(R.id.liuyan_liuyanlist).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		scroll.computeScroll(); // what the next frame's draw does with the smooth scroll
		assertEquals(0, scroll.getScrollY());
	}

	@Test
	public void listShowsEightCommentsLoadsMoreAndOpensPublish() {
		CommentActivity list = Robolectric.buildActivity(CommentActivity.class).setup().get();
		ExpandableListView elv = list.findViewById(R.id.activity_comment_expandablelistview);
		assertComments(elv, 8);
		loadMore(list.findViewById(R.id.activity_comment_refreshview));
		assertComments(elv, 16);
		list.findViewById(R.id.head_publish).performClick();
		next(list, PublishActivity.class);
		elv.performItemClick(null, 4, 1);
		PublishActivity publish = next(list, PublishActivity.class);
		assertEquals("回复 用户1:", ((EditText) publish.findViewById(R.id.activity_publish_et)).getHint().toString());
	}

	@Test
	public void publishSaysDoneAndCancelCloses() {
		Activity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
		assertEquals("说点什么吧", ((EditText) publish.findViewById(R.id.activity_publish_et)).getHint().toString());
		publish.findViewById(R.id.head_publish).performClick();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
		publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
		publish.findViewById(R.id.head_cancel).performClick();
		assertTrue(publish.isFinishing());
	}
}
