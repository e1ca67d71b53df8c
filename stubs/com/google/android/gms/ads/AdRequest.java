// Stand-in for Google Mobile Ads (stubs/, see README): no ad is ever served.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Every load ends like this: the listener hears, on the main thread, that there is no fill. */
    static void reportNoFill(final AdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
