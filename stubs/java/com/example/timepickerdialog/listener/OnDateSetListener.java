// Stand-in for the timepickerdialog library: told the date the user confirmed, in milliseconds.
package com.example.timepickerdialog.listener;

import com.example.timepickerdialog.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
