/*
 * Shows a three-column grid of newspaper front-page thumbnails and opens the full image when a
 * cell is tapped. onCreate builds the grid from the NewspaperImages thumbnail URLs, shows a
 * loading dialog, and starts a Facebook banner that switches to an AdMob banner on error. The two
 * onEvent methods are EventBus callbacks. A click event carries a grid position that picks both
 * the full image URL and the source label, and an image-added event closes the loading dialog. The
 * lifecycle methods pause, resume and destroy whichever banners exist.
 */
package com.activity.t24;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.adapter.t24.ImageGridAdapter;
import com.b.ImageAddedEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.utils.t24.App;
import com.utils.t24.FeatureFlag;
import com.utils.t24.ItemClickEvent;
import com.utils.t24.NewspaperImages;
import com.utils.t24.NewspaperSources;

import de.greenrobot.event.EventBus;

public class MansetActivity extends BaseActivity {
    /**
     * AdMob fallback banner. It stays null until the Facebook banner reports an error, so every
     * lifecycle method checks it for null before use.
     */
    AdView adView;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private ImageGridAdapter adapter;
    private com.facebook.ads.AdView bannerAd;
    private RelativeLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivity(this);
        super.onCreate(savedInstanceState);
        updateTitle("");
        EventBus.getDefault().post(new FeatureFlag(App.nightMode));
        getLayoutInflater()
                .inflate(R.layout.activity_mansets, contentFrame);
        showLoadingDialog();
        Tracker t = ((App) getApplication()).getTracker(App.TrackerId.APP_TRACKER);
        t.setScreenName("Mansets");
        t.send(new HitBuilders.AppViewBuilder().build());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three cells per row.
        layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageGridAdapter(this, NewspaperImages.getThumbnailUrls());
        recyclerView.setAdapter(adapter);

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
    }

    public void onEvent(ItemClickEvent e) {
        // The same grid position indexes both getImageUrls and sourceLabels, so the two must stay
        // in the same order as the thumbnails. A position past the end of either one throws.
        String imageUrl = NewspaperImages.getImageUrls().get(e.getPosition());
        Intent intent = new Intent(this, ZoomInZoomOut.class);
        intent.putExtra("url", imageUrl);
        intent.putExtra("title", NewspaperSources.sourceLabels[e.getPosition()]);

        startActivity(intent);
    }

    public void onEvent(ImageAddedEvent e) {

        // The grid posts type 3 for each loaded image; the first one hides the dialog.
        if (e.getType() == 3)
            hideLoadingDialog();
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
    }

    @Override
    public void onDestroy() {
        // Both banners are released here. adView is non-null only if the Facebook banner failed
        // and the fallback ran.
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }
}
