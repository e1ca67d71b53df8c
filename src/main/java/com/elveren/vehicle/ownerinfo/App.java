package com.elveren.vehicle.ownerinfo;

import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import com.elveren.vehicle.ownerinfo.ui.activity.SplashScreen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import unnamed.BaseApplication;
import unnamed.PreferenceStore;
import unnamed.SessionController;
import unnamed.VehicleDatabaseHelper;

public class App extends BaseApplication {
    public static App instance;
    public SessionController sessionController;
    public PreferenceStore preferenceStore;
    public VehicleDatabaseHelper dataManager;
    public boolean enabled = true;
    public Random random = new Random();
    /**
     * Returns true only when a session exists and it is loaded. In every other case it returns
     * false, and it starts a connect with the shared listener only when show is set.
     */
    public boolean isConnected(boolean show) {
        SessionController controller = this.sessionController;
        InterstitialAd session = controller.session;
        if (session == null) {
            if (show)
                controller.connect(listener);
            return false;
        }
        if (session.isLoaded() && (sessionController.session.isLoaded() || sessionController.session
                .isLoading()))
            return sessionController.session.isLoaded();
        if (show)
            sessionController.connect(listener);
        return false;
    }

    /**
     * Starts a connect when there is no session, or when it is neither loaded nor loading. A
     * session that is only loading is left alone.
     */
    public void ensureConnected() {
        if (sessionController.session == null)
            sessionController.connect(listener);
        else if (!sessionController.session.isLoaded() && !sessionController.session.isLoading())
            sessionController.connect(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // instance is assigned before the helpers are built, so it is already non-null while their
        // constructors run.
        instance = this;
        sessionController = new SessionController(this);
        preferenceStore = new PreferenceStore(this);
        this.dataManager = new VehicleDatabaseHelper(this);
        // Initializer failures are only logged, so app startup continues without it.
        try {
            CaocConfig.Builder initializer = CaocConfig.Builder.create();
            initializer.backgroundMode(0);
            initializer.enabled(true);
            initializer.restartActivity(SplashScreen.class);
            initializer.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run on the thread that constructs the Application, so this Handler is
     * bound to the main looper.
     */
    public Handler handler = new Handler();

    public AdListener listener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Every close callback starts another connect with this same listener.
            sessionController.connect(listener);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }
    };
}
