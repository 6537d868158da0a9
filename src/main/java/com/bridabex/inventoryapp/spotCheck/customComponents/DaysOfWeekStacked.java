/*
 * Shows seven day checkboxes and keeps the chosen days in dayOfWeekSet, a set that can never
 * become empty. A constructor inflates the layout, looks up the boxes and registers this view as
 * each box's listener. setDayOfWeekSet then labels the boxes and checks them from the set. A tap
 * reaches onDayChecked, which toggles the day in the set, tells daysOfWeekState and restyles that
 * one box. setDayOfWeekSet should run before the boxes are expected to carry a day, because the
 * boxes only get their DayOfWeek inside updateCheckBoxes.
 */
package com.bridabex.inventoryapp.spotCheck.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.DayOfWeek;

import java.text.DateFormatSymbols;
import java.util.HashSet;
import java.util.Locale;

public class DaysOfWeekStacked extends LinearLayout implements DayOfTheWeekCheckBoxWidget.DayOfTheWeekStateChanged {

	public interface DaysOfWeekState {
		/**
		 * Update the day of week state
		 *
		 * @param _daysOfTheweek the set of days
		 * @param _isLastDayOfWeek true if this down to the last day. If there is only one day left in the set, it returns true.
		 */
		void dayOfWeekChanged(HashSet<DayOfWeek> _daysOfTheweek, boolean _isLastDayOfWeek);
	}

	public DaysOfWeekState daysOfWeekState;
	/**
	 * Stays null until updateCheckBoxes runs, which setEnabled checks for.
	 */
	public DayOfTheWeekCheckBoxWidget[] daysOfTheWeek;
	/**
	 * Starts as every day, so all boxes read as checked until setDayOfWeekSet replaces the set.
	 */
	public HashSet<DayOfWeek> dayOfWeekSet = DayOfWeek.allDaysSet();

	public DayOfTheWeekCheckBoxWidget firstCheckBox;
	public DayOfTheWeekCheckBoxWidget secondCheckBox;
	public DayOfTheWeekCheckBoxWidget thirdCheckBox;
	public DayOfTheWeekCheckBoxWidget fourthCheckBox;
	public DayOfTheWeekCheckBoxWidget fifthCheckBox;
	public DayOfTheWeekCheckBoxWidget sixthCheckBox;
	public DayOfTheWeekCheckBoxWidget seventhCheckBox;

	public DaysOfWeekStacked(Context context) {
		super(context);

		build(context);
	}

	public DaysOfWeekStacked(Context context, AttributeSet attrs) {
		super(context, attrs);

		build(context);
	}

	public DaysOfWeekStacked(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		build(context);
	}

	private void build(Context _context) {

		LayoutInflater _layoutInflater = LayoutInflater.from(_context);

		// Inflated without attaching, then added after its children are looked up, so the
		// component holds the layout as its single child.
		View _view = _layoutInflater.inflate(R.layout.days_of_week_component, this, false);

		initUI(_view);

		addView(_view);

		// Must follow initUI, because the checkbox fields are null until then.
		initUX();
	}

	private void initUI(View _view) {

		firstCheckBox = (DayOfTheWeekCheckBoxWidget) _view.findViewById(R.id.firstCheckBox);
		secondCheckBox = (DayOfTheWeekCheckBoxWidget) _view.findViewById(R.id.secondCheckBox);
		thirdCheckBox = (DayOfTheWeekCheckBoxWidget) _view.findViewById(R.id.thirdCheckBox);
		fourthCheckBox = (DayOfTheWeekCheckBoxWidget) _view.findViewById(R.id.fourthCheckBox);
		fifthCheckBox = (DayOfTheWeekCheckBoxWidget) _view.findViewById(R.id.fifthCheckBox);
		sixthCheckBox = (DayOfTheWeekCheckBoxWidget) _view.findViewById(R.id.sixthCheckBox);
		seventhCheckBox = (DayOfTheWeekCheckBoxWidget) _view.findViewById(R.id.seventhCheckBox);
	}

