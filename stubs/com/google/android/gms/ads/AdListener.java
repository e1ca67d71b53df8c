// Stand-in for Google Mobile Ads (stubs/, see README): no ad is ever served.
package com.google.android.gms.ads;

/** Ad events; every callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
