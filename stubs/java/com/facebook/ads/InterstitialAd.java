// Stand-in for the Facebook Audience Network SDK (not served by any registry): a plain placeholder, no real ads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loaded.tell(listener, this);
    }

    public boolean show() {
        return false;
    }
}