	private void initUX() {

		firstCheckBox.setDayOfTheWeekStateChanged(this);
		secondCheckBox.setDayOfTheWeekStateChanged(this);
		thirdCheckBox.setDayOfTheWeekStateChanged(this);
		fourthCheckBox.setDayOfTheWeekStateChanged(this);
		fifthCheckBox.setDayOfTheWeekStateChanged(this);
		sixthCheckBox.setDayOfTheWeekStateChanged(this);
		seventhCheckBox.setDayOfTheWeekStateChanged(this);
	}

	private void updateCheckBox(DayOfTheWeekCheckBoxWidget _checkBox, DayOfWeek _dayOfWeek) {

		_checkBox.setDayOfWeek(_dayOfWeek);
		// Notification is switched off so that the setChecked below does not call onDayChecked
		// again, which would toggle the same day once more and recurse.
		_checkBox.setNotifyStack(false);

		boolean _isChecked = dayOfWeekSet.contains(_dayOfWeek);
		// If the box is disabled, setChecked returns early and keeps its old background, but the
		// text colour below still changes.
		_checkBox.setChecked(_isChecked);

		if (_isChecked) {
			_checkBox.setTextColor(ContextCompat.getColor(_checkBox.getContext(), R.color.white));
		} else {
			_checkBox.setTextColor(ContextCompat.getColor(_checkBox.getContext(), R.color.black));
		}

		_checkBox.setNotifyStack(true);
	}

	private void updateCheckBoxes() {

		daysOfTheWeek = new DayOfTheWeekCheckBoxWidget[] {
				firstCheckBox,
				secondCheckBox,
				thirdCheckBox,
				fourthCheckBox,
				fifthCheckBox,
				sixthCheckBox,
				seventhCheckBox
		};

		// getShortWeekdays() is indexed from 1, so the index is incremented before use
		String[] _shortDaysOfWeek = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		int _index = 0;
		for (DayOfTheWeekCheckBoxWidget _item: daysOfTheWeek) {
			// The index is raised to 1..7 before use, in the order of the weekday array. Example:
			// the first box gets the first letter of _shortDaysOfWeek[1] and DayOfWeek.init(1).
			_item.setText(_shortDaysOfWeek[(_index += 1)].substring(0, 1));
			updateCheckBox(_item, DayOfWeek.init(_index));
		}
	}

	@Override
	public void onDayChecked(DayOfTheWeekCheckBoxWidget _checkBox, DayOfWeek _dayOfWeek, boolean _isChecked) {

		// Computed before the toggle: it is true only when the tapped day is the set's sole
		// member. The _isChecked argument is not used, because set membership decides the new
		// state.
		boolean  _stateChanged = (dayOfWeekSet.contains(_dayOfWeek) && dayOfWeekSet.size() == 1);

		// Toggle the day, but never leave the set empty
		if (!dayOfWeekSet.remove(_dayOfWeek) || dayOfWeekSet.isEmpty()) {
			// Example: with {A, B}, tapping B removes it and leaves {A} with the flag false. With
			// {A}, tapping A empties the set, so A is added back and the flag is true. Tapping a
			// missing day adds it.
			dayOfWeekSet.add(_dayOfWeek);
		}

		if (daysOfWeekState != null) {
			// The live set is passed, not a copy, so the receiver sees later toggles too.
			daysOfWeekState.dayOfWeekChanged(dayOfWeekSet, _stateChanged);
		}

		updateCheckBox(_checkBox, _dayOfWeek);
	}

	public void setDayOfWeekSet(HashSet<DayOfWeek> _dayOfWeekSet) {

		// The caller's set instance is kept, and later taps add to and remove from that same set.
		dayOfWeekSet = _dayOfWeekSet;

		updateCheckBoxes();
	}

	public void setDaysOfWeekState(DaysOfWeekState _daysOfWeekState) {
		daysOfWeekState = _daysOfWeekState;
	}

	/**
	 * Uses daysOfTheWeek, which is built from the current set here if setDayOfWeekSet has not run yet.
	 */
	@Override
	public void setEnabled(boolean enabled) {

		if (daysOfTheWeek == null) {
			updateCheckBoxes();
		}

		// Enabling is applied only through each box's isEnabled flag, which turns its setChecked
		// into a no-op while false.
		for (DayOfTheWeekCheckBoxWidget _item: daysOfTheWeek) {
			_item.setIsEnabled(enabled);
		}
	}
}
