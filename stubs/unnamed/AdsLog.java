// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

import android.util.Log;

/** The ads log. */
public final class AdsLog {
    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
