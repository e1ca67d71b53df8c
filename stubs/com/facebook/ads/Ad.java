// Stand-in for Facebook Audience Network (stubs/, see README): every load reports an error.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
