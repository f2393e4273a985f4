package com.evvilio.patenttransaction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the backend stand-in on the port that url_profix names, and waits for what xUtils posts to
 * the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static Backend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = new Backend().start(java.net.URI.create(System.getProperty("url_profix")).getPort());
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		Assert.fail("timed out");
	}

	private final List<ActivityController<?>> screens = new ArrayList<>();

	/** The screen that the activity started last, started with the intent the app built. */
	public <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** Closes the screens a test opened, so that none of them hears the SMS service later. */
	@After
	public void closeScreens() {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	/** A finger's drag on the view, from one height to another. */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	public static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
