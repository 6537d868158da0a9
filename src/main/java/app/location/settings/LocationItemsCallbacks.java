/*
 * Actions that the location items rows raise for the hosting screen: segment and filter taps,
 * reloads, product toggling, filter popovers and drag moves.
 */
package app.location.settings;

import android.view.View;

import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.settings.locations.Choice;
import com.bridabex.inventoryapp.settings.locations.ItemFilter;
import com.bridabex.inventoryapp.settings.locations.PositionFilter;

import java.util.List;

public interface LocationItemsCallbacks {
    /**
     * FilterSection calls this when segment 0 is chosen, and positionButtonClicked when segment 1
     * is chosen.
     */
    void itemsButtonClicked();
    void positionButtonClicked();
    /**
     * Receives the tapped filter-text view.
     */
    void filterButtonClicked(View view);
    void reload();
    void toggleProduct(Product product);
    void showItemsFilterPopover(View sourceView, List<Choice<ItemFilter>> choices, ItemFilter selectedItem);
    void showPositionFilterPopover(View sourceView, List<Choice<PositionFilter>> choices, PositionFilter selectedItem);
    void onLocationItemMoved(int fromPosition, int toPosition);
}
