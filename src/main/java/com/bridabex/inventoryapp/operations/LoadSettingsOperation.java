/*
 * Fetches account and store settings for one store in a single request, sending the last-modified
 * dates the app already holds. The parsed results and any error are kept in public fields.
 * mainWithQueue looks up the store and calls bothSettingsWithStore. Its callback copies the three
 * results into accountSettings, storeSettings and operationError before firing finished, so those
 * fields hold this run's outcome only after completion. assignPendingStoreSettingsWithDataStore is
 * a separate step, not called from mainWithQueue, that writes selected store settings from a JSON
 * object into the local Realm data inside one transaction.
 */
package com.bridabex.inventoryapp.operations;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.SettingsResult;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.operations.core.UnderlyingConcurrentOperation;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Date;

import io.realm.Realm;

import org.json.JSONObject;

public class LoadSettingsOperation extends UnderlyingConcurrentOperation {
    /**
     * Resolved to a store with StoreManager when the operation runs; the store object itself is
     * not kept.
     */
    public String storeNumber = null;

    public Date accountSettingsLastModifiedDate;
    public Date storeSettingsLastModifiedDate;
    public SettingsGroup settingGroup;

    /**
     * Outputs set together from the callback; when an error is set, both results are null.
     */
    public SettingsResult accountSettings;
    public SettingsResult storeSettings;
    public SVError operationError;

    public LoadSettingsOperation(Context context, String storeNumber, Date accountSettingsLastModifiedDate, Date storeSettingsLastModifiedDate, SettingsGroup settingGroup) {
        super(context);
        this.storeNumber = storeNumber;
        this.accountSettingsLastModifiedDate = accountSettingsLastModifiedDate;
        this.storeSettingsLastModifiedDate = storeSettingsLastModifiedDate;
        this.settingGroup = settingGroup;
    }

    /**
     * Reads both last-modified dates from data already stored for the store and uses settings
     * group 6.
     */
    public LoadSettingsOperation(Context context, Store store) {
        super(context);
        this.storeNumber = store.getNumber();
        this.accountSettingsLastModifiedDate = AccountManager.accountWithStore(store).getLastModifiedDate();
        this.storeSettingsLastModifiedDate = store.getStoreSettings().getLastModifiedDate();
        this.settingGroup = new SettingsGroup(6);
    }

