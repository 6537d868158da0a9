/*
 * Reacts to the abnormal-quantity threshold dialog: a confirmed number is handed to an
 * AbnormalQuantityTransaction run through RealmService, while cancel, open and value-change events
 * do nothing.
 */
package com.bridabex.inventoryapp.settings;

import android.view.View;

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.realm.RealmService;

public class AbnormalQuantityDialogCallback implements TextPopoverOrSliderComponent.DialogCallback
{
    /**
     * Read by AbnormalQuantityTransaction to get a Context for the settings update.
     */
    final View view;

    public AbnormalQuantityDialogCallback(StoreSettingsFragment storeSettingsFragment, View view) {
        this.view = view;
    }

    @Override
    public void onPositiveButtonClicked(double data)
    {
        RealmService.getInstance().update(new AbnormalQuantityTransaction(this, data));
    }

    @Override
    public void onCancelButtonClicked()
    {

    }


    @Override
    public void onDialogOpened() {

    }

    @Override
    public void onValueChanged(String newTextValue) {

    }
}
