/*
 * Declares the three actions a template-details screen forwards to its presenter: opening items,
 * opening a schedule, and saving store settings.
 */
package com.bridabex.inventoryapp.spotCheck.presenters;

import com.bridabex.inventoryapp.realm.pojos.StoreSettings;

public interface InventoryTemplateDetailsPresenter
{
    void startInventoryTemplateItemsActivity();

    void startTimeScheduleActivity();

    void updateStoreSettings(StoreSettings settings, String entity);
}
