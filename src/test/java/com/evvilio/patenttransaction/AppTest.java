package com.evvilio.patenttransaction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import backend.Backend;

import java.time.Duration;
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

	/**
	 * The screen that the activity started last, started with the intent the app built; the screens
	 * that have finished are destroyed first, as the system does.
	 */
	public <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		close(false);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** Closes the screens a test opened, so that none of them hears the SMS service later. */
	@After
	public void closeScreens() {
		close(true);
	}

	private void close(boolean all) {
		screens.removeIf(screen -> {
			if (all || screen.get().isFinishing()) {
				screen.pause().stop().destroy();
				return true;
			}
			return false;
		});
	}

	/**
	 * Lets the main looper run for a while, frame by frame; each frame also does what its draw
	 * would do for the views that scroll (Robolectric draws no window).
	 */
	public static void frames(View root, long millis) {
		for (long t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			computeScroll(root);
		}
	}

	private static void computeScroll(View view) {
		view.computeScroll();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				computeScroll(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * A finger on the window that shows the view, once a frame has shown it, in the middle of what
	 * shows of it: down, a move every frame until it has gone dx and dy, a rest, up, and time for
	 * what that starts to settle.
	 */
	public static void drag(View view, int dx, int dy) {
		View window = view.getRootView();
		frames(window, 16);
		Rect shown = new Rect();
		view.getGlobalVisibleRect(shown);
		float x = shown.exactCenterX() - dx / 2f;
		float y = shown.exactCenterY() - dy / 2f;
		long down = SystemClock.uptimeMillis();
		int steps = Math.max(Math.abs(dx), Math.abs(dy)) / 10;
		for (int i = 0; i <= steps + 1; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			float part = (float) Math.min(i, steps) / Math.max(steps, 1);
			window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * part, y + dy * part, 0));
			frames(window, i == steps ? 100 : i > steps ? 600 : 16);
		}
	}

	/** A finger's tap in the middle of what shows of the view. */
	public static void tap(View view) {
		drag(view, 0, 0);
	}

	/** A drag up across three quarters of the view. */
	public static void dragUp(View view) {
		drag(view, 0, -view.getHeight() * 3 / 4);
	}

	/** Drags up until the view is at its end. */
	public static void scrollToEnd(View view) {
		for (int i = 0; i < 30 && view.canScrollVertically(1); i++) {
			dragUp(view);
		}
	}

	public static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
