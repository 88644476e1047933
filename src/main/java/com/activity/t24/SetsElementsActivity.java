/*
 * Pages through a set's elements in a ViewPager with a circle indicator and can show an
 * interstitial ad. The elements arrive as a serialized list in the "bundle" extra built by
 * SetsActivity. Without that extra, the pager gets an empty list. It extends Activity directly
 * rather than BaseActivity, so it styles the action bar itself. It shares App.pageViewCount with
 * the story screen, so every fifth view counted across both screens calls showAd.
 */
package com.activity.t24;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.adapter.t24.SetsPageTransformer;
import com.adapter.t24.SetsPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.utils.t24.App;
import com.utils.t24.FeatureFlag;
import com.utils.t24.SourceInfo;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class SetsElementsActivity extends Activity {
  public ViewPager pager;
  public SetsPagerAdapter pagerAdapter;
  InterstitialAd interstitialAd;
  private com.facebook.ads.InterstitialAd fbInterstitial;
  /**
   * Starts empty, so the pager adapter still gets a non-null list when no bundle was passed.
   */
  private ArrayList<SourceInfo> elements = new ArrayList<SourceInfo>();

  
  
  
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

	/**
	 * Does not call super. It starts SetsActivity with CLEAR_TOP and SINGLE_TOP, which finishes
	 * the activities above an existing SetsActivity in the task, this one included, and delivers
	 * the intent to that instance instead of creating a new one.
	 */
	@Override
  public void onBackPressed() {
    Intent intent = new Intent(this, SetsActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }
  
  @SuppressLint("NewApi")
@SuppressWarnings("unchecked")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().post(new FeatureFlag(App.nightMode));
    setContentView(R.layout.activity_sets_elements);
    // getActionBar returns null when the theme provides no action bar, so these three calls depend
    // on this activity's theme.
    getActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.actionbar_bg));// The top bar
    getActionBar().setDisplayShowHomeEnabled(false);
    getActionBar().setTitle("");
    /**
	 * 
	 * Google Analytics
	 * 
	 */
	Tracker t = ((App) getApplication())
			.getTracker(App.TrackerId.APP_TRACKER);
	// Set screen name.
	t.setScreenName("SetsElements");

	// Send a screen view.
	t.send(new HitBuilders.AppViewBuilder().build());
   
    // For example, a count of 9 becomes 10, 10 % 5 is 0 and showAd runs. A count of 10 becomes 11
    // and shows nothing.
    App.pageViewCount = App.pageViewCount + 1;
    if (App.pageViewCount != 0 && App.pageViewCount % 5 == 0) {
    	showAd();
    }
    
    Bundle bundle = getIntent().getBundleExtra("bundle");
    if(bundle != null){
    	// The bundle holds the ArrayList that SetsActivity put there. Its generic type is not
    	// checked at runtime, which is what the unchecked warning is about.
    	elements = (ArrayList<SourceInfo>) bundle.getSerializable("elements");
    }
    
    pager = (ViewPager) findViewById(R.id.elements_pager);
    pagerAdapter = new SetsPagerAdapter(this, elements);
    // With true, pages are drawn in reverse order, and the transformer is applied to each page
    // while it scrolls.
    pager.setPageTransformer(true, new SetsPageTransformer());
    pager.setAdapter(pagerAdapter);
    CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.elements_indicator);
    // The indicator is bound after the adapter is set, so it takes its page count from that
    // adapter.
    mIndicator.setViewPager(pager);
    
  }
  
  /**
   * Requests a Facebook interstitial. On error it falls back to an AdMob interstitial.
   */
  private void showAd() {		
		fbInterstitial = new com.facebook.ads.InterstitialAd(
				SetsElementsActivity.this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
		fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {

			@Override
			public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// The ad is shown the moment it loads, which can be while the user is already
				// paging.
				fbInterstitial.show();
			}

			// onError loads an AdMob interstitial and shows it once it has
			// loaded. Nothing happens if that load fails.
			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
				interstitialAd = new InterstitialAd(SetsElementsActivity.this);
				interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						interstitialAd.show();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}

					@Override
					public void onAdClosed() {
					}
				});
				AdRequest request = new AdRequest.Builder().addTestDevice(
						AdRequest.DEVICE_ID_EMULATOR).build();
				interstitialAd.loadAd(request);
			}});
			fbInterstitial.loadAd();
		}

}
