// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Base of the binder proxies: keeps the remote binder and its interface descriptor. */
public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
