/*
 * A click listener that ignores the clicked view and tells the hardware settings fragment it holds
 * to navigate to the device configuration screen.
 */
package app.rfid.settings.ui;

import android.view.View;

import com.bridabex.inventoryapp.rfid.settings.RfidHwSettingsFragment;

public final class DeviceConfigClickListener implements View.OnClickListener {
    public final RfidHwSettingsFragment outer;

    public DeviceConfigClickListener(RfidHwSettingsFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        this.outer.navigateToDeviceConfig();
    }
}
