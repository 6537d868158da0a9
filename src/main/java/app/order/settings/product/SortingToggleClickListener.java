package app.order.settings.product;

import android.view.View;

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsFragment$SortingButtonSetup;

public final class SortingToggleClickListener implements View.OnClickListener {
    public final ProductOrderSettingsFragment$SortingButtonSetup sortingButtonSetup;

    public SortingToggleClickListener(ProductOrderSettingsFragment$SortingButtonSetup sortingButtonSetup) {
        this.sortingButtonSetup = sortingButtonSetup;
    }

    @Override
    public final void onClick(View view) {
        // Each click flips sorting through the enclosing fragment. Which view was clicked is not
        // checked.
        this.sortingButtonSetup.this$0.toggleSorting();
    }
}
