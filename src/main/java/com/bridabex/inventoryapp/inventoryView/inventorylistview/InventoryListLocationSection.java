/*
 * Section for one storage location, titled with the location name and keeping the location's id.
 * The init that copies a section reloads the location from Realm by the stored id, so the title
 * follows the current record, and then takes the new items.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.content.Context;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;

import java.util.List;

public class InventoryListLocationSection extends InventoryListProductSection {
    public int locationId;

    public InventoryListLocationSection init(Context context, String key, Location location) {
        // Defaults: height 32, collapsed, not added to the grand total, not disabled.
        return init(context, key, location, 32.0F, false, false, false);
    }

    private InventoryListLocationSection init(Context context, String key, Location location, float height, boolean expanded, boolean addToGrandTotal, boolean disabled) {
        // location must be non-null here, because both its id and its name are read from it.
        locationId = location.getId();
        String title = location.getName();

        return (InventoryListLocationSection)super.init(key, title, height, expanded, addToGrandTotal, disabled);
    }

    public InventoryListLocationSection init(Context context, InventoryListProductSection section, List<ProductPriceItem> items) {
        // section must be an InventoryListLocationSection, or the cast throws ClassCastException.
        InventoryListLocationSection locationSection = (InventoryListLocationSection)section;
        Location location = RealmService.getInstance().find("id", locationSection.locationId, Location.class);

        init(context, section.key, location, section.height, section.expanded, section.addToGrandTotal, section.disabled);
        this.items = items;
        locationId = location.getId();
        return this;
    }
}
