/*
 * Builds one schedule row in code: labels, two hidden wheel pickers and a delete button behind a
 * swipe. The field repetitionType drives all three steps: initWheelPickers fills the wheels,
 * setDeadlineDateComponent turns a deadline into wheel positions, and deadlinePicked turns
 * positions back into a DateComponents. Each wheel change sends that deadline with rowPosition to
 * the listener. The labels change only through updateDeadlineAndCutOffValueLabels, so the owner
 * must call it after each reported pick. Swipe state is bound and closed through a
 * ViewBinderHelper by id.
 */
package com.bridabex.inventoryapp.spotCheck.customComponents;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bridabex.inventoryapp.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.realm.RepetitionType;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One deadline of a time schedule: the deadline and its cut-off, two wheels to change the deadline
 * and, behind a swipe, a delete button. Daily deadlines are picked as hour and minute, weekly as
 * weekday and hour, monthly as day and hour, yearly as month and day. Each pick is reported with
 * the row position through the TimeIntervalListener.
 */
public class TimeIntervalsRow extends FrameLayout {

    /**
     * interval carries the row position of the row that changed.
     */
    public interface TimeIntervalListener {
        void timeIntervalUpdated(DateComponents dateComponent, RepetitionType type, int interval);
    }

    public final SwipeRevealLayout swipeLayout;
    public final Button deleteButton;
    public final TextView deadlineLabel;
    public final TextView cutOffLabel;
    public final LinearLayout pickers;
    public final WheelPicker leftPicker;
    public final WheelPicker rightPicker;

    public RepetitionType repetitionType;
    public DateComponents deadline = new DateComponents();
    public int rowPosition;
    public TimeIntervalListener timeIntervalListener;
    /**
     * The default locale's symbols at construction give the weekday and month names of the wheels
     * and labels.
     */
    private final DateFormatSymbols symbols = DateFormatSymbols.getInstance();

