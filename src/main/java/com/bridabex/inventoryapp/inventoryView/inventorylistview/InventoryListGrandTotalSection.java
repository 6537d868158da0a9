/*
 * Grand-total section with no child rows; its total is the cached totalPrice that the base
 * computeTotal returns.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import java.util.ArrayList;
import java.util.List;

public class InventoryListGrandTotalSection extends InventoryListSection {

    @Override
    public List<ProductPriceItem> getChildList() {
        return new ArrayList<>();
    }

}
