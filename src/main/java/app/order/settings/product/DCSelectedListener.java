package app.order.settings.product;

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.InputAction;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsFragment$DCMenuSetup;
import com.bridabex.inventoryapp.topMenu.QuickAction;

public final class DCSelectedListener implements QuickAction.OnActionItemClickListener {
    public final ProductOrderSettingsFragment$DCMenuSetup dcMenuSetup;

    public DCSelectedListener(ProductOrderSettingsFragment$DCMenuSetup dcMenuSetup) {
        this.dcMenuSetup = dcMenuSetup;
    }

    @Override
    public final void onItemClick(QuickAction quickAction, int i, int i2) {
        ProductOrderSettingsFragment$DCMenuSetup dcMenuSetup = this.dcMenuSetup;
        // Only the third callback argument is passed on. The second is dropped, unlike the
        // view-type menu, which sends both.
        dcMenuSetup.this$0.getProductOrderSettingsViewModel().handleInput(new InputAction.DCSelected(i2));
    }
}
