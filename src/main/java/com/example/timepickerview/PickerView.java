/*
 * Builds its own view tree in code: a row of cancel and confirm buttons above a row of three
 * NumberPickers for year, month and day, each followed by a name label. Any wheel change limits
 * the day wheel to the length of the chosen month. It then hands this view to the
 * onPickerViewChangeListener, where getYear, getMonth and getDay read the current values. The
 * button listeners are set separately and receive plain clicks.
 */
package com.example.timepickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A date picker: cancel and confirm buttons over year, month and day wheels, starting at today.
 * setNameFormat names the wheels; a wheel without a name is hidden.
 */
public class PickerView extends LinearLayout {

    private final Button cancel;
    private final Button confirm;
    /**
     * Index 0 is the year, 1 the month (1–12) and 2 the day. names uses the same indices.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView[] names = new TextView[3];
    private onPickerViewChangeListener listener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        cancel = new Button(context);
        cancel.setText("取消");
        confirm = new Button(context);
        confirm.setText("确定");
        // A width of zero with weight 1 splits the button row into two equal halves.
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        int[] min = {1900, 1, 1};
        // Years run from 1900 to ten years past the current year. The day maximum starts at 31 and
        // is narrowed once a wheel changes.
        int[] max = {today.get(Calendar.YEAR) + 10, 12, 31};
        // Calendar.MONTH is zero-based, so 1 is added to match the 1–12 wheel.
        int[] value = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setValue(value[i]);
            // The same listener goes on all three wheels, including the day wheel itself.
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                Calendar month = Calendar.getInstance();
                // Day 1 of the chosen month, with the month made zero-based again. Example: year
                // 2024 and month 2 give February 2024, whose maximum is 29.
                month.set(getYear(), getMonth() - 1, 1);
                // NumberPicker lowers a current value above the new maximum to that maximum, so a
                // chosen 31 becomes 29 in the example.
                wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
                if (listener != null) listener.onPickerViewChangeListener(this);
            });
            names[i] = new TextView(context);
            row.addView(wheels[i]);
            row.addView(names[i]);
        }
        addView(row);
    }

    /** Names of the year, month, day, hour, minute, second and week wheels; only the date is offered. */
    public void setNameFormat(String year, String month, String day, String hour, String minute, String second, String week) {
        String[] given = {year, month, day};
        for (int i = 0; i < 3; i++) {
            names[i].setText(given[i]);
            // Only null hides the wheel. An empty string keeps it shown, with a blank label.
            int visibility = given[i] == null ? View.GONE : View.VISIBLE;
            wheels[i].setVisibility(visibility);
            names[i].setVisibility(visibility);
        }
    }

    /** Colours of the cancel and the confirm button. */
    public void setFontColor(int cancelColor, int confirmColor) {
        cancel.setTextColor(cancelColor);
        confirm.setTextColor(confirmColor);
    }

    /** Typeface (null for the default) and colour of the wheels' names. */
    public void setSeparateTvStyle(Typeface typeface, int color) {
        for (TextView name : names) {
            name.setTypeface(typeface);
            name.setTextColor(color);
        }
    }

    public void setOnCancelListener(View.OnClickListener l) {
        cancel.setOnClickListener(l);
    }

    public void setOnConfirmListener(View.OnClickListener l) {
        confirm.setOnClickListener(l);
    }

    public void setOnPickerViewChangeListener(onPickerViewChangeListener listener) {
        this.listener = listener;
    }

    public int getYear() {
        return wheels[0].getValue();
    }

    public int getMonth() {
        return wheels[1].getValue();
    }

    public int getDay() {
        return wheels[2].getValue();
    }

    public interface onPickerViewChangeListener {
        void onPickerViewChangeListener(PickerView pickerView);
    }
}
