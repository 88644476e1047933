// Stand-in for the Facebook Audience Network SDK (not served by any registry): a plain placeholder, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loaded.tell(listener, this);
    }

    public void destroy() {
        listener = null;
    }

    public String getAdBody() {
        return "Reklam";
    }

    public void registerViewForInteraction(View view) {
    }
}
