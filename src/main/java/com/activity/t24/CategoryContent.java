/*
 * Shows one story fetched by id. onCreate starts the banner ad, sometimes an interstitial, and a
 * LoadStoryTask that parses the story off the main thread and then calls bindStory. bindStory
 * fills in the title, the HTML body, the reordered date, the image and the share target. Comment
 * taps go through onClick, which chains the register, login and comment dialogs; the onEvent
 * handlers close those dialogs, set hasComments and rebind. The story field is set only by a
 * successful load and is read by the task, the click handler and bindStory.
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

import com.dgmltn.shareeverywhere.ShareView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.b.CommentList;
import com.b.FeedItem;
import com.b.ImageAddedEvent;
import com.model.UserLogin;
import com.zalvovel.parser.ArticleParser;
import com.c.LoginDialog;
import com.c.RegisterDialog;
import com.c.WriteCommentDialog;
import com.utils.t24.App;
import com.utils.t24.NewspaperSources;
import com.utils.t24.UserProfile;

public class CategoryContent extends BaseActivity implements View.OnClickListener {

    TextView titleView, contentView;
    TextView dateView;
    ImageView imageView;
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Kept in a field so its own load callback can call show on it.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd;

    private RelativeLayout writeCommentLayout;
    private RelativeLayout readCommentLayout;
    private RelativeLayout emptyLayout;

    private WriteCommentDialog commentDialog;
    private RegisterDialog registerDialog;
    private LoginDialog loginDialog;

    /**
     * A field because doInBackground fills it on a worker thread and onStoryLoaded reads it
     * afterwards on the main thread.
     */
    private ArticleParser storyFetcher;
    /**
     * Null until a load returns a story; onClick checks it before a write tap, but bindStory reads
     * it without a check.
     */
    private UserProfile story;
    /**
     * Decides whether a read tap opens the comment list or shows a toast; every bind through the
     * load or a controlComment event clears it, and a saved comment or a CommentList event sets
     * it.
     */
    private boolean hasComments;

    private com.facebook.ads.AdView fbBannerAd;
    private RelativeLayout adContainer;

    private WebView webView;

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
        // adView is assigned only in the banner's onError fallback, so while the Facebook banner
        // works these lifecycle calls skip it.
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
        // Either banner may exist, depending on whether the fallback ran, so each is destroyed
        // only if it was created.
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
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
        // Inflating into the inherited contentFrame lets the findViewById calls below resolve
        // views of stories_content.
        getLayoutInflater().inflate(R.layout.stories_content, contentFrame);

        App application = (App) getApplication();
        Tracker mTracker = application.getTracker(App.TrackerId.APP_TRACKER);
        mTracker.setScreenName("CategoryContent");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        emptyLayout = (RelativeLayout) findViewById(R.id.emptyRR);

        writeCommentLayout = (RelativeLayout) findViewById(R.id.write_comment);
        writeCommentLayout.setOnClickListener(this);
        readCommentLayout = (RelativeLayout) findViewById(R.id.read_comment);
        readCommentLayout.setOnClickListener(this);
        adContainer=(RelativeLayout)findViewById(R.id.adViewContainer);
        // The Facebook banner goes into adContainer before it loads; on failure the container is
        // hidden and the AdMob view takes its place.
        fbBannerAd = new com.facebook.ads.AdView(this, "YOUR_FB_CONTENT_BANNER_PLACEMENT_ID",
                AdSize.BANNER_320_50);
        adContainer.addView(fbBannerAd);
        fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad facebookAd) {
            }

            // Falls back to the AdMob banner when the Facebook banner fails
            @Override
            public void onError(Ad facebookAd, AdError facebookAdError) {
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

        // Every fifth opened story shows an interstitial
        App.storyViewCount++;
        // The counter is static on App, so it counts across instances of this activity: counts 5,
        // 10 and 15 trigger an interstitial, while 1 to 4 and 6 to 9 do not; the != 0 test
        // excludes a count of 0, which would pass the modulo test.
        if((App.storyViewCount != 0) && (App.storyViewCount % 5 == 0)) {
            showInterstitialAd();
        }

        titleView = (TextView) findViewById(R.id.stories_title);
        contentView = (TextView) findViewById(R.id.storiescontent);
        imageView = (ImageView) findViewById(R.id.stories_image);
        dateView = (TextView) findViewById(R.id.stories_date);


        webView = (WebView) findViewById(R.id.storiesContentWW);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The empty layout stays visible until a load succeeds; without extras no load starts
            // and no story is ever bound.
            emptyLayout.setVisibility(View.VISIBLE);
            String storyId = extras.getString("content");
            // The request URL is the link resource plus "stories.json?story=" and the id from the
            // "content" extra that CategoryListActivity puts on its intent.
            new LoadStoryTask().execute(getResources().getString(R.string.link) + "stories.json?story=" + storyId);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a plain-text ACTION_SEND intent with the URL as EXTRA_TEXT, for the ShareView in
     * bindStory.
     */
    private Intent createShareIntent(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        return sendIntent;
    }

    /**
     * onPreExecute shows the loading dialog, doInBackground does the fetch and parse, and
     * onPostExecute runs onStoryLoaded on the main thread, where touching views is allowed.
     */
    public class LoadStoryTask extends AsyncTask<String, Void, Void> {


        protected Void doInBackground(String... params) {
            // Each run makes a new parser and replaces the field, so onStoryLoaded reads the
            // article of the latest run.
            storyFetcher = new ArticleParser(params[0]);
            storyFetcher.fetchBody();
            storyFetcher.parseArticle();
            return null;
        }

        protected void onPostExecute(Void param) {
            onStoryLoaded(param);
        }

        protected void onStoryLoaded(Void param) {
            story = storyFetcher.getArticle();
            // A failed load gives no story: the empty view stays and the error is shown.
            if (story == null) {
                hideLoadingDialog();
                NewspaperSources.showToast(CategoryContent.this, "Geçici bağlantı hatası", Toast.LENGTH_SHORT);
                return;
            }
            // A fresh load starts with no known comments; only a later CommentList or addComment
            // event sets the flag.
            hasComments = false;
            bindStory();
            emptyLayout.setVisibility(View.GONE);
            hideLoadingDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }
    }

    private void showInterstitialAd() {
        // A new Facebook interstitial is built on each call and shown as soon as it loads.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            // Falls back to an AdMob interstitial when the Facebook one fails
            @Override
            public void onError(Ad facebookAd, AdError facebookAdError) {
                // The AdMob fallback is built only after the Facebook interstitial reports an
                // error, and it is shown right after it loads.
                interstitialAd = new InterstitialAd(CategoryContent.this);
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

                final AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build();
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad facebookAd) {
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad facebookAd) {

            }

            @Override
            public void onInterstitialDisplayed(Ad facebookAd) {

            }

            @Override
            public void onInterstitialDismissed(Ad facebookAd) {

            }
        });
        fbInterstitialAd.loadAd();
    }

    /**
     * Builds new register, login and comment dialogs on every click, chained in that order. Both
     * branches read story.getId(), so a write tap before the story is bound does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == writeCommentLayout && story != null) {
            registerDialog = new RegisterDialog(this, R.style.dialog_anim, R.layout.dialog_register);
            loginDialog = new LoginDialog(this, R.style.dialog_anim, R.layout.dialog_fragment_login, registerDialog);
            commentDialog = new WriteCommentDialog(CategoryContent.this, story.getId(), loginDialog);
            commentDialog.showDialog();
        } else if (view == readCommentLayout) {
            if (hasComments) {
                Intent intent = new Intent(this, ReadCommentActivity.class);
                intent.putExtra("storyId", story.getId());
                this.startActivity(intent);
            } else {
                NewspaperSources.showToast(this, "Henüz yorum yapılmamış.", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Type 2 with action "addComment" marks a saved comment: the flag turns true so the next read
     * tap opens ReadCommentActivity, and the comment dialog, if one was built, is closed.
     */
    public void onEvent(ImageAddedEvent event) {
        if (event.getType() == 2) {
            if (event.getAction().equals("addComment")) {
                NewspaperSources.showToast(this, "Yorumunuz kaydedilmiştir.", Toast.LENGTH_SHORT);
                hasComments = true;
                if (commentDialog != null) {
                    commentDialog.dismissSafely();
                    commentDialog.dismiss();
                }
            }
        }
    }

    /**
     * The null checks cover events that arrive before any write tap has built the dialogs; the
     * register dialog is closed only while it is showing.
     */
    @Override
    public void onEvent(UserLogin event) {
        if (event.getMessage().equals("controlUser")) {
            if (null != loginDialog) {
                loginDialog.dismissSafely();
                loginDialog.dismissDialog();
            }
        } else if (event.getMessage().equals("addUser")) {
            if (null != registerDialog) {
                if (registerDialog.isShowing()) {
                    registerDialog.dismissSafely();
                    registerDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onEvent(FeedItem event) {
        // Status 1 only calls dismissSafely on the matching dialog and leaves dismiss to the
        // UserLogin handler.
        if (event.getStatus() == 1) {
            if (event.getAction().equals("controlUser")) {
                if (null != loginDialog) {
                    loginDialog.dismissSafely();
                }
            } else if (event.getAction().equals("addUser")) {
                if (null != registerDialog) {
                    registerDialog.dismissSafely();
                }
            }
        }

        // Status 2 with "controlComment" rebinds the story with the flag cleared and hides the
        // loading views, as a load with no comments would.
        if (event.getStatus() == 2) {
            if (event.getAction().equals("controlComment")) {
                hasComments = false;
                bindStory();
                emptyLayout.setVisibility(View.GONE);
                hideLoadingDialog();
            }
        }
    }

    /**
     * Marks comments as present and rebinds; because bindStory reads story without a null check,
     * this needs a story already loaded.
     */
    public void onEvent(CommentList event) {
        hasComments = true;
        bindStory();
        emptyLayout.setVisibility(View.GONE);
        hideLoadingDialog();
    }

    /**
     * Rebuilds every story view from the story field, so the comment events can call it again to
     * refresh the screen.
     */
    private void bindStory() {

        titleView.setText(story.getTitle());

        // In HTML the "\n" renders as plain whitespace, so the alinti text follows the body with
        // no line break.
        String s = story.getBody() + "\n" +
                getResources().getString(R.string.alinti);
        WebSettings webViewSettings = webView.getSettings();
        // A default font size of 50 goes with wide viewport and overview mode, which render the
        // page at a wider width and scale it down to fit.
        webViewSettings.setDefaultFontSize(50);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webViewSettings.setDefaultTextEncodingName("utf-8");
        // The body is loaded as it is, with no URL decoding that would cut it at a "#" or "%",
        // and read as UTF-8.
        webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);

        String date = story.getDate();

        // Date must have at least 10 characters, or charAt throws StringIndexOutOfBoundsException;
        // the output is characters 8–9, then 4–7, then 0–3, then " /" and the rest, so "ABCDEFGHIJ
        // xyz" shows as "IJEFGHABCD / xyz".
        String yearPart = "";
        yearPart += date.charAt(0);
        yearPart += date.charAt(1);
        yearPart += date.charAt(2);
        yearPart += date.charAt(3);

        String monthPart = "";
        monthPart += date.charAt(4);
        monthPart += date.charAt(5);
        monthPart += date.charAt(6);
        monthPart += date.charAt(7);

        String dayPart = "";
        dayPart += date.charAt(8);
        dayPart += date.charAt(9);

        String timePart = "";
        // Copies from index 10 to the end; a 10-character date leaves the time part empty.
        for(int i=10;i<date.length();i++)
        {
            timePart+=date.charAt(i);
        }

        dateView.setText(dayPart + monthPart + yearPart + " /" + timePart);


        // Picasso loads the image in the background and sets it on imageView when it arrives.
        Picasso.with(this)
                .load(story.getImageUrl())
                .into(imageView);

        ShareView shareView = (ShareView) findViewById(R.id.share_view);
        // The shared text is story.getWebUrl().
        Intent shareIntent = createShareIntent(story.getWebUrl());
        shareView.setShareIntent(shareIntent);
    }
}
