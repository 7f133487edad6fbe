// Stand-in for the timepickerdialog library: which fields the picker shows.
package com.example.timepickerdialog.data;

public enum Type {
    YEAR_MONTH_DAY
}
