/*
 * A Runnable that shows a popup anchored at the bottom of the host fragment's parentView layout.
 */
package app.inventory.export;

import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InventoryTypeSheetHost;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;

public final class InventoryPopupShower implements Runnable {
    public final IPhoneStylePopupWindow popupWindow;
    public final InventoryTypeSheetHost owner;

    public InventoryPopupShower(IPhoneStylePopupWindow popupWindow, InventoryTypeSheetHost owner) {
        this.popupWindow = popupWindow;
        this.owner = owner;
    }

    /**
     * Run this only while the host fragment has a view with a LinearLayout parentView; otherwise
     * getView or the cast fails.
     */
    @Override
    public final void run() {
        // 80 is Gravity.BOTTOM
        popupWindow.showAtLocation((LinearLayout) this.owner.getHostFragment().getView().findViewById(R.id.parentView), 80, 0, 0);
    }
}
