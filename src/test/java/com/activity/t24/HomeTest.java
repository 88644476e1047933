package com.activity.t24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.haber.t24.R;
import com.haber.t24.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Rule
	public final ExternalResource api = Screens.api();

	/** Home, as the launcher opens it, once its first page and the ad row have come. */
	static MainScreenActivity openHome() throws Exception {
		SplashScreen splash = Screens.open(SplashScreen.class,
				new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
		final MainScreenActivity home = Screens.follow(splash, MainScreenActivity.class);
		Screens.idleUntil(() -> home.adapter != null && home.adapter.getCount() == 11);
		return home;
	}

	@Test
	public void homeListsTheNewestStoriesAndATapOpensOne() throws Exception {
		MainScreenActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.listView);
		TextView firstTitle = (TextView) list.getChildAt(0).findViewById(R.id.activity_card_textview);
		assertEquals("Yerli elektrikli otomobil yollara çıkıyor", firstTitle.getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		MostReadedContentActivity story = Screens.follow(home, MostReadedContentActivity.class);
		assertEquals("1011", story.getIntent().getStringExtra("storyId"));
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageUntilTheFeedEnds() throws Exception {
		ReflectionHelpers.setStaticField(MainScreenActivity.class, "pageNumber", 1);
		final MainScreenActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.listView);

		list.setSelection(list.getCount() - 1);
		Screens.idleUntil(() -> home.adapter.getCount() == 21);
		list.setSelection(list.getCount() - 1);
		Screens.idleUntil(() -> home.adapter.getCount() == 31);
		// page 4 lies past the feed's 30 stories: it is empty and adds no row
		list.setSelection(list.getCount() - 1);
		Screens.idleUntil(() -> (int) ReflectionHelpers.getStaticField(MainScreenActivity.class, "pageNumber") == 4
				&& list.getFooterViewsCount() == 0);
		assertEquals(31, home.adapter.getCount());

		// ten stories, the ad row, then page 2, which begins with the eleventh newest story
		list.performItemClick(null, 11, 0);
		assertEquals("1019", Screens.follow(home, MostReadedContentActivity.class)
				.getIntent().getStringExtra("storyId"));
	}

	@Test
	public void aFailedFirstLoadShowsAConnectionError() throws Exception {
		Screens.stopApi();
		final MainScreenActivity home = Screens.open(MainScreenActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class));
		Screens.idleUntil(() -> "Geçici bağlantı hatası".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(home.adapter);
	}
}
