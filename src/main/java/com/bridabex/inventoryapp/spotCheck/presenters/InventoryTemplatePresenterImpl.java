/*
 * Carries out template-list actions against Realm and reports results back to the
 * InventoryTemplateView. Duplicating and adding build a template through InventoryTemplate methods
 * and hand it to the view, but only adding writes it to Realm here. Disabling reloads the stored
 * copy by id and runs a transaction only when that copy is neither system nor read-only. Settings
 * updates save first, then pick one adapter refresh from the drag code.
 */
package com.bridabex.inventoryapp.spotCheck.presenters;

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;

import app.inventory.internal.spotcheck.templates.DisableTemplateTransaction;

public class InventoryTemplatePresenterImpl implements InventoryTemplatePresenter {

    public InventoryTemplateView inventoryTemplateView;

    public InventoryTemplatePresenterImpl(InventoryTemplateView view) {
        inventoryTemplateView = view;
    }

    @Override
    public void duplicateTemplate(InventoryTemplate template, String duplicateTemplateName, int position) {
        // The copy comes from template.duplicate with the new name and position, and no separate
        // Realm write follows here.
        InventoryTemplate duplicateTemplate = template.duplicate(duplicateTemplateName, position);
        inventoryTemplateView.addNewTemplate(duplicateTemplate);
    }

    @Override
    public void disableTemplate(InventoryTemplate template, int position) {
        // The key is read from the passed template before the Realm lookup and is reported to the
        // view as the template name.
        String templateName = template.getKey();
        // The flags are checked on the stored copy found by id, not on the object passed in.
        InventoryTemplate realmTemplate = RealmService.getInstance().find("id", template.getId(), InventoryTemplate.class);
        // System or read-only templates are skipped silently: no transaction runs and the view
        // gets no callback.
        if (!realmTemplate.isSystem() && !realmTemplate.isReadOnly()) {
            RealmService.getInstance().update(new DisableTemplateTransaction(realmTemplate));
            inventoryTemplateView.onInventoryTemplateDisabled(templateName, position);
        }
    }

    @Override
    public void addCustomTemplate(Store store, InventoryType inventoryType, String templateName, boolean updateTemplate, int position) {
        InventoryTemplate inventoryTemplate = InventoryTemplate.addCustomTemplate(store, inventoryType, templateName, updateTemplate, position);
        RealmService.getInstance().insertOrUpdate(inventoryTemplate);
        inventoryTemplateView.addNewTemplate(inventoryTemplate);
    }

    @Override
    public void startInventoryDetailsActivity() {
        inventoryTemplateView.onInventoryTemplateClicked();
    }

    @Override
    public void updateStoreSettings(StoreSettings settings, String entity, int fromPosition, int toPosition, int drag) {
        // update store settings
        if (settings != null) {
            settings.update(new SettingsGroup(5), entity, true, true, null);
        }
        // Example: drag 2 with positions 3 and 5 calls refreshAdapterOnDrag(3, 5); any value other
        // than 0, 1 or 2 refreshes nothing, though the settings were still saved.
        switch (drag) {
            case 1:
                inventoryTemplateView.refreshAdapterOnRemove(fromPosition);
                break;
            case 0:
                inventoryTemplateView.refreshAdapterOnInsert(fromPosition);
                break;
            case 2:
                inventoryTemplateView.refreshAdapterOnDrag(fromPosition, toPosition);
                break;
            default:
                break;
        }
    }

}
