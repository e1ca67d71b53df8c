/*
 * Relays video lifecycle callbacks to the remote video controller of a VideoAd. Each override
 * fetches the controller afresh through getVideoController and does nothing when none is
 * available. A RemoteException from the remote call is logged rather than rethrown, so a failing
 * remote side never breaks the callback caller.
 */
package unnamed;

import android.os.RemoteException;

public final class VideoEventForwarder extends VideoLifecycle.Callbacks {
    public final VideoAd delegate;

    public VideoEventForwarder(VideoAd adaptedDelegate) {
        this.delegate = adaptedDelegate;
    }

    @Override
    public final void a() {
        // a() forwards to k0, b() to h0 and d() to H0 on the controller, each with the same guard.
        RemoteVideoController videoController = getVideoController(this.delegate);
        if (videoController == null) {
            return;
        }
        try {
            videoController.k0();
        } catch (RemoteException remoteException) {
            AdsLog.warn("Unable to call onVideoEnd()", remoteException);
        }
    }

    @Override
    public final void b() {
        RemoteVideoController videoController = getVideoController(this.delegate);
        if (videoController == null) {
            return;
        }
        try {
            videoController.h0();
        } catch (RemoteException remoteException) {
            AdsLog.warn("Unable to call onVideoEnd()", remoteException);
        }
    }

    @Override
    public final void d() {
        RemoteVideoController videoController = getVideoController(this.delegate);
        if (videoController == null) {
            return;
        }
        try {
            videoController.H0();
        } catch (RemoteException remoteException) {
            AdsLog.warn("Unable to call onVideoEnd()", remoteException);
        }
    }

    /**
     * Returns null both when the ad has no holder and when fetching the controller over the binder
     * fails, so callers treat either case as having no controller.
     */
    public static RemoteVideoController getVideoController(VideoAd source) {
        VideoControllerHolder holder = source.getVideoControllerHolder();
        if (holder == null) {
            return null;
        }
        try {
            return holder.getVideoController();
        } catch (RemoteException ignored) {
            return null;
        }
    }
}
