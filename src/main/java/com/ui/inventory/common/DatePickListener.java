package com.ui.inventory.common;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Locale;

/**
 * Writes the picked date into its field as dd/MM/yyyy, the screens' format (InvUtilDate).
 */
public class DatePickListener implements DatePickerDialog.OnDateSetListener {

    private final EditText dateField;

    public DatePickListener(EditText dateField) {
        this.dateField = dateField;
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device language. For example, day 5 in month 0
     * of 2024 becomes 05/01/2024.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month counts from 0.
        dateField.setText(String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year));
    }
}
