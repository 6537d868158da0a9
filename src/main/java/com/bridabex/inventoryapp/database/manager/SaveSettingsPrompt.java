/*
 * Runnable posted to the UI thread by SettingsManager.queryAndSaveSettingsWithStore. It asks the
 * user whether to save the store's settings to the cloud. It carries every value the later save
 * steps need. The progress callback, save thread, result handler and the success and error
 * runnables all reach these values by following references back to this object. Cancelling
 * completes with null, and confirming starts the save.
 */
package com.bridabex.inventoryapp.database.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public final class SaveSettingsPrompt implements Runnable
{
    public final Context context;
    public final String storeNumber;
    /**
     * When true, the cancel button reads Ask Later and the message gets an extra sentence. It must
     * not be null, because run unboxes it.
     */
    public final Boolean askLater;
    /**
     * Completion that ends the whole flow. It receives null on cancel, on success or when a
     * success alert is dismissed. It receives the SVError after a failed save once the error alert
     * is dismissed.
     */
    public final RestServiceClient.CompletionHandlerDynamicParams params;
    public final Boolean showProgress;
    /**
     * Only the id is kept. SaveSettingsThread looks the store up again on its own thread.
     */
    public final int storeId;
    /**
     * queryAndSaveSettingsWithStore has already checked this and saveStore against the selected
     * groups. The prompt is only built when at least one of the two is true.
     */
    public final boolean saveAccount;
    public final boolean saveStore;
    public final SettingsGroup group;
    public final Boolean showSuccessMessage;

    public SaveSettingsPrompt(Context context, String storeNumber, Boolean askLater,
                              RestServiceClient.CompletionHandlerDynamicParams params,
                              Boolean showProgress, int storeId, boolean saveAccount,
                              boolean saveStore, SettingsGroup group,
                              Boolean showSuccessMessage)
    {
        super();
        this.context = context;
        this.storeNumber = storeNumber;
        this.askLater = askLater;
        this.params = params;
        this.showProgress = showProgress;
        this.storeId = storeId;
        this.saveAccount = saveAccount;
        this.saveStore = saveStore;
        this.group = group;
        this.showSuccessMessage = showSuccessMessage;
    }

    @Override
    public void run() {
        // This is the default cancel label. It is swapped for Ask Later below when askLater is
        // set.
        int cancelButtonResId = R.string.cancel;
        String title = this.context.getString(R.string.save_settings_);
        // The store number is formatted into the localized message.
        String text = String.format(this.context.getString(R.string.the_settings_for_store_s_may_be_saved_on_the_cloud_and_shared_with_other_devices_used_for_this_store_), this.storeNumber);
        if (this.askLater) {
            cancelButtonResId = R.string.ask_later;
            // The added sentence is formatted with the brand's app display name.
            text = new StringBuilder(text).append(this.context.getString(R.string._if_you_select_ask_later_you_may_perform_this_from_the_s_settings_area_, new Object[]{Brand.shared().info.appDisplayName()})).toString();
        }

        String cancelButtonTitle = this.context.getString(cancelButtonResId);
        String saveButtonTitle = this.context.getString(R.string.save);
        // The context must be an Activity. The first Handler.Callback is paired with the cancel
        // title and completes with null. The SaveSettingsProgressCallback is paired with the save
        // title and starts the save.
        UIAlertView.showAlertWithTitle((Activity)this.context, title, text, cancelButtonTitle, saveButtonTitle,
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        params.callback(null);
                        return false;
                    }
                }, new SaveSettingsProgressCallback(this));
    }
}
