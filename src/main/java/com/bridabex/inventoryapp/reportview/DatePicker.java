/*
 * Shows a cancelable dialog without a title that holds a platform date picker seeded from a given
 * date. Each change the user makes is written into a kept calendar and passed to an optional
 * delegate. initWithDate must run before show, which does nothing until the dialog exists.
 */
package com.bridabex.inventoryapp.reportview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.bridabex.inventoryapp.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePicker {
    public android.widget.DatePicker datePicker;
    public Dialog window;
    public DatePickerDelegate delegate;
    public Calendar calendar;

    public DatePicker initWithDate(Activity activity, Date date, DatePickerDelegate datePickerDelegate) {

        this.calendar = new GregorianCalendar();
        this.calendar.setTime(date);
        this.delegate = datePickerDelegate;

        activity = activity.getParent() != null ? activity.getParent() : activity;

        this.window = new Dialog(activity, R.style.ActivityAlertStyle);
        this.window.setCancelable(true);
        this.window.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.window.setContentView(R.layout.datepicker_view);
        this.window.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        this.datePicker = (android.widget.DatePicker) this.window.findViewById(R.id.datepicker);
        // Calendar.MONTH and the picker's month are both zero-based, so the value passes through
        // unchanged.
        this.datePicker.init(
                this.calendar.get(Calendar.YEAR),
                this.calendar.get(Calendar.MONTH),
                this.calendar.get(Calendar.DAY_OF_MONTH),
                new android.widget.DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // All three fields are set before getTime recomputes the date, so picking
                        // 28 Feb after 31 Jan gives 28 Feb rather than rolling into March. The
                        // original time of day is kept, so a 14:30 start yields 28 Feb at 14:30.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        if (delegate != null)
                            delegate.didSelectDate(calendar.getTime());
                    }
                });

        return this;
    }

    public void show() {
        if (window != null)
            window.show();
    }

    private void hide() {
        if (window != null)
            window.hide();
    }

    public static abstract class DatePickerDelegate {
        public abstract void didSelectDate(Date date);
    }
}
