/*
 * Lists the most-read stories as animated cards with one native ad row, and opens a story when its
 * card is tapped. onCreate starts a Facebook banner with an AdMob fallback and runs
 * ArticlesLoadTask. That task fetches the feed in the background, then on the main thread parses
 * it, shuffles it and builds the adapter. setupNativeAd runs only after the adapter exists, and
 * its listener inserts the ad at index 3 of the shared articles list. The click handler reads that
 * same list by position, so ad rows and stories share one index space.
 */
package com.activity.t24;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.adapter.t24.MainCardAdapter;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.utils.t24.App;
import com.utils.t24.Article;
import com.utils.t24.FeatureFlag;
import com.zalvovel.parser.ArticleLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import de.greenrobot.event.EventBus;

public class MostReadedActivity extends BaseActivity {
    /**
     * AdMob fallback banner. It stays null until the Facebook banner's onError assigns it, which
     * is why the lifecycle methods check it for null.
     */
    AdView adView;
    ListView listView;
    /**
     * Replaced by the loader's list once loading finishes. The adapter, the ad listener and the
     * click handler all work on that replaced list.
     */
    private ArrayList<Article> articles = new ArrayList<Article>();
    /**
     * Each task run sets this in doInBackground and reads it in onPostExecute.
     */
    private ArticleLoader loader;
    private com.facebook.ads.AdView bannerAd;
    private NativeAd nativeAd;
    private RelativeLayout adContainer;
    /**
     * Holds the last tapped row and starts as an empty Article.
     */
    private Article selectedArticle = new Article();
    private MainCardAdapter adapter;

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
    public void onCreate(Bundle savedInstanceState) {

        setActivity(this);
        super.onCreate(savedInstanceState);
        updateTitle("");
        EventBus.getDefault().post(new FeatureFlag(App.nightMode));
        getLayoutInflater()
                .inflate(R.layout.activity_most_readed, contentFrame);

        Tracker t = ((App) getApplication()).getTracker(App.TrackerId.APP_TRACKER);
        t.setScreenName("MostReadedActivity");
        t.send(new HitBuilders.AppViewBuilder().build());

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
                // Adding the emulator as a test device means ads requested on an emulator are test
                // ads.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                adView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                adView.loadAd(adRequest);
            }
        });
        bannerAd.loadAd();

        // Asks for up to 300 stories sorted by popularity. The load task later shuffles them, so
        // the list does not show them in popularity order.
        new ArticlesLoadTask().execute(getResources().getString(R.string.link) + "stories.json?limit=300&sorting=popularity");
    }

    private void setupNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ignores callbacks that do not come from the current nativeAd. A list of fewer
                // than 3 articles gets no ad.
                if (ad != nativeAd || articles.size() < 3) {
                    return;
                }
                Article adRow = new Article();
                adRow.setAd(nativeAd);
                // Index 3 makes the ad the fourth row. With exactly 3 articles, add(3, ...)
                // appends it as the last row.
                articles.add(3, adRow);
                adapter.add(articles.get(3));
                adapter.setItems(articles);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }
        });
        nativeAd.loadAd();
    }

    public class ArticlesLoadTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... data) {
            loader = new ArticleLoader(data[0]);
            loader.fetch();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only the fetch runs in the background. Parsing happens here on the main thread,
            // before the list is read.
            loader.parseArticles();
            articles = loader.getArticles();
            // A fresh Random on each load gives a different order each time, so the stories appear
            // unranked.
            Collections.shuffle(articles, new Random());

            // The list view is looked up only here, so the field stays null until the first load
            // completes.
            listView = (ListView) findViewById(R.id.mostReadedlistView);
            adapter = new MainCardAdapter(MostReadedActivity.this, 0, articles);

            SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(listView);
            assert animationAdapter.getViewAnimator() != null;
            // Cards start their swing-in animation after an initial delay of 300 ms.
            animationAdapter.getViewAnimator().setInitialDelayMillis(300);
            listView.setAdapter(animationAdapter);

            for (int i = 0; i < articles.size(); i++) {
                adapter.add(articles.get(i));
            }
            // This must come after the adapter exists, since the ad listener calls adapter.add and
            // setItems.
            setupNativeAd();
            hideLoadingDialog();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                    listView.setClickable(true);
                    listView.setEnabled(true);
                    // The position indexes articles directly, because no header is added to this
                    // list. The ad row inserted at index 3 is caught by the check below.
                    selectedArticle = articles.get(position);
                    // The ad row takes its own clicks and opens no story.
                    if (selectedArticle.getAd() != null) {
                        return;
                    }
                    String storyId = selectedArticle.getId();
                    Intent intent = new Intent(MostReadedActivity.this, MostReadedContentActivity.class);
                    intent.putExtra("storyId", storyId);
                    startActivity(intent);
                }
            });
        }
    }
}
