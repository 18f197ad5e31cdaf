// Stand-in for Android-PickerView's TimePickerView: year/month/day/hour/minute/second wheels within a date range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private final boolean[] type;
    private final String[] labels;
    private final NumberPicker[] wheels = new NumberPicker[6];

    /**
     * date: shown first (now if null); start/end: the range (date's year ±100 if null);
     * type: which of year, month, day, hour, minute, second have a wheel (all if null);
     * labels: the unit put after each wheel's numbers.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar start, Calendar end, boolean[] type, String[] labels) {
        super(context);
        this.listener = listener;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        // Android-PickerView's own default range is the years 1900 to 2100. Here it is 100 years
        // either side of the shown date, so a date in 2024 gives 1924 to 2124.
        this.start = start != null ? start : yearsFrom(this.date, -100);
        this.end = end != null ? end : yearsFrom(this.date, 100);
        // Android-PickerView shows only the year, month and day wheels by default. Here a null
        // type shows all six, down to seconds.
        this.type = type != null ? type : new boolean[]{true, true, true, true, true, true};
        this.labels = labels != null ? labels : new String[]{"", "", "", "", "", ""};
        clamp(this.date);
    }

    private static Calendar yearsFrom(Calendar date, int years) {
        Calendar c = (Calendar) date.clone();
        c.add(Calendar.YEAR, years);
        return c;
    }

    @Override
    void addWheels(LinearLayout row) {
        for (int i = 0; i < 6; i++) {
            wheels[i] = newWheel(row);
            wheels[i].setVisibility(i < type.length && type[i] ? View.VISIBLE : View.GONE);
        }
        fillRange(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        fillRange(1, 1, 12);
        fillRange(3, 0, 23);
        fillRange(4, 0, 59);
        fillRange(5, 0, 59);
        wheels[0].setValue(date.get(Calendar.YEAR));
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        fillDays();
        wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        wheels[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(date.get(Calendar.MINUTE));
        wheels[5].setValue(date.get(Calendar.SECOND));
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays();
            }
        };
        wheels[0].setOnValueChangedListener(monthChanged);
        wheels[1].setOnValueChangedListener(monthChanged);
    }

    private void fillRange(int wheel, int from, int to) {
        String[] texts = new String[to - from + 1];
        String label = wheel < labels.length && labels[wheel] != null ? labels[wheel] : "";
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (from + i) + label;
        }
        fill(wheels[wheel], from, texts);
    }

    /** The day wheel follows the month shown. */
    private void fillDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        int day = wheels[2].getValue();
        fillRange(2, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        wheels[2].setValue(day);
    }

    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    @Override
    void onSubmit(View v) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        for (int i = 0; i < 6; i++) {
            chosen.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
        }
        clamp(chosen);
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
