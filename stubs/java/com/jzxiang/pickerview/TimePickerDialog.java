// Stand-in for com.jzxiang.pickerview.TimePickerDialog of the TimePickerDialog library (not served here): a dialog
// with a title, the platform's DatePicker bounded by the min/max milliseconds, and cancel and sure buttons; sure
// hands the picked day (at 00:00 local time) to the OnDateSetListener. The Builder's style setters are accepted
// and not used.
package com.jzxiang.pickerview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String title;
    private String sureText;
    private String cancelText;
    private long minMillseconds;
    private long maxMillseconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        final DatePicker datePicker = new DatePicker(getActivity());
        datePicker.setTag("date_picker");
        datePicker.setMinDate(minMillseconds);
        datePicker.setMaxDate(maxMillseconds);
        root.addView(datePicker);

        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setTag("cancel");
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Button sure = new Button(getActivity());
        sure.setTag("sure");
        sure.setText(sureText);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                dismiss();
                callBack.onDateSet(TimePickerDialog.this, calendar.getTimeInMillis());
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    public static class Builder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        /**
         * The type is ignored in this stub, which always shows the full date picker, unlike the
         * library, where the type chooses which wheels the dialog shows.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.title = text;
            return this;
        }

        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
