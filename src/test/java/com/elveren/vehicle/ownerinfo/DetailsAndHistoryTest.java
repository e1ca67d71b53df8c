/*
 * Checks the owner details screen and the search history screen. Details read the last result from
 * SearchActivity's companion values and update the AdCounter singleton. History reads records that
 * StorageHelper.addSearch stored as JSON and shows them through HistoryAdapter. It deletes a
 * record only after a dialog is confirmed.
 */
package com.elveren.vehicle.ownerinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elveren.vehicle.ownerinfo.ui.activity.SearchActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.SearchDetailsActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.SearchHistoryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdCounter;
import unnamed.StorageHelper;
import unnamed.VehicleRecord;

@RunWith(RobolectricTestRunner.class)
public class DetailsAndHistoryTest {
    /**
     * Text of the TextView with this id; fails if the view is missing or of another type.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Stores one complete search: every field a VehicleRecord needs is filled, so the entry is
     * listed.
     */
    private static void store(String regNo, String ownerName) throws Exception {
        JSONObject search = new JSONObject().put("reg_no", regNo).put("reg_at", "PUNE").put("owner_name", ownerName)
                .put("reg_date", "01-Jan-2020").put("maker_model", "TATA / NEXON").put("vehicle_class", "LMV")
                .put("fuel_type", "PETROL").put("chasi_no", "C1").put("engine_no", "E1");
        StorageHelper.instance.addSearch(search, RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailsShowTheLastResultAndHideBlankCards() {
        // The details screen reads these companion values when it is built, so they are set first.
        SearchActivity.Companion.setRegNo("MH12AB1234");
        SearchActivity.Companion.setOwnerName("RAHUL S PATIL");
        SearchActivity.Companion.setRegAt("PUNE, MH12");
        SearchActivity.Companion.setMakerModel("MARUTI / SWIFT");
        // A value of only spaces counts as blank, so the insurance card is expected to be GONE
        // below.
        SearchActivity.Companion.setInsuranceUpto("  ");
        SearchActivity.Companion.setFitnessUpto("11-Mar-2031");
        AdCounter counter = AdCounter.Companion.getInstance();
        // One below the maximum, so this opening reaches the limit. For a user without ad_free,
        // the count then reads 0.
        counter.setCount(counter.getMaxCount() - 1);

        SearchDetailsActivity details = Robolectric.buildActivity(SearchDetailsActivity.class).setup().get();
        assertEquals("Owner Info", String.valueOf(details.getSupportActionBar().getTitle()));
        assertEquals("MH12AB1234", text(details, R.id.regnoValue));
        assertEquals("RAHUL S PATIL", text(details, R.id.ownernameValue));
        assertEquals("PUNE, MH12", text(details, R.id.registrationauthorityValue));
        assertEquals("MARUTI / SWIFT", text(details, R.id.makemodelValue));
        assertEquals(View.GONE, details.findViewById(R.id.cardinsuranceUpto).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.cardfitnessUpto).getVisibility());
        assertEquals("11-Mar-2031", text(details, R.id.fitnessValue));
        // Opening details writes an Analytics log whose message starts with "Info View".
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("Info View")));
        assertEquals(0, counter.getCount());

        // Ad-free users are counted on, without the wrap.
        details.getSharedPreferences("storage", Context.MODE_PRIVATE).edit().putBoolean("ad_free", true).commit();
        counter.setCount(counter.getMaxCount() - 1);
        // A real date now makes the insurance card show, holding that date.
        SearchActivity.Companion.setInsuranceUpto("11-Mar-2027");
        details = Robolectric.buildActivity(SearchDetailsActivity.class).setup().get();
        assertEquals(counter.getMaxCount(), counter.getCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.cardinsuranceUpto).getVisibility());
        assertEquals("11-Mar-2027", text(details, R.id.insuranceUptoValue));
    }

    @Test
    public void historyListsNewestFirstAndOpensASearch() throws Exception {
        store("MH12AB1234", "FIRST");
        store("DL3CAB1234", "SECOND");
        // An entry with only reg_no is stored but not listed: the adapter below holds only the two
        // complete records.
        StorageHelper.instance.addSearch(new JSONObject().put("reg_no", "KA01MN4321"), RuntimeEnvironment.getApplication());
        // The history screen reads storage when it is built, so every store comes before this.
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // Newest first: SECOND, stored last, is at position 0 and FIRST is at 1.
        assertEquals(2, adapter.getCount());
        assertEquals("SECOND", ((VehicleRecord) adapter.getItem(0)).getOwnerName());
        assertEquals("FIRST", ((VehicleRecord) adapter.getItem(1)).getOwnerName());
        assertEquals(View.GONE, history.findViewById(R.id.noRecentSearch).getVisibility());

        // A fresh row for position 1 (FIRST, MH12AB1234). Its click starts SearchActivity with
        // that number under "favNumber".
        View row = adapter.getView(1, null, list);
        assertEquals("TATA / NEXON", ((TextView) row.findViewById(R.id.makeModel)).getText().toString());
        row.performClick();
        Intent search = shadowOf(history).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("MH12AB1234", search.getStringExtra("favNumber"));
    }

    @Test
    public void deleteAsksFirstAndTheListReloads() throws Exception {
        store("MH12AB1234", "FIRST");
        ActivityController<SearchHistoryActivity> controller = Robolectric.buildActivity(SearchHistoryActivity.class).setup();
        SearchHistoryActivity history = controller.get();
        ListView list = history.findViewById(R.id.listView);

        // The delete control opens a confirmation dialog. The negative button keeps the record, so
        // one search remains.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the dialog's button posted before storage is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, StorageHelper.instance.getRecentSearches(history).length());

        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button removes the record. With none left, the empty message shows and the
        // list is GONE.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, StorageHelper.instance.getRecentSearches(history).length());
        assertEquals(View.VISIBLE, history.findViewById(R.id.noRecentSearch).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Searches stored meanwhile show when the screen comes back.
        controller.pause().stop();
        store("DL3CAB1234", "SECOND");
        // The list is checked after resume, with its visibility back from GONE and the new record
        // at the top.
        controller.restart().start().resume();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("SECOND", ((VehicleRecord) list.getAdapter().getItem(0)).getOwnerName());
    }
}
