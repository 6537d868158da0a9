/*
 * Forwards the PO number switch's checked state to the DC order settings: each toggle calls the
 * stored switch setup's modifyPONumberChanged with the new state.
 */
package app.order.settings.po;

import android.widget.CompoundButton;

import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.DCOrderSettingsFragment;
import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.EnterPONumberStatus;

public final class PONumberCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DCOrderSettingsFragment.PONumberSwitchSetup poNumberSwitchSetup;

    public PONumberCheckedListener(DCOrderSettingsFragment.PONumberSwitchSetup poNumberSwitchSetup, EnterPONumberStatus enterPONumberStatus) {
        this.poNumberSwitchSetup = poNumberSwitchSetup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.poNumberSwitchSetup.modifyPONumberChanged(isChecked);
    }
}
