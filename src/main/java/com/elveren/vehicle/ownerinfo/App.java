package com.elveren.vehicle.ownerinfo;

import android.os.Handler;

import com.elveren.vehicle.ownerinfo.ui.activity.SplashScreen;

import java.util.Random;

import unnamed.BaseApplication;
import unnamed.PreferenceStore;
import unnamed.SessionController;
import unnamed.VehicleDatabaseHelper;
import unnamed.af;
import unnamed.cj;
import unnamed.jj;
import unnamed.r;

public class App extends BaseApplication {
    public static App instance;
    public SessionController sessionController;
    public PreferenceStore preferenceStore;
    public VehicleDatabaseHelper dataManager;
    public boolean enabled = true;
    public Random random = new Random();
    /**
     * Returns true only when a session exists and its b() is true. In every other case it returns
     * false, and it starts a connect with the shared listener only when show is set.
     */
    public boolean isConnected(boolean show) {
        SessionController controller = this.sessionController;
        jj session = controller.session;
        if (session == null) {
            if (show)
                controller.connect(listener);
            return false;
        }
        if (session.b() && (sessionController.session.b() || sessionController.session
                .c()))
            return sessionController.session.b();
        if (show)
            sessionController.connect(listener);
        return false;
    }

    /**
     * Starts a connect when there is no session, or when neither b() nor c() holds. A session
     * where only c() holds is left alone.
     */
    public void ensureConnected() {
        if (sessionController.session == null)
            sessionController.connect(listener);
        else if (!sessionController.session.b() && !sessionController.session.c())
            sessionController.connect(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        r.a(true);
        // instance is assigned before the helpers are built, so it is already non-null while their
        // constructors run.
        instance = this;
        sessionController = new SessionController(this);
        preferenceStore = new PreferenceStore(this);
        this.dataManager = new VehicleDatabaseHelper(this);
        // Initializer failures are only logged, so app startup continues without it.
        try {
            af.a initializer = af.a.b();
            initializer.a(0);
            initializer.a(true);
            initializer.a(SplashScreen.class);
            initializer.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run on the thread that constructs the Application, so this Handler is
     * bound to the main looper.
     */
    public Handler handler = new Handler();

    public cj listener = new cj() {
        @Override
        public void a() {
            super.a();
            // Every a() callback starts another connect with this same listener.
            sessionController.connect(listener);
        }

        @Override
        public void b() {
            super.b();
        }

        @Override
        public void c() {
            super.c();
        }

        @Override
        public void d() {
            super.d();
        }

        @Override
        public void e() {
            super.e();
        }

        @Override
        public void n() {
            super.n();
        }

        @Override
        public void a(int i) {
            super.a(i);
        }
    };
}
