/*
 * Lists the comments of one story and records votes on them. onCreate reads the story id from the
 * "storyId" extra, shows a loading dialog and sets up a Facebook banner with an AdMob fallback.
 * The comments arrive as a CommentList event, which fills the list and hides the dialog. A
 * status-2 "controlComment" FeedItem instead closes the screen with a no-comments toast. A vote
 * takes two events: VoteEvent records the comment in App.votedComments, and the ImageAddedEvent
 * that follows updates the adapter or clears those records.
 */
package com.activity.t24;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adapter.t24.CommentAdapter;
import com.b.Comment;
import com.b.CommentList;
import com.b.FeedItem;
import com.b.ImageAddedEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.utils.t24.App;
import com.utils.t24.FeatureFlag;
import com.utils.t24.NewspaperSources;
import com.utils.t24.VoteEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ReadCommentActivity extends BaseActivity {

	private ListView commentList;
	private CommentAdapter commentAdapter;
	private String storyId;
	private LinearLayout noCommentsLayout;
	/**
	 * Assigned only in bannerAd's onError, so it stays null unless the AdMob fallback ran.
	 */
	AdView adView;
	private com.facebook.ads.AdView bannerAd;
	private RelativeLayout adContainer;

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
	 * Set by the CommentList handler. VoteEvent reads it to map the tapped position to a comment,
	 * so a vote can be handled only after the list has arrived.
	 */
	private CommentList comments;

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	/** Called when returning to the activity */
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setActivity(ReadCommentActivity.this);
		super.onCreate(savedInstanceState);
		updateTitle("");
		EventBus.getDefault().post(new FeatureFlag(App.nightMode));
		getLayoutInflater().inflate(R.layout.read_comments_activity,
				contentFrame);
		// The dialog stays up until a CommentList event arrives or a status-2 "controlComment"
		// event finishes the activity.
		showLoadingDialog();
		Tracker t = ((App) getApplication())
				.getTracker(App.TrackerId.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Comments");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, storyId stays null, and string concatenation then starts each vote
			// key with "null".
			storyId = extras.getString("storyId");
		}

		commentList = (ListView) findViewById(R.id.readCommentLV);
		noCommentsLayout = (LinearLayout) findViewById(R.id.noComments);
		adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
		bannerAd = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID",
				com.facebook.ads.AdSize.BANNER_320_50);
		adContainer.addView(bannerAd);
		// On a Facebook error, the layout's AdMob banner is shown and loaded, and the Facebook
		// container is hidden.
		bannerAd.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
				adView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(
						AdRequest.DEVICE_ID_EMULATOR).build();
				adView.setVisibility(View.VISIBLE);
				adContainer.setVisibility(View.GONE);
				adView.loadAd(adRequest);
			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}
		});
		bannerAd.loadAd();
	}

	public void onEvent(VoteEvent event) {
		showLoadingDialog();
		// The key joins the story id and the comment's getSource value with a comma. For example,
		// story "42" and source "7" give "42,7".
		String commentId = storyId + ","
				+ comments.getComments().get(event.getPosition()).getSource();
		App.votedComments.add(commentId);
	}

	public void onEvent(ImageAddedEvent event) {
		// Only a type-3 event whose result is "ok" counts as success. The action
		// "updateComment-like" marks a like, and any other action marks a dislike.
		if (event.getType() == 3 && event.getResult().equals("ok")) {
			if (event.getAction().equals("updateComment-like"))
				commentAdapter.setVotes(true, true);
			else
				commentAdapter.setVotes(false, true);

			hideLoadingDialog();
			NewspaperSources
					.showToast(this, "Oyunuz kaydedilmiştir.", Toast.LENGTH_LONG);

		} else {
			// Every other ImageAddedEvent, of any type, lands here and empties the whole
			// App.votedComments collection, not only the key that was just added.
			App.votedComments.clear();
			hideLoadingDialog();
			NewspaperSources.showToast(this,
					"Oyunuz kaydedilirken bir hata oluştu.", Toast.LENGTH_LONG);
		}
	}

	public void onEvent(CommentList event) {
		this.comments = event;
		List<Comment> commentItems = event.getComments();
		// A new adapter is built for each CommentList and replaces any earlier one, so setVotes
		// acts on the latest adapter.
		commentAdapter = new CommentAdapter(this,
				R.layout.comment_item, commentItems);
		commentList.setAdapter(commentAdapter);
		hideLoadingDialog();
		commentList.setVisibility(View.VISIBLE);
		noCommentsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onEvent(FeedItem event) {

		if (event.getStatus() == 2
				&& event.getAction().equals("controlComment")) {
			NewspaperSources
					.showToast(this, "Henüz yorum yapılmamış.", Toast.LENGTH_LONG);
			// Finishing returns to the previous screen in the task.
			this.finish();

		}
	}
}
