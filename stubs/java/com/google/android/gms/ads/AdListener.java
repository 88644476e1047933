// Stand-in for the Google Mobile Ads SDK (not served by any registry): reached only when a Facebook ad fails, and loads nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
