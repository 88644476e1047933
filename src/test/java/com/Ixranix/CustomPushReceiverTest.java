/*
 * Drives the push path end to end under Robolectric. push broadcasts a receive intent carrying the
 * JSON payload, runs the main looper so the receiver finishes, and returns every notification
 * posted. tap checks the title, text and target of the single notification, then opens the intent
 * it would launch and follows the launcher to the home screen. The tests then follow home on to
 * the story screen or the front-page screen.
 */
package com.Ixranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.activity.t24.MainScreenActivity;
import com.activity.t24.MansetActivity;
import com.activity.t24.MostReadedContentActivity;
import com.activity.t24.SplashScreen;
import com.haber.t24.R;
import com.haber.t24.Screens;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomPushReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public final ExternalResource api = Screens.api();

	@Before
	public void setUp() {
		// Without this grant, posting notifications can be refused on recent platform levels, and
		// push would find none.
		shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
	}

	private List<Notification> push(String data) {
		Intent intent = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName());
		app.sendBroadcast(intent.putExtra("com.parse.Data", data));
		// The receiver runs on the main looper; idling it makes sure the notification exists
		// before the manager is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/** Sends a push pointing at action and taps its notification, landing on home. */
	private Activity tap(String action) {
		List<Notification> shown = push("{\"is_background\":false,\"data\":{\"title\":\"Son dakika\","
				+ "\"message\":\"Haberin özeti\",\"action\":\"" + action + "\"}}");
		// Notifications build up in the shadow manager within a test, but PushNotifier reuses one
		// id, so a second tap still finds exactly one.
		assertEquals(1, shown.size());
		Notification n = shown.get(0);
		assertEquals("Son dakika", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Haberin özeti", n.extras.getString(Notification.EXTRA_TEXT));
		// The saved intent is the one the PendingIntent wraps, so this checks where a tap would go
		// without tapping.
		Intent opened = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SplashScreen.class.getName(), opened.getComponent().getClassName());
		return Screens.follow(Screens.open(SplashScreen.class, opened), MainScreenActivity.class);
	}

	@Test
	public void tappedPushOpensItsStoryOrTheFrontPages() throws Exception {
		Activity story = Screens.follow(tap("1001"), MostReadedContentActivity.class);
		assertEquals("1001", story.getIntent().getStringExtra("storyId"));
		TextView title = (TextView) story.findViewById(R.id.stories_title);
		// The title arrives from a background load, so the test waits for it instead of reading it
		// at once.
		Screens.idleUntil(() -> title.getText().toString().startsWith("İstanbul'da yeni sanat"));

		Screens.follow(tap("manset"), MansetActivity.class);
	}

	@Test
	public void backgroundOrMalformedPushRaisesNoNotification() {
		// Each call reads the whole manager, so these checks pass only if none of the three pushes
		// posted anything.
		assertTrue(push("{\"is_background\":true,\"data\":{\"title\":\"t\",\"message\":\"m\",\"action\":\"manset\"}}").isEmpty());
		assertTrue(push("{\"is_background\":false,\"data\":{\"title\":\"t\",\"action\":\"manset\"}}").isEmpty());
		assertTrue(push("{not json").isEmpty());
	}
}
