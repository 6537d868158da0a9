/*
 * Static entry points that move a store's account and store settings between the local Realm
 * database and the cloud settings service. Reads go through storeSettingsWithStore and
 * accountSettingsWithStore, which turn a service response into a SettingsResult. Saves go through
 * saveSettingsWithStore, which posts account settings first and store settings only after that
 * succeeds, then writes the returned last-modified dates back to Realm. Per-group bookkeeping uses
 * comma-separated group lists and one date per group to track changes made locally and on the
 * server. The class also loads RFID tag models, copies settings to other stores and starts the
 * save prompt.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.loadconfiguration.ConfigLoader;
import com.bridabex.inventoryapp.loadconfiguration.EntityJSONSerializer;
import com.bridabex.inventoryapp.operations.SettingsUpdateOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion;
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Settings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.rfid.encoding.EPCType;
import com.bridabex.inventoryapp.rfid.encoding.EPCTypeAdapter;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;
import com.bridabex.inventoryapp.rfid.encoding.TagModel;
import com.bridabex.inventoryapp.rfid.encoding.TagModelList;
import com.bridabex.inventoryapp.rfid.encoding.ULongAdapter;
import com.bridabex.inventoryapp.rfid.encoding.ULongRangeAdapter;
import com.bridabex.inventoryapp.services.GoVentoryServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.ranges.ULongRange;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsManager {
    /**
     * Action of the local broadcast sent by postSettingsChangedNotification.
     */
    public final static String SETTINGS_STATE_CHANGED_NOTIFICATION_NAME = "SettingsStateChangedNotification";
    /**
     * Global switch read by updateStoreSettings and updateServerModifiedGroupsWith. While false, a
     * successful save does not remove groups from the locally modified list, and server timestamps
     * are not copied into the local group dates.
     */
    public static boolean shouldClearSettingsFlags = false;

    /**
     * Status codes for load completions. In this class only LOAD_SETTINGS_STATUS_ERROR is passed,
     * for both the account and the store position, when the exclusive operation is not queued.
     */
    public static int LOAD_SETTINGS_STATUS_LOADED = 0;
    public static int LOAD_SETTINGS_STATUS_NOT_AVAILABLE = 1;
    public static int LOAD_SETTINGS_STATUS_UP_TO_DATE = 2;
    public static int LOAD_SETTINGS_STATUS_ERROR = 3;

    /**
     * Fetches account settings for the store on a new thread; only the store id crosses into it. A
     * transport error is passed through unchanged. A response that settingsResponseJSONFromObject
     * cannot turn into JSON reports the SVError it filled. Otherwise the handler gets a
     * SettingsResult built from the accountSettings object and the lastModifiedDateAccountSettings
     * date.
     */
    public static void accountSettingsWithStore(final Context context, Store store, final Date lastModifiedDate,
                                                final RestServiceClient.CompletionHandler completionHandler) {
        final int storeId = store.getId();
        new NotifyThread("accountSettingsWithStore"){
            @Override
            public void doRun() {
                Store currentStore = StoreManager.storeById(storeId);
                final SharedServiceClient service = ZYServiceClient.Companion.currentService();
                // The date goes in the second date slot, with null in the first and kind
                // "account". storeSettingsWithStore uses the reverse order with kind "store".
                service.settings(context, currentStore.getNumber(), null, lastModifiedDate, "account", new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object response, Object error) {
                        if (error != null) {
                            completionHandler.callback(null, error);
                        } else {
                            SVError svError = new SVError();
                            // svError starts empty and is filled by the parser only when it
                            // returns null. That is why it is the error reported in the else
                            // branch.
                            JSONObject reponseObj = service.settingsResponseJSONFromObject(response, 0, svError);
                            if (reponseObj != null) {
                                SettingsResult accountSettings = SettingsManager.settingsWithResponseJSON(reponseObj,
                                        "accountSettings", "lastModifiedDateAccountSettings");
                                completionHandler.callback(accountSettings, null);
                            } else {
                                completionHandler.callback(null, svError);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * In one Realm transaction, this makes sure the store has store settings, saves dataString as
     * their saved settings data, and marks the store as needing an update for the given reason.
     * settingsJSONForStore later prefers this saved data over serializing the store.
     */
    public static void assignPendingStoreSettingsDataWithStore(Store store, String dataString, String reason) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                StoreSettings settings = StoreManager.assignDefaultStoreSettingsToStore(store);
                settings.setSavedSettingsData(dataString);
                ConfigLoader.setNeedsUpdateForStore(store, reason);
            }
        });
    }

    /**
     * Fills unset per-group bookkeeping in one transaction. Null or empty group lists become empty
     * strings, and each missing group date takes the settings' overall last-modified date. A null
     * store, or a store without settings, is left unchanged.
     */
    public static void assignSettingsGroupsDefaultsToStore(Store store) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                if (store != null && store.getStoreSettings() != null) {
                    if (TextUtils.isEmpty(store.getStoreSettings().getLocallyModifiedGroups())) {
                        store.getStoreSettings().setLocallyModifiedGroups("");
                    }
                    if (TextUtils.isEmpty(store.getStoreSettings().getServerModifiedGroups())) {
                        store.getStoreSettings().setServerModifiedGroups("");
                    }
                    if (store.getStoreSettings().getOtherSettingsDate() == null) {
                        store.getStoreSettings().setOtherSettingsDate(store.getStoreSettings().getLastModifiedDate());
                    }
                    if (store.getStoreSettings().getInventoryItemsDate() == null) {
                        store.getStoreSettings().setInventoryItemsDate(store.getStoreSettings().getLastModifiedDate());
                    }
                    if (store.getStoreSettings().getContainerBottlesDate() == null) {
                        store.getStoreSettings().setContainerBottlesDate(store.getStoreSettings().getLastModifiedDate());
                    }
                    if (store.getStoreSettings().getSuggestiveOrderingDate() == null) {
                        store.getStoreSettings().setSuggestiveOrderingDate(store.getStoreSettings().getLastModifiedDate());
                    }
                }
            }
        });
    }

    /**
     * Removes the given groups from the locally modified groups and sets modified only if any
     * group remains. Example: stored {0,1,3} minus {1} leaves {0,3} with modified true; minus
     * {0,1,3} leaves nothing with modified false. It writes settings directly, so callers run it
     * inside a Realm transaction, as updateStoreSettings does.
     */
    public static void clear(SettingsGroup group, StoreSettings settings) {
        SettingsGroup settingsGroup = new SettingsGroup(!TextUtils.isEmpty(settings.getLocallyModifiedGroups()) ?
                settings.getLocallyModifiedGroups() : "", ",");

        HashSet setA = settingsGroup.getGroupSettings();
        HashSet setB = group.getGroupSettings();
        HashSet setC = Utilities.getUtilities().substract(setA, setB);

        settings.setLocallyModifiedGroups(SettingsGroup.getGroupNameList(setC, ","));
        settings.setModified(!setC.isEmpty());
    }

    /**
     * Copies the source settings JSON to each destination store through one StoreSettingsCopyTask
     * per store on an ExecutorServiceFactory. All tasks share one serializer, the
     * distribution-center keys and pendingSaveStores. After the executor shuts down, the
     * completion handler receives pendingSaveStores with a null error.
     */
    public static void copyStoreSetting(Context context, JSONObject settingsObject, ArrayList<Store> destinationStores,
                                        HashSet<String> distCenterKeys, SettingsGroup group,
                                        RestServiceClient.CompletionHandler completionHandler) {
        ArrayList<Store> pendingSaveStores = new ArrayList<>();
        EntityJSONSerializer serializer = new EntityJSONSerializer();
        ExecutorServiceFactory executorServiceFactory = new ExecutorServiceFactory(true);

        for (Store store : destinationStores) {
            // Only the id is given to the task, and each task reads its own Store.
            int tempStoreId = store.getId();
            executorServiceFactory.executeTask(
                    new StoreSettingsCopyTask("copyStoreSetting", tempStoreId, context, serializer,
                            group, distCenterKeys, settingsObject, pendingSaveStores)
            );
        }

        // Waits for the executor's submitted tasks to finish before the list is handed on.
        executorServiceFactory.shutDownAndAwaitTermination();
        completionHandler.callback(pendingSaveStores, null);
    }

    /**
     * toStore is the source here. Its cloud store settings, or its serialized local configuration
     * when none exist, are copied to every store in destinationStores.
     */
    public static void copyStoreSettingsFromStore(final Context context, final Store toStore,
                                                  final ArrayList<Store> destinationStores,
                                                  final SettingsGroup group,
                                                  final RestServiceClient.CompletionHandler completionHandler) {
        SettingsManager.storeSettingsWithStore(context, toStore, null, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                if (error == null) {
                    SettingsResult storeSettings = (SettingsResult)result;
                    JSONObject storeSettingsObject;
                    JSONObject defaultSettingsObject = new JSONObject();

                    // A null result, or one without JSON, falls back to serializing toStore's
                    // configuration for the group. An empty defaults object is used.
                    if ((storeSettings == null || (storeSettingsObject = storeSettings.json) == null)) {
                        EntityJSONSerializer serializer = new EntityJSONSerializer();
                        storeSettingsObject = serializer.jsonObjectOfCustomConfigurationForStore(context, toStore, true, group, defaultSettingsObject, true);
                    }

                    // Keys of toStore's distribution centers. StoreSettingsCopyHandler checks each
                    // destination store against this set.
                    HashSet<String> distCenterKeys = new HashSet<>();
                    for (StoreDCEntity storeDCEntity : toStore.getStoreDistCenters()) {
                        distCenterKeys.add(storeDCEntity.getKey());
                    }
                    copyStoreSetting(context, storeSettingsObject, destinationStores, distCenterKeys, group, completionHandler);
                } else {
                    // When the fetch fails nothing is copied, and the handler gets an empty list
                    // with an SVError of code -1016.
                    SVError svError = new SVError(-1016, "2131888984" + toStore.getNumber());
                    completionHandler.callback(new ArrayList<>(), svError);
                }
            }
        });

    }

    /**
     * Looks up one Settings row by its key field through RealmService.
     */
    public static Settings getSettingsByKey(String key) {
        return RealmService.getInstance().find("key", key, Settings.class);
    }


    /**
     * True only when the store has an account and that account is flagged modified.
     */
    public static boolean isAccountSettingsModifiedWithStore(Store store) {
        return (store.getAccount() != null && store.getAccount().isModified());
    }

    /**
     * True only when the store has store settings and they are flagged modified.
     */
    public static boolean isStoreSettingsModifiedWithStore(Store store) {
        return (store.getStoreSettings() != null && store.getStoreSettings().isModified());
    }

    /**
     * Reads the save result for one kind of settings from a service response. A date comes back
     * only when statusKey equals exactly "Success" and dateKey is present. Every other case sets
     * svError to code -1016 with a localized description and returns null. Example:
     * {"saveStoreSettings":"Failed"} returns null, and the description includes the key and
     * "Failed". When dateKey is present, the parsed value is returned and svError is left as it
     * was.
     */
    public static Date lastModifiedDateFromResponseJSON(Context context, JSONObject json, String statusKey, String dateKey, SVError svError) {
        String errorDesc = null;
        Date lastModifiedDate = null;
        if (json.has(statusKey)) {
            String status = json.optString(statusKey);
            if (status.equals("Success")) {
                if (json.has(dateKey)) {
                    lastModifiedDate = DateHelper.dateFromISO8601String(json.optString(dateKey));
                } else {
                    errorDesc = String.format(context.getString(R.string.last_modified_date_is_missing_or_invalid_s_), dateKey);
                }
            }
            else {
                errorDesc = String.format(context.getString(R.string.unable_to_save_settings_s_s_),statusKey, status);
            }
        } else {
            errorDesc = String.format(context.getString(R.string.no_status_response_value_s_is_missing_), statusKey);
        }
        ZYLog.log(errorDesc);
        if (errorDesc != null) {
            svError.code = -1016;
            svError.description = errorDesc;
        }
        return lastModifiedDate;
    }

    /**
     * Queues a SettingsUpdateOperation for the store as an exclusive background operation. If the
     * operation is not queued, completion gets the error status in both positions along with the
     * error. Otherwise LoadSettingsIfNeededClosure runs next: it loads RFID settings and then
     * reports the operation's statuses.
     */
    public static void loadBothSettingsIfNeededWithStore(final Context context, final Store store, final SettingsGroup group,
                                                         final RestServiceClient.CompletionHandlerDynamicParams completion) {
        final int storeId = store.getId();
        SettingsUpdateOperation operation = new SettingsUpdateOperation(context, store);

        BackgroundOperationManager.getInstance().addExclusiveOperation(
                context, operation, null, null, new NotQueuedCompletion() {
                    @Override
                    public void callback(SVError error) {
                        completion.callback(LOAD_SETTINGS_STATUS_ERROR,LOAD_SETTINGS_STATUS_ERROR, error);
                    }
                }, new LoadSettingsIfNeededClosure(storeId, completion, operation));
    }

    /**
     * Same flow as loadBothSettingsIfNeededWithStore. Here the operation is built from the store
     * number with explicit account and store dates and a group, and LoadBothSettingsClosure runs
     * after it.
     */
    public static void loadBothSettingsWithStore(Context context, Store store, Date accountSettingsDate, Date storeSettingsDate,
                                                 SettingsGroup group, RestServiceClient.CompletionHandlerDynamicParams completion) {
        final int storeId = store.getId();
        SettingsUpdateOperation operation = new SettingsUpdateOperation(context, store.getNumber(), accountSettingsDate, storeSettingsDate, group);

        BackgroundOperationManager.getInstance().addExclusiveOperation(
                context, operation, null, null, new NotQueuedCompletion() {
                    @Override
                    public void callback(SVError error) {
                        completion.callback(LOAD_SETTINGS_STATUS_ERROR,LOAD_SETTINGS_STATUS_ERROR, error);
                    }
                }, new LoadBothSettingsClosure(storeId, completion, operation));
    }

    /**
     * Requests RFID settings for the store number. It applies the response to the store's tag
     * models through processLoadRFIDSettingsResponse, then forwards the raw result and error to
     * completion when one is given. The response is processed even when completion is null.
     */
    public static void loadTenantRFIDSettings(final Store store, final RestServiceClient.CompletionHandlerDynamicParams completion) {
        GoVentoryServiceClient sharedService = GoVentoryServiceClient.newWithContext();
        sharedService.rfidSettings(store.getNumber(), new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                processLoadRFIDSettingsResponse(store, result, error);
                if (completion != null) {
                    completion.callback(result, error);
                }
            }
        });
    }

    /**
     * Builds a JSON description of the store, user, device and app. The store field is left out
     * when the store number is empty. User name, email and phone are all written as empty strings
     * when the user name is empty. Any exception is logged, and the partly filled object is still
     * returned.
     */
    public static JSONObject metadataJsonObjectWithStore(Context context, Store store) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(store.getNumber())) {
                json.put("store", store.getNumber());
            }
            json.put("userName", (TextUtils.isEmpty(UserDefaultsHelper.getInstance().userName()) ? "" : UserDefaultsHelper.getInstance().userName()));
            json.put("userEmail", (TextUtils.isEmpty(UserDefaultsHelper.getInstance().userName()) ? "" : UserDefaultsHelper.getInstance().userEmail()));
            json.put("userPhone", (TextUtils.isEmpty(UserDefaultsHelper.getInstance().userName()) ? "" : UserDefaultsHelper.getInstance().userPhone()));
            json.put("deviceName", (Utilities.getUtilities().getDeviceName()));
            json.put("devicePlatform", Utilities.getUtilities().deviceLocalizedModel());
            json.put("deviceModelName", Utilities.getUtilities().deviceModel());
            json.put("deviceSystemName", Utilities.getUtilities().deviceSystemName());
            json.put("deviceSystemVersion", Utilities.getUtilities().deviceSystemVersion());
            json.put("appName", Utilities.getUtilities().getAppName(context));
            json.put("appVersion", Utilities.getUtilities().getVersionName(context));
            json.put("appBuildFlavor", SubWayApplication.Companion.isDebugMode() ? "Debug" : "Release");
            json.put("appBuildNumber", Utilities.getUtilities().getVersionCode(context));
            // Example: version name 2.1 and version code 45 give "2.1 b45".
            json.put("appFullVersion", String.format("%s b%s", Utilities.getUtilities().getVersionName(context),Utilities.getUtilities().getVersionCode(context)));
            json.put("appInstanceId", UserDefaultsHelper.getInstance().appInstanceId(context));
            json.put("date", DateHelper.dateToISO8601String(new Date()));
        } catch (Exception e) {
            ZYLog.log("Error while parsing json store metadata. Cause: %s", e.getLocalizedMessage());
        }
        return json;
    }

    /**
     * Posts account settings on a new thread, with the JSON in the account slot and null for
     * store. A transport error string becomes an SVError with code -2000. An unparseable response
     * reports the parser's SVError. Otherwise the date read under status key saveAccountSettings
     * and date key lastModifiedAccountSettings goes to the handler. If no date can be read, the
     * handler gets the SVError filled by lastModifiedDateFromResponseJSON instead.
     */
    public static void postAccountSettings(final Context context, JSONObject settings, Store store, final RestServiceClient.CompletionHandler completionHandler) {
        final SharedServiceClient service = ZYServiceClient.Companion.currentService();
        final int storeId = store.getId();
        new NotifyThread("postAccountSettings"){
            @Override
            public void doRun() {
                Store store = StoreManager.storeById(storeId);
                service.saveSettings(context, store.getNumber(), null, settings, new RestServiceClient.CompletionHandler(){
                    @Override
                    public void callback(Object result, Object errorString) {
                        if (errorString != null){
                            completionHandler.callback(null, new SVError(-2000, (String) errorString));
                        } else {
                            SVError svError = new SVError();
                            JSONObject reponseObj = service.settingsResponseJSONFromObject(result, 0, svError);
                            if (reponseObj != null) {
                                // A separate SVError collects the status or date problem, so it is
                                // not mixed with the parser's error object.
                                SVError svError2 = new SVError();
                                Date lastModifiedDateAccount = lastModifiedDateFromResponseJSON(context, reponseObj, "saveAccountSettings", "lastModifiedAccountSettings", svError2);
                                if (lastModifiedDateAccount != null){
                                    completionHandler.callback(lastModifiedDateAccount, null);
                                } else {
                                    completionHandler.callback(null, svError2);
                                }
                            } else {
                                completionHandler.callback(null, svError);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Sends a local broadcast with action SETTINGS_STATE_CHANGED_NOTIFICATION_NAME and the default
     * category. Only receivers registered with LocalBroadcastManager in this process receive it.
     */
    public static void postSettingsChangedNotification(Context context){
        ZYLog.log("Posting " + SETTINGS_STATE_CHANGED_NOTIFICATION_NAME);
        Intent intent = new Intent();
        intent.setAction(SETTINGS_STATE_CHANGED_NOTIFICATION_NAME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Handles the response the same way as postAccountSettings, but for store settings. The JSON
     * goes in the store slot, the status key is saveStoreSettings and the date key is
     * lastModifiedStoreSettings. No new thread is started; the request is made from the calling
     * thread.
     */
    public static void postStoreSettingsForStore(final Context context, Store store, JSONObject settingsObj, final RestServiceClient.CompletionHandler completionHandler) {
        final SharedServiceClient service = ZYServiceClient.Companion.currentService();
        service.saveSettings(context, store.getNumber(), settingsObj, null, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object response, Object errorString) {
                if (errorString != null){
                    ZYLog.log("Error posting settings: " + errorString);
                    completionHandler.callback(null, new SVError(-2000, (String)errorString));
                } else {
                    SVError svError = new SVError();
                    JSONObject reponseObj = service.settingsResponseJSONFromObject(response, 0, svError);
                    if (reponseObj != null) {
                        SVError svError2 = new SVError();
                        Date lastModifiedDateAccount = lastModifiedDateFromResponseJSON(context, reponseObj, "saveStoreSettings", "lastModifiedStoreSettings", svError2);
                        if (lastModifiedDateAccount != null){
                            completionHandler.callback(lastModifiedDateAccount, null);
                        } else {
                            completionHandler.callback(null, svError2);
                        }
                    } else {
                        completionHandler.callback(null, svError);
                    }
                }
            }
        });
    }

    /**
     * Applies an RFID settings response to the store's tag models. Only a status of exactly
     * "success" is processed. Then result.models is decoded, merged into the store's TagModelList
     * and saved. The saved models are read back only to log whether they match. When models is
     * absent, local models are kept, reset to the built-in ones if empty, and saved. Failure
     * statuses and errors are only logged.
     */
    public static void processLoadRFIDSettingsResponse(Store store, Object response, Object errorObject) {
        if (errorObject == null) {
            JsonParser parser = new JsonParser();
            // The response is turned into text with toString and parsed with Gson's JsonParser.
            JsonElement responseElement = parser.parse(response.toString());
            JsonObject responseObject = responseElement.getAsJsonObject();
            String status = responseObject.get("status").getAsString();
            if (status.equals("success")) {
                JsonElement resultElem = responseObject.get("result");
                JsonObject resultObj = resultElem != null ? resultElem.getAsJsonObject() : null;
                JsonArray resultsArr = resultObj != null ? resultObj.getAsJsonArray("models") : null;
                if (resultsArr != null) {
                    // Gson needs these adapters to decode the ULong, ULongRange and EPCType fields
                    // of TagModel.
                    Gson container = new GsonBuilder().
                            registerTypeAdapter(ULong.class, new ULongAdapter()).
                            registerTypeAdapter(ULongRange.class, new ULongRangeAdapter()).
                            registerTypeAdapter(EPCType.class, new EPCTypeAdapter()).
                            create();

                    try {
                        // The TypeToken keeps the generic ArrayList<TagModel> element type, which
                        // a plain class literal would lose to type erasure.
                        Type listType = new TypeToken<ArrayList<TagModel>>() {}.getType();
                        List<TagModel> models = container.fromJson(resultsArr, listType);

                        TagModelList tagModelList = TagModelList.lookup(store);
                        tagModelList.mergeServerModels(models);
                        tagModelList.saveModels(store);

                        List<TagModel> savedModels = RFIDTagModel.tagModels(store);
                        // This check only logs. Neither outcome changes what was saved.
                        if (tagModelList.getModels().equals(savedModels)) {
                            ZYLog.logNoFormat("Models match with database!");
                        } else {
                            ZYLog.logNoFormat("Mismatch between JSON models and database restored models!!!");
                        }

                    } catch (Exception e) {
                        // Decode, merge and save failures are logged here and not passed on to the
                        // caller.
                        ZYLog.log("Unable to decode models: %s", e);
                    }
                } else {
                    ZYLog.logNoFormat("Models property missing! Retaining local models.");

                    TagModelList tagModelList = TagModelList.lookup(store);
                    // Built-in models are restored only when no local models exist, so a response
                    // without models never overwrites existing local models.
                    if (tagModelList.getModels().isEmpty()) {
                        ZYLog.logNoFormat("(No models found. Resetting to built-in models)");
                        tagModelList.resetModels();
                    }
                    tagModelList.saveModels(store);
                }
            } else {
                ZYLog.log("Response status failure.");
            }
        } else {
            ZYLog.log("Response failure.: %s", errorObject);
        }
    }

    /**
     * Decides which kinds of settings to save and, if any, posts a SaveSettingsPrompt to the UI
     * thread. Account settings are saved only when inAccount is true and the group contains 4.
     * Example: both flags true with group {4} saves the account only. Group {6} saves neither, and
     * params gets null at once. The context must be a FragmentActivity.
     */
    public static void queryAndSaveSettingsWithStore(final Context context, final Store store, Boolean inAccount, Boolean inStore, SettingsGroup group,
                                                     final Boolean askLater, final Boolean showSuccessMessage, final Boolean showProgress,
                                                     final RestServiceClient.CompletionHandlerDynamicParams params) {
        final int storeId = store.getId();
        String storeNumber= store.getNumber();
        boolean storeFlag = true;

        // Store settings are saved only when one of the groups 0, 1, 2, 3 or 5 is selected
        if (!group.getGroupSettings().contains(Integer.valueOf(0)) &&
                !group.getGroupSettings().contains(Integer.valueOf(5)) &&
                !group.getGroupSettings().contains(Integer.valueOf(2)) &&
                !group.getGroupSettings().contains(Integer.valueOf(3)) &&
                !group.getGroupSettings().contains(Integer.valueOf(1)))
        {
            storeFlag = false;
        }

        // inAccount and inStore are unboxed here, so neither may be null.
        final boolean saveAccount = (inAccount && group.getGroupSettings().contains(4));
        final boolean saveStore = (inStore && storeFlag);

        // When there is nothing to save, the method logs and completes with null without showing
        // the prompt.
        if (!saveAccount && !saveStore) {
            ZYLog.log("queryAndSaveSettingsWithStore requires saving or store account settings (or both)");
            params.callback(null);
        } else {
            ((FragmentActivity) context).runOnUiThread(new SaveSettingsPrompt(context, storeNumber, askLater, params,
                    showProgress, storeId, saveAccount, saveStore, group, showSuccessMessage));
        }
    }

    /**
     * Adds to the server modified groups each group in group whose local date is earlier than
     * date, then writes the list back. A null local date never marks its group. Example: with a
     * local inventory items date of 12:00, date at 13:00 and group {0}, group 0 is added; with
     * date at 11:00 it is not. The list starts from the stored value, so existing entries are
     * kept.
     */
    public static void refreshServerUpdatedGroups(StoreSettings storeSettings, Date date, SettingsGroup group) {
        SettingsGroup settingsGroup = new SettingsGroup(!TextUtils.isEmpty(storeSettings.getServerModifiedGroups()) ?
                storeSettings.getServerModifiedGroups() : "", ",");

        if (group.getGroupSettings().contains(3)){
            Date dbDate = storeSettings.getOtherSettingsDate();
            if ((dbDate != null) && dbDate.before(date)) {
                settingsGroup.getGroupSettings().add(3);
            }
        }
        if (group.getGroupSettings().contains(0)){
            Date dbDate = storeSettings.getInventoryItemsDate();
            if ((dbDate != null) && dbDate.before(date)) {
                settingsGroup.getGroupSettings().add(0);
            }
        }
        // Group 5 is tracked with the inventory items date and group
        if (group.getGroupSettings().contains(5)){
            Date dbDate = storeSettings.getInventoryItemsDate();
            if ((dbDate != null) && dbDate.before(date)) {
                settingsGroup.getGroupSettings().add(0);
            }
        }
        if (group.getGroupSettings().contains(1)){
            Date dbDate = storeSettings.getContainerBottlesDate();
            if ((dbDate != null) && dbDate.before(date)) {
                settingsGroup.getGroupSettings().add(1);
            }
        }
        if (group.getGroupSettings().contains(2)){
            Date dbDate = storeSettings.getSuggestiveOrderingDate();
            if ((dbDate != null) && dbDate.before(date)) {
                settingsGroup.getGroupSettings().add(2);
            }
        }

        // The updated set is stored as a comma-separated list of group names.
        storeSettings.setServerModifiedGroups(settingsGroup.groupNameList(","));
    }

    /**
     * Serializes the store's account settings for the group and posts them. On success, a Realm
     * transaction on the store, looked up again by id, sets the returned date as the account's
     * last-modified date and calls AccountManager.updateAccount; params then receives null. A post
     * error goes to params unchanged. Without an account, params gets an SVError with code -1016
     * at once.
     */
    public static void saveAccountSettingsWithStore(final Context context, final Store store, final SettingsGroup group,
                                                    final RestServiceClient.CompletionHandlerDynamicParams params) {
        if (store.getAccount() != null) {
            final JSONObject json = AccountManager.jsonObjectOfAccountSettingsWithStore(context, store, store.getAccount(), group);
            final int storeId = store.getId();
            postAccountSettings(context, json, store,
                    new RestServiceClient.CompletionHandler() {
                        @Override
                        public void callback(final Object result, Object errorString) {
                            if (errorString != null){
                                params.callback(errorString);
                            } else {
                                RealmService.getInstance().update(new RealmService.OnTransaction(){
                                    @Override
                                    public void onTransactionBody(Realm realm) {
                                        Store store = StoreManager.storeById(storeId);
                                        Date resultDate = (Date)result;
                                        // A null date leaves the local account untouched, but
                                        // params is still called as a success.
                                        if (resultDate != null) {
                                            store.getAccount().setLastModifiedDate((Date)result);
                                            AccountManager.updateAccount(context, store.getAccount(),
                                                    new StringBuilder("Saving account settings with store: ").append(store.getNumber()).toString(),
                                                    false, true, null);
                                        }
                                    }
                                });
                                params.callback(errorString);
                            }
                        }
                    });
        } else {
            params.callback(new SVError(-1016, context.getString(R.string.there_is_no_account_assigned_to_the_current_store)));
        }
    }

    /**
     * Saves account settings first, and store settings only after the account save reports no
     * error. An account error stops the chain and goes to params. The store is looked up again by
     * id before the second step. With both flags false, params gets null at once. saveAccount and
     * saveStore are unboxed, so neither may be null.
     */
    public static void saveSettingsWithStore(final Context context, final Store store, final Boolean saveAccount, final Boolean saveStore, final SettingsGroup group, final RestServiceClient.CompletionHandlerDynamicParams params) {
        final int storeId = store.getId();
        if (saveAccount){
            saveAccountSettingsWithStore(context, store, group, new RestServiceClient.CompletionHandlerDynamicParams(){
                @Override
                public void callback(Object... results) {
                    // Only a non-null first result counts as an error. A null array, empty array
                    // or null entry all continue the chain.
                    if (results != null && results.length > 0 && results[0] != null) {
                        SVError svError = (SVError)results[0];
                        params.callback(svError);
                    } else {
                        if (saveStore){
                            Store tempStore = StoreManager.storeById(storeId);
                            saveStoreSettingsWithStore(context, tempStore, group, params);
                        } else {
                            params.callback(null);
                        }
                    }
                }
            });
        } else {
            if (saveStore){
                saveStoreSettingsWithStore(context, store, group, params);
            } else {
                params.callback(null);
            }
        }
    }

    /**
     * Fetches the current cloud store settings to use as defaults, builds the JSON to post with
     * settingsJSONForStore, and posts it. On success with a date, one Realm transaction stores the
     * date and the posted JSON as backup data. It then calls updateStoreSettings with modified
     * false and a change broadcast. params receives null on success, the error otherwise, and an
     * SVError when no JSON can be built.
     */
    public static void saveStoreSettingsWithStore(final Context context, final Store store, final SettingsGroup group,
                                                  final RestServiceClient.CompletionHandlerDynamicParams params) {
        ZYLog.log("**Preparing to save store settings**");
        SettingsManager.storeSettingsWithStore(context, store, null, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object errorString) {
                if (errorString != null){
                    params.callback(errorString);
                } else {
                    SettingsResult storeSettings = (SettingsResult)result;
                    JSONObject storeSettingsObject;
                    JSONObject defaultSettingsObject = new JSONObject();

                    // The cloud settings are only used as defaults. When they are missing, the
                    // store's own serialized configuration takes their place.
                    if ((storeSettings == null || (storeSettingsObject = storeSettings.json) == null)) {
                        EntityJSONSerializer serializer = new EntityJSONSerializer();
                        storeSettingsObject = serializer.jsonObjectOfCustomConfigurationForStore(context, store, true, group, defaultSettingsObject, true);
                    }

                    // Saved pending data set by a settings copy takes priority over these
                    // defaults. See settingsJSONForStore.
                    final JSONObject object = settingsJSONForStore(context, store, group, storeSettingsObject);
                    if (object != null) {
                        postStoreSettingsForStore(context, store, object, new RestServiceClient.CompletionHandler() {

                            @Override
                            public void callback(Object result, Object errorString) {
                                if (errorString != null){
                                    params.callback(errorString);
                                } else {
                                    final Date date = (Date)result;
                                    // The settings object is obtained through
                                    // assignDefaultStoreSettingsToStore, the same call
                                    // assignPendingStoreSettingsDataWithStore uses.
                                    final StoreSettings settings = StoreManager.assignDefaultStoreSettingsToStore(store);
                                    if (date != null) {
                                        RealmService.getInstance().update(new RealmService.OnTransaction(){

                                            @Override
                                            public void onTransactionBody(Realm realm) {
                                                settings.setLastModifiedDate(date);
                                                settings.setBackupSettingsData(object.toString());
                                                // Passing modified false removes the saved groups
                                                // from the locally modified list, but only while
                                                // shouldClearSettingsFlags is on.
                                                updateStoreSettings(context, settings, new StringBuilder("Saving store settings with store: ").append(store.getNumber()).toString(),
                                                        group, false, true, null);
                                            }
                                        });
                                    }
                                    // params is called whether or not a date came back. Without a
                                    // date, nothing local changes.
                                    params.callback(errorString);
                                }
                            }
                        });
                    } else {
                        SVError svError = new SVError(LOAD_SETTINGS_STATUS_ERROR, context.getString(R.string.unable_to_convert_settings_data_to_json_dictionary));
                        params.callback(svError);
                    }
                }
            }
        });
    }
    
    /**
     * Builds the per-group timestamps object. It adds to json's existing timestamps object in
     * place, or starts a new one. For groups 3, 0, 1 and 2 in group, it writes the matching local
     * date as ISO 8601 under that group's name, skipping null dates. With preserveUnmodifiedValues
     * true, updateLocalDates first stamps the selected groups with the current time. A store
     * without settings gets the timestamps back unchanged.
     */
    public static JSONObject settingsGroupsTimestampsJsonObjectWithStore(Store store, SettingsGroup group, JSONObject json, boolean preserveUnmodifiedValues) {
        JSONObject timestamps = null;
        if (json.optJSONObject("timestamps") != null) {
            timestamps = json.optJSONObject("timestamps");
        } else {
            timestamps = new JSONObject();
        }
        StoreSettings storeSettings = store.getStoreSettings();
        if (storeSettings == null) {
            return timestamps;
        }
        if (preserveUnmodifiedValues) {
            updateLocalDates(group, storeSettings);
        }
        try {
            Date date;
            if (group.getGroupSettings().contains(Integer.valueOf(3)) && (date = storeSettings.getOtherSettingsDate()) != null) {
                timestamps.put(new SettingsGroup(3).name(), DateHelper.dateToISO8601String(date));
            }
            if (group.getGroupSettings().contains(Integer.valueOf(0)) && (date = storeSettings.getInventoryItemsDate()) != null) {
                timestamps.put(new SettingsGroup(0).name(), DateHelper.dateToISO8601String(date));
            }
            if (group.getGroupSettings().contains(Integer.valueOf(1)) && (date = storeSettings.getContainerBottlesDate()) != null) {
                timestamps.put(new SettingsGroup(1).name(), DateHelper.dateToISO8601String(date));
            }
            if (group.getGroupSettings().contains(Integer.valueOf(2)) && (date = storeSettings.getSuggestiveOrderingDate()) != null) {
                timestamps.put(new SettingsGroup(2).name(), DateHelper.dateToISO8601String(date));
            }
        }
        catch (JSONException e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }
        return timestamps;
    }


    /**
     * Returns the JSON to post for the store. It uses the saved pending settings data when
     * present, and otherwise serializes the store's configuration for the group with
     * defaultsToUse. Any exception, such as saved data that is not valid JSON, yields null.
     * saveStoreSettingsWithStore reports that null as an error.
     */
    public static JSONObject settingsJSONForStore(Context context, Store store, SettingsGroup group, JSONObject defaultsToUse) {
        try {
            JSONObject json = null;
            if (store.getStoreSettings() != null && !TextUtils.isEmpty(store.getStoreSettings().getSavedSettingsData())) {
                    json = new JSONObject(store.getStoreSettings().getSavedSettingsData());
            } else {
                    EntityJSONSerializer serializer = new EntityJSONSerializer();
                    json = serializer.jsonObjectOfCustomConfigurationForStore(context, store, true, group, defaultsToUse, true);
            }
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Always false for a demo store. Otherwise true when the current user may update account
     * settings and the account is modified, or may update store settings and the store settings
     * are modified. Example: a modified account, a user without account rights and unmodified
     * store settings give false.
     */
    public static boolean settingsNeedSavingAndUserCanUpdateWithStore(Context context, Store store) {
        if (StoreManager.isDemoStore(store)){
            return false;
        }
        boolean canUpdateAccountSettings = User.Companion.getCurrent().getCanUpdateAccountSettings();
        boolean accountSettingsModifiedWithStore = isAccountSettingsModifiedWithStore(store);
        boolean canUpdateStoreSettings = User.Companion.getCurrent().getCanUpdateStoreSettings();
        boolean storeSettingsModifiedWithStore = isStoreSettingsModifiedWithStore(store);
        return ((canUpdateAccountSettings && accountSettingsModifiedWithStore) ||
                (canUpdateStoreSettings && storeSettingsModifiedWithStore));
    }

    /**
     * False when there is no current store.
     */
    public static boolean settingsNeedsSavingWithCurrentStoreInContext(Context context) {
        Store store = StoreManager.currentStore();
        return (store != null &&  settingsNeedSavingAndUserCanUpdateWithStore(context, store));
    }

    /**
     * Wraps the object under resultKey and the ISO 8601 date under lastModDateKey in a
     * SettingsResult. Either one is null when its key is missing, and callers then fall back to
     * serializing local settings.
     */
    public static SettingsResult settingsWithResponseJSON(JSONObject json, String resultKey, String lastModDateKey){
        Date lastModifiedDate = null;
        if (json.has(lastModDateKey)){
            lastModifiedDate =  DateHelper.dateFromISO8601String(json.optString(lastModDateKey));
        }
        JSONObject result = json.optJSONObject(resultKey);
        return new SettingsResult(result, lastModifiedDate);
    }

    /**
     * Shows the save error with only an OK button; an empty description shows an empty message.
     * params receives the same SVError when the user taps OK, so the caller learns of the failure
     * only after the alert is dismissed.
     */
    public static void showSaveSettingAlertWithError(Context context, SVError svError, RestServiceClient.CompletionHandlerDynamicParams params) {
        UIAlertView.showAlertWithTitle((FragmentActivity) context, context.getString(R.string.save_settings_error),
                (!TextUtils.isEmpty(svError.description) ? svError.description : ""), null, context.getString(R.string.ok),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        params.callback(svError);
                        return false;
                    }
                }
        );
    }

    /**
     * Fetches store settings for the store number, with lastModifiedDate in the first date slot
     * and kind "store". The error object is cast to String and wrapped as an SVError with code
     * -2000. A response that cannot be parsed reports the parser's SVError. Otherwise the
     * completion gets the SettingsResult for storeSettings and lastModifiedDateStoreSettings. No
     * thread is started here.
     */
    public static void storeSettingsWithStore(Context context, final Store store, Date lastModifiedDate, final RestServiceClient.CompletionHandler completion) {
        final SharedServiceClient service = ZYServiceClient.Companion.currentService();
        service.settings(context, store.getNumber(), lastModifiedDate, null, "store", new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object response, Object error) {
                if (error != null) {
                    String errorString = (String)error;
                    ZYLog.log("Error getting settings: " + errorString);
                    completion.callback(null, new SVError(-2000, errorString));
                    // Returning here keeps the error path from also reaching the success handling
                    // below.
                    return;
                }
                SVError svError = new SVError();
                JSONObject json = service.settingsResponseJSONFromObject(response, 0, svError);
                if (json != null) {
                    ZYLog.log("Store settings (from cloud): %s", json.toString());
                    completion.callback(settingsWithResponseJSON(json, "storeSettings", "lastModifiedDateStoreSettings"), null);
                } else {
                  completion.callback(null, svError);
                }

            }
        });
    }
    /**
     * Union counterpart of clear. It adds the given groups to the locally modified groups and sets
     * modified when the result is not empty. Example: stored {0} plus {2,3} gives {0,2,3} with
     * modified true; an empty stored list plus an empty group stays empty with modified false.
     */
    public static void update(SettingsGroup group, StoreSettings settings) {
        SettingsGroup settingsGroup = new SettingsGroup(!TextUtils.isEmpty(settings.getLocallyModifiedGroups()) ?
                settings.getLocallyModifiedGroups() : "", ",");

        HashSet setA = settingsGroup.getGroupSettings();
        HashSet setB = group.getGroupSettings();
        HashSet setC = Utilities.getUtilities().union(setA, setB);

        settings.setLocallyModifiedGroups(SettingsGroup.getGroupNameList(setC, ","));
        settings.setModified(!setC.isEmpty());
    }

    /**
     * Stamps one shared current time on the local date of each selected group, all in one
     * transaction. The mapping is group 3 to other settings, 0 to inventory items, 1 to container
     * bottles and 2 to suggestive ordering. Other groups are ignored, and null settings returns at
     * once.
     */
    public static void updateLocalDates(final SettingsGroup group, final StoreSettings settings) {
        if (settings == null) {
            return;
        }
        RealmService.getInstance().update(new RealmService.OnTransaction(){
            @Override
            public void onTransactionBody(Realm realm) {
                Date now = new Date();
                if (group.getGroupSettings().contains(Integer.valueOf(3))){
                    settings.setOtherSettingsDate(now);
                }
                if (group.getGroupSettings().contains(Integer.valueOf(0))){
                    settings.setInventoryItemsDate(now);
                }
                if (group.getGroupSettings().contains(Integer.valueOf(1))){
                    settings.setContainerBottlesDate(now);
                }
                if (group.getGroupSettings().contains(Integer.valueOf(2))){
                    settings.setSuggestiveOrderingDate(now);
                }
            }
        });

    }
    /**
     * Recomputes the server modified groups from a fetched settings JSON. Invalid stores and
     * stores without settings are skipped, and unset group fields get defaults first. With a
     * timestamps object, the list is reset and each non-empty timestamp marks its group when the
     * local date is older. Without one, the settings' overall last-modified date is compared
     * across the groups of SettingsGroup(6), provided that date is set.
     */
    public static void updateServerModifiedGroupsWith(Store store, final JSONObject json, SettingsGroup group, boolean skipDatesUpdate) {
        JSONObject timeStampsJson;
        String groupName;
        if (!store.isValid()) {
            return;
        }
        final StoreSettings storeSettings = store.getStoreSettings();
        if (storeSettings == null) {
            return;
        }
        assignSettingsGroupsDefaultsToStore(store);
        timeStampsJson = json.optJSONObject("timestamps");
        if (timeStampsJson != null) {
            if (!skipDatesUpdate && shouldClearSettingsFlags) {
                // When timestamps have just been copied into the local dates, each local date
                // equals its timestamp. before() is then false, so those groups are not marked in
                // the loop below.
                updateSettingsGroupsDates(storeSettings, timeStampsJson, group);
            }
            // The list is reset before the loop, so it reflects only this JSON's timestamps.
            storeSettings.setServerModifiedGroups("");
            Iterator<String> iterator = timeStampsJson.keys();
            while (iterator.hasNext()) {
                groupName = iterator.next();
                String jsonText = timeStampsJson.optString(groupName);
                if (TextUtils.isEmpty(jsonText)) continue;
                // Each key is a group name, and SettingsGroup(groupName) selects just that group
                // for the comparison.
                refreshServerUpdatedGroups(storeSettings, DateHelper.dateFromISO8601String(jsonText), new SettingsGroup(groupName));
            }
        } else {
            if (store.getStoreSettings().getLastModifiedDate() != null) {
                refreshServerUpdatedGroups(storeSettings, store.getStoreSettings().getLastModifiedDate(), new SettingsGroup(6));
            }
        }
    }

    /**
     * For each of groups 3, 0, 1 and 2 in group, copies the timestamp stored under that group's
     * name into the matching local date. A missing or empty timestamp leaves the local date as it
     * was. It writes directly to storeSettings and opens no transaction of its own.
     */
    public static void updateSettingsGroupsDates(StoreSettings storeSettings, JSONObject timestamps, SettingsGroup group) {
        Date date;
        String timestamp;
        if (group.getGroupSettings().contains(3)){
            timestamp  = timestamps.optString(new SettingsGroup(3).name());
            if (!TextUtils.isEmpty(timestamp)) {
                date = DateHelper.dateFromISO8601String(timestamp);
                storeSettings.setOtherSettingsDate(date);
            }
        }
        if (group.getGroupSettings().contains(0)){
            timestamp = timestamps.optString(new SettingsGroup(0).name());
            if (!TextUtils.isEmpty(timestamp)) {
                date = DateHelper.dateFromISO8601String(timestamp);
                storeSettings.setInventoryItemsDate(date);
            }
        }
        if (group.getGroupSettings().contains(1)){
            timestamp = timestamps.optString(new SettingsGroup(1).name());
            if (!TextUtils.isEmpty(timestamp)) {
                date = DateHelper.dateFromISO8601String(timestamp);
                storeSettings.setContainerBottlesDate(date);
            }
        }
        if (group.getGroupSettings().contains(2)){
            timestamp = timestamps.optString(new SettingsGroup(2).name());
            if (!TextUtils.isEmpty(timestamp)) {
                date = DateHelper.dateFromISO8601String(timestamp);
                storeSettings.setSuggestiveOrderingDate(date);
            }
        }
    }


    /**
     * In one Realm transaction, this calls completion with no arguments, sets the modified flag,
     * and then adds the groups to the locally modified list (modified true) or removes them
     * (modified false while shouldClearSettingsFlags is on). It then logs the description and, if
     * requested, broadcasts the change.
     */
    public static void updateStoreSettings(final Context context, final StoreSettings settings, final String description,
                                           final SettingsGroup group, final boolean modified,final boolean postNotification,
                                           final RestServiceClient.CompletionHandlerDynamicParams completion) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                if (completion != null) {
                    completion.callback();
                }
                // update and clear both overwrite this flag from whether any groups remain.
                // Example: modified false with stored groups {0,2}, clearing {2}, leaves {0} and
                // modified true.
                settings.setModified(modified);
                if (modified) {
                    SettingsManager.update(group, settings);
                } else if (SettingsManager.shouldClearSettingsFlags) {
                    SettingsManager.clear(group, settings);
                }
            }
        });
        ZYLog.log("updateViews Store Settings - modified: "
                + modified + ", reason: " + description + ")");
        if (postNotification) {
            postSettingsChangedNotification(context);
        }
    }
}
