/*
 * Opens the more tab on a HomeActivity and taps each of the first three grid cells in turn,
 * checking with next() which screen each one starts.
 */
package com.evvilio.patenttransaction;

import android.widget.GridView;

import com.evvilio.patenttransaction.activity.CommentActivity;
import com.evvilio.patenttransaction.activity.CommentActivityTwo;
import com.evvilio.patenttransaction.activity.HomeActivity;
import com.evvilio.patenttransaction.activity.UserInformaticaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The more tab's three entries. */
public class MorePagerTest extends AppTest {

	@Test
	public void entriesOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tap(home.findViewById(R.id.activity_home_four_ll));
		GridView grid = home.findViewById(R.id.pager_more_gridview);
		// The grid stays on the home screen across the taps. next() reads the intent the home
		// started last, so each tap is checked before the next one.
		tap(grid.getChildAt(0));
		next(home, UserInformaticaActivity.class);
		tap(grid.getChildAt(1));
		next(home, CommentActivityTwo.class);
		tap(grid.getChildAt(2));
		next(home, CommentActivity.class);
	}
}
