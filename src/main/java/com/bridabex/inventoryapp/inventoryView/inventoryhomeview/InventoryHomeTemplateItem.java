/*
 * Couples an inventory template with its group of inventories; features() delegates to the
 * template, so the template must not be null.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroup;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

public class InventoryHomeTemplateItem {

    public InventoryTemplate template;
    public InventoryGroup inventoryGroup;

    public InventoryHomeTemplateItem(InventoryTemplate template, InventoryGroup inventoryGroup) {
        this.template = template;
        this.inventoryGroup = inventoryGroup;
    }

    /**
     * Asks the template on every call; nothing is cached here.
     */
    public InventoryTypeFeatures features() {
        return template.features();
    }

}
