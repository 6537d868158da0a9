/*
 * A checkbox that carries one DayOfWeek and reports each setChecked call to one listener, so a
 * parent such as DaysOfWeekStacked can keep a set of chosen days. Two flags gate this. isEnabled
 * drops the call entirely. notifyStack lets the parent restyle the box without hearing its own
 * change back.
 */
package com.bridabex.inventoryapp.spotCheck.customComponents;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.DayOfWeek;

public class DayOfTheWeekCheckBoxWidget extends AppCompatCheckBox {

	public interface DayOfTheWeekStateChanged {
		void onDayChecked(DayOfTheWeekCheckBoxWidget _checkBox, DayOfWeek _dayOfWeek, boolean _isChecked);
	}

	public DayOfWeek dayOfWeek;
	public DayOfTheWeekStateChanged dayOfTheWeekStateChanged;
	public boolean isEnabled = true;
	public boolean notifyStack = true;

	public DayOfTheWeekCheckBoxWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}

	@Override
	public void setChecked(boolean _isChecked) {

		// While disabled, the call does nothing: the background does not change and no listener is
		// called.
		if (!isEnabled) return;

		if (_isChecked) {
			setBackgroundResource(R.drawable.square_checkbox_select);
		} else {
			setBackgroundResource(R.drawable.square_checkbox_deselect);
		}

		// notifyStack is false only while the owner restyles the box itself, which keeps that
		// restyle from re-entering the owner's toggle logic.
		if (dayOfTheWeekStateChanged != null && notifyStack) {
			dayOfTheWeekStateChanged.onDayChecked(this, dayOfWeek, _isChecked);
		}
	}

	public void setDayOfTheWeekStateChanged(DayOfTheWeekStateChanged _dayOfTheWeekStateChanged) {
		dayOfTheWeekStateChanged = _dayOfTheWeekStateChanged;
	}

	public void setDayOfWeek(DayOfWeek _dayOfWeek) {
		dayOfWeek = _dayOfWeek;
	}

	public void setIsEnabled(boolean _isEnabled) {
		isEnabled = _isEnabled;
	}

	public void setNotifyStack(boolean _notifyStack) {
		notifyStack = _notifyStack;
	}
}
