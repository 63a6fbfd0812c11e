// Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview): wheels for the date fields switched on by setType; submit reports the picked date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MAX = {0, 12, 31, 23, 59, 59};
    private final Builder tb;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Calendar shown;

    private TimePickerView(Builder builder) {
        super(builder);
        tb = builder;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(b.context);
        shown = tb.date != null ? (Calendar) tb.date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            int min = i == 0 ? tb.startYear : i < 3 ? 1 : 0;
            // The day wheel always runs from 1 to 31, whatever month is shown. The library's day
            // wheel follows the month instead. Here onSubmit clamps the day afterwards. For
            // example, day 31 with month 2 of 2023 gives the 28th.
            int max = i == 0 ? tb.endYear : MAX[i];
            int value = shown.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i] = wheel(min, max, Math.max(min, Math.min(max, value)));
            if (tb.type[i]) row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        Calendar c = (Calendar) shown.clone();
        int day = tb.type[2] ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (tb.type[i] && i != 2) c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The view is always null here, whereas the library passes the clicked view.
        tb.listener.onTimeSelect(c.getTime(), null);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        final OnTimeSelectListener listener;
        boolean[] type = {true, true, true, true, true, true};
        int startYear = 1900, endYear = 2100;
        Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        /** NumberPicker's divider takes no colour; kept for the caller. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
