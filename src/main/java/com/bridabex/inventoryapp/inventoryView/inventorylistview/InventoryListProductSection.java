/*
 * Section holding product price rows, with a disabled flag. Its total is the sum of the rows'
 * extended prices, and that sum is cached in totalPrice.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import java.util.ArrayList;
import java.util.List;

public class InventoryListProductSection extends InventoryListSection {
    public boolean disabled;
    public List<ProductPriceItem> items = new ArrayList<>();

    /**
     * Goes through the base init, which leaves disabled unchanged.
     */
    public InventoryListProductSection init(String key, String title, boolean addToGrandTotal) {
        return (InventoryListProductSection)super.init(key, title, addToGrandTotal);
    }

    public InventoryListProductSection init(String key, String title, boolean addToGrandTotal, boolean disabled) {
        // Defaults: height 32 and collapsed.
        return init(key, title, 32.0F, false, addToGrandTotal, disabled);
    }

    public InventoryListProductSection init(String key, String title, float height, boolean expanded, boolean addToGrandTotal, boolean disabled) {
        this.disabled = disabled;

        return (InventoryListProductSection) super.init(key, title, height, expanded, addToGrandTotal);
    }

    public double computeTotal(boolean recursive) {
        double tp = 0;
        // recursive is ignored, since rows have no subsections. Example: extended prices 10.0 and
        // 2.5 give 12.5.
        for (ProductPriceItem item : items) {
            tp += item.extendedPrice;
        }
        totalPrice = tp;
        return tp;
    }

    public List<ProductPriceItem> getChildList() {
        return items;
    }

    public InventoryListProductSection init(InventoryListProductSection section, List<ProductPriceItem> items) {
        // Copies key, title, height, expanded and addToGrandTotal from section, then uses the
        // given list.
        init(section.key, section.title, section.height, section.expanded, section.addToGrandTotal);
        this.items = items;
        return this;
    }
}
