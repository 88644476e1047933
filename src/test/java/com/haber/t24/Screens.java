package com.haber.t24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import newsapi.NewsApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the news API stand-in at the "link" address, waiting for the app's
 * background loads, and opening the screen another screen started.
 */
public final class Screens {

	private Screens() {
	}

	public static void serveApi() throws Exception {
		NewsApiServer.start(new URL(RuntimeEnvironment.getApplication().getString(R.string.link)).getPort());
	}

	public static void stopApi() {
		NewsApiServer.stop();
	}

	/** Serves the news API stand-in around each test of a class. */
	public static ExternalResource api() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				serveApi();
			}

			@Override
			protected void after() {
				stopApi();
			}
		};
	}

	/**
	 * Runs the main looper, its clock going on with real time, until done is true, for ten
	 * seconds at most.
	 */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that from started last, checking that it is of the given class. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}
}
