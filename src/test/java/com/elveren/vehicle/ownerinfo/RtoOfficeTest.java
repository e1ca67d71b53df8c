/*
 * Checks the RTO office list read from the app's database file. It covers the office count and
 * filtering, the detail sheet a row tap opens, recovery from an unreadable database, and the
 * sticky section headers. Rows are tapped with real touch events, so the RecyclerView's own touch
 * handling opens the sheet. Header maths is checked both on StickyHeaderHelper alone and on the
 * list's first decoration.
 */
package com.elveren.vehicle.ownerinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.vehicle.ownerinfo.ui.activity.RtoOfficeActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SectionDecoration;
import unnamed.StickyHeaderAdapter;
import unnamed.StickyHeaderHelper;

@RunWith(RobolectricTestRunner.class)
public class RtoOfficeTest {
    private RtoOfficeActivity activity;
    private RecyclerView list;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(RtoOfficeActivity.class).setup().get();
        list = activity.findViewById(R.id.officeRecyclerView);
    }

    private String rowCode(int index) {
        // Reads a visible child, so the index counts from the first row on screen, not from the
        // adapter.
        return ((TextView) list.getChildAt(index).findViewById(R.id.code)).getText().toString();
    }

    private Dialog tap(int index) {
        View row = list.getChildAt(index);
        long now = SystemClock.uptimeMillis();
        // Ten px in from the row's left edge, at its vertical middle, so the touch point falls
        // inside the row.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs what the tap posted before the latest dialog is read.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOfficesAndFiltersAsOneTypes() {
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("DL01", rowCode(0));
        EditText search = activity.findViewById(R.id.search);
        // Filtering follows each text change: "Pune" leaves 1 office, "ka" leaves 3, and empty
        // text restores all 11.
        search.setText("Pune");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("ka");
        assertEquals(3, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheOfficeSheet() {
        Dialog sheet = tap(1);
        assertTrue(sheet.isShowing());
        assertEquals("DL02", text(sheet, R.id.officeCode));
        assertEquals("IP Estate", text(sheet, R.id.officeDistrict));
        assertEquals("IP Estate, New Delhi 110002", text(sheet, R.id.officeAddress));
        // The sheet hides controls per office: DL02 shows no phone button but does show
        // directions, while DL03 hides directions.
        assertEquals(View.GONE, sheet.findViewById(R.id.phone).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.direction).getVisibility());

        sheet.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the district with " RTO", a blank line, the address, then the website
        // line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("IP Estate RTO\n\nAddress: IP Estate, New Delhi 110002\nWebsite: "));
        // A long click on the website copies the bare address to the clipboard.
        sheet.findViewById(R.id.website).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://transport.delhi.gov.in", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        sheet.findViewById(R.id.close).performClick();
        assertFalse(sheet.isShowing());

        sheet = tap(2);
        assertEquals("DL03", text(sheet, R.id.officeCode));
        assertEquals(View.GONE, sheet.findViewById(R.id.direction).getVisibility());
    }

    @Test
    public void anUnreadableDatabaseGetsAToastAndNoCrash() {
        File database = activity.getDatabasePath("data3");
        // The database file is replaced by a directory of the same name, so opening it fails.
        assertTrue(database.delete() && database.mkdir());
        RtoOfficeActivity broken = Robolectric.buildActivity(RtoOfficeActivity.class).setup().get();
        // The failure only shows a toast: the screen stays open, and typing a filter afterwards
        // does not finish it.
        assertEquals("Somthing happend wrong. Please clear the data and retry", ShadowToast.getTextOfLatestToast());
        ((EditText) broken.findViewById(R.id.search)).setText("ka");
        assertFalse(broken.isFinishing());
    }

    @Test
    public void sectionsStartWhereTheSectionIdChanges() {
        long[] ids = {1, 1, 2, 2, 2, -1};
        StickyHeaderAdapter sections = new StickyHeaderAdapter() {
            @Override
            public long getHeaderId(int position) {
                return ids[position];
            }

            @Override
            public int getItemCount() {
                return ids.length;
            }

            @Override
            public View getHeaderView(ViewGroup parent, int position) {
                return null;
            }
        };
        // Only the adapter is given; these calls need nothing else.
        StickyHeaderHelper helper = new StickyHeaderHelper(sections, null, null, null);
        // With false, a position starts a section when it is 0 or its id differs from the one
        // before. So 0 and 2 pass and 1 does not; 5, id -1, fails although it differs from 2, and
        // 6 is past the end.
        assertTrue(helper.isSectionStart(0, false));
        assertFalse(helper.isSectionStart(1, false));
        assertTrue(helper.isSectionStart(2, false));
        assertFalse(helper.isSectionStart(5, false));
        assertFalse(helper.isSectionStart(6, false));
        // With true, the comparison is with the next position: 1 and 4 differ from what follows
        // and pass, while 0 matches position 1 and fails.
        assertTrue(helper.isSectionStart(1, true));
        assertFalse(helper.isSectionStart(0, true));
        assertTrue(helper.isSectionStart(4, true));
    }

    @Test
    public void theStickyHeaderIsPushedUpByTheNextOne() {
        // The list's first decoration, whose header cache gives Delhi's header for position 0.
        SectionDecoration decoration = (SectionDecoration) list.getItemDecorationAt(0);
        View delhi = decoration.headers.getHeader(list, 0);
        int header = delhi.getHeight();
        int row = list.getChildAt(0).getHeight();
        // A header taller than 5 px makes the expected top below negative, so the check shows a
        // push and not a reset to 0.
        assertTrue(header > 5);
        Rect bounds = new Rect();
        decoration.stickyHeaderHelper.getHeaderBounds(bounds, list, delhi, list.getChildAt(0), true);
        // Unscrolled, the sticky header sits at the top of the list.
        assertEquals(0, bounds.top);

        // Karnataka's first row (the fourth) now starts 5 px below one header height.
        list.scrollBy(0, 3 * row + header - 5);
        decoration.stickyHeaderHelper.getHeaderBounds(bounds, list, delhi, list.getChildAt(0), true);
        // Delhi's header is moved up so its bottom lands at 5 px, one header height above
        // Karnataka's first row, giving a top of 5 - header.
        assertEquals(5 - header, bounds.top);
    }
}
