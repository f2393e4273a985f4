package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the manifest's launcher activity, as Android starts it.
 */
public class StartTest extends AppTest {

	@SuppressWarnings("unchecked")
	@Test
	public void launcherShowsHomeWithServerData() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity home = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch)
				.setup().get();
		TextView title = home.findViewById(R.id.head_title);
		assertEquals("知识产权公共服务平台", title.getText().toString());
		GridView grid = home.findViewById(R.id.pager_home_girdview);
		ListView list = home.findViewById(R.id.pager_home_listview);
		waitFor(() -> grid.getAdapter().getCount() == 6 && list.getAdapter().getCount() == 6);
	}
}
