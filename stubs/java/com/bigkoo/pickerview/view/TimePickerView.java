// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheels for the
// date and time fields that the type turns on (year, month, day, hour, minute, second), starting at
// now; the chosen date goes to OnTimeSelectListener. Fields without a wheel keep today's value.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    /**
     * The year range is fixed here; the library's builder can change it with setRangDate, whose
     * default is also 1900 to 2100.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final Calendar now = Calendar.getInstance();
    // wheel per field, null where the type leaves it off
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context);
        this.listener = listener;
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i])
                continue;
            wheels[i] = addWheel();
            setRange(i, ranges[i][0], ranges[i][1]);
            // Calendar months count from 0, the month wheel from 1
            wheels[i].setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        if (wheels[2] != null) {
            updateDays();
            NumberPicker.OnValueChangeListener daysFollow = (picker, oldVal, newVal) -> updateDays();
            if (wheels[0] != null)
                wheels[0].setOnValueChangedListener(daysFollow);
            if (wheels[1] != null)
                wheels[1].setOnValueChangedListener(daysFollow);
        }
    }

    private void setRange(int field, int min, int max) {
        String[] labels = new String[max - min + 1];
        for (int v = min; v <= max; v++)
            labels[v - min] = (field == 0 ? String.valueOf(v) : String.format("%02d", v)) + UNITS[field];
        setWheelValues(wheels[field], min, max, labels);
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void updateDays() {
        int day = wheels[2].getValue();
        setRange(2, 1, selectedMonth().getActualMaximum(Calendar.DAY_OF_MONTH));
        wheels[2].setValue(Math.min(day, wheels[2].getMaxValue()));
    }

    /** The first day of the chosen (or the current) year and month. */
    private Calendar selectedMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1), 1);
        return c;
    }

    /** The field's value in Calendar terms: from its wheel, else from now. */
    private int value(int field) {
        if (wheels[field] == null)
            return now.get(FIELDS[field]);
        return wheels[field].getValue() - (field == 1 ? 1 : 0);
    }

    @Override
    void onConfirm() {
        Calendar c = selectedMonth();
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(2), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, value(3));
        c.set(Calendar.MINUTE, value(4));
        c.set(Calendar.SECOND, value(5));
        Date date = c.getTime();
        // show() takes no view, so there is no clicked view to report
        if (listener != null)
            listener.onTimeSelect(date, null);
    }
}
