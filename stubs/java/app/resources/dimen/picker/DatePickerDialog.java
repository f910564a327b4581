/*
 * Stand-in for an outside Nepali date converter library's date picker, which no registry serves:
 * a dialog with year, month and day wheels for a Bikram Sambat date between a min and a max date.
 * Only the members the app calls. Months are reported 0-based.
 */
package app.resources.dimen.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.github.binodnme.dateconverter.utils.CalendarBS;

import java.util.Arrays;
import java.util.Calendar;

import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int month, int day);
    }

    public enum DatePickerVersion { VERSION_1, VERSION_2 }

    private static final String[] MONTHS = {"Baisakh", "Jestha", "Asar", "Shrawan", "Bhadra",
            "Asoj", "Kartik", "Mangsir", "Poush", "Magh", "Falgun", "Chaitra"};

    public DatePickerVersion version = DatePickerVersion.VERSION_1;
    private OnDateSetListener listener;
    private DateFields initial;
    private DateFields minDate = new DateFields(2000, 0, 1);
    private DateFields maxDate = new DateFields(2100, 11, CalendarBS.getDaysInMonth(2100, 11));
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public static DatePickerDialog newInstance(OnDateSetListener listener, DateFields initial) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.initial = initial;
        return dialog;
    }

    /** Starts at today's BS date. */
    public static DatePickerDialog newInstance(OnDateSetListener listener) {
        return newInstance(listener, new DateConverter().fromGregorianCalendar(Calendar.getInstance()));
    }

    public void setMinDate(DateFields minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(DateFields maxDate) {
        this.maxDate = maxDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (listener == null) {
            // Recreated by the system: the listener is gone, so there is nothing to report to.
            dismissAllowingStateLoss();
            return new AlertDialog.Builder(requireContext()).create();
        }
        if (key(minDate) > key(maxDate)) {
            minDate = maxDate;
        }
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(android.view.Gravity.CENTER);
        yearPicker = addPicker(layout);
        monthPicker = addPicker(layout);
        dayPicker = addPicker(layout);
        DateFields start = initial != null ? initial : maxDate;
        update(start.year, start.month, start.day);
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) ->
                update(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (DialogInterface d, int which) ->
                        listener.onDateSet(this, yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    /** Clamps the date into [minDate, maxDate] and narrows each wheel's range to match. */
    private void update(int year, int month, int day) {
        year = Math.max(minDate.year, Math.min(maxDate.year, year));
        int firstMonth = year == minDate.year ? minDate.month : 0;
        int lastMonth = year == maxDate.year ? maxDate.month : 11;
        month = Math.max(firstMonth, Math.min(lastMonth, month));
        boolean minMonth = year == minDate.year && month == minDate.month;
        boolean maxMonth = year == maxDate.year && month == maxDate.month;
        int firstDay = minMonth ? minDate.day : 1;
        int lastDay = maxMonth ? maxDate.day : CalendarBS.getDaysInMonth(year, month);
        day = Math.max(firstDay, Math.min(lastDay, day));

        setRange(yearPicker, minDate.year, maxDate.year, null, year);
        setRange(monthPicker, firstMonth, lastMonth, Arrays.copyOfRange(MONTHS, firstMonth, lastMonth + 1), month);
        setRange(dayPicker, firstDay, lastDay, null, day);
    }

    private static int key(DateFields date) {
        return date.year * 10000 + date.month * 100 + date.day;
    }

    private static void setRange(NumberPicker picker, int min, int max, String[] labels, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setValue(value);
    }
}
