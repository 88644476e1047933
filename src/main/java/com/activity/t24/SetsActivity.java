/*
 * Shows a list of sets loaded from link + "sets.json", inserts a Facebook native ad card into it
 * and opens a selected set's elements in SetsElementsActivity. SetsLoadTask fetches and parses the
 * list off the UI thread. populateList then builds the animated card adapter, requests the inline
 * ad and wires up row taps. A tap on a row with an id starts SetElementsLoadTask, which loads that
 * set's elements and passes them in a Bundle to the next screen. The list is disabled while an
 * element load runs and is enabled again when the load finishes.
 */
package com.activity.t24;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvovel.parser.ArticleListParser;
import com.zalvovel.parser.GalleryParser;
import com.adapter.t24.GoogleCardAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.utils.t24.App;
import com.utils.t24.FeatureFlag;
import com.utils.t24.NewsItem;
import com.utils.t24.SourceInfo;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class SetsActivity extends BaseActivity {

	private ArticleListParser setsLoader;
	/**
	 * Starts empty, so code that reads it before the load sees a list rather than null. After the
	 * load it holds the parser's items and also receives the ad item.
	 */
	private ArrayList<NewsItem> sets;
	private ListView setsList;
	private GoogleCardAdapter setsAdapter;
	private GalleryParser elementsLoader;
	private ArrayList<SourceInfo> elements;
	private int selectedIndex;
	private com.facebook.ads.NativeAd fbInlineAd;

	/**
	 * Both lists are created here, before onCreate runs.
	 */
	public SetsActivity() {
		elements = new ArrayList<SourceInfo>();
		sets = new ArrayList<NewsItem>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		setActivity(this);
		super.onCreate(savedInstanceState);
		updateTitle("");
		EventBus.getDefault().post(new FeatureFlag(App.nightMode));
		LayoutInflater li = getLayoutInflater();
		li.inflate(R.layout.activity_sets, contentFrame);
		setsList = (ListView) findViewById(R.id.activity_googlecards_listview_sets);
		showLoadingDialog();
		/**
		 * 
		 * Google Analytics
		 * 
		 */
		Tracker t = ((App) getApplication())
				.getTracker(App.TrackerId.APP_TRACKER);
		// Set screen name.
		t.setScreenName("SetsActivity");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// The loading dialog shown above stays up until SetsLoadTask has built the list.
		new SetsLoadTask().execute(getResources().getString(R.string.link)
				+ "sets.json");

	}

	public class SetsLoadTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// Unlike StoryLoadTask, this task also parses in the background, so onPostExecute only
			// collects the result.
			setsLoader = new ArticleListParser(params[0]);
			setsLoader.fetchBody();
			setsLoader.parseItems();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			sets = setsLoader.getItems();
			populateList();
			hideLoadingDialog();
		}

	}

	public class SetElementsLoadTask extends AsyncTask<String, Void, ArrayList<SourceInfo>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Disabling the list stops a second tap from starting another element load while one
			// is running.
			setsList.setClickable(false);
			setsList.setEnabled(false);
		}

		@Override
		protected ArrayList<SourceInfo> doInBackground(String... params) {
			elementsLoader = new GalleryParser(params[0]);
			elementsLoader.fetchBody();
			elementsLoader.parseItems();
			// The list is kept in the elements field as well. The returned value is what
			// onPostExecute receives.
			elements = elementsLoader.getItems();
			return elements;
		}

		Intent launchIntent;

		@Override
		protected void onPostExecute(ArrayList<SourceInfo> result) {
			Bundle extras = new Bundle();
			// The list travels as a Serializable under "elements" inside a Bundle stored under
			// "bundle". SetsElementsActivity reads both keys.
			extras.putSerializable("elements", result);
			launchIntent = new Intent(
					SetsActivity.this, SetsElementsActivity.class);
			launchIntent.putExtra("bundle", extras);
			startActivity(launchIntent);
			// The list is enabled again only after the next activity has been started.
			setsList.setClickable(true);
			setsList.setEnabled(true);
		}
	}

	/**
	 * Requests a native ad for the list. On error nothing happens, and the list simply has no ad
	 * card.
	 */
	private void addInlineAd() {
		fbInlineAd = new com.facebook.ads.NativeAd(SetsActivity.this,
				"YOUR_FB_NATIVE_PLACEMENT_ID");
		fbInlineAd.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// Only the ad instance currently held in fbInlineAd is inserted. The card goes in
				// at position 3, so a list of fewer than 3 items gets no ad.
				if (ad == fbInlineAd && sets.size() >= 3) {
					NewsItem item = new NewsItem();
					item.setAd(fbInlineAd);
					// For example, the sets A, B, C, D, E become A, B, C, ad, D, E. Positions
					// delivered to onItemClick then index into this shifted list.
					sets.add(3, item);
					setsAdapter.add(sets.get(3));
					setsAdapter.setItems(sets);
				}
			}
		});

		fbInlineAd.loadAd();
	}

	/**
	 * Must run after sets is loaded. It creates setsAdapter before calling addInlineAd, whose
	 * listener uses that adapter.
	 */
	private void populateList() {
		setsAdapter = new GoogleCardAdapter(SetsActivity.this, 0,
				sets);
		SwingBottomInAnimationAdapter animCardArrayAdapter = new SwingBottomInAnimationAdapter(
				setsAdapter);
		animCardArrayAdapter.setAbsListView(setsList);
		assert (animCardArrayAdapter.getViewAnimator() != null);
		// The first cards animate in after an initial delay of 300 ms.
		animCardArrayAdapter.getViewAnimator().setInitialDelayMillis(300);
		setsList.setAdapter(animCardArrayAdapter);
		for (int i = 0; i < sets.size(); i++) {
			setsAdapter.add(sets.get(i));
		}
		addInlineAd();
		setsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The set id goes into the request, e.g. "abc" gives base +
				// "sets.json?set=abc&items=". Rows with a null id start no load and leave the
				// list enabled.
				if (sets.get(position).getId() != null){
				setsList.setClickable(false);
				setsList.setEnabled(false);
				// Uri.encode escapes characters such as spaces and "&", so the id cannot change
				// the structure of the query.
				String setId = Uri.encode(sets.get(position).getId());
				selectedIndex = position;
				new SetElementsLoadTask().execute(getResources().getString(R.string.link)+ "sets.json?set=" + setId
						+ "&items=");
				}

			}
		});
	}
}
