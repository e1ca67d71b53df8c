/*
 * Checks NumberGenerator.generate and the two screens around it. The form turns typed start and
 * end numbers, a repeat count and lucky digits into intent extras. The result screen lists the
 * generated numbers and shows the one tapped.
 */
package com.elveren.vehicle.ownerinfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.elveren.vehicle.ownerinfo.ui.activity.NumberGenratorActivity;
import com.elveren.vehicle.ownerinfo.ui.activity.NumberGeratorResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import unnamed.NumberGenerator;

@RunWith(RobolectricTestRunner.class)
public class NumberGeneratorTest {
    @Test
    public void generateKeepsRepeatedDigitsWithALuckyDigitRoot() {
        // Produces zero-padded four-digit numbers from start to end inclusive in which some digit
        // occurs at least repeats times. Null lucky digits skip the digit-root filter. With 3
        // repeats, 0011 and 0012 fail, as no digit in them occurs three times.
        assertEquals(Arrays.asList("0000", "0001", "0002", "0003", "0004", "0005", "0006", "0007", "0008", "0009", "0010"),
                NumberGenerator.generate(0, 12, 3, null));
        // Lucky digit 2 keeps numbers whose digit sum reduces to 2: 1001 and 1010 sum to 2, while
        // 1000 sums to 1.
        assertEquals(Arrays.asList("1001", "1010"), NumberGenerator.generate(1000, 1011, 2, new int[]{2}));
        // Duplicate lucky digits act as one; 1009 sums to 10, which reduces to 1.
        assertEquals(Arrays.asList("1000", "1009"), NumberGenerator.generate(1000, 1011, 2, new int[]{1, 1}).subList(0, 2));
        // An empty array also skips the filter: all 12 numbers from 1000 to 1011 have a repeated
        // digit.
        assertEquals(12, NumberGenerator.generate(1000, 1011, 2, new int[0]).size());
        // 1234, 1235 and 1236 have no repeated digit, so nothing is left.
        assertEquals(Collections.emptyList(), NumberGenerator.generate(1234, 1236, 2, null));
    }

    private NumberGenratorActivity typed(String start, String end) {
        NumberGenratorActivity activity = Robolectric.buildActivity(NumberGenratorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.startNumber)).setText(start);
        ((EditText) activity.findViewById(R.id.endNumber)).setText(end);
        return activity;
    }

    @Test
    public void typedRangeOpensTheListAndATapShowsTheNumber() {
        NumberGenratorActivity activity = typed("0000", "0012");
        Spinner repeats = activity.findViewById(R.id.repeatnumber);
        // Spinner position 2 gives REPEATS 3 in the intent, one more than the position.
        repeats.setSelection(2, false);
        // A selection can come before its row view exists.
        activity.onItemSelected(repeats, null, 2, 2);
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.find).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NumberGeratorResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("START_SERIES", -1));
        assertEquals(12, intent.getIntExtra("END_SERIES", -1));
        assertEquals(3, intent.getIntExtra("REPEATS", -1));
        assertArrayEquals(new int[]{1}, intent.getIntArrayExtra("SENTIMENT_NUMBER"));

        // With start 0, end 12, three repeats and lucky digit 1, only 0001 and 0010 remain. The
        // first is shown with the fixed KA22 EE prefix.
        NumberGeratorResultActivity result = Robolectric.buildActivity(NumberGeratorResultActivity.class, intent).setup().get();
        assertEquals("KA22 EE 0001", result.binding.numberText.getText().toString());
        ListView list = result.binding.numberList;
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("KA22 EE 0010", result.binding.numberText.getText().toString());
    }

    @Test
    public void badInputsSetFieldErrorsAndAnEmptyResultCloses() {
        NumberGenratorActivity activity = typed(" ", "0012");
        activity.findViewById(R.id.find).performClick();
        // A blank start and a two-digit end each set an error on their own field and start
        // nothing.
        assertEquals("Please enter a valid vehicle start from number", String.valueOf(((EditText) activity.findViewById(R.id.startNumber)).getError()));
        activity = typed("0001", "12");
        activity.findViewById(R.id.find).performClick();
        assertEquals("Please enter a valid vehicle end number", String.valueOf(((EditText) activity.findViewById(R.id.endNumber)).getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Without SENTIMENT_NUMBER the result screen applies no lucky filter. An empty list makes
        // it finish with a toast.
        Intent none = new Intent().putExtra("START_SERIES", 1234).putExtra("END_SERIES", 1236).putExtra("REPEATS", 2);
        NumberGeratorResultActivity result = Robolectric.buildActivity(NumberGeratorResultActivity.class, none).setup().get();
        assertTrue(result.isFinishing());
        assertEquals("No Any Number Available. Please Change range and repeat number to more result.", ShadowToast.getTextOfLatestToast());
    }
}
