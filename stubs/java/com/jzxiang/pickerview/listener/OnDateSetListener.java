// Stand-in for com.jzxiang.pickerview.listener.OnDateSetListener of the TimePickerDialog library (not served
// here): told the picked moment when the picker's sure button is pressed.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
