/*
 * Checks SpecialNumberViewCreator.getSpecialNumberView in both modes. With the updated flag true
 * and two numbers, the list shows "7" padded to "07" and "42" unchanged, while the not-updated
 * view is gone. With the flag false, or with an empty list, the not-updated view shows and both
 * the list and its header are gone.
 */
package com.dravenix.lklottery.Views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.SpecialNumber;
import com.dravenix.lklottery.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpecialNumberViewCreatorTest {

    /** Rule: a single-digit special number is padded to two digits; not updated or empty lists show the not-updated text instead. */
    @Test
    public void padsNumbersOrShowsNotUpdated() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Gson fills SpecialNumber from the keys prize and s_num, so those must match its
        // serialized field names.
        List<SpecialNumber> numbers = new Gson().fromJson("[{\"prize\":\"A\",\"s_num\":\"7\"},{\"prize\":\"B\",\"s_num\":\"42\"}]",
                new TypeToken<List<SpecialNumber>>() {}.getType());
        View view = SpecialNumberViewCreator.getSpecialNumberView(inflater, numbers, true);
        // Measured and laid out at 480 px wide so the RecyclerView creates its rows; before
        // layout, getChildAt returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 480, view.getMeasuredHeight());
        RecyclerView list = view.findViewById(R.id.recycler_view);
        assertEquals("07", ((TextView) list.getChildAt(0).findViewById(R.id.special_no)).getText().toString());
        assertEquals("42", ((TextView) list.getChildAt(1).findViewById(R.id.special_no)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.sn_not_updated_view).getVisibility());
        // Both not-updated cases, flag false and empty list, must give the same visibility.
        for (View notUpdated : new View[]{SpecialNumberViewCreator.getSpecialNumberView(inflater, numbers, false),
                SpecialNumberViewCreator.getSpecialNumberView(inflater, Collections.<SpecialNumber>emptyList(), true)}) {
            assertEquals(View.VISIBLE, notUpdated.findViewById(R.id.sn_not_updated_view).getVisibility());
            assertEquals(View.GONE, notUpdated.findViewById(R.id.recycler_view).getVisibility());
            assertEquals(View.GONE, notUpdated.findViewById(R.id.sn_recycler_view_header).getVisibility());
        }
    }
}
