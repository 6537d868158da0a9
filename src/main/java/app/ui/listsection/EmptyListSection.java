/*
 * List section that always reports no children and returns a new empty ArrayList on every call, so
 * callers never share a list.
 */
package app.ui.listsection;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem;

import java.util.ArrayList;
import java.util.List;

public class EmptyListSection extends InventoryListSection {
    @Override
    public List<ProductPriceItem> getChildList() {
        return new ArrayList<>();
    }
}
