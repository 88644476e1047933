/*
 * Tests both story screens: MostReadedContentActivity, keyed by the "storyId" extra, and
 * CategoryContent, keyed by "content". openStory treats a filled date field as the sign that a
 * story has loaded. The tests cover the title, WebView HTML, share intent, date format, comment
 * buttons, the error toast when the API is down, and the view counters in App that decide when an
 * interstitial is requested.
 */
package com.activity.t24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.WriteCommentDialog;
import com.haber.t24.R;
import com.haber.t24.Screens;
import com.utils.t24.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	@Rule
	public final ExternalResource api = Screens.api();

	/**
	 * Generic over BaseActivity because both story screens use the same view ids.
	 */
	private static <T extends BaseActivity> T openStory(Class<T> screen, String extra, String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, id);
		final T story = Screens.open(screen, intent);
		// The date text is only set once the loaded story is on screen, so its having any text is
		// the wait condition.
		Screens.idleUntil(() -> ((TextView) story.findViewById(R.id.stories_date)).length() > 0);
		return story;
	}

	@Test
	public void storyScreenShowsTheStoryAndSharesItsWebAddress() throws Exception {
		final MostReadedContentActivity story = openStory(MostReadedContentActivity.class, "storyId", "1001");
		assertEquals("İstanbul'da yeni sanat galerisi kapılarını açtı",
				((TextView) story.findViewById(R.id.stories_title)).getText().toString());
		// The body goes to the WebView through loadDataWithBaseURL. It must start with "<p>" and
		// end with the alinti string resource.
		String html = shadowOf((android.webkit.WebView) story.findViewById(R.id.storiesContentWW)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.startsWith("<p>"));
		assertTrue(html.endsWith(story.getString(R.string.alinti)));
		Screens.idleUntil(() -> ((ImageView) story.findViewById(R.id.stories_image)).getDrawable() != null);

		story.findViewById(R.id.share_view).performClick();
		// The share button starts a chooser, and the real share intent is inside it as
		// EXTRA_INTENT.
		Intent share = shadowOf(story).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		// The shared text is a web address built on the same link resource as the API, followed by
		// "haber/".
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(story.getString(R.string.link) + "haber/"));
	}

	@Test
	public void bothStoryScreensShowTheDateAsDayMonthYearAndTime() throws Exception {
		// Both screens format the date as day-month-year, a slash, then hours and minutes.
		assertEquals("16-12-2026 / 09:30", ((TextView) openStory(MostReadedContentActivity.class, "storyId", "1001")
				.findViewById(R.id.stories_date)).getText().toString());
		assertEquals("07-12-2026 / 12:25", ((TextView) openStory(CategoryContent.class, "content", "1026")
				.findViewById(R.id.stories_date)).getText().toString());
	}

	@Test
	public void writeCommentOpensTheDialogAndReadCommentsSaysThereAreNone() throws Exception {
		CategoryContent story = openStory(CategoryContent.class, "content", "1026");
		story.findViewById(R.id.write_comment).performClick();
		WriteCommentDialog dialog = (WriteCommentDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog opens with its CommentButton hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.CommentButton).getVisibility());

		story.findViewById(R.id.read_comment).performClick();
		assertEquals("Henüz yorum yapılmamış.", ShadowToast.getTextOfLatestToast());

		// before a story is there, writing a comment opens nothing
		Screens.open(CategoryContent.class, null).findViewById(R.id.write_comment).performClick();
		// A screen opened with no intent has no story, so its click opens nothing and the latest
		// dialog is unchanged.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aStoryThatFailsToLoadShowsAConnectionError() throws Exception {
		Screens.stopApi();
		Screens.open(MostReadedContentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MostReadedContentActivity.class).putExtra("storyId", "1001"));
		Screens.idleUntil(() -> "Geçici bağlantı hatası".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Resetting the toast makes sure the second wait cannot pass on the first screen's toast.
		ShadowToast.reset();
		Screens.open(CategoryContent.class, new Intent(RuntimeEnvironment.getApplication(),
				CategoryContent.class).putExtra("content", "1026"));
		Screens.idleUntil(() -> "Geçici bağlantı hatası".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void everyFifthStoryAsksForAnInterstitial() {
		// With the counter at 3, the next CategoryContent gets no interstitial and the one after
		// it does, the fifth view.
		App.storyViewCount = 3;
		assertNull(ReflectionHelpers.getField(Screens.open(CategoryContent.class, null), "fbInterstitialAd"));
		assertNotNull(ReflectionHelpers.getField(Screens.open(CategoryContent.class, null), "fbInterstitialAd"));
		// MostReadedContentActivity counts with pageViewCount, so at 4 its next open asks for an
		// interstitial.
		App.pageViewCount = 4;
		assertNotNull(ReflectionHelpers.getField(Screens.open(MostReadedContentActivity.class, null), "fbInterstitial"));
	}
}
