package com.zentator.main.CustomClasses.CustomDatePicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import java.util.Calendar;

/**
 * Stand-in for the date-picker library the project copied in, whose served versions predate
 * androidx or no longer take the framework FragmentManager the app passes: written here with only
 * the members the app calls.
 *
 * A date picker in a dialog: shown with a start date, optionally bounded by a minimum and a
 * maximum date, with its button colours settable, and telling its listener the date picked.
 * Months are 0-based, as in Calendar.
 */
@SuppressWarnings("deprecation")
public class DatePickerDialog extends DialogFragment {

    /**
     * The look of the picker; kept for the callers that choose one, both show the same dialog.
     */
    public enum Version {
        VERSION_1,
        VERSION_2
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callBack;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private Calendar minDate;
    private Calendar maxDate;
    private Integer okColor;
    private Integer cancelColor;
    private Integer accentColor;
    private Version version = Version.VERSION_1;

    public DatePickerDialog() {
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    public void setMinDate(Calendar calendar) {
        minDate = calendar;
    }

    public void setMaxDate(Calendar calendar) {
        maxDate = calendar;
    }

    public void setOkColor(int color) {
        okColor = color;
    }

    public void setCancelColor(int color) {
        cancelColor = color;
    }

    /**
     * Colours only the dialog buttons here; the library also tints the header and the selected
     * day.
     */
    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(),
                (picker, y, m, d) -> {
                    if (callBack != null) {
                        callBack.onDateSet(DatePickerDialog.this, y, m, d);
                    }
                }, year, monthOfYear, dayOfMonth);
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        // Button colours can only be set once the dialog has its buttons; the accent colour is
        // used for a button with no colour of its own.
        dialog.setOnShowListener(d -> {
            Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Integer okText = okColor != null ? okColor : accentColor;
            Integer cancelText = cancelColor != null ? cancelColor : accentColor;
            if (ok != null && okText != null) {
                ok.setTextColor(okText);
            }
            if (cancel != null && cancelText != null) {
                cancel.setTextColor(cancelText);
            }
        });
        return dialog;
    }
}
