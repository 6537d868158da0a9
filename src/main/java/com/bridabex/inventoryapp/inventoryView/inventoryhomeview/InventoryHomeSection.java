/*
 * Display settings for one action section: the action it stands for, its title and subtitle, an
 * icon resource, and a normal and a warning colour held as int values.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

public class InventoryHomeSection {
    public InventoryHomeAction action;
    public String title;
    public String subtitle;
    public int iconResource;
    public int color;
    public int warningColor;
    public InventoryHomeSection(InventoryHomeAction action,
                                String title,
                                String subtitle,
                                int iconResource,
                                int color,
                                int warningColor) {
        this.action = action;
        this.title = title;
        this.subtitle = subtitle;
        this.iconResource = iconResource;
        this.color = color;
        this.warningColor = warningColor;
    }
}
