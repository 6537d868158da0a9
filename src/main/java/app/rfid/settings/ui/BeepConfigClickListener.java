/*
 * A click listener that ignores the clicked view and asks the settings fragment it was built with
 * to open the beep configuration screen.
 */
package app.rfid.settings.ui;

import android.view.View;

import com.bridabex.inventoryapp.rfid.settings.RfidHwSettingsFragment;

public final class BeepConfigClickListener implements View.OnClickListener {
    public final RfidHwSettingsFragment outer;

    public BeepConfigClickListener(RfidHwSettingsFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        this.outer.navigateToBeepConfig();
    }
}
