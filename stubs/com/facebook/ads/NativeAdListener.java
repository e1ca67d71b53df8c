// Stand-in for Facebook Audience Network (stubs/, see README): every load reports an error.
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
