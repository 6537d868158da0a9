/*
 * Screen-side callbacks for the template list, covering user actions such as disable, duplicate,
 * plus button and reorder, and the results the presenter sends back.
 */
package com.bridabex.inventoryapp.spotCheck.presenters;

import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

public interface InventoryTemplateView
{
    void disableTemplate(int position);

    void duplicateTemplate(int position);

    void addNewTemplate(InventoryTemplate inventoryTemplate);

    void onInventoryTemplateClicked();

    void onInventoryTemplateDisabled(String templateName, int position);

    void onPlusButtonClick();

    void reOrderTemplate(int fromPosition, int toPosition);

    /**
     * These three refresh methods are chosen by the drag code passed to
     * InventoryTemplatePresenterImpl.updateStoreSettings.
     */
    void refreshAdapterOnDrag(int fromPosition, int toPosition);

    void refreshAdapterOnInsert(int fromPosition);

    void refreshAdapterOnRemove(int fromPosition);
}
