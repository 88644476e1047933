/*
 * Tests the gallery path. A drawer click at flat position 3 opens SetsActivity, whose card list
 * holds the sets plus a native-ad card. A click on a set starts SetsElementsActivity, which pages
 * through that set's photos; back from there restarts the set list instead of just finishing. With
 * the API stopped, the list gets an adapter that holds nothing.
 */
package com.activity.t24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.haber.t24.R;
import com.haber.t24.Screens;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetsTest {

	@Rule
	public final ExternalResource api = Screens.api();

	@Test
	public void galleryRowListsSetsAndATapOpensThePhotosOfThatSet() throws Exception {
		MainScreenActivity main = Screens.open(MainScreenActivity.class, new Intent());
		// Waiting for the home adapter means home's own load has finished, so its dialog is
		// already hidden when checked below.
		Screens.idleUntil(() -> main.adapter != null);
		((ExpandableListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1 + 2, 0);
		Dialog homeDialog = ShadowDialog.getLatestDialog();
		assertFalse(homeDialog.isShowing());

		SetsActivity sets = Screens.follow(main, SetsActivity.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotSame(homeDialog, loading);
		ListView list = (ListView) sets.findViewById(R.id.activity_googlecards_listview_sets);
		// Five cards: four sets and the ad card at position 3.
		Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		assertFalse(loading.isShowing());
		ImageView cover = (ImageView) list.getChildAt(0).findViewById(R.id.activity_googlecards_card_imageview);
		Screens.idleUntil(() -> cover.getDrawable() != null);
		assertEquals(64, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth()); // the API's, not the error image
		assertEquals("Kış manzaraları", cardTitle(list, 0));
		// This card's long title is shortened and ends with "...".
		assertEquals("Anadolu'nun tarihi köprüleri ve kervansa...", cardTitle(list, 2));
		assertEquals("", cardTitle(list, 3)); // the native-ad card
		assertEquals("Derbi maçından kareler", cardTitle(list, 4));

		list.performItemClick(null, 3, 3); // the ad card loads no set and leaves the list on
		assertTrue(list.isEnabled());
		list.performItemClick(null, 2, 2);
		// The photo screen is started only after looper work. peek polls for it and leaves the
		// intent in place for follow to take.
		Screens.idleUntil(() -> shadowOf(sets).peekNextStartedActivity() != null);
		SetsElementsActivity photos = Screens.follow(sets, SetsElementsActivity.class);
		ViewPager pager = (ViewPager) photos.findViewById(R.id.elements_pager);
		// The chosen set has five photos, one pager page each.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Taş köprü", ((TextView) pager.getChildAt(0).findViewById(R.id.set_caption)).getText().toString());
		assertTrue(photos.findViewById(R.id.elements_indicator) instanceof CirclePageIndicator);

		photos.onBackPressed();
		Intent back = shadowOf(photos).getNextStartedActivity();
		assertEquals(SetsActivity.class.getName(), back.getComponent().getClassName());
		// The flags must be exactly these two and no others.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
	}

	@Test
	public void setsThatFailToLoadListNothing() throws Exception {
		Screens.stopApi();
		SetsActivity sets = Screens.open(SetsActivity.class, new Intent());
		ListView list = (ListView) sets.findViewById(R.id.activity_googlecards_listview_sets);
		Screens.idleUntil(() -> list.getAdapter() != null);
		// One more idle lets any late load result run before the empty count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	private static String cardTitle(ListView list, int position) {
		// getView with no recycled view builds a fresh row for any position, including rows that
		// are off screen and not reachable through getChildAt.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.activity_googlecards_card_textview)).getText().toString();
	}
}
