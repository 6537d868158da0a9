/*
 * List section with no child rows; getChildList returns a new empty list on every call.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import java.util.ArrayList;
import java.util.List;

public class InventoryListFooterSection extends InventoryListSection {
    public List<ProductPriceItem> getChildList() {
        return new ArrayList<>();
    }
}
