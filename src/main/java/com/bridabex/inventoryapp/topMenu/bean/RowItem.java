package com.bridabex.inventoryapp.topMenu.bean;

import com.bridabex.inventoryapp.leftMenu.LeftMenuFragment.MenuItemId;

/**
 * One row of the left menu. An imageId of -1 means no icon; a disabled row stays visible but
 * greyed; an urgent row is drawn in the urgent colours.
 */
public class RowItem {
    public String title;
    public MenuItemId itemId;
    public int imageId;
    public boolean enabled;
    public boolean urgent;

    public RowItem(String title, MenuItemId itemId, int imageId) {
        this(title, itemId, imageId, true);
    }

    public RowItem(String title, MenuItemId itemId, int imageId, boolean enabled) {
        this(title, itemId, imageId, enabled, false);
    }

    /**
     * A null enabled leaves the row enabled.
     */
    public RowItem(String title, MenuItemId itemId, int imageId, Boolean enabled, boolean urgent) {
        this.title = title;
        this.itemId = itemId;
        this.imageId = imageId;
        this.enabled = enabled == null || enabled;
        this.urgent = urgent;
    }

    public String getTitle() {
        return title;
    }

    public MenuItemId getItemId() {
        return itemId;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUrgent() {
        return urgent;
    }
}
