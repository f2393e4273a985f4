/*
 * Taps each of the eight shortcut tiles on one HomeActivity and builds the started screen with
 * next(). It checks that screen's header title and the start of its body text, then sends a back
 * key and expects the screen to finish. The tile ids, screen classes, titles and body prefixes are
 * four arrays indexed in parallel by tile position.
 */
package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evvilio.patenttransaction.activity.EightEightActivity;
import com.evvilio.patenttransaction.activity.EightFiveActivity;
import com.evvilio.patenttransaction.activity.EightFourActivity;
import com.evvilio.patenttransaction.activity.EightOneActivity;
import com.evvilio.patenttransaction.activity.EightSevenActivity;
import com.evvilio.patenttransaction.activity.EightSixActivity;
import com.evvilio.patenttransaction.activity.EightThreeActivity;
import com.evvilio.patenttransaction.activity.EightTwoActivity;
import com.evvilio.patenttransaction.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The eight shortcut tiles of the home tab. */
public class ShortcutTest extends AppTest {

	@Test
	public void eachTileOpensItsPageAndBackCloses() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] tiles = { R.id.pager_home_eight_one, R.id.pager_home_eight_two, R.id.pager_home_eight_three,
				R.id.pager_home_eight_four, R.id.pager_home_eight_five, R.id.pager_home_eight_six,
				R.id.pager_home_eight_seven, R.id.pager_home_eight_eight };
		Class<?>[] pages = { EightOneActivity.class, EightTwoActivity.class, EightThreeActivity.class,
				EightFourActivity.class, EightFiveActivity.class, EightSixActivity.class,
				EightSevenActivity.class, EightEightActivity.class };
		String[] titles = { "科技成功转化", "知识产权评估", "知识产权交易见证", "专利导航（分析）", "知识产权质押融资",
				"知识产权托管", "知识产权众筹", "知识产权证券化" };
		String[] bodies = { "该平台模块", "知识产权价值评估", "吸引、聚集", "通过专利分析", "根据客户需要", "根据企业或专利权人", "该模块目前",
				"在政策支持" };
		for (int i = 0; i < 8; i++) {
			tap(home.findViewById(tiles[i]));
			// The array holds Class<?> while next() wants a class of an Activity type, so the
			// element is cast unchecked.
			@SuppressWarnings("unchecked")
			Activity page = next(home, (Class<Activity>) pages[i]);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.head_title)).getText().toString());
			assertTrue(((TextView) page.findViewById(R.id.activity_eight_one_text)).getText().toString().startsWith(bodies[i]));
			// Calls onKeyDown directly rather than dispatching the key. next() in the following
			// pass destroys this finished page before it builds the next one.
			page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(page.isFinishing());
		}
	}
}
