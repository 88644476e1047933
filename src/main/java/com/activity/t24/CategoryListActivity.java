/*
 * Lists the stories of one category. onCreate posts the night-mode flag and starts
 * LoadCategoryTask with the category id from the intent; once parsing ends, the main-thread
 * callback replaces items, sets the title from the first entry and calls setupViews. setupViews
 * starts the banner ad, sends the analytics screen, builds the card adapter inside a swing-in
 * animation and then asks for a native ad, which is spliced into items as the fourth entry. A tap
 * opens CategoryContent with the story's id, and items is indexed directly by list position for
 * that.
 */
package com.activity.t24;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.adapter.t24.MainCardAdapter;
import com.zalvovel.parser.ListingLoader;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.utils.t24.App;
import com.utils.t24.Article;
import com.utils.t24.FeatureFlag;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class CategoryListActivity extends BaseActivity {
    private ListView listView;
    private MainCardAdapter adapter;
    private ListingLoader categoryFetcher;
    /**
     * Starts empty and is replaced by the loader's list before setupViews runs; the ad callback
     * and the click listener both index this list.
     */
    private ArrayList<Article> items = new ArrayList<>();
    AdView adView;
    private NativeAd fbNativeAd;
    private com.facebook.ads.AdView fbBannerAd;
    private RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivity(this);
        super.onCreate(savedInstanceState);
        // Posts the current App.nightMode value as a FeatureFlag on the default EventBus each time
        // the activity is created.
        EventBus.getDefault().post(new FeatureFlag(App.nightMode));
        getLayoutInflater().inflate(R.layout.activity_googlecards, contentFrame);

        listView = (ListView) findViewById(R.id.activity_googlecards_listview);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int category = extras.getInt("category");
            // Bundle.getInt gives 0 when the key is absent; a category of 7 yields the link
            // resource plus "stories.json?category=7&limit=100".
            new LoadCategoryTask().execute(getResources().getString(R.string.link) + "stories.json?category=" + category + "&limit=100");
        }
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
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    private void insertNativeAd() {
        fbNativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        fbNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad facebookAd, AdError facebookAdError) {

            }

            // Places the loaded native ad as the fourth list entry
            @Override
            public void onAdLoaded(Ad facebookAd) {
                // The identity check ties the callback to this ad, and the size check keeps add(3,
                // …) in range: with 3 items the ad is appended as the fourth, with 10 it becomes
                // fourth and pushes the old fourth to fifth, and with 2 it is skipped.
                if (facebookAd == fbNativeAd && items.size() >= 3) {

                    Article categoryItem = new Article();
                    categoryItem.setAd(fbNativeAd);

                    items.add(3, categoryItem);
                    // The new entry is passed to the adapter's add, and then the whole list is
                    // handed over with setItems.
                    adapter.add(items.get(3));

                    adapter.setItems(items);

                }
            }

            @Override
            public void onAdClicked(Ad facebookAd) {

            }
        });
        fbNativeAd.loadAd();
    }

    private void setupViews() {

        // Runs only after the load, because the adapter and the analytics screen name both need
        // the loaded items.
        adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        fbBannerAd = new com.facebook.ads.AdView(this, "YOUR_FB_LIST_BANNER_PLACEMENT_ID",
                AdSize.BANNER_320_50);
        adContainer.addView(fbBannerAd);
        fbBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad facebookAd) {
            }

            // Falls back to the AdMob banner when the Facebook banner fails
            @Override
            public void onError(Ad facebookAd, AdError facebookAdError) {
                // adView is set only here, so onPause, onResume and onDestroy touch it only after
                // the Facebook banner has failed.
                adView = (AdView) findViewById(R.id.adView);
                final AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build();
                adView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdClicked(Ad facebookAd) {

            }
        });
        fbBannerAd.loadAd();

        App application = (App) getApplication();
        Tracker mTracker = application.getTracker(App.TrackerId.APP_TRACKER);
        // An empty list leaves the screen name unset, yet the hit is still sent.
        if (items.size() > 0) {
            mTracker.setScreenName("Category: " + items.get(0).getCategory());
        }
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        adapter = new MainCardAdapter(this, 0, items);
        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
        swingBottomInAnimationAdapter.setAbsListView(listView);
        assert swingBottomInAnimationAdapter.getViewAnimator() != null;
        // Rows swing in from the bottom, with a 300 ms delay before the first animation.
        swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(300);
        listView.setAdapter(swingBottomInAnimationAdapter);
        for (int i = 0; i < items.size(); i++) {
            adapter.add(items.get(i));
        }

        // Called only once the adapter exists, since onAdLoaded calls adapter.add and
        // adapter.setItems.
        insertNativeAd();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ad row takes its own clicks and opens no story.
                if (items.get(position).getAd() != null) {
                    return;
                }
                Intent contentIntent = new Intent(CategoryListActivity.this, CategoryContent.class);
                contentIntent.putExtra("content", items.get(position).getId());
                startActivity(contentIntent);
            }
        });
    }

    public class LoadCategoryTask extends AsyncTask<String, Void, Void> {
        protected Void doInBackground(String... params) {
            // Fetch and parse run on the worker thread; the results are read only in
            // onCategoriesLoaded.
            categoryFetcher = new ListingLoader(params[0]);
            categoryFetcher.fetch();
            categoryFetcher.parseItems();
            return null;
        }

        protected void onPostExecute(Void param) {
            onCategoriesLoaded(param);
        }

        protected void onCategoriesLoaded(Void param) {
            // The field is swapped for the loader's list before setupViews builds the adapter from
            // it; an empty list leaves the title unchanged.
            items = categoryFetcher.getItems();
            if (items.size() > 0) {
                updateTitle(items.get(0).getCategory());
            }
            setupViews();
            hideLoadingDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }
    }
}
