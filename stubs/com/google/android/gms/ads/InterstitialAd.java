// Stand-in for the Google Mobile Ads SDK, which is not served here: loadAd makes an ad count as
// loaded without any network, and show() uses it up and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    AdListener listener;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the SDK's loadAd requires a unit id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
