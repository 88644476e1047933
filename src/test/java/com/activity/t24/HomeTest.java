package com.activity.t24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.haber.t24.R;
import com.haber.t24.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Rule
	public final ExternalResource api = Screens.api();

	/** Home, as the launcher opens it, once its first page and the ad row have come. */
	static MainScreenActivity openHome() throws Exception {
		SplashScreen splash = Screens.open(SplashScreen.class,
				new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
		final MainScreenActivity home = Screens.follow(splash, MainScreenActivity.class);
		// Eleven rows means ten stories plus the ad row. idleUntil polls this check in 10 ms
		// looper steps and fails the test if it is not met within its limit.
		Screens.idleUntil(() -> home.adapter != null && home.adapter.getCount() == 11);
		return home;
	}

	/** The last page home asked for. */
	private static int pageNumber() {
		// Read by name through reflection, so this string must match the field in
		// MainScreenActivity. The field is static, so its value is shared by every home instance a
		// test opens.
		return ReflectionHelpers.getStaticField(MainScreenActivity.class, "pageNumber");
	}

	@Test
	public void homeListsTheNewestStoriesAndATapOpensOne() throws Exception {
		MainScreenActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.listView);
		// The list is already laid out after setup, so child 0 is the first visible row, holding
		// the newest story.
		TextView firstTitle = (TextView) list.getChildAt(0).findViewById(R.id.activity_card_textview);
		assertEquals("Yerli elektrikli otomobil yollara çıkıyor", firstTitle.getText().toString());

		// Clicking row 0 should start the story screen with that story's id as the "storyId"
		// extra.
		list.performItemClick(list.getChildAt(0), 0, 0);
		MostReadedContentActivity story = Screens.follow(home, MostReadedContentActivity.class);
		assertEquals("1011", story.getIntent().getStringExtra("storyId"));
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageUntilTheFeedEnds() throws Exception {
		final MainScreenActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.listView);

		// Selecting the last row makes home load the next page, and each page adds ten rows: 11,
		// then 21, then 31.
		list.setSelection(list.getCount() - 1);
		Screens.idleUntil(() -> home.adapter.getCount() == 21);
		list.setSelection(list.getCount() - 1);
		Screens.idleUntil(() -> home.adapter.getCount() == 31);
		// page 4 lies past the feed's 30 stories: it is empty and adds no row
		list.setSelection(list.getCount() - 1);
		// The empty fourth page changes no rows, so the test waits for pageNumber to reach 4 and
		// for the footer to go, which marks the end of the load.
		Screens.idleUntil(() -> pageNumber() == 4 && list.getFooterViewsCount() == 0);
		assertEquals(31, home.adapter.getCount());
		list.setSelection(list.getCount() - 1);
		// One more scroll to the end, with a second of looper time, must not ask for page 5.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(4, pageNumber());

		// ten stories, the ad row, then page 2, which begins with the eleventh newest story
		list.performItemClick(null, 11, 0);
		assertEquals("1019", Screens.follow(home, MostReadedContentActivity.class)
				.getIntent().getStringExtra("storyId"));

		// a home opened again pages from page 2; a page that fails to load adds no row
		final MainScreenActivity again = openHome();
		ListView rows = (ListView) again.findViewById(R.id.listView);
		rows.setSelection(rows.getCount() - 1);
		Screens.idleUntil(() -> again.adapter.getCount() == 21);
		rows.performItemClick(null, 11, 0);
		assertEquals("1019", Screens.follow(again, MostReadedContentActivity.class)
				.getIntent().getStringExtra("storyId"));
		Screens.stopApi();
		rows.setSelection(rows.getCount() - 1);
		// The failing third page still moves pageNumber to 3, and the footer is removed when the
		// attempt ends.
		Screens.idleUntil(() -> pageNumber() == 3 && rows.getFooterViewsCount() == 0);
		assertEquals(21, again.adapter.getCount());
	}

	@Test
	public void returningBeforeTheFreshAdHasComeKeepsEveryStory() throws Exception {
		// Built directly rather than through the splash, and the controller is kept so the test
		// can drive the lifecycle.
		ActivityController<MainScreenActivity> screen = Robolectric.buildActivity(MainScreenActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class)).setup();
		final MainScreenActivity home = screen.get();
		Screens.idleUntil(() -> home.adapter != null && home.adapter.getCount() == 11);
		// Two pause and resume cycles before a fresh ad arrives must neither drop nor repeat rows,
		// so the count stays at 11.
		screen.pause().resume().pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, home.adapter.getCount());
	}

	@Test
	public void aFailedFirstLoadShowsAConnectionError() throws Exception {
		// Stopping the API before the screen opens makes the very first load fail: the error toast
		// shows, the adapter stays null and the loading dialog is dismissed.
		Screens.stopApi();
		final MainScreenActivity home = Screens.open(MainScreenActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class));
		Screens.idleUntil(() -> "Geçici bağlantı hatası".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(home.adapter);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
