/*
 * Shows a dialog with three wheels for days, hours and minutes, seeded from the current account's
 * auto sign-out idle period, and reports the chosen span in milliseconds. On submit the total goes
 * into the "milliseconds" extra of the hosting activity's intent, and that intent is handed to the
 * target fragment's onActivityResult with RESULT_OK. Cancel hands over the same intent with
 * RESULT_CANCELED. Both buttons call the target fragment directly, so a target must be set before
 * the dialog is shown.
 */
package com.bridabex.inventoryapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.realm.pojos.Account;

public class DurationPickerFragment extends DialogFragment {

    private static final long MS_PER_DAY = 86400000L;
    private static final long MS_PER_HOUR = 3600000L;
    private static final long MS_PER_MINUTE = 60000L;

    public NumberPicker daysPicker;
    public NumberPicker hoursPicker;
    public NumberPicker minutesPicker;
    public Button cancel;
    public Button submit;

    /**
     * Adds up the three fields in milliseconds; 1 day, 2 hours and 30 minutes gives 86,400,000 +
     * 7,200,000 + 1,800,000 = 95,400,000.
     */
    private long getMillisecondsFromPicker(int days, int hours, int minutes) {
        return MS_PER_DAY * days + MS_PER_HOUR * hours + MS_PER_MINUTE * minutes;
    }

    private int getDays(long milliseconds) {
        return (int) (milliseconds / MS_PER_DAY);
    }

    private int getHours(long milliseconds) {
        // Takes the part left after whole days and counts its hours; for 95,400,000 that is
        // 9,000,000 / 3,600,000 = 2.
        return (int) ((milliseconds % MS_PER_DAY) / MS_PER_HOUR);
    }

    private int getMinutes(long milliseconds) {
        // Takes what is left after whole days and hours and counts its minutes; for 95,400,000
        // that is 1,800,000 / 60,000 = 30. Seconds and smaller parts are dropped.
        return (int) (((milliseconds % MS_PER_DAY) % MS_PER_HOUR) / MS_PER_MINUTE);
    }
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets its content, so the title bar is removed
        // here, before the fragment's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.duration_picker_view, null);

        long msec;
        Account account = AccountManager.currentAccount(getActivity());

        // With no current account, all three wheels start at zero.
        if (account != null) {
            msec = account.getAutoSignOutIdlePeriod();
        } else {
            msec = 0;
        }

        daysPicker = (NumberPicker) v.findViewById(R.id.days);
        hoursPicker = (NumberPicker) v.findViewById(R.id.hours);
        minutesPicker = (NumberPicker) v.findViewById(R.id.minutes);

        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        daysPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        daysPicker.setMinValue(0);
        daysPicker.setMaxValue(365);
        daysPicker.setValue(getDays(msec));

        hoursPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(23);
        hoursPicker.setValue(getHours(msec));

        minutesPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        minutesPicker.setValue(getMinutes(msec));

        submit = (Button) v.findViewById(R.id.submit);
        cancel = (Button) v.findViewById(com.bridabex.GoVentory.R.id.cancel);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result rides on the activity's own intent, so the extra stays on that intent
                // after the dialog closes.
                Intent driverIntent = getActivity().getIntent();
                driverIntent.putExtra("milliseconds", getMillisecondsFromPicker(daysPicker.getValue(),
                                                                                hoursPicker.getValue(),
                                                                                minutesPicker.getValue()));
                // The target request code lets the receiving fragment tell this result apart from
                // its other requests.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent passed here may still carry a milliseconds extra from an earlier
                // submit; only RESULT_CANCELED marks this path.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());
                dismiss();
            }
        });

        return v;
    }
}
