/*
 * Background thread that sends a store's access-rights change to the shared service and applies
 * the outcome. doRun posts the store number and accessGranted. The completion handler hides the
 * progress dialog, then either sets the store's canChangeSettings in Realm or shows the service
 * error in an alert on the activity's UI thread. The restricted flag is not part of the request
 * and only decides the local setting.
 */
package app.store.rights;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.leftMenu.StoreDetailsActivity;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class UpdateAccessRightsThread extends NotifyThread {
    public final StoreDetailsActivity activity;
    public final SharedServiceClient client;
    public final boolean accessGranted;
    public final boolean restricted;

    public UpdateAccessRightsThread(StoreDetailsActivity activity,
                                    String name,
                                    SharedServiceClient client,
                                    boolean accessGranted,
                                    boolean restricted) {
        super(name);
        this.activity = activity;
        this.client = client;
        this.accessGranted = accessGranted;
        this.restricted = restricted;
    }

    @Override
    public void doRun() {
        client.updateAccessRights(
                activity.storeNumber,
                null,
                accessGranted,
                new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object object, Object errorObject) {
                        // The dialog is hidden first, so it closes on success and on failure
                        // alike.
                        ProgressDialogManager.getInstance().hide();
                        SVError error = new SVError();
                        // Success is judged only by responseJSONFromObject returning non-null;
                        // otherwise the description left in error is what the alert shows.
                        if (client.responseJSONFromObject(object, 0, error) != null) {
                            // The store is fetched again by storeId inside the update and gets
                            // canChangeSettings set to the opposite of restricted; for example,
                            // restricted true stores false.
                            RealmService.getInstance().update(realm ->
                                    StoreManager.storeById(activity.storeId).setCanChangeSettings(!restricted));
                        } else {
                            // The alert is posted through runOnUiThread so it is shown on the UI
                            // thread whichever thread runs the callback.
                            activity.act.runOnUiThread(() -> UIAlertView.showAlertWithTitle(activity.act,
                                    activity.getString(R.string.service_error),
                                    error.description));
                        }
                    }
                });
    }
}
