/*
 * Holds one collapsible section of product list items: a key, a display name, an expanded flag and
 * the item list. cloneSection builds a new section from another section's key, name and flag,
 * paired with an item list the caller supplies.
 */
package com.bridabex.inventoryapp.qnet.fragments.Product;

import java.util.ArrayList;

public class ItemSection {
    public String name;
    public ArrayList<ProductListItem> items = new ArrayList<>();
    public boolean expanded = false;
    public String key;

    public ItemSection(String key, String name, boolean isExpanded){
        this.key = key;
        setName(name);
        setExpanded(isExpanded);
    }

    /**
     * Reads nothing from this instance; every value comes from the section argument. The supplied
     * list is stored by reference through setItems, so the clone and the caller share the same
     * list object.
     */
    public ItemSection cloneSection(ItemSection section, ArrayList<ProductListItem> productListItems){
        ItemSection clone = new ItemSection(section.key,section.getName(),section.isExpanded());
        clone.setItems(productListItems);
        return clone;
    }

    public ArrayList<ProductListItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setItems(ArrayList<ProductListItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }
}
