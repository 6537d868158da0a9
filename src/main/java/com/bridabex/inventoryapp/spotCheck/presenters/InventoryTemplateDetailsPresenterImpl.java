/*
 * Routes template-details actions: the two navigation methods call straight back into the view,
 * and updateStoreSettings saves through StoreSettings.update when settings are present.
 */
package com.bridabex.inventoryapp.spotCheck.presenters;

import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;

public class InventoryTemplateDetailsPresenterImpl implements InventoryTemplateDetailsPresenter
{
    public InventoryTemplateDetailsView inventoryTemplateDetailsView;

    public InventoryTemplateDetailsPresenterImpl(InventoryTemplateDetailsView view)
    {
        inventoryTemplateDetailsView = view;
    }

    @Override
    public void startInventoryTemplateItemsActivity()
    {
        inventoryTemplateDetailsView.onInventoryItemsClicked();
    }

    @Override
    public void startTimeScheduleActivity()
    {
        inventoryTemplateDetailsView.onTimeScheduleClicked();
    }

    @Override
    public void updateStoreSettings(StoreSettings settings, String entity)
    {
        // A null settings object is ignored, so the call does nothing and raises no error.
        if (settings != null)
        {
            // The group number 5 and both true flags are passed as they stand;
            // InventoryTemplatePresenterImpl makes the same call.
            settings.update(new SettingsGroup(5), entity, true, true, null);
        }
    }
}
