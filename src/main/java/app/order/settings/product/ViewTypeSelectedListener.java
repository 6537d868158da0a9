package app.order.settings.product;

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.InputAction;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsFragment$ViewTypeMenuSetup;
import com.bridabex.inventoryapp.topMenu.QuickAction;

public final class ViewTypeSelectedListener implements QuickAction.OnActionItemClickListener {
    public final ProductOrderSettingsFragment$ViewTypeMenuSetup viewTypeMenuSetup;

    public ViewTypeSelectedListener(ProductOrderSettingsFragment$ViewTypeMenuSetup viewTypeMenuSetup) {
        this.viewTypeMenuSetup = viewTypeMenuSetup;
    }

    @Override
    public final void onItemClick(QuickAction quickAction, int i, int i2) {
        ProductOrderSettingsFragment$ViewTypeMenuSetup viewTypeMenuSetup = this.viewTypeMenuSetup;
        // The two values are swapped: the third callback argument goes first into
        // ViewTypeSelected, the second after it. Keep this order if either signature changes.
        viewTypeMenuSetup.this$0.getProductOrderSettingsViewModel().handleInput(new InputAction.ViewTypeSelected(i2, i));
    }
}