    public void assignPendingStoreSettingsWithDataStore(final Context context, final JSONObject settings, final Store store, final String pendingStoreSettings, final SettingsGroup settingGroup) {
        // All writes below, and the pending-settings call, run in one Realm transaction.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // Individual fields are copied only when the group contains 3 and the store has
                // settings; otherwise only the pending data below is stored.
                if (settingGroup.getGroupSettings().contains(3)) {
                    StoreSettings storeSettings = store.getStoreSettings();
                    if (storeSettings != null) {
                        // optDouble yields NaN for a missing or non-numeric key, so the NaN check
                        // keeps the current value; {"pastWeeks": 4} sets pastWeeks to 4.0 and
                        // leaves this threshold as is.
                        Double adqt = settings.optDouble("itemAbnormalQuantityThreshold");
                        if(!Double.isNaN(adqt)){
                            storeSettings.setItemAbnormalQuantityThreshold(adqt);
                        }

                        Double pastWeeks = settings.optDouble("pastWeeks");
                        if(!Double.isNaN(pastWeeks)){
                            storeSettings.setPastWeeks(pastWeeks);
                        }

                        Boolean acceptAllInvoiceQuantities;
                        // Booleans are guarded by has(), so an absent key leaves the stored flag
                        // alone, while a present value that is neither a boolean nor a boolean
                        // string is read as false.
                        if (settings.has("acceptAllInvoiceQuantities")) {
                            acceptAllInvoiceQuantities = settings.optBoolean("acceptAllInvoiceQuantities");
                            storeSettings.setAcceptAllInvoiceQuantities(acceptAllInvoiceQuantities);
                        }


                        Boolean updateInvoicePriceFromTransferIn;
                        if (settings.has("updateInvoicePriceFromTransferIn")) {
                            updateInvoicePriceFromTransferIn = settings.optBoolean("updateInvoicePriceFromTransferIn");
                            storeSettings.setUpdateInvoicePriceFromTransferIn(updateInvoicePriceFromTransferIn);
                        }

                        Boolean acceptEnableSpeechInventoryEntry;
                        if (settings.has("enableSpeechInventoryEntry")) {
                            acceptEnableSpeechInventoryEntry = settings.optBoolean("enableSpeechInventoryEntry");
                            storeSettings.setEnableSpeechInventoryEntry(acceptEnableSpeechInventoryEntry);
                        }

                        Boolean acceptEnableCategoriesInLocation;
                        if (settings.has("viewCategoriesInLocations")) {
                            acceptEnableCategoriesInLocation = settings.optBoolean("viewCategoriesInLocations");
                            storeSettings.setViewCategoriesInLocations(acceptEnableCategoriesInLocation);
                        }

                        Boolean acceptEnableDiscountAlert;
                        if (settings.has("showDiscountAlert")) {
                            acceptEnableDiscountAlert = settings.optBoolean("showDiscountAlert");
                            storeSettings.setShowDiscountAlert(acceptEnableDiscountAlert);
                        }

                        // Same NaN rule as above, written with an explicit NaN default.
                        double caseCountThreshold = settings.optDouble("caseCountThreshold", Double.NaN);
                        if (!Double.isNaN(caseCountThreshold))
                            storeSettings.setCaseCountThreshold(caseCountThreshold);

                        // String settings are copied only when their key is present.
                        if (settings.has("suggestiveOrderDefaultFilter"))
                            storeSettings.setSuggestiveOrderDefaultFilter(settings.optString("suggestiveOrderDefaultFilter"));

                        if (settings.has("orderDefaultSorting"))
                            storeSettings.setOrderDefaultSorting(settings.optString("orderDefaultSorting"));

                        if (settings.has("costOverhead"))
                            storeSettings.setCostOverhead(settings.optDouble("costOverhead"));
                    }
                }
                // Runs whatever the group, storing the full settings JSON as text along with the
                // pending store settings.
                SettingsManager.assignPendingStoreSettingsDataWithStore(store, settings.toString(), pendingStoreSettings);
            }
        });
    }

    public void bothSettingsWithStore(final Context context, final Store store, final Date accountSettingsLastModifyDate, final Date storeSettingsLastModifyDate, final SettingsGroup settingGroup, final RestServiceClient.CompletionHandlerDynamicParams dynamicParamsHandler) {
        final SharedServiceClient client = ZYServiceClient.Companion.currentService();
        // Requests both kinds of settings in one call, sending the store and account last-modified
        // dates.
        client.settings(context, store.getNumber(), storeSettingsLastModifyDate, accountSettingsLastModifyDate, "both",
                // Callback:
                new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object result, Object errorMsg) {
                        if (errorMsg != null) {
                            String errorMsgStr = (String) errorMsg;
                            ZYLog.log("Error getting both settings: %s", errorMsgStr);


                            // A message containing errorCode: 401 maps to an SVError with code
                            // 401; any other message gets code -2000.
                            if (errorMsgStr.contains("errorCode: 401"))
                                dynamicParamsHandler.callback(null, null, new SVError(401, errorMsgStr));
                            else
                                dynamicParamsHandler.callback(null, null, new SVError(-2000, errorMsgStr));
                        } else {
                            SVError error = new SVError();
                            // When parsing returns null, the SVError handed to the parser is
                            // passed on as the failure.
                            JSONObject settings = client.settingsResponseJSONFromObject(result, 0, error);

                            if (settings != null) {
                                // Each result is read from its own section and last-modified key
                                // of the same response.
                                SettingsResult accountSettingsResult = SettingsManager.settingsWithResponseJSON(settings, "accountSettings", "lastModifiedAccountSettings");

                                SettingsResult storeSettingsResult = SettingsManager.settingsWithResponseJSON(settings, "storeSettings", "lastModifiedStoreSettings");
                                // Callback arguments are positional: account, store, error.
                                dynamicParamsHandler.callback(accountSettingsResult, storeSettingsResult, null);
                            } else {
                                dynamicParamsHandler.callback(null, null, error);
                            }
                        }
                    }
                });
    }

    @Override
    public void mainWithQueue() {
        // The store is looked up by number each time the operation runs.
        Store tempStore = StoreManager.findStore(storeNumber);
        this.bothSettingsWithStore(
                this.context,
                tempStore,
                accountSettingsLastModifiedDate,
                storeSettingsLastModifiedDate,
                settingGroup,
                // Callback:
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {
                        // Positions match the callback order in bothSettingsWithStore: 0 account,
                        // 1 store, 2 error.
                        final SVError error = (SVError) params[2];
                        final SettingsResult tempAccountSettings = (SettingsResult) params[0];
                        final SettingsResult tempStoreSettings = (SettingsResult) params[1];
                        // All three fields are assigned before fireFinished, so anything reading
                        // them on completion sees this run's results.
                        operationError = error;
                        accountSettings = tempAccountSettings;
                        storeSettings = tempStoreSettings;
                        fireFinished();
                    }
                });
    }
}
