// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

import android.os.RemoteException;

/** A remote video controller. */
public interface RemoteVideoController {
    void k0() throws RemoteException;

    void h0() throws RemoteException;

    void H0() throws RemoteException;
}
