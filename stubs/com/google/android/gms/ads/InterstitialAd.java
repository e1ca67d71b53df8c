// Stand-in for Google Mobile Ads (stubs/, see README): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** Loading lasts until the no-fill answer reaches the main thread. */
    public void loadAd(AdRequest request) {
        loading = true;
        AdRequest.reportNoFill(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                if (adListener != null) adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Always false here, while the real isLoaded turns true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
