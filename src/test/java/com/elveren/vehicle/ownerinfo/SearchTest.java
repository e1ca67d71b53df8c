/*
 * Drives SearchActivity end to end under Robolectric against a RegistrationSite on a free local
 * port, so each lookup makes real HTTP requests. start points the shared RTO data at that site
 * before building the activity, and stop clears the data and shuts the server down. Every test
 * goes through search, which types a number, clicks, and pumps the main looper until the progress
 * dialog closes. The tests then check the screen that was started, the stored and listed results,
 * alerts, toasts and the site's request count.
 */
package com.elveren.vehicle.ownerinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elveren.vehicle.ownerinfo.ui.activity.SearchActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.SearchDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import registrationsite.RegistrationSite;
import unnamed.FireBaseData;
import unnamed.StorageHelper;
import unnamed.VehicleBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private RegistrationSite site;
    private SearchActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and address() then reports the one it chose.
        site = new RegistrationSite(0);
        // These URLs match what the site's own config endpoint serves: the form page with
        // pur_cd=102, and the submit path.
        VehicleBaseActivity.Companion.setRtoData(new FireBaseData("{\"form_url\": \"" + site.address() + "/rcdlstatus/?pur_cd=102\", "
                + "\"submit_url\": \"" + site.address() + RegistrationSite.SUBMIT_PATH + "\"}"));
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void stop() {
        // The RTO data is held on the companion, so it outlives the activity; resetting it keeps
        // one test's port from leaking into the next.
        VehicleBaseActivity.Companion.setRtoData(null);
        site.stop();
    }

    private EditText field() {
        return activity.findViewById(R.id.vehiclenumber);
    }

    /** Runs the search and waits for it to end: the screen it opened, or null. */
    private Intent search(String number) throws InterruptedException {
        field().setText(number);
        activity.findViewById(R.id.searchbutton).performClick();
        // The loop runs at most 500 rounds of 20 ms, about 10 seconds, and each round idles the
        // main looper so work posted to it can run and dismiss the dialog.
        for (int i = 0; i < 500 && activity.getProgressDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // One more idle runs anything posted as the dialog closed, before the result is read.
        shadowOf(getMainLooper()).idle();
        // If the search outlasted the wait, the test fails here rather than returning a null that
        // would read as "no screen opened".
        assertFalse(activity.getProgressDialog().isShowing());
        // Consumes the started intent, so a later call sees only a later screen; gives null when
        // the search opened none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the body text through the platform message view that AlertDialog uses.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aFoundOwnerIsShownListedAndStored() throws Exception {
        Intent details = search("mh12ab1234");
        assertEquals(SearchDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The number was typed in lower case, and the field is rewritten in upper case.
        assertEquals("MH12AB1234", field().getText().toString());
        assertEquals("RAHUL S PATIL", SearchActivity.Companion.getVehicleInfo().getOwnerName());
        assertEquals("PUNE, MH12", SearchActivity.Companion.getVehicleInfo().getRegistrationAuthority());
        assertEquals("MARUTI SUZUKI / SWIFT DZIRE VDI", SearchActivity.Companion.getVehicleInfo().getMakeModel());
        assertEquals("11-Mar-2027", SearchActivity.Companion.getVehicleInfo().getInsuranceUpto());

        // Listed in recent searches under reg_no, and saved with the full record in the app's data
        // manager.
        JSONArray searches = StorageHelper.instance.getRecentSearches(activity);
        assertEquals(1, searches.length());
        assertEquals("MH12AB1234", searches.getJSONObject(0).getString("reg_no"));
        App app = (App) activity.getApplication();
        assertEquals("RAHUL S PATIL", app.dataManager.getVehicle("MH12AB1234").getString("owner_name"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("Reponse {Type=Success}")));

        // The same owner again is not listed twice.
        search("MH12AB1234");
        assertEquals(1, StorageHelper.instance.getRecentSearches(activity).length());
    }

    @Test
    public void otherNumberFormsAndTheKeyboardActionSearchToo() throws Exception {
        field().setText("DL3CAB1234");
        // The keyboard's search action starts a lookup just as the button does.
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the details screen to be queued instead of the dialog, peeking without
        // consuming, for up to about 10 seconds.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("ANITA SHARMA", SearchActivity.Companion.getOwnerName());
        // A number with no series letters: state, district, then digits.
        assertEquals(SearchDetailsActivity.class.getName(), search("MH121234").getComponent().getClassName());
        assertEquals("SURESH K NAIR", SearchActivity.Companion.getOwnerName());
        // Only two trailing digits, yet the owner name changes, so this form is looked up too.
        search("MH12AB12");
        assertEquals("MEENA R JOSHI", SearchActivity.Companion.getOwnerName());
    }

    @Test
    public void unknownNumbersAndAFailingSiteGetAlerts() throws Exception {
        // An unknown number opens no screen; the site answers with its no-record panel and the
        // activity shows an alert instead.
        assertNull(search("MH12ZZ9999"));
        assertEquals("No Record(s) Found.Please check vehicle no and try again.", alertMessage());

        // With the server stopped the connection fails, which gives a different alert from the
        // no-record one.
        site.stop();
        assertNull(search("MH14AB1234"));
        assertEquals("Opps! Something went wrong. Please try again later", alertMessage());
    }

    @Test
    public void anInvalidNumberGetsAFieldErrorAndNoRequest() throws Exception {
        assertNull(search("12AB"));
        assertEquals("Please enter a valid vehicle number", String.valueOf(field().getError()));
        // Zero requests shows the number is checked before any network call; not even the form
        // page is fetched.
        assertEquals(0, site.requests.get());

        // A number passed in the favNumber extra appears in the field with its spaces removed.
        Intent withNumber = new Intent(activity, SearchActivity.class).putExtra("favNumber", "KA 01 MN 4321");
        SearchActivity fromHistory = Robolectric.buildActivity(SearchActivity.class, withNumber).setup().get();
        assertEquals("KA01MN4321", ((EditText) fromHistory.findViewById(R.id.vehiclenumber)).getText().toString());
    }

    @Test
    public void aStoredNumberIsShownWithoutTheNetwork() throws Exception {
        App app = (App) activity.getApplication();
        app.dataManager.saveVehicle("KA01MN4321", new JSONObject().put("reg_no", "KA01MN4321").put("owner_name", "PRIYA RAO").toString());
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The saved row is enough to open details with no request to the site.
        assertEquals(SearchDetailsActivity.class.getName(), search("KA01MN4321").getComponent().getClassName());
        assertEquals("PRIYA RAO", SearchActivity.Companion.getOwnerName());
        // A number that is not stored gets a toast while offline rather than an alert, and still
        // opens no screen.
        assertNull(search("KA01MN9999"));
        assertEquals("No internet connection, please connect your device to internet", ShadowToast.getTextOfLatestToast());
        // Neither search reached the site, neither the found number nor the missing one.
        assertEquals(0, site.requests.get());
    }
}
