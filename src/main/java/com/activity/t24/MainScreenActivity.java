package com.activity.t24;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.t24.StoryListAdapter;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.json.parser.StoriesParser;
import com.utils.t24.App;
import com.utils.t24.Article;
import com.utils.t24.FeatureFlag;
import com.utils.t24.NewspaperSources;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Home list of stories. It loads the first page on create, appends further pages as the user
 * scrolls to the end, and inserts one native ad row at index 3.
 */
public class MainScreenActivity extends BaseActivity {
    public StoryListAdapter adapter;
    AdView adView;
    private com.facebook.ads.AdView bannerAd;
    private NativeAd nativeAd;
    private RelativeLayout adContainer;
    private FrameLayout footerView;
    private TextView progressText;
    private ArrayList<Article> stories = new ArrayList<Article>();
    private ArrayList<Article> moreStories = new ArrayList<Article>();
    private StoriesParser storyLoader;
    private ListView listView;
    private boolean loadingMore = false;
    private String nextPageUrl;
    /**
     * The last page asked for. onCreate sets it back to 1 for the first page, and it is
     * incremented before each next-page URL is built.
     */
    private static int pageNumber = 1;
    private String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivity(this);
        super.onCreate(savedInstanceState);
        pageNumber = 1;
        updateTitle("");
        EventBus.getDefault().post(new FeatureFlag(App.nightMode));

        // The layout must be inflated into contentFrame before the findViewById calls below, which
        // would otherwise return null.
        getLayoutInflater()
                .inflate(R.layout.activity_main_screen, contentFrame);
        showLoadingDialog();

        Tracker t = ((App) getApplication()).getTracker(App.TrackerId.APP_TRACKER);

