// Stand-in for Google Mobile Ads (stubs/, see README): no ad is ever served.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Declares fewer members than the library class, which also declares getImages and destroy.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
