/*
 * Tests the headlines path. A drawer click at flat position 5 (1 + 4) opens MansetActivity, which
 * shows a grid of newspaper front pages with its own loading dialog. A tap on a cell opens
 * ZoomInZoomOut for that page, and a hand-built pinch must scale the image to twice its size.
 * pinch sends its gesture through touch, which builds multi-pointer MotionEvents directly.
 */
package com.activity.t24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.haber.t24.R;
import com.haber.t24.Screens;
import com.utils.t24.NewspaperImages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MansetTest {

	@Rule
	public final ExternalResource api = Screens.api();

	@Test
	public void headlinesRowShowsTheGridAndATapOpensThatPageZoomable() throws Exception {
		MainScreenActivity main = Screens.open(MainScreenActivity.class, new Intent());
		Dialog homeDialog = ShadowDialog.getLatestDialog();
		((ExpandableListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1 + 4, 0);
		MansetActivity manset = Screens.follow(main, MansetActivity.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog must be a new one from MansetActivity, not the one the home screen
		// left.
		assertNotSame(homeDialog, loading);
		RecyclerView grid = (RecyclerView) manset.findViewById(R.id.recycler_view);
		// The grid has three columns and nine pages.
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(9, grid.getAdapter().getItemCount());
		ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.country_photo);
		// The test waits until the first cell has its image; only after that must the loading
		// dialog be hidden.
		Screens.idleUntil(() -> first.getDrawable() != null);
		assertFalse(loading.isShowing());

		grid.getChildAt(1).performClick();
		ZoomInZoomOut zoom = Screens.follow(manset, ZoomInZoomOut.class);
		// Cell 1 must pass the second entry of NewspaperImages.getImageUrls as "url", and the
		// header must show that paper's name.
		assertEquals(NewspaperImages.getImageUrls().get(1), zoom.getIntent().getStringExtra("url"));
		assertEquals("Milliyet", ((TextView) zoom.findViewById(R.id.headerTXT)).getText().toString());
		ImageView page = (ImageView) zoom.findViewById(R.id.zoom_image);
		Screens.idleUntil(() -> page.getDrawable() != null);
		assertEquals(300, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth()); // the API's page, not the error image
		pinch(page);
		float[] values = new float[9];
		page.getImageMatrix().getValues(values);
		// The scale is measured from the 300 span onward, so spreading to 600 gives 600 / 300 = 2
		// on the x axis, within 0.01.
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
	}

	/** Two fingers on a diagonal, 100 px apart, spread to 300 (the scale begins) and then to 600. */
	private static void pinch(ImageView view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 1, 0));
		// The pointer index 1 is shifted into the action bits, so this POINTER_DOWN belongs to the
		// second finger.
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
		view.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_MOVE, 2, 300));
		view.dispatchTouchEvent(touch(t + 100, MotionEvent.ACTION_MOVE, 2, 600));
	}

	/**
	 * Pointer i gets id i and sits at 50 + i * span on both axes. Two fingers therefore lie span
	 * times √2 apart on the diagonal, and only the ratio between spans matters.
	 */
	private static MotionEvent touch(long time, int action, int fingers, float span) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = at[i].y = 50 + i * span;
		}
		return MotionEvent.obtain(time, time, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
