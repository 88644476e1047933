/*
 * Shows one article, fetched by the story id passed in the "storyId" extra, together with a banner
 * ad, an occasional interstitial ad and buttons for writing and reading comments. onCreate starts
 * StoryLoadTask, which downloads the article off the UI thread, parses it on the UI thread and, on
 * success, stores it in story and renders it through populateStory. Comment-related EventBus
 * events can render the story again and set hasComments, which decides whether the read-comments
 * button opens ReadCommentActivity or only shows a toast. Each ad slot tries a Facebook ad first
 * and falls back to AdMob only when the Facebook load reports an error.
 */
package com.activity.t24;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovel.parser.ArticleParser;
import com.b.CommentList;
import com.b.FeedItem;
import com.b.ImageAddedEvent;
import com.c.LoginDialog;
import com.c.RegisterDialog;
import com.c.WriteCommentDialog;
import com.dgmltn.shareeverywhere.ShareView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.model.UserLogin;
import com.squareup.picasso.Picasso;
import com.utils.t24.App;
import com.utils.t24.FeatureFlag;
import com.utils.t24.NewspaperSources;
import com.utils.t24.UserProfile;

import de.greenrobot.event.EventBus;

public class MostReadedContentActivity extends BaseActivity implements
		View.OnClickListener {

	TextView titleView;
	private TextView dateView;
	private WebView contentWebView;
	ImageView imageView;
	/**
	 * The parsed article. It stays null until StoryLoadTask succeeds, and populateStory and both
	 * comment buttons read it.
	 */
	private UserProfile story;
	/**
	 * Created in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only after
	 * doInBackground returns, so the fetched body is complete by then.
	 */
	private ArticleParser loader;
	private RelativeLayout writeCommentLayout, readCommentLayout, emptyLayout;
	RelativeLayout adContainer;
	/**
	 * These three dialogs are replaced on every write-comment tap, and the onEvent handlers
	 * dismiss whichever instances the fields hold at that moment.
	 */
	private WriteCommentDialog dialog;
	private LoginDialog loginDialog;
	private RegisterDialog registerDialog;
	TextView contentView;
	/**
	 * Becomes true when a CommentList arrives or a comment is posted, and false after a fresh load
	 * or a status-2 "controlComment" event. The read-comments button checks it.
	 */
	private boolean hasComments;
	/**
	 * Assigned only inside the Facebook banner's onError, so it stays null unless the AdMob
	 * fallback ran. That is why the lifecycle methods check it for null.
	 */
	AdView adView;
	/**
	 * Created only by the Facebook interstitial's onError fallback.
	 */
	InterstitialAd interstitialAd;
	private com.facebook.ads.AdView fbBannerAd;
	private com.facebook.ads.InterstitialAd fbInterstitial;

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so Analytics sees when this screen is visible.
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
			// The AdMob banner is paused while the activity is in the background and resumed in
			// onResume.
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
		// fbBannerAd exists from onCreate on, while adView exists only if the fallback was used.
		// Both are released here.
		if (fbBannerAd != null) {
			fbBannerAd.destroy();
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setActivity(MostReadedContentActivity.this);

		super.onCreate(savedInstanceState);
		updateTitle("");
		EventBus.getDefault().post(new FeatureFlag(App.nightMode));
		// Every findViewById below looks up a view from this layout, so the layout must be
		// inflated into contentFrame first.
		getLayoutInflater().inflate(R.layout.stories_content, contentFrame);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyRR);
		writeCommentLayout = (RelativeLayout) findViewById(R.id.write_comment);
		writeCommentLayout.setOnClickListener(this);
		readCommentLayout = (RelativeLayout) findViewById(R.id.read_comment);
		readCommentLayout.setOnClickListener(this);

		adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
		fbBannerAd = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID",
				com.facebook.ads.AdSize.BANNER_320_50);
		// The Facebook banner sits inside the layout's ad container. The AdMob AdView is a
		// separate view in the same layout, which the fallback shows.
		adContainer.addView(fbBannerAd);
		// When onError fires, the layout's AdView is shown and loaded, and the
		// container holding fbBannerAd is hidden. The other callbacks do nothing.
		fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {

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
		// The listener is attached before loadAd so that an error from this load reaches onError.
		fbBannerAd.loadAd();

		Tracker t = ((App) getApplication())
				.getTracker(App.TrackerId.APP_TRACKER);
		// Set screen name.
		t.setScreenName("MostReadedContent");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// App.pageViewCount is shared with SetsElementsActivity, so views of both screens count
		// toward one cycle. If the count was 4, it becomes 5, 5 % 5 is 0 and an interstitial is
		// requested. Views 6 to 9 show none, and view 10 requests one again.
		App.pageViewCount = App.pageViewCount + 1;
		if (App.pageViewCount != 0 && App.pageViewCount % 5 == 0) {
			showInterstitialAd();

		}

		titleView = (TextView) findViewById(R.id.stories_title);
		contentView = (TextView) findViewById(R.id.storiescontent);
		imageView = (ImageView) findViewById(R.id.stories_image);
		dateView = (TextView) findViewById(R.id.stories_date);
		contentWebView = (WebView) findViewById(R.id.storiesContentWW);

		Bundle extras = getIntent().getExtras();
		// Without extras no load starts and story stays null, and the write-comment button then
		// does nothing.
		if (extras != null) {
			// The id is appended to the request as given. For example, "123" gives link +
			// "stories.json?story=123".
			String articleURL = extras.getString("storyId");
			showLoadingDialog();
			// The empty layout covers the content until a story is rendered. Only a successful
			// render hides it.
			emptyLayout.setVisibility(View.VISIBLE);
			new StoryLoadTask()
					.execute(getResources().getString(R.string.link)
							+ "stories.json?story=" + articleURL);
		}
	}

	/**
	 * Wraps the text as EXTRA_TEXT in a plain-text ACTION_SEND intent. The intent is handed to the
	 * ShareView rather than started here.
	 */
	private Intent createShareIntent(String text) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND)
				.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);

		return shareIntent;
	}

	/**
	 * The network fetch runs in doInBackground. Parsing and all view updates run in onPostExecute
	 * on the UI thread. The task returns nothing, and its result travels through the loader field.
	 */
	public class StoryLoadTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			loader = new ArticleParser(params[0]);
			loader.fetchBody();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			loader.parseArticle();
			story = loader.getArticle();
			// A failed load gives no story: the empty view stays and the error is shown.
			if (story == null) {
				hideLoadingDialog();
				NewspaperSources.showToast(MostReadedContentActivity.this, "Geçici bağlantı hatası", Toast.LENGTH_SHORT);
				return;
			}
			// A freshly loaded story starts with no known comments. A later CommentList event sets
			// this to true.
			hasComments = false;
			populateStory();
			emptyLayout.setVisibility(View.GONE);
			hideLoadingDialog();
		}

	}

	/**
	 * Called from onCreate on every fifth counted page view. The ad appears whenever its load
	 * finishes, which can be after the article has rendered.
	 */
	private void showInterstitialAd() {
		fbInterstitial = new com.facebook.ads.InterstitialAd(
				MostReadedContentActivity.this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
		// onError loads an AdMob interstitial and shows it as soon as it has
		// loaded.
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
				// The ad is shown as soon as it loads, so it can appear over the article at any
				// point after onCreate.
				fbInterstitial.show();
			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
				// Kept in a field so that the inner AdMob listener can show this ad once it loads.
				interstitialAd = new InterstitialAd(MostReadedContentActivity.this);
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

			}
		});

		fbInterstitial.loadAd();
	}

	/**
	 * Registered as the click listener of both comment layouts in onCreate.
	 */
	@Override
	public void onClick(View v) {
		/**
		 * if dialog calls for login
		 */
		if (v == writeCommentLayout && story != null) {
			// The dialogs are chained: the write-comment dialog holds the login dialog, which
			// holds the register dialog. The story id tells the comment dialog which story to post
			// to.
			registerDialog = new RegisterDialog(this, R.style.dialog_anim,
					R.layout.dialog_register);
			loginDialog = new LoginDialog(this, R.style.dialog_anim,
					R.layout.dialog_fragment_login, registerDialog);
			dialog = new WriteCommentDialog(this, story.getId(),
					loginDialog);
			dialog.showDialog();
		} else if (v == readCommentLayout) {
			if (hasComments) {
				// The story id is passed as "storyId", the extra that ReadCommentActivity reads.
				Intent intent = new Intent(this, ReadCommentActivity.class);
				intent.putExtra("storyId", story.getId());
				this.startActivity(intent);
			} else
				NewspaperSources
						.showToast(this, "Henüz yorum yapılmamış.", Toast.LENGTH_LONG);
		}
	}

	public void onEvent(ImageAddedEvent event) {

		// Only type 2 with action "addComment" is handled. Other types and actions are ignored
		// here.
		if (event.getType() == 2 && event.getAction().equals("addComment")) {
			NewspaperSources.showToast(this, "Yorumunuz kaydedilmiştir.",
					Toast.LENGTH_SHORT);
			// After a successful post, the read-comments button opens the comments screen
			// directly.
			hasComments = true;
			if (dialog != null) {
				dialog.dismissSafely();
				dialog.dismiss();
			}

		}
	}

	/**
	 * Closes the login or register dialog after a user event.
	 */
	@Override
	public void onEvent(UserLogin event) {
		if (event.getMessage().equals("controlUser")) {
			if (loginDialog != null) {
				loginDialog.dismissSafely();
				loginDialog.dismissDialog();
			}
		} else if (event.getMessage().equals("addUser")) {
			// The register dialog is closed only while it is showing. The login dialog above is
			// dismissed without that check.
			if (registerDialog != null && registerDialog.isShowing()) {
				registerDialog.dismissSafely();
				registerDialog.dismiss();
			}
		}
	}

	@Override
	public void onEvent(FeedItem event) {

		// Status 1 closes only the dialog that matches the action. Status 2 with "controlComment"
		// renders the story with no comments.
		if (event.getStatus() == 1) {
			if (event.getAction().equals("controlUser")) {
				if (loginDialog != null) {
					loginDialog.dismissSafely();
				}
			} else if (event.getAction().equals("addUser")) {
				if (registerDialog != null)
					registerDialog.dismissSafely();
			}
		}
		
		if (event.getStatus() == 2
				&& event.getAction().equals("controlComment")) {
			hasComments = false;
			populateStory();
			emptyLayout.setVisibility(View.GONE);
			hideLoadingDialog();
		}
	}

	/**
	 * Runs the same steps as the success path of StoryLoadTask, but marks the story as having
	 * comments.
	 */
	public void onEvent(CommentList event) {
		hasComments = true;
		populateStory();
		emptyLayout.setVisibility(View.GONE);
		hideLoadingDialog();
	}

	/**
	 * Requires story to be non-null. It is called from three places, so it can run more than once
	 * for the same story, each time resetting the WebView and reloading the content.
	 */
	private void populateStory() {
		titleView.setText(story.getTitle());
		String summaryFront = story.getBody();
		String constantText = "\n"
				+ getResources().getString(R.string.alinti);
		// The text from R.string.alinti is appended after a newline to the article's HTML body.
		summaryFront = summaryFront + constantText;
		WebSettings s = contentWebView.getSettings();
		s.setDefaultFontSize(50);
		contentWebView.requestFocus(View.FOCUS_DOWN);
		contentWebView.setWebChromeClient(new WebChromeClient());
		contentWebView.setWebViewClient(new WebViewClient());
		// The cache and the back/forward history are cleared, so each render starts the WebView
		// without earlier pages.
		contentWebView.clearCache(true);
		contentWebView.clearHistory();
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.getSettings().setUseWideViewPort(true);
		s.setDefaultTextEncodingName("utf-8");
		// The body string is loaded as HTML data decoded as UTF-8. With a null base URL, no site
		// address is attached to the content.
		contentWebView.loadDataWithBaseURL(null, summaryFront, "text/html", "utf-8", null);

		// Rearranges the leading date part into day, month, year order
		String originalDate = story.getDate();
		// getDate() must hold at least 10 characters, or charAt throws
		// StringIndexOutOfBoundsException. Characters 0-3, 4-7 and 8-9 are moved, and the rest is
		// kept as the time. Example: "2015-03-15 12:30" becomes "15-03-2015 / 12:30".
		String year = originalDate.charAt(0) + "";
		year = year + originalDate.charAt(1);
		year = year + originalDate.charAt(2);
		year = year + originalDate.charAt(3);
		String month = originalDate.charAt(4) + "";
		month = month + originalDate.charAt(5);
		month = month + originalDate.charAt(6);
		month = month + originalDate.charAt(7);
		String day = originalDate.charAt(8) + "";
		day = day + originalDate.charAt(9);
		String time = "";
		for (int i = 10; i < originalDate.length(); i++) {
			time = time + originalDate.charAt(i);
		}
		String dateString = day + month + year + " /" + time;
		dateView.setText(dateString);

		// Picasso fetches the image asynchronously and sets it into imageView when it is ready.
		Picasso.with(this).load(story.getImageUrl()).into(imageView);

		ShareView shareView = ((ShareView) this.findViewById(R.id.share_view));
		// The share text is the story's web address, not its title.
		shareView.setShareIntent(createShareIntent(story.getWebUrl()));

	}
}
