package com.utils.t24;

import android.app.Application;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.haber.t24.R;
import com.model.UserLogin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: state shared by the screens, the news API's base address and the analytics
 * trackers.
 */
public class App extends Application {
	public enum TrackerId {
		APP_TRACKER
	}

	public static UserLogin currentUser;
	public static boolean nightMode = false;
	public static float defaultBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
	public static int storyViewCount = 0;
	public static int pageViewCount = 0;
	public static ArrayList<String> votedComments = new ArrayList<String>();
	private static String link;
	private HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		link = getResources().getString(R.string.link);
	}

	/**
	 * The API gives image paths relative to its own host; a full URL is kept as it is.
	 */
	public static String resolveImageUrl(String path) {
		try {
			return new URL(new URL(link), path).toString();
		} catch (MalformedURLException e) {
			return path;
		}
	}

	public synchronized Tracker getTracker(TrackerId trackerId) {
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
		}
		return trackers.get(trackerId);
	}
}
