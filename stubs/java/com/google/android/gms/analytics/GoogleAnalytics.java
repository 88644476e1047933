// Stand-in for Google Analytics (not served by any registry): keeps and sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void reportActivityStart(Activity a) {
    }

    public void reportActivityStop(Activity a) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
