package com.dravenix.lklottery.Util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dravenix.lklottery.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    private Context context;
    private Calendar calendarNow;
    private Calendar lastSearchedDate;
    private DatePickerDialog datePickerDialog;

    private int year;
    private int month;
    private int day;

    /** Used when the system recreates the picker, e.g. after a rotation. */
    public DatePickerFragment() {
    }

    /**
     * The context is the activity that shows the picker, which must implement
     * DatePickerDialog.OnDateSetListener, or the cast in onCreateDialog throws ClassCastException.
     * The dates are kept as arguments, so a recreated picker has them.
     */
    public DatePickerFragment(Context context, Calendar calendarNow, Calendar lastSearchedDate) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("calendarNow", calendarNow);
        arguments.putSerializable("lastSearchedDate", lastSearchedDate);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity that holds the picker now: the context given, or the new activity after
        // a recreation.
        context = getActivity();
        calendarNow = (Calendar) getArguments().getSerializable("calendarNow");
        lastSearchedDate = (Calendar) getArguments().getSerializable("lastSearchedDate");
        // Preselects the last searched date if there is one, otherwise today. Calendar.MONTH is
        // zero-based, which is what DatePickerDialog expects.
        if(lastSearchedDate != null) {
            year = lastSearchedDate.get(Calendar.YEAR);
            month = lastSearchedDate.get(Calendar.MONTH);
            day = lastSearchedDate.get(Calendar.DAY_OF_MONTH);
        }
        else {
            year = calendarNow.get(Calendar.YEAR);
            month = calendarNow.get(Calendar.MONTH);
            day = calendarNow.get(Calendar.DAY_OF_MONTH);
        }

        datePickerDialog = new DatePickerDialog(context,
                R.style.DatePickerTheme,
                (DatePickerDialog.OnDateSetListener) context,
                year, month, day);

        Calendar minCal = Calendar.getInstance();
        // A negative month rolls back into the previous year. For example, March (2) minus 6 gives
        // -4, which becomes September of the year before. The time of day stays at the current
        // time.
        minCal.set(calendarNow.get(Calendar.YEAR),
                calendarNow.get(Calendar.MONTH)-6,
                calendarNow.get(Calendar.DAY_OF_MONTH));

        // The 10 s subtraction puts the lower limit just before the exact six-month instant. The
        // range is roughly six months back up to calendarNow, so future dates cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis() - 10000);
        datePickerDialog.getDatePicker().setMaxDate(calendarNow.getTimeInMillis());

        return datePickerDialog;
    }
}
