/*
 * Section that groups product sections and totals them. It shows no child rows itself. Its product
 * sections are kept in sortedProductSections.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import java.util.ArrayList;
import java.util.List;

public class InventoryListGroupSection extends InventoryListSection {
    public List<InventoryListProductSection> sortedProductSections = new ArrayList<>();

    public double computeTotal(boolean recursive) {
        double tp = 0;
        for (InventoryListProductSection section : sortedProductSections) {
            // When recursive, each product section first recomputes its total from its items;
            // otherwise its cached totalPrice is used. Example: cached totals 4.0 and 6.0 give
            // 10.0, which is stored in totalPrice.
            if (recursive) {
                tp += section.computeTotal(true);
            } else {
                tp += section.totalPrice;
            }
        }
        totalPrice = tp;
        return tp;
    }

    public List<ProductPriceItem> getChildList() {
        return new ArrayList<>();
    }

    public InventoryListGroupSection init(String key, String title, boolean addToGrandTotal) {
        return (InventoryListGroupSection)super.init(key, title, addToGrandTotal);
    }

    public InventoryListGroupSection init(InventoryListGroupSection section, List<InventoryListProductSection> sortedSections) {
        // Copies key, title, height, expanded and addToGrandTotal from section, then takes the
        // given list as is.
        init(section.key, section.title, section.height, section.expanded, section.addToGrandTotal);
        sortedProductSections = sortedSections;
        return this;
    }
}
