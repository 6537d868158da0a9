/*
 * Shows a cutoff duration as text in a title and subtitle row. The static cutoffLabel splits the
 * value by repetition type: hours and minutes for daily, days and hours for any other type. It
 * then picks a string resource that leaves out a zero second part. updateReminderValueLabel hands
 * the result to the inherited setType.
 */
package com.bridabex.inventoryapp.spotCheck.customComponents;

import android.content.Context;
import android.util.AttributeSet;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.basecomponents.BaseTitleSubtitleRow;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule;

public final class InventoryTemplateDetailsRow extends BaseTitleSubtitleRow {

	/**
	 * Gives e.g. 1 day 3 hours (hour > 0)
	 * If hour is zero only show 1 day
	 * If day is zero only show 1 hour
	 */
	public final void updateReminderValueLabel(int _reminderValue, RepetitionType repetitionType) {
		// getContext() is needed to resolve the string resources, which is why the static helper
		// takes a Context.
		super.setType(cutoffLabel(getContext(), _reminderValue, repetitionType));
	}

	public static String cutoffLabel(Context context, int _reminderValue, RepetitionType repetitionType) {

		String _cutoffLabel;

		// The enum is compared with ==, so a null type goes to the days branch instead of
		// throwing.
		if (repetitionType == RepetitionType.daily) {

			Integer[] _daysAndHours = InventoryTimeSchedule.Companion.hoursAndMinutes(_reminderValue);

			int _hours = _daysAndHours[0];

			int _minutes = _daysAndHours[1];

			// Example: a split of 2 and 30 gives hours_minutes_cutoff with 2 and 30, a split of 2
			// and 0 gives hours_cutoff with 2, and a split of 0 and 45 gives minutes_cutoff with
			// 45.
			if (_hours > 0) {
				if (_minutes > 0) {

					_cutoffLabel = String.format(context.getString(R.string.hours_minutes_cutoff), _hours, _minutes);

				} else {

					_cutoffLabel = String.format(context.getString(R.string.hours_cutoff), _hours);
				}

			} else  {
				// Reached whenever hours is 0 or less, so a split of 0 and 0 still shows the
				// minutes string with 0.
				_cutoffLabel = String.format(context.getString(R.string.minutes_cutoff), _minutes);

			}
		}
		else {

			Integer[] _daysAndHours = InventoryTimeSchedule.Companion.daysAndHours(_reminderValue);

			int _days = _daysAndHours[0];

			int _hours = _daysAndHours[1];

			// Same shape as the daily branch. Example: 1 and 3 gives days_hours_cutoff, and 1 and
			// 0 gives days_cutoff.
			if (_days > 0) {
				if (_hours > 0) {

					_cutoffLabel = String.format(context.getString(R.string.days_hours_cutoff), _days, _hours);

				} else {

					_cutoffLabel = String.format(context.getString(R.string.days_cutoff), _days);
				}

			} else  {
				// Uses the same hours_cutoff resource as the daily branch, even when hours is also
				// 0.
				_cutoffLabel = String.format(context.getString(R.string.hours_cutoff), _hours);
			}
		}


		return _cutoffLabel;
	}

	public InventoryTemplateDetailsRow(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

	public InventoryTemplateDetailsRow(Context context) {
		this(context, null, 0);
	}

	public InventoryTemplateDetailsRow(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}
}
