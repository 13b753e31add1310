// Stand-in for com.jzxiang.pickerview.data.Type of the TimePickerDialog library (not served here): which fields
// the picker offers. The app uses only the date.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
