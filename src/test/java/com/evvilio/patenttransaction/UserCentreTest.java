package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvilio.patenttransaction.activity.LoginActivity;
import com.evvilio.patenttransaction.activity.UserInformaticaActivity;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The user centre. */
public class UserCentreTest extends AppTest {

	private final ActivityController<UserInformaticaActivity> controller = Robolectric
			.buildActivity(UserInformaticaActivity.class).setup();
	private final UserInformaticaActivity centre = controller.get();
	private final TextView name = centre.findViewById(R.id.activity_userinfomation_username);
	private final ListView entries = centre.findViewById(R.id.activity_userinfomation_listview);

	@Test
	public void loggedOutAsksForLoginAndHasNoQQChat() {
		assertEquals("请登录", name.getText().toString());
		tap(name);
		next(centre, LoginActivity.class);
		// As on a phone without QQ: no screen answers the chat link.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(entries.getChildAt(0));
		assertEquals("您没有登录QQ,请登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsTheStoredNameAndLogsOut() {
		PreferencesManager pm = PreferencesManager.getInstance(centre, Constant.login_sharedpreferences_set);
		pm.put(Constant.login_sharedpreferences_set_islogin, true);
		pm.put(Constant.login_sharedpreferences_set_username, "13800000000");
		controller.pause().resume();
		assertEquals("13800000000", name.getText().toString());
		tap(entries.getChildAt(1));
		assertEquals("请登录", name.getText().toString());
		ImageView head = centre.findViewById(R.id.activity_userinfomation_userhead);
		assertEquals(R.drawable.no_user, shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getCreatedFromResId());
		controller.pause().resume();
		assertEquals("请登录", name.getText().toString());
	}
}
