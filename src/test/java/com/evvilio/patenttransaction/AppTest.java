package com.evvilio.patenttransaction;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