        t.setScreenName("MainScreen");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Extras are null when the activity is started without any, and action then stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            action = extras.getString("action");
        }

        setupBannerAd();

        // onPostExecute runs on the main thread after onCreate has returned, so listView and
        // footerView, assigned below, are set before the task uses them.
        new StoriesLoadTask().execute(getResources().getString(R.string.link) + "stories.json?paging=1");
        new SnippetsTask().execute(getResources().getString(R.string.link) + "snippets.json");

        // Keep a reference to the ListView
        listView = (ListView) findViewById(R.id.listView);

        // Inflate the footer view
        footerView = (FrameLayout) getLayoutInflater().inflate(R.layout.footerview, null);
        progressText = (TextView) footerView.findViewById(R.id.progress_textView1);
        progressText.setText("Yükleniyor...");
        // Add the footer view
        listView.addFooterView(footerView);

        // The value "manset" opens MansetActivity, and any other non-empty action is passed on as
        // a story id. Either screen opens on top of this one, which keeps loading.
        if (action != null && !action.equals("")) {
            if (!action.equals("manset")) {
                Intent intent = new Intent(this, MostReadedContentActivity.class);
                intent.putExtra("storyId", action);
                startActivity(intent);
            } else if(action.equals("manset")) {
                Intent intent = new Intent(this, MansetActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Called after the first page loads and the adapter is set, so adapter is non-null here.
     */
    public void showStories() {
        hideLoadingDialog();
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();
        listView.setClickable(true);
        listView.setEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                String storyId = "";
                try {
                    Article selectedArticle = stories.get(position);
                    // The ad row takes its own clicks and opens no story.
                    if (selectedArticle.getAd() != null) {
                        return;
                    }
                    storyId = selectedArticle.getId();

                    Intent intent = new Intent(MainScreenActivity.this, MostReadedContentActivity.class);
                    intent.putExtra("storyId", storyId);
                    startActivity(intent);

                } catch (IndexOutOfBoundsException ex) {
                    Article selectedArticle = stories.get(position - 1);
                    storyId = selectedArticle.getId();

                    Intent intent = new Intent(MainScreenActivity.this, MostReadedContentActivity.class);
                    intent.putExtra("storyId", storyId);
                    startActivity(intent);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastInScreen = firstVisibleItem + visibleItemCount;
                // Fires when the last row, footer included, is on screen. For example, first 15
                // plus visible 5 equals a total of 20. loadingMore blocks further requests until
                // SnippetsLoadTask brings a page of stories.
                if ((lastInScreen == totalItemCount) && (totalItemCount != 0) && (loadingMore == false)) {
                    loadingMore = true;
                    // Load the next page of stories
                    pageNumber++;
                    nextPageUrl = getResources().getString(R.string.link) + "stories.json?paging=" + pageNumber;
                    new SnippetsLoadTask().execute(nextPageUrl);
                }
            }
        });
    }

    public class StoriesLoadTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected Void doInBackground(String... data) {
            storyLoader = new StoriesParser(data[0]);
            storyLoader.fetchBody();
            storyLoader.parseItems();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            stories = storyLoader.getItems();
            // A first id of "0" marks a failed load, and in that case no adapter is set. An empty
            // page gets an empty list.
            if (!stories.isEmpty() && stories.get(0).getId().equals("0")) {
                hideLoadingDialog();
                NewspaperSources.showToast(MainScreenActivity.this, "Geçici bağlantı hatası", Toast.LENGTH_SHORT);
            } else {
                adapter = new StoryListAdapter(MainScreenActivity.this, R.layout.main_list_card_item, stories);
                listView.setAdapter(adapter);
                // This must follow the adapter assignment, because the ad listener calls
                // adapter.updateItems.
                setupNativeAd();
                showStories();
            }
        }
    }

    /**
     * Fetches the snippets; nothing reads them.
     */
    public class SnippetsTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... data) {
            new StoriesParser(data[0]).fetchBody();
            return null;
        }
    }

    public class SnippetsLoadTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading footer again while the next page is fetched. onPostExecute removes
            // it.
            listView.addFooterView(footerView);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(String... data) {
            storyLoader = new StoriesParser(data[0]);
            storyLoader.fetchBody();
            storyLoader.parseItems();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            moreStories = storyLoader.getItems();
            // Appends in place to the list the adapter was built with, then notifies the adapter.
            // A failed load ("0") or an empty page past the feed's end adds nothing, and loadingMore
            // stays true, so no further page is asked for.
            if (!moreStories.isEmpty() && !moreStories.get(0).getId().equals("0")) {
                stories.addAll(moreStories);
                loadingMore = false;
            }
            // Puts the row four above the last visible one at the top. For example, if row 24 is
            // the last visible, row 20 goes to the top.
            listView.setSelectionFromTop(listView.getLastVisiblePosition() - 4, 0);
            listView.removeFooterView(footerView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The Facebook banner goes into adViewContainer. adView is only looked up and loaded when that
     * banner fails, so it stays null otherwise, which the lifecycle methods check.
     */
    private void setupBannerAd() {
        adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        bannerAd = new com.facebook.ads.AdView(this, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_320_50);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Fall back to the AdMob banner when the Facebook banner fails
                adView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                adView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                adView.loadAd(adRequest);
            }
        });
        bannerAd.loadAd();
    }

    private void setupNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ignores callbacks from an earlier NativeAd, since onResume replaces nativeAd
                // with a new one each time. A list of fewer than 3 stories gets no ad.
                if (ad != nativeAd || stories.size() < 3) {
                    return;
                }
                Article adRow = new Article();
                adRow.setAd(nativeAd);
                // Index 3 is the fourth row.
                stories.add(3, adRow);
                adapter.updateItems(stories);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stop the analytics tracking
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
        // Replace the item in the native ad slot with a freshly loaded ad, once the ad is there
        if (stories != null && stories.size() > 3 && stories.get(3).getAd() != null) {
            stories.remove(3);
            nativeAd.destroy();
            adapter.updateItems(stories);
            setupNativeAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is non-null only after the Facebook banner has failed.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
