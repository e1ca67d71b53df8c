// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

import android.os.RemoteException;

/** A remote holder of a video controller. */
public interface VideoControllerHolder {
    RemoteVideoController getVideoController() throws RemoteException;
}
