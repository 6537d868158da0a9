/*
 * Asks the user to confirm, after an inventory's cutoff has passed, that only the actual inventory
 * date should be synced to the cloud, and then sends that update. Instances are made through
 * Companion.updateInventoryActivityWithTitle, whose init stores the context, title, store number
 * and inventory JSON. start goes to updateInventoryActivity and then to
 * readyToPerformWithUpdateInventoryActivity. That method shows the alert, and its callback shows a
 * progress dialog and calls ZYServiceClient.updateInventory. The completion hides the dialog and
 * hands any error to AuthorizationService.
 */
package com.bridabex.inventoryapp.reportview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class UpdateInventoryActivity extends SIActivity implements UpdateInventoryActivityDelegate {

    /**
     * init does not set this field, so reading it through the getter before
     * setUpdateInventoryActivityDelegate throws.
     */
    public UpdateInventoryActivityDelegate updateInventoryActivityDelegate;

    public String title;
    public String storeNumber;
    public JSONObject inventoryInfoJson;
    public ReportCenter.CSVFileInfo csvFileInfo;

    /**
     * Set by init. getContext, getTitle, getStoreNumber, getInventoryInfoJson and getStore each
     * throw UninitializedPropertyAccessException while their field is still null.
     */
    public FragmentActivity context;
    public Store store;
    public Inventory inventory;
    /**
     * start passes this to updateInventoryActivity, which does not read it, and the update
     * callback never changes it.
     */
    public boolean updateSuccess;

    /**
     * Shared factory used to make configured instances.
     */
    public static final Companion Companion = new Companion(null);

    public final FragmentActivity getContext() {
        FragmentActivity fragmentActivity = this.context;

        if (fragmentActivity == null){
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        return fragmentActivity;
    }

    public final void setContext(FragmentActivity fragmentActivity) {
        // checkNotNullParameter throws for a null argument, so this setter never stores null; the
        // same holds for the other checked setters.
        Intrinsics.checkNotNullParameter(fragmentActivity, "<set-?>");
        this.context = fragmentActivity;
    }

    /**
     * Nullable, with no check.
     */
    public final ReportCenter.CSVFileInfo getCsvFileInfo() {
        return this.csvFileInfo;
    }

    public final void setCsvFileInfo(ReportCenter.CSVFileInfo csvFileInfo) {
        this.csvFileInfo = csvFileInfo;
    }

    public final JSONObject getInventoryInfoJson() {
        JSONObject inventoryInfoJson = this.inventoryInfoJson;
        if (inventoryInfoJson == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inventoryInfoJson");
        }
        return inventoryInfoJson;
    }

    public final void setInventoryInfoJson(JSONObject inventoryInfoJson) {
        Intrinsics.checkNotNullParameter(inventoryInfoJson, "<set-?>");
        this.inventoryInfoJson = inventoryInfoJson;
    }

    public final UpdateInventoryActivityDelegate getUpdateInventoryActivityDelegate() {
        UpdateInventoryActivityDelegate updateInventoryActivityDelegate = this.updateInventoryActivityDelegate;
        if (updateInventoryActivityDelegate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("updateInventoryActivityDelegate");
        }
        return updateInventoryActivityDelegate;
    }

    public final void setUpdateInventoryActivityDelegate(UpdateInventoryActivityDelegate updateInventoryActivityDelegate) {
        Intrinsics.checkNotNullParameter(updateInventoryActivityDelegate, "<set-?>");
        this.updateInventoryActivityDelegate = updateInventoryActivityDelegate;
    }

    public final Inventory getInventory() {
        return this.inventory;
    }

    public final void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public final boolean getUpdateSuccess() {
        return this.updateSuccess;
    }

    public final void setUpdateSuccess(boolean updateSuccess) {
        this.updateSuccess = updateSuccess;
    }

    @Override
    public boolean canPerformWithActivityItems(String[] activityItems) {
        // Always reports that the activity can run; prepareWithActivityItems does nothing with the
        // items.
        prepareWithActivityItems(activityItems);

        return true;
    }

    public final Store getStore() {
        Store store = this.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
        }
        return store;
    }

    public final void setStore(Store store) {
        Intrinsics.checkNotNullParameter(store, "<set-?>");
        this.store = store;
    }

    public final String getStoreNumber() {
        String storeNumber = this.storeNumber;
        if (storeNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storeNumber");
        }
        return storeNumber;
    }

    public final void setStoreNumber(String storeNumber) {
        Intrinsics.checkNotNullParameter(storeNumber, "<set-?>");
        this.storeNumber = storeNumber;
    }

    public final String getTitle() {
        String title = this.title;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
        }
        return title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    @Override
    public void prepareWithActivityItems(String[] activityItems) {

    }

    @Override
    public void start(FragmentActivity fragmentActivity) {
        // A null activity starts nothing.
        if (fragmentActivity != null) {
            updateInventoryActivity(fragmentActivity, this.updateSuccess);
        }
    }

    @Override
    public String activityTitle() {

        String title;

        // Reads the field directly rather than through getContext, so an unset context throws in
        // the else branch.
        Activity activity = this.context;

        if (activity != null) {

            title = activity.getString(R.string.update_actual_date);

        }else{

            Intrinsics.throwUninitializedPropertyAccessException("context");
            // Never reached, because the call above always throws. The throw lets title count as
            // definitely assigned below.
            throw null;

        }

        // Throws if getString returned null.
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.update_actual_date)");

        return title;
    }

    @Override
    public void updateInventoryActivity(Activity activity, boolean updateSuccess) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // updateSuccess is not used; the flow always goes straight to the confirmation alert.
        readyToPerformWithUpdateInventoryActivity(activity);
    }

    @Override
    public void readyToPerformWithUpdateInventoryActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Shows the cutoff-passed alert with cancel and update-date button titles. The callback
        // shows the progress dialog through the fragment manager of the context stored by init,
        // then sends the store number and inventory JSON to the service. All texts come from the
        // passed activity.
        UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.cutoff_passed), activity.getString(R.string.The_cutoff_date_for_this_inventory_has_already_passed_Updating_will_only_sync_the_actual_Inventory_date_on_the_cloud_Inventory_counts_will_not_be_updated), activity.getString(R.string.cancel), activity.getString(R.string.update_actual_date), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message it) {
                ProgressDialogManager.getInstance().show(UpdateInventoryActivity.this.getContext().getSupportFragmentManager(), "", activity.getString(R.string.updating_actual_date));
                ZYServiceClient.Companion.updateInventory(UpdateInventoryActivity.this.getStoreNumber(), UpdateInventoryActivity.this.getInventoryInfoJson(), new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object result, Object error) {
                        // The dialog is hidden whatever the outcome, and an error is shown in an
                        // alert. The result is not inspected, and updateSuccess is not changed here.
                        ProgressDialogManager.getInstance().hide();
                        new AuthorizationService().handleServiceError(activity, error, activity.getString(R.string.update_actual_date), false);
                    }
                });
                // Returns false, so the message is reported as not handled.
                return false;
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Checks that all four arguments are non-null, then builds a new instance and fills it
         * through init.
         */
        public final SIActivity updateInventoryActivityWithTitle(FragmentActivity context, String title, String storeNumber, JSONObject inventoryInfoJson) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(storeNumber, "storeNumber");
            Intrinsics.checkNotNullParameter(inventoryInfoJson, "inventoryInfoJson");
            return new UpdateInventoryActivity().init(context, title, storeNumber, inventoryInfoJson);
        }

        /**
         * Delegates to the no-argument constructor; the static Companion field is created through
         * it with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Stores the four values that the getters later require, and returns this so creation and
     * setup chain in one expression.
     */
    public final UpdateInventoryActivity init(FragmentActivity context, String title, String storeNumber, JSONObject inventoryInfoJson) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(storeNumber, "storeNumber");
        Intrinsics.checkNotNullParameter(inventoryInfoJson, "inventoryInfoJson");
        this.context = context;
        this.title = title;
        this.storeNumber = storeNumber;
        this.inventoryInfoJson = inventoryInfoJson;
        return this;
    }

}
