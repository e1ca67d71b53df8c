package unnamed;

import android.os.IBinder;

/**
 * Binder proxy for the ad response listener interface.
 */
public final class AdResponseListenerProxy extends BinderProxy implements IAdResponseListener {
    /**
     * Constructor.
     *
     * @param binder Remote binder.
     */
    public AdResponseListenerProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.request.IAdResponseListener");
    }
}
