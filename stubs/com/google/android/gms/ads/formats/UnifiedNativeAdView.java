// Stand-in for Google Mobile Ads (stubs/, see README): no ad is ever served.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The frame a native ad is shown in, with the views that show each of its assets. */
public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView, callToActionView, iconView, priceView, starRatingView, storeView, bodyView, advertiserView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getIconView() { return iconView; }
    public void setIconView(View view) { iconView = view; }
    public View getPriceView() { return priceView; }
    public void setPriceView(View view) { priceView = view; }
    public View getStarRatingView() { return starRatingView; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public View getStoreView() { return storeView; }
    public void setStoreView(View view) { storeView = view; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public UnifiedNativeAd getNativeAd() { return nativeAd; }
    /**
     * Only stores the ad; the real setNativeAd also registers the asset views for impressions and
     * clicks.
     */
    public void setNativeAd(UnifiedNativeAd ad) { nativeAd = ad; }
}