    public TimeIntervalsRow(Context context, RepetitionType repetitionType) {
        super(context);
        this.repetitionType = repetitionType;
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        swipeLayout = new SwipeRevealLayout(context);
        addView(swipeLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first child is the view revealed by the swipe, the last one the row itself.
        deleteButton = new Button(context);
        deleteButton.setText(R.string.delete);
        deleteButton.setBackgroundColor(Color.RED);
        deleteButton.setTextColor(Color.WHITE);
        // Gravity END places the delete button at the trailing edge, behind the row, which is
        // added second.
        swipeLayout.addView(deleteButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        LinearLayout main = new LinearLayout(context);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setBackgroundColor(Color.WHITE);
        LinearLayout labels = new LinearLayout(context);
        deadlineLabel = new TextView(context);
        cutOffLabel = new TextView(context);
        cutOffLabel.setGravity(Gravity.END);
        labels.addView(deadlineLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        labels.addView(cutOffLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        main.addView(labels);

        pickers = new LinearLayout(context);
        // The wheels start hidden until the labels are tapped.
        pickers.setVisibility(GONE);
        leftPicker = new WheelPicker(context);
        rightPicker = new WheelPicker(context);
        pickers.addView(leftPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(rightPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        main.addView(pickers);
        swipeLayout.addView(main, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Tapping the labels shows or hides the wheels.
        labels.setOnClickListener(v -> pickers.setVisibility(pickers.getVisibility() == VISIBLE ? GONE : VISIBLE));
        // Both wheels share one listener, so any change reads both positions and reports a
        // complete deadline.
        WheelPicker.OnItemSelectedListener pickListener = (picker, data, position) -> deadlinePicked();
        leftPicker.setOnItemSelectedListener(pickListener);
        rightPicker.setOnItemSelectedListener(pickListener);
        initWheelPickers();
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    /**
     * Changes only the field; initWheelPickers and then setDeadlineDateComponent must follow to
     * rebuild the wheels for the new type.
     */
    public void setRepetitionType(RepetitionType repetitionType) {
        this.repetitionType = repetitionType;
    }

    public void setTimeIntervalListener(TimeIntervalListener timeIntervalListener) {
        this.timeIntervalListener = timeIntervalListener;
    }

    public void addDeleteButtonClickListener(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    public void setViewBinderHelper(ViewBinderHelper viewBinderHelper, String id) {
        viewBinderHelper.bind(swipeLayout, id);
    }

    public void closeRow(ViewBinderHelper viewBinderHelper, String id) {
        viewBinderHelper.closeLayout(id);
    }

    /**
     * A locked row cannot be swiped open, so the last remaining deadline cannot be deleted.
     */
    public void lockRow(boolean lock) {
        swipeLayout.setLockDrag(lock);
        if (lock) swipeLayout.close(false);
    }

    /**
     * Enabling unlocks swiping even if lockRow locked it, so lockRow has to be called after
     * enableRow.
     */
    public void enableRow(boolean enabled) {
        leftPicker.setEnabled(enabled);
        rightPicker.setEnabled(enabled);
        if (!enabled) pickers.setVisibility(GONE);
        swipeLayout.setLockDrag(!enabled);
    }

    /**
     * Fills the wheels with the choices of the current repetition type.
     */
    public void initWheelPickers() {
        // Daily offers 24 hours and 60 minutes, weekly 7 weekday names and 24 hours, yearly 12
        // month names and days 1 to 31, and every other type days 1 to 31 with 24 hours.
        switch (repetitionType) {
            case daily:
                leftPicker.setData(numbers(0, 23));
                rightPicker.setData(numbers(0, 59));
                break;
            case weekly:
                leftPicker.setData(names(symbols.getWeekdays()));
                rightPicker.setData(numbers(0, 23));
                break;
            case yearly:
                leftPicker.setData(names(symbols.getMonths()));
                rightPicker.setData(numbers(1, 31));
                break;
            default:
                leftPicker.setData(numbers(1, 31));
                rightPicker.setData(numbers(0, 23));
                break;
        }
    }

    /**
     * Shows the deadline on the wheels.
     */
    public void setDeadlineDateComponent(DateComponents deadline) {
        this.deadline = deadline;
        // Wheel positions are zero-based: a weekly deadline with weekday 3 and hour 9 selects 2
        // and 9, while a missing weekday gives -1, which select raises to 0.
        switch (repetitionType) {
            case daily:
                select(value(deadline.getHour()), value(deadline.getMinute()));
                break;
            case weekly:
                select(value(deadline.getWeekday()) - 1, value(deadline.getHour()));
                break;
            case yearly:
                // A yearly deadline of month 2, day 29 selects positions 1 and 28.
                select(value(deadline.getMonth()) - 1, value(deadline.getDay()) - 1);
                break;
            default:
                select(value(deadline.getDay()) - 1, value(deadline.getHour()));
                break;
        }
    }

    public void updateDeadlineAndCutOffValueLabels(DateComponents deadline, DateComponents cutOff, RepetitionType repetitionType) {
        deadlineLabel.setText(label(deadline, repetitionType));
        // The cut-off text is placed into the R.string._cutoff format.
        cutOffLabel.setText(String.format(getContext().getString(R.string._cutoff), label(cutOff, repetitionType)));
    }

    private void deadlinePicked() {
        int left = leftPicker.getCurrentItemPosition();
        int right = rightPicker.getCurrentItemPosition();
        DateComponents picked;
        switch (repetitionType) {
            case daily:
                // The daily wheels start at 0, so positions are the hour and minute themselves:
                // positions 14 and 30 give 14:30.
                picked = new DateComponents(null, null, null, left, right, 0);
                picked.setHourOfDay(left);
                break;
            case weekly:
                // Weekday position 0 becomes weekday 1, matching the -1 in
                // setDeadlineDateComponent.
                picked = DateComponents.weekday(left + 1);
                picked.setHour(right);
                picked.setHourOfDay(right);
                break;
            case yearly:
                // Both positions are shifted to one-based values with no hour set: positions 11
                // and 24 give 12 and 25.
                picked = DateComponents.dayOfYear(left + 1, right + 1);
                break;
            default:
                picked = DateComponents.dayOfMonth(left + 1);
                picked.setHour(right);
                picked.setHourOfDay(right);
                break;
        }
        // With no listener set, the pick is dropped.
        if (timeIntervalListener != null) {
            timeIntervalListener.timeIntervalUpdated(picked, repetitionType, rowPosition);
        }
    }

    private String label(DateComponents components, RepetitionType repetitionType) {
        // Missing hour or minute read as 0: hour 7 with no minute gives "07:00".
        String time = String.format(Locale.getDefault(), "%02d:%02d", value(components.getHour()), value(components.getMinute()));
        switch (repetitionType) {
            case daily:
                return time;
            case weekly:
                // The weekday is held to 1..7, the filled range of getWeekdays, so a missing
                // weekday shows the name at index 1.
                return symbols.getWeekdays()[Math.max(1, Math.min(7, value(components.getWeekday())))] + " " + time;
            case yearly:
                // A missing or zero month maps to index 0, and % 12 keeps the index within the
                // twelve names: month 13 also shows the first month.
                return symbols.getMonths()[Math.max(0, value(components.getMonth()) - 1) % 12] + " " + value(components.getDay()) + " " + time;
            default:
                // Every other type shows the day before the time, as in "5 09:00".
                return value(components.getDay()) + " " + time;
        }
    }

    private void select(int left, int right) {
        // Negative positions from missing components fall back to the first item.
        leftPicker.setSelectedItemPosition(Math.max(0, left));
        rightPicker.setSelectedItemPosition(Math.max(0, right));
    }

    private static int value(Integer component) {
        return component != null ? component : 0;
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * DateFormatSymbols arrays may hold an empty first entry (weekdays start at index 1).
     */
    private static List<String> names(String[] names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            // getMonths holds thirteen entries, the last empty in the Gregorian calendar, so the
            // lists keep 7 weekdays and 12 months and each position equals the value minus one.
            if (!name.isEmpty()) list.add(name);
        }
        return list;
    }
}
