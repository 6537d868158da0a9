/*
 * Declares the template-list operations a screen asks its presenter for: duplicating, disabling,
 * adding custom templates, opening details, and saving settings after a list change.
 */
package com.bridabex.inventoryapp.spotCheck.presenters;

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;

public interface InventoryTemplatePresenter
{
    void duplicateTemplate(InventoryTemplate template, String duplicateTemplateName, int position);

    void disableTemplate(InventoryTemplate template, int position);

    void addCustomTemplate(Store store, InventoryType inventoryType, String templateName, boolean updateTemplate, int position);

    void startInventoryDetailsActivity();

    /**
     * drag selects which list refresh follows the save in the implementation: 0 insert, 1 remove,
     * 2 move, with toPosition used only for a move.
     */
    void updateStoreSettings(StoreSettings settings, String entity, int fromPosition, int toPosition, int drag);
}
