/*
 * Exercises the shared screen behaviour from the home screen under Robolectric. setUp resets night
 * mode, opens home and waits for its adapter. tearDown waits until the background loads are done
 * so none outlives the test. The helpers click and read list rows by building each row's view
 * through the adapter, and settled advances time until the drawer's slide ends. Tests follow each
 * started activity with Screens.follow and compare the screens' texts, intents and window
 * brightness.
 */
package com.activity.t24;

import static com.haber.t24.Screens.follow;
import static com.haber.t24.Screens.idleUntil;
import static com.haber.t24.Screens.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.os.*;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.*;

import com.haber.t24.R;
import com.haber.t24.Screens;
import com.model.UserLogin;
import com.utils.t24.*;
import com.zalvovel.parser.ArticleLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import de.greenrobot.event.EventBus;

import org.junit.*;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BaseActivity's drawer, night mode, options menu and back, used from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	private MainScreenActivity home;

	@Rule
	public final ExternalResource api = Screens.api();

	@Before
	public void setUp() throws Exception {
		// App.nightMode is static, so a test that turns it on would otherwise start the next test
		// in night mode.
		App.nightMode = false;
		home = open(MainScreenActivity.class, new Intent());
		// Waits for the home screen's adapter to exist before any test clicks its list.
		idleUntil(() -> home.adapter != null);
	}

	@After
	public void tearDown() throws Exception {
		// The app's loads run one after another: once an empty one has finished, all have.
		AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute();
		idleUntil(() -> last.getStatus() == AsyncTask.Status.FINISHED);
	}

	private static void click(Activity screen, int list, int position) {
		ListView view = (ListView) screen.findViewById(list);
		// performItemClick needs a row view, which the adapter's getView supplies without the list
		// being laid out; every row is given id 0.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static List<String> rows(Activity screen, int list, int id, int from, int to) {
		ListView view = (ListView) screen.findViewById(list);
		List<String> rows = new ArrayList<>();
		for (int i = from; i < to; i++) {
			// Rows are built fresh through the adapter, so rows off the screen can be read as
			// well.
			rows.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(id)).getText().toString());
		}
		return rows;
	}

	/** Robolectric draws no frames: ends the drawer's slide as the next frames would. */
	private DrawerLayout settled() {
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		// idleFor runs a second of scheduled callbacks, computeScroll then applies the scroller's
		// position, and the last idle runs whatever that step posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		return drawer;
	}

	@Test
	public void categoryListsItsStoriesNewestFirst() throws Exception {
		// Row 0 comes before the groups, so rows 1 to 5 are the five group titles.
		assertEquals("[Kategoriler, En Çok okunanlar, Resim Galerisi, Para Durumu, Manşetler]",
				rows(home, R.id.left_drawer, R.id.groupTitle, 1, 6).toString());
		// Clicking the first group expands it, placing its fifteen children right after it.
		click(home, R.id.left_drawer, 1);
		// That gives 22 rows: one row ahead of the groups, the five groups, the fifteen children
		// and one more row.
		assertEquals(1 + 5 + 15 + 1, ((ListView) home.findViewById(R.id.left_drawer)).getCount());
		// Position 3 is the second child of the expanded group.
		click(home, R.id.left_drawer, 3);
		CategoryListActivity category = follow(home, CategoryListActivity.class);
		idleUntil(() -> ((ListView) category.findViewById(R.id.activity_googlecards_listview)).getAdapter() != null);
		assertEquals("Spor", text(category, R.id.headerTXT));
		assertEquals("[Basketbolda Avrupa zaferi, Derbide kazanan çıkmadı, Milli takımın aday kadrosu açıklandı]",
				rows(category, R.id.activity_googlecards_listview, R.id.activity_card_textview, 0, 3).toString());
		click(category, R.id.activity_googlecards_listview, 0);
		assertEquals("1027", follow(category, CategoryContent.class).getIntent().getStringExtra("content"));
	}

	@Test
	public void categoryIdsFollowTheDrawerOrder() {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < 15; i++) {
			// The group is clicked again on each pass before its child, so every child is clicked
			// from the same expanded state.
			click(home, R.id.left_drawer, 1);
			click(home, R.id.left_drawer, 2 + i);
			// getNextStartedActivity returns the latest started intent and removes it, so each
			// pass reads only its own; 0 would mean the extra was missing.
			ids.add(shadowOf(home).getNextStartedActivity().getIntExtra("category", 0));
		}
		// The fifteen category ids in the order of the drawer's children, from position 2 onward.
		assertEquals("[19, 23, 24, 25, 27, 28, 29, 32, 33, 34, 37, 40, 47, 75, 82]", ids.toString());
	}

	@Test
	public void mostReadShowsTheMostReadShuffled() throws Exception {
		click(home, R.id.left_drawer, 2);
		MostReadedActivity mostRead = follow(home, MostReadedActivity.class);
		idleUntil(() -> mostRead.listView != null);
		// Loads the popular stories directly, outside the screen, to get the expected titles and
		// ids.
		ArticleLoader popular = new ArticleLoader(home.getString(R.string.link) + "stories.json?limit=300&sorting=popularity");
		popular.fetch();
		popular.parseArticles();
		// Keyed by title, so the check relies on unique titles; LinkedHashMap keeps the API's
		// order for the order comparison below.
		Map<String, String> ids = new LinkedHashMap<>();
		for (Article article : popular.getArticles()) {
			ids.put(article.getTitle(), article.getId());
		}
		// One row more than there are stories, to make room for the ad.
		List<String> shown = rows(mostRead, R.id.mostReadedlistView, R.id.activity_card_textview, 0, ids.size() + 1);
		// The ad sits at index 3; removing it leaves only story rows for the comparisons.
		assertEquals("Reklam", shown.remove(3));
		// The same titles as a set but in a different order is what shows the list was shuffled.
		assertEquals(ids.keySet(), new HashSet<>(shown));
		assertNotEquals(new ArrayList<>(ids.keySet()), shown);
		click(mostRead, R.id.mostReadedlistView, 3); // the ad row opens no story
		assertNull(shadowOf(mostRead).getNextStartedActivity());
		click(mostRead, R.id.mostReadedlistView, 0);
		// The first shown title is mapped back to its id to check which story the row opens.
		assertEquals(ids.get(shown.get(0)), follow(mostRead, MostReadedContentActivity.class).getIntent().getStringExtra("storyId"));
	}

	@Test
	public void mostReadThatFailsToLoadListsNothing() throws Exception {
		// With the API stopped the fetch fails, and the list must then have no rows at all, not
		// even a placeholder.
		Screens.stopApi();
		click(home, R.id.left_drawer, 2);
		MostReadedActivity mostRead = follow(home, MostReadedActivity.class);
		idleUntil(() -> mostRead.listView != null);
		// An extra idle lets any update posted after the list view was set reach the adapter
		// before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, mostRead.listView.getAdapter().getCount());
	}

	@Test
	public void ratesDialogShowsTheLoadedRatesThenTheDrawerReopens() {
		// Position 4 is the rates group, which opens a dialog instead of a screen.
		click(home, R.id.left_drawer, 4);
		Dialog rates = ShadowDialog.getLatestDialog();
		assertEquals("34.8712", ((TextView) rates.findViewById(R.id.dolar_title)).getText());
		assertEquals("36.5240", ((TextView) rates.findViewById(R.id.euro_title)).getText());
		assertEquals("43.9185", ((TextView) rates.findViewById(R.id.ster_title)).getText());
		rates.dismiss();
		// Dismissing the dialog must leave the drawer open once its slide settles.
		assertTrue(settled().isDrawerOpen(Gravity.LEFT));
	}

	private static void assertNight(Activity screen, float brightness, String label) {
		// A delta of 0 works because the brightness is set to a value, not computed.
		assertEquals(brightness, screen.getWindow().getAttributes().screenBrightness, 0f);
		assertEquals(label, text(screen, R.id.nightModeTxt));
	}

	@Test
	public void nightModeGoesOnCarriesOverAndGoesOff() {
		View nightSwitch = home.findViewById(R.id.switchView);
		nightSwitch.performClick();
		// Night mode sets the window brightness to 0.5 and switches the label.
		assertNight(home, 0.5f, "Gece modunu kapat");
		click(home, R.id.left_drawer, 2);
		// A screen opened after the switch applies night mode too, because each screen applies
		// App.nightMode as it opens.
		assertNight(follow(home, MostReadedActivity.class), 0.5f, "Gece modunu kapat");
		nightSwitch.performClick();
		// Turning it off restores App.defaultBrightness, which starts as BRIGHTNESS_OVERRIDE_NONE.
		assertNight(home, App.defaultBrightness, "Gece modunu aç");
	}

	@Test
	public void menuItemsStartTheirIntents() {
		String store = "https://play.google.com/store/apps/details?id=";
		shadowOf(home).clickMenuItem(R.id.share);
		// Sharing goes through a chooser, so the real share intent is the chooser's EXTRA_INTENT.
		Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(store + "com.haber.t24", share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(home).clickMenuItem(R.id.vote);
		assertEquals("market://details?id=com.haber.t24", shadowOf(home).getNextStartedActivity().getDataString());

		// checkActivities makes startActivity fail for intents nothing can handle, so the market
		// scheme has no handler and only the https browser registered below can open links.
		shadowOf(home.getApplication()).checkActivities(true); // no market app, only a browser
		ComponentName browser = new ComponentName("b", "b.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
		int[] items = {R.id.newsapp, R.id.burc, R.id.sinema};
		String[] apps = {"com.example.radiofm", "com.example.burclar", "com.sinema.android"};
		// With no market handler, each of the three items must fall back to the https store page
		// of its own app.
		for (int i = 0; i < 3; i++) {
			shadowOf(home).clickMenuItem(items[i]);
			assertEquals(store + apps[i], shadowOf(home).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void backClosesTheDrawerFirstThenWarnsOnHomeAndLeavesElsewhere() throws Exception {
		// The inner settled call only fetches the drawer; the outer one lets the opening slide
		// finish.
		settled().openDrawer(Gravity.LEFT);
		assertTrue(settled().isDrawerOpen(Gravity.LEFT));
		// The first back only closes the open drawer, which is why no toast has been shown yet.
		home.onBackPressed();
		assertFalse(settled().isDrawerOpen(Gravity.LEFT));
		assertNull(ShadowToast.getTextOfLatestToast());
		// With the drawer closed, back on home shows the exit toast and sets the flag.
		home.onBackPressed();
		assertEquals("Çıkmak için tekrar basınız.", ShadowToast.getTextOfLatestToast());
		// backPressedOnce is private to BaseActivity, so it is read through reflection.
		Field pressedOnce = BaseActivity.class.getDeclaredField("backPressedOnce");
		pressedOnce.setAccessible(true);
		assertEquals(true, pressedOnce.get(home));
		// After three seconds of looper time the flag is cleared again, so a later back gives the
		// warning again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(false, pressedOnce.get(home));

		click(home, R.id.left_drawer, 2);
		MostReadedActivity mostRead = follow(home, MostReadedActivity.class);
		mostRead.onBackPressed();
		// Back from another screen returns home with CLEAR_TOP and SINGLE_TOP, which reuse the
		// home screen already open rather than stacking a new one.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
				follow(mostRead, MainScreenActivity.class).getIntent().getFlags());
		// Position 0 of the home list opens a story.
		click(home, R.id.listView, 0);
		MostReadedContentActivity story = follow(home, MostReadedContentActivity.class);
		story.onBackPressed();
		// Back on a story screen just finishes it.
		assertTrue(story.isFinishing());
	}

	@Test
	public void loginEventFillsTheHeaderAndSavesTheUser() {
		// A UserLogin posted on the event bus acts as a finished login; "controlUser" names the
		// login request.
		EventBus.getDefault().post(new UserLogin("ayse", "gizli", "ayse@example.com", "controlUser"));
		assertEquals("ayse", text(home, R.id.nametxt));
		assertEquals("ayse@example.com", text(home, R.id.mailtxt));
		assertEquals("Çıkış yap", text(home, R.id.loginTxt));
		// The name is saved in the "MyPref" preferences, while the password is not stored there.
		assertEquals("ayse", home.getSharedPreferences("MyPref", 0).getString("username", null));
		assertNull(home.getSharedPreferences("MyPref", 0).getString("password", null));
	}
}
