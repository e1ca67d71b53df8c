/*
 * Starts the app from its real launch intent under Robolectric. It checks the splash screen, the
 * home screen the splash hands to, and what App has set up by then. The launcher class comes from
 * the package manager, and the splash's next intent is fed to MainActivity. The registration site
 * runs for the whole check and is stopped in finally, even when an assertion fails.
 */
package com.elveren.vehicle.ownerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.elveren.vehicle.ownerinfo.ui.activity.MainActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import registrationsite.RegistrationSite;
import unnamed.StringCodec;

/** The start: the launcher's intent opens the splash, which hands on to the home screen. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherIntentShowsTheHomeScreen() throws Exception {
        RegistrationSite site = new RegistrationSite(0);
        System.out.println("Registration site stand-in at " + site.address());
        try {
            App app = (App) RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            assertEquals(SplashScreen.class, launcher);
            // The splash finishes itself once it has started the next screen.
            assertTrue(splash.isFinishing());

            Intent next = shadowOf(splash).getNextStartedActivity();
            // The intent the splash started is passed on as it is, so MainActivity sees any extras
            // the splash added.
            AppCompatActivity showing = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            String title = String.valueOf(showing.getSupportActionBar().getTitle());
            System.out.println("Showing " + showing.getClass().getSimpleName() + ": " + title);

            assertEquals("Vehicle Information", title);
            // These check what App has set up by the time the home screen shows: an open database,
            // crash restarts that go back to the splash, and a non-null session.
            assertTrue(app.dataManager.database.isOpen());
            assertEquals(SplashScreen.class, CustomActivityOnCrash.getConfig().getRestartActivityClass());
            assertNotNull(app.sessionController.session);
            // The screens' base loads the native text; under Robolectric the library load is a no-op and getd() gives null.
            MainActivity main = (MainActivity) showing;
            assertEquals(StringCodec.decode(main.getd(), 1), main.resultText);
        } finally {
            site.stop();
        }
    }
}
