/*
 * Sets up the shared chrome for the app's screens: a toolbar, a navigation drawer with category
 * and section entries, login state shown in the drawer header, a night-mode switch, and a currency
 * dialog fed by a background download. Subclasses call setActivity with themselves, and that
 * concrete type decides titles, back-button behaviour and whether login dialogs get built. Login
 * and registration results arrive through EventBus as UserLogin (success) or FeedItem (failure)
 * events, which update the static App.currentUser, the header texts and the MyPref preferences.
 * Currency rates live in a static field that all instances share, replaced when a download
 * finishes.
 */
package com.activity.t24;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.t24.DrawerAdapter;
import com.c.LoginDialog;
import com.c.RegisterDialog;
import com.gc.materialdesign.views.Switch;
import com.b.FeedItem;
import com.haber.t24.R;
import com.model.UserLogin;
import com.zalvovel.parser.CurrencyRateLoader;
import com.utils.t24.AnimatedExpandableListView;
import com.utils.t24.App;
import com.utils.t24.CurrencyRates;
import com.utils.t24.DrawerChild;
import com.utils.t24.DrawerGroup;
import com.utils.t24.FeatureFlag;
import com.utils.t24.NewspaperSources;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class BaseActivity extends android.support.v7.app.ActionBarActivity implements Switch.OnCheckListener{
	/**
	 * Protected so subclasses can reach the content frame of the base layout.
	 */
	protected FrameLayout contentFrame;
	public Toolbar toolbar;
	private DrawerLayout drawerLayout;
	private AnimatedExpandableListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerAdapter drawerAdapter;
	private TextView titleText,welcomeText,nameText,emailText,loginText,nightModeText;
	/**
	 * Concrete screen registered through setActivity and null until then; updateTitle and
	 * onBackPressed treat a null value as a case of its own.
	 */
	private Activity activity;
	/**
	 * Parallel to the children of the first drawer group: index i holds the id sent when child i
	 * is tapped.
	 */
	private ArrayList<Integer> categoryIds = new ArrayList<>();
	private CurrencyRateLoader dataLoader;
	/**
	 * Static, so the last loaded rates carry over between screens; until a download completes, the
	 * dialog shows what a fresh CurrencyRates returns.
	 */
	private static CurrencyRates currencyRates = new CurrencyRates();
	private LinearLayout loginLayout;
	private Switch nightModeSwitch;
	private RegisterDialog registerDialog;
	private LoginDialog loginDialog;
	private FrameLayout headerView;
	private Dialog moneyDialog;
	/**
	 * True for 3000 ms after the first back press on the main screen; a second press inside that
	 * window exits.
	 */
	private Boolean backPressedOnce = false;
	/**
	 * With no user this opens the login dialog; otherwise it clears the user and every key in
	 * MyPref, then restores the logged-out header 600 ms later.
	 */
	private View.OnClickListener logoutListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(App.currentUser == null) {
				loginDialog.showDialog();
			}else{
				showLoadingDialog();
				App.currentUser = null;
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// clear() wipes the whole MyPref file, not only the keys written at login.
				editor.clear();
				editor.commit();
				// The Handler is created here on the UI thread, so the delayed runnable also runs
				// there and may touch views; the loading dialog stays up during the delay.
				new android.os.Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loginText.setText("Giriş yap");
						welcomeText.setVisibility(View.VISIBLE);
						nameText.setVisibility(View.GONE);
						emailText.setVisibility(View.GONE);
						hideLoadingDialog();
						NewspaperSources.showToast(activity,"Başarılı bir şekilde çıkış yaptınız.",Toast.LENGTH_SHORT);
					}
				}, 600);
			}
		}
	};
	/**
	 * The MyPref file that onEvent(UserLogin) writes username, email and message into.
	 */
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		// Paired with the unregister in onDestroy; until this runs, no onEvent method here
		// receives posts.
		EventBus.getDefault().register(this);
		prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// The download starts at once, so a money dialog opened before it completes still shows
		// the previous rates. The URL is the link resource plus currencies.json.
		new DataLoadTask().execute(getResources().getString(R.string.link) + "currencies.json");

		contentFrame = (FrameLayout)findViewById(R.id.contentFrame);
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		titleText = (TextView)toolbar.findViewById(R.id.headerTXT);

		List<DrawerGroup> items = new ArrayList<>();
		List<DrawerChild> children = new ArrayList<>();
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Kültür Sanat"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Spor"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Politika"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Gündem"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Dünya"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Ekonomi"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Magazin"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Çevre"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Sağlık"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Yaşam"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Teknoloji"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Söyleşi"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Sosyal Güvenlik"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Kategorisiz"));
		children.add(new DrawerChild(R.drawable.ic_action_forward, "Özel Dosya"));

		// Category ids matching the order of the children above
		categoryIds.add(19);categoryIds.add(23);categoryIds.add(24);categoryIds.add(25);categoryIds.add(27);
		categoryIds.add(28);categoryIds.add(29);categoryIds.add(32);categoryIds.add(33);categoryIds.add(34);
		categoryIds.add(37);categoryIds.add(40);categoryIds.add(47);categoryIds.add(75);categoryIds.add(82);

		// Group order fixes the positions the group click listener switches on: 0 categories, 1
		// most-read, 2 gallery, 3 currency, 4 headlines; only group 0 has children.
		items.add(new DrawerGroup(R.drawable.ic_action_expand, "Kategoriler", children));
		items.add(new DrawerGroup(R.drawable.ic_action_star, "En Çok okunanlar", null));
		items.add(new DrawerGroup(R.drawable.ic_action_select_all, "Resim Galerisi", null));
		items.add(new DrawerGroup(R.drawable.money_icon, "Para Durumu", null));
		items.add(new DrawerGroup(R.drawable.ic_action_select_all, "Manşetler", null));


		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (AnimatedExpandableListView) findViewById(R.id.left_drawer);

		drawerList.setClickable(true);
		drawerList.setEnabled(true);

		// Added as a list header so it scrolls with the drawer; its welcome, name and email texts
		// are swapped by the login and logout handlers.
		headerView = (FrameLayout) getLayoutInflater().inflate(R.layout.headerview,null);
		welcomeText = (TextView)headerView.findViewById(R.id.welcometxt);
		nameText = (TextView)headerView.findViewById(R.id.nametxt);
		emailText = (TextView)headerView.findViewById(R.id.mailtxt);
		drawerList.addHeaderView(headerView);
		// Tapping the header finishes the current screen unless it is the main screen.
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!(activity instanceof MainScreenActivity)) {
					activity.finish();
				}
			}
		});

		LinearLayout drawerFooterView = (LinearLayout) getLayoutInflater().inflate(R.layout.drawer_footer,null);
		loginLayout = (LinearLayout)drawerFooterView.findViewById(R.id.loginLL);
		loginText = (TextView)drawerFooterView.findViewById(R.id.loginTxt);
		nightModeText = (TextView)drawerFooterView.findViewById(R.id.nightModeTxt);
		nightModeSwitch = (Switch)drawerFooterView.findViewById(R.id.switchView);
		nightModeSwitch.setOncheckListener(this);
		// This handler only flips the checked state; the brightness change lives in onCheck, the
		// check listener registered above.
		nightModeSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (nightModeSwitch.isCheck()) {
					nightModeSwitch.setChecked(false);
				} else {
					nightModeSwitch.setChecked(true);
				}
			}
		});

		loginLayout.setVisibility(View.GONE);

		drawerList.addFooterView(drawerFooterView);
		drawerAdapter = new DrawerAdapter(this);
		drawerAdapter.setItems(items);

		drawerList.setAdapter(drawerAdapter);

		// Children exist only in group 0, so childPosition indexes categoryIds directly: the
		// second child sends id 23 as the category extra to CategoryListActivity. Group 0 is
		// collapsed so the drawer reopens folded.
		drawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
				drawerLayout.closeDrawers();
				drawerList.collapseGroupWithAnimation(0);
				Intent intentCategoryList = new Intent(activity, CategoryListActivity.class);
				Bundle extrasCategoryList = new Bundle();
				extrasCategoryList.putInt("category",categoryIds.get(childPosition));
				intentCategoryList.putExtras(extrasCategoryList);
				startActivity(intentCategoryList);
				return false;
			}
		});

		drawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int group, long id) {
				// The list is disabled before the branches and each handled branch re-enables it,
				// so a new group position must do the same or the drawer stops taking taps.
				// Returning true consumes the click, which keeps the list's own expand and
				// collapse from running.
				Boolean result = false;
				// Group 0 only toggles open or shut, so it is not marked checked and the drawer
				// stays open.
				if(group != 0){
					checkDrawerItem(group);
				}
				drawerList.setClickable(false);
				drawerList.setEnabled(false);
				if(group == 0){
					drawerList.setClickable(true);
					drawerList.setEnabled(true);
					if(drawerList.isGroupExpanded(group)){
						drawerList.collapseGroupWithAnimation(group);
					}else{
						drawerList.expandGroupWithAnimation(group);
					}
					result = true;
				}else if(group == 1){
					drawerList.setClickable(true);
					drawerList.setEnabled(true);
					drawerLayout.closeDrawers();
					Intent intentMostReaded = new Intent(activity, MostReadedActivity.class);
					startActivity(intentMostReaded);
					result = true;
				}else if(group == 2){
					drawerList.setClickable(true);
					drawerList.setEnabled(true);
					drawerLayout.closeDrawers();
					Intent intentSets = new Intent(activity, SetsActivity.class);
					startActivity(intentSets);
					result = true;
				}else if(group == 3){
					drawerList.setClickable(true);
					drawerList.setEnabled(true);
					// Rebuilt on every tap so it shows the current static rates. checkDrawerItem
					// has already closed the drawer, so dismissing or cancelling the dialog
					// reopens it.
					moneyDialog = new Dialog(activity, R.style.dialog_anim_money);
					moneyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					moneyDialog.setContentView(R.layout.money_dialog);
					Window window = moneyDialog.getWindow();
					window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
					moneyDialog.setCanceledOnTouchOutside(true);
					moneyDialog.setCancelable(true);
					moneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
						@Override
						public void onDismiss(DialogInterface p1)
						{
							drawerLayout.openDrawer(Gravity.LEFT);
						}
					});

					moneyDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
						@Override
						public void onCancel(DialogInterface p1)
						{
							drawerLayout.openDrawer(Gravity.LEFT);
						}
					});

					ImageView dolar = (ImageView)moneyDialog.findViewById(R.id.dolar_icon);
					ImageView euro = (ImageView)moneyDialog.findViewById(R.id.euro_icon);
					ImageView ster = (ImageView)moneyDialog.findViewById(R.id.ster_icon);
					TextView dolarTitle = (TextView)moneyDialog.findViewById(R.id.dolar_title);
					TextView euroTitle = (TextView)moneyDialog.findViewById(R.id.euro_title);
					TextView sterTitle = (TextView)moneyDialog.findViewById(R.id.ster_title);

					dolar.setImageResource(R.drawable.currency_black_dollar);
					euro.setImageResource(R.drawable.currency_black_euro);
					ster.setImageResource(R.drawable.currency_black_pound);

					dolarTitle.setText(currencyRates.getDollar());
					euroTitle.setText(currencyRates.getEuro());
					sterTitle.setText(currencyRates.getPound());

					moneyDialog.show();
					result = true;
				}else if(group == 4){
					drawerList.setClickable(true);
					drawerList.setEnabled(true);
					drawerLayout.closeDrawers();
					Intent intentManset = new Intent(activity, MansetActivity.class);
					startActivity(intentManset);
					result = true;
				}
				return result;
			}
		});

		// The toggle also acts as the drawer listener below so its icon follows the drawer;
		// onPostCreate and onConfigurationChanged forward to it to keep the icon in step.
		drawerToggle = new ActionBarDrawerToggle(this,
				drawerLayout,
				toolbar,
				R.string.drawer_open,
				R.string.drawer_close){

			@Override
			public void onDrawerClosed(View view)
			{
				super.onDrawerClosed(view);
			}

			@Override
			public void onDrawerOpened(View drawerView)
			{
				super.onDrawerOpened(drawerView);
			}
		};

		drawerLayout.setDrawerListener(drawerToggle);
		if (toolbar != null) {
			// The built-in title is blanked because the visible title is the headerTXT view that
			// updateTitle sets.
			toolbar.setTitle("");
			setSupportActionBar(toolbar);
		}

		// The dialogs are built only when setActivity ran before this onCreate; otherwise
		// loginDialog and registerDialog stay null, which the event handlers check for.
		if(activity != null){
			registerDialog = new RegisterDialog(activity, R.style.dialog_anim, R.layout.dialog_register);
			loginDialog = new LoginDialog(activity, R.style.dialog_anim, R.layout.dialog_fragment_login, registerDialog);
		}

	}

	//------------------------------Loading Screen------------------------------//
	private Dialog loadingDialog;
	/**
	 * Goes through createLoadingDialog, so repeated calls reuse one dialog per activity; an
	 * exception from show() is only logged.
	 */
	public void showLoadingDialog()
	{
		loadingDialog = createLoadingDialog();
		try{
			loadingDialog.show();
		}catch (Exception localException){
			localException.printStackTrace();
		}
	}

	/**
	 * Does nothing when no dialog was ever created; exceptions from dismiss() are logged and
	 * swallowed.
	 */
	public void hideLoadingDialog()
	{
		try{
			if (loadingDialog != null )loadingDialog.dismiss();
		}catch (Exception localException){
			localException.printStackTrace();
		}
	}

	/**
	 * A dialog created with another context is dismissed and replaced, so the returned one always
	 * belongs to this activity. It cannot be cancelled by back or outside touch, so
	 * hideLoadingDialog is what closes it.
	 */
	public Dialog createLoadingDialog(){
		if ((loadingDialog != null) && (loadingDialog.getContext() != this)){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (loadingDialog == null){
			loadingDialog = new Dialog(this , R.style.customDialogTheme);
			loadingDialog.setContentView(R.layout.loading_view);
		}
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		});
		return loadingDialog;
	}

	// Successful login or registration
	public void onEvent(UserLogin userLogin){
		if (userLogin.getMessage().equals("controlUser")) {
			if(loginDialog != null){
				loginDialog.closeDialog();
				loginDialog.dismissDialog();
			}
			hideLoadingDialog();
			App.currentUser = userLogin;
			NewspaperSources.showToast(activity, "Başarılı bir şekilde giriş yaptınız.", Toast.LENGTH_SHORT);
			loginText.setText("Çıkış yap");
			welcomeText.setVisibility(View.GONE);
			nameText.setText(App.currentUser.getUsername());
			emailText.setText(App.currentUser.getEmail());
			nameText.setVisibility(View.VISIBLE);
			emailText.setVisibility(View.VISIBLE);
			// Saved in the MyPref file that logout clears in full.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("username", App.currentUser.getUsername());
			editor.putString("email", App.currentUser.getEmail());
			editor.putString("message", App.currentUser.getMessage());
			editor.commit(); // commit changes
		}else if (userLogin.getMessage().equals("addUser")) {
			// The register dialog is closed only while it is showing; the login branch above
			// closes its dialog whenever it exists.
			if(registerDialog != null && registerDialog.isShowing()){
				registerDialog.dismissSafely();
				registerDialog.dismiss();
			}
			hideLoadingDialog();
			App.currentUser = userLogin;
			NewspaperSources.showToast(activity,"Başarılı bir şekilde üye oldunuz.",Toast.LENGTH_SHORT);
			loginText.setText("Çıkış yap");
			welcomeText.setVisibility(View.GONE);
			nameText.setText(App.currentUser.getUsername());
			emailText.setText(App.currentUser.getEmail());
			nameText.setVisibility(View.VISIBLE);
			emailText.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("username", App.currentUser.getUsername());
			editor.putString("email", App.currentUser.getEmail());
			editor.putString("message", App.currentUser.getMessage());
			editor.commit(); // commit changes
		}
	}

	// Failed login or registration
	public void onEvent(FeedItem feedItem){
		// Only items with status 1 are handled; the action picks which dialog to close, and the
		// item's title is shown as the toast text.
		if(feedItem.getStatus() == 1){
			if(feedItem.getAction().equals("controlUser")){
				if(loginDialog != null){
					loginDialog.dismissSafely();
				}
				App.currentUser = null;
				hideLoadingDialog();
				loginText.setText("Giriş yap");
				welcomeText.setVisibility(View.VISIBLE);
				nameText.setVisibility(View.GONE);
				emailText.setVisibility(View.GONE);
				NewspaperSources.showToast(activity,feedItem.getTitle(),Toast.LENGTH_SHORT);
			}else if(feedItem.getAction().equals("addUser")){
				if(registerDialog != null){
					registerDialog.dismissSafely();
				}
				App.currentUser = null;
				hideLoadingDialog();
				NewspaperSources.showToast(activity,feedItem.getTitle(),Toast.LENGTH_SHORT);
				loginText.setText("Giriş yap");
				welcomeText.setVisibility(View.VISIBLE);
				nameText.setVisibility(View.GONE);
				emailText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Marks the tapped row checked and closes the drawer; called for every group except 0.
	 */
	private void checkDrawerItem(int order) {
		drawerList.setItemChecked(order, true);
		drawerLayout.closeDrawer(drawerList);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle icon keeps matching the drawer after a configuration change.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after restore makes the toggle icon reflect whether the drawer was left open.
		drawerToggle.syncState();
	}

	@Override
	public void onCheck(boolean check) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if(check){
			lp.screenBrightness = 0.5f;
			getWindow().setAttributes(lp);
			nightModeText.setText("Gece modunu kapat");
			App.nightMode = true;
		}else{
			lp.screenBrightness = App.defaultBrightness;
			getWindow().setAttributes(lp);
			nightModeText.setText("Gece modunu aç");
			App.nightMode = false;
		}
	}

	/**
	 * Same brightness switch as onCheck, driven by a posted FeatureFlag instead of the switch; the
	 * switch's own checked state is left as it was.
	 */
	public void onEvent(FeatureFlag featureFlag){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if(featureFlag.enabled){
			lp.screenBrightness = 0.5f;
			getWindow().setAttributes(lp);
			nightModeText.setText("Gece modunu kapat");
			App.nightMode = true;
		}else{
			lp.screenBrightness = App.defaultBrightness;
			getWindow().setAttributes(lp);
			nightModeText.setText("Gece modunu aç");
			App.nightMode = false;
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering stops events reaching a destroyed activity and lets EventBus drop its
		// reference to it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * For the login dialogs to exist, subclasses must call this before super.onCreate, since
	 * onCreate builds them only when this field is set.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
	}

	@Override
	public void onBackPressed(){
		// Back first closes an open drawer. On the main screen, a second press within 3000 ms goes
		// to the home screen, finishes and ends the process. Listed detail screens finish; others
		// bring the main screen forward with CLEAR_TOP and SINGLE_TOP, reusing an existing
		// instance. With a null activity, back does nothing once the drawer is closed.
		if(drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		}else {
			if (activity instanceof MainScreenActivity) {
				if (backPressedOnce) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					System.exit(0);
				}else{
					NewspaperSources.showToast(activity,"Çıkmak için tekrar basınız.",Toast.LENGTH_SHORT);
					backPressedOnce = true;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							backPressedOnce = false;
						}
					}, 3000);
				}
			}else{
				if(activity != null){
					if (activity instanceof ZoomInZoomOut || activity instanceof ReadCommentActivity || activity instanceof MostReadedContentActivity || activity instanceof CategoryContent) {
						activity.finish();
						hideLoadingDialog();
					}else{
						Intent n = new Intent(activity, MainScreenActivity.class);
						n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(n);
						hideLoadingDialog();
					}
				}
			}
		}
	}

	/**
	 * Only CategoryListActivity and ZoomInZoomOut show the title argument; other known types get
	 * fixed titles, and unknown types or a null activity get the default text.
	 */
	public void updateTitle(String title){
		if(activity != null) {
			if (activity instanceof MainScreenActivity ||
					activity instanceof CategoryContent ||
					activity instanceof MostReadedContentActivity) {
				titleText.setText("7/24 Haber");
			}else if(activity instanceof CategoryListActivity || activity instanceof ZoomInZoomOut){
				titleText.setText(title);
			}else if(activity instanceof MansetActivity){
				titleText.setText("Manşetler");
			}else if(activity instanceof MostReadedActivity){
				titleText.setText("En Çok Okunanlar");
			}else if(activity instanceof ReadCommentActivity){
				titleText.setText("Yorumlar");
			}else if(activity instanceof SetsActivity){
				titleText.setText("Resim Galerisi");
			}else {
				titleText.setText("7/24 Haber");
			}
		}else{
			titleText.setText("7/24 Haber");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu visible in the toolbar.
		getMenuInflater().inflate(R.menu.activity_main_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean result = true;
		if (id == R.id.share) {
			// The shared text is a store link built from this app's package name.
			String url = getPackageName();
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "7/24 Haber Uygulaması");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+url);
			startActivity(Intent.createChooser(shareIntent, "Share link!"));

		}else if(id == R.id.vote){
			// Each store entry tries the market scheme first and falls back to the web store page
			// when no app can handle it, which surfaces as ActivityNotFoundException.
			String url = getPackageName();
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+url));
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+url));
				startActivity(intent);
			}
		}else if(id == R.id.newsapp){
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.example.radiofm"));
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.radiofm"));
				startActivity(intent);
			}
		}else if(id == R.id.burc){
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.example.burclar"));
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.burclar"));
				startActivity(intent);
			}
		}else if(id == R.id.sinema){
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.sinema.android"));
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+"com.sinema.android"));
				startActivity(intent);
			}
		}else if(!drawerToggle.onOptionsItemSelected(item)) {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	// Loads the currency rates shown in the money dialog
	public class DataLoadTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after doInBackground; parsing happens here rather than in
			// the background, and the result replaces the static rates for every screen.
			dataLoader.parseRates();
			currencyRates =  dataLoader.getRates();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Fetches params[0], the currencies URL from onCreate, off the main thread; dataLoader
			// is an outer field so onPostExecute can parse what was fetched.
			dataLoader = new CurrencyRateLoader(params[0]);
			dataLoader.fetch();
			return null;
		}

	}



}
