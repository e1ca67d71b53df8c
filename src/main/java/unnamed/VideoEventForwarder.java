package unnamed;

import android.os.RemoteException;

public final class VideoEventForwarder extends nj.a {
    public final p51 delegate;

    public VideoEventForwarder(p51 adaptedDelegate) {
        this.delegate = adaptedDelegate;
    }

    @Override
    public final void a() {
        g33 videoController = getVideoController(this.delegate);
        if (videoController == null) {
            return;
        }
        try {
            videoController.k0();
        } catch (RemoteException remoteException) {
            eh0.c("Unable to call onVideoEnd()", remoteException);
        }
    }

    @Override
    public final void b() {
        g33 videoController = getVideoController(this.delegate);
        if (videoController == null) {
            return;
        }
        try {
            videoController.h0();
        } catch (RemoteException remoteException) {
            eh0.c("Unable to call onVideoEnd()", remoteException);
        }
    }

    @Override
    public final void d() {
        g33 videoController = getVideoController(this.delegate);
        if (videoController == null) {
            return;
        }
        try {
            videoController.H0();
        } catch (RemoteException remoteException) {
            eh0.c("Unable to call onVideoEnd()", remoteException);
        }
    }

    public static g33 getVideoController(p51 source) {
        f33 holder = source.n();
        if (holder == null) {
            return null;
        }
        try {
            return holder.q0();
        } catch (RemoteException ignored) {
            return null;
        }
    }
}
