// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is fetched.
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the SDK class has more callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
