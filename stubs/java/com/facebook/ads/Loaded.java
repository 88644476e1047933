// Stand-in for the Facebook Audience Network SDK (not served by any registry): a plain placeholder, no real ads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Tells an ad's listener, on the main thread, that the placeholder has "loaded". */
final class Loaded {
    private Loaded() {
    }

    static void tell(final AdListener listener, final Ad ad) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(ad);
            }
        });
    }
}
