/*
 * Callbacks a template-details screen implements so its presenter can trigger navigation.
 */
package com.bridabex.inventoryapp.spotCheck.presenters;

public interface InventoryTemplateDetailsView
{
    void onInventoryItemsClicked();

    void onTimeScheduleClicked();
}
