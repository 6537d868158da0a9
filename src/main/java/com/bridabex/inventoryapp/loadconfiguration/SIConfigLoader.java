/*
 * Fetches configuration from the cloud and stores it locally, both per store and for shared help,
 * strings and release-notes sheets, driving asynchronous service calls through positional
 * callbacks. makeCurrentLocalConfigForStore starts one of two callback chains, chosen by store
 * type. Each chain calls back into makeCurrentLocalConfigFromCloudWithKey,
 * makeCurrentLocalDistCenterConfigsForStore, loadPOSConfigurationForStore or loadMenusAndRecipes,
 * and ends in the caller's success or failure Handler.Callback. Failure Messages carry no payload:
 * text for the user is left in fatalErrorMessage or warningMessage and details go to errors, so
 * handlers read these fields. The dist-center pass runs one task per code and gathers results in
 * shared, locked state before reporting once.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreConfigurationManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory;
import com.bridabex.inventoryapp.parallelism.Task;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreConfiguration;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.recipesMenu.data.RecipesMenuConfig;
import com.bridabex.inventoryapp.services.CommonServiceClient;
import com.bridabex.inventoryapp.services.GoVentoryServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SVFileMetadata;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.settings.AppSettings;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.helpers.InventoryUtilsKt;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;

/**
 * Created through newWithLog, which sets the log and an empty errors list; the other fields keep
 * their default values until a load sets them.
 */
public class SIConfigLoader {

    /**
     * Receives progress notices; this class sends only SIConfigProgressCodeLoading, with amount 0
     * and a null sender.
     */
    public interface ProgressDelegate {
        public void storeConfigProgressWithCode(Context context, SIConfigProgressCode code, double amount, String message, Object sender);
    }

    public enum SIConfigProgressCode {
        SIConfigProgressCodeSimple,
        SIConfigProgressCodeLoading,
        SIConfigProgressCodeLoaded,
        SIConfigProgressCodeStoreUpdated,
        SIConfigProgressCodeFailure,
        SIConfigProgressCodeInitialLoadCompleted
    }

    /**
     * Results are passed by position and cast by the receiver: configuration loads send (Boolean
     * changed, ConfigurationEntity config), and makeCurrentLocalConfigFromCloudForStore appends a
     * Boolean alternate flag.
     */
    public static abstract class ConfigurationUpdateCallback {
        public abstract void callback(Object... objects);
    }

    public Log log;
    /**
     * Errors gathered during loads; logErrors writes them out, and nothing in this class clears
     * them.
     */
    public ArrayList<Error> errors;
    /**
     * OR of the dist-center changed flags, reset at the start of each
     * makeCurrentLocalDistCenterConfigsForStore and updated from worker tasks while holding this
     * loader's lock.
     */
    public boolean updated;
    public int options;

    /**
     * Text for the failure being reported; it is set before a failure handler runs because the
     * Message sent to that handler is empty.
     */
    public String fatalErrorMessage;
    /**
     * Set when the POS service answers with error -1015; the load then carries on with an empty
     * POS config instead of failing.
     */
    public String warningMessage;
    /**
     * Optional; when null, progressNotificationWithCode reports nothing.
     */
    public ProgressDelegate progressDelegate;

    public boolean resignActiveDetected;
    /**
     * Created on first use by checkSubwayServiceClient and reused afterwards.
     */
    public SubventoryServiceClient subwayServiceClient;
    public CommonServiceClient commonServiceClient;

    /**
     * Builds a loader with the given log and an empty errors list.
     */
    public static SIConfigLoader newWithLog(Log log, DispatchQueue dispatchQueue)
    {
        return new SIConfigLoader().initWithLog(log, dispatchQueue);
    }

    private SIConfigLoader initWithLog(Log log, DispatchQueue dispatchQueue)
    {
        this.log = log;
        this.errors = new ArrayList<Error>();
        return this;
    }

    /**
     * Returns null when no default primary DC code is configured, so callers receive a null
     * alternate key.
     */
    private String altPrimaryDCConfigKey(){
        String code = defaultPrimaryDCCode();
        return (code != null) ? ConfigKey.from(SheetCode.distCenter, code) : null;
    }

    final String altSubShopProductConfigKey(){
        String code = defaultPrimaryDCCode();
        return (code != null) ? ConfigKey.from(SheetCode.subShop, code) : null;
    }

    /**
     * Fetches the shared client once, keeps it in the field and reuses it on later calls.
     */
    private CommonServiceClient checkCommonServiceClient(Context context){
        if (commonServiceClient == null) {
            commonServiceClient = CommonServiceClient.Companion.getShared();
        }
        return commonServiceClient;
    }

    private SubventoryServiceClient checkSubwayServiceClient(Context context){
        if (subwayServiceClient == null) {
            subwayServiceClient = SubventoryServiceClient.newWithContext();
        }
        return subwayServiceClient;
    }

    /**
     * Maps each code to its config key, with duplicate codes collapsing into one key; the
     * dist-center pass uses this to compute the keys it must have loaded.
     */
    private Set<String> configKeysForSheetCodes(SheetCode sheetCode, Set<String> codes) {
        HashSet<String> configKeys = new HashSet<String>();
        Iterator iterator = codes.iterator();
        while (iterator.hasNext()) {
            String code = (String) iterator.next();
            configKeys.add(ConfigKey.from(sheetCode, code));
        }
        return configKeys;
    }

    /**
     * Reads the code from the app delegate's settings; the result is null if either the delegate
     * or its settings are absent.
     */
    final String defaultPrimaryDCCode(){
        AppDelegate delegate = AppDelegate.sharedDelegate();
        String dc = null;
        if (delegate != null && delegate.appSettings != null) {
            dc = delegate.appSettings.defaultPrimaryDCCode;
        }
        return dc;
    }

    /**
     * The primary code plus each line of the other-codes text, with duplicates removed; for
     * example, primary "A" and others "B\nA\nC" give {A, B, C}. A blank middle line becomes an
     * empty string, which the dist-center loop skips.
     */
    private Set<String> distCenterCodesForStore(Store store)
    {
        HashSet<String> codes = new HashSet<String>();
        if (store.getDistCenterCode() != null) {
            codes.add(store.getDistCenterCode());
        }
        if (store.getOtherDistCenterCodes() != null) {
            for(String code : store.getOtherDistCenterCodes().split("\n")){
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * On a service error, wraps the error as an Error with code -1 and its localized message,
     * records and logs it, then calls failure if given; on success, passes the AppSettings to
     * handler as (settings, null).
     */
    private void loadCloudAppSettingsWithSuccess(final Context context, final RestServiceClient.CompletionHandler handler, final Handler.Callback failure) {
        GoVentoryServiceClient.newWithContext().loadAppSettingsWithCompletion(Tenant.sharedTenant(),
                new RestServiceClient.CompletionHandler() {

                    @Override
                    public void callback(Object data, Object error) {
                        if (error != null) {
                            Error e = new Error();
                            e.code = -1;
                            e.description = ((Error) error).getLocalizedMessage();
                            errors.add(e);
                            log.log("Failed to load AppSettings from cloud: %s", e.description);
                            if (failure != null) {
                                failure.handleMessage(Message.obtain());
                            }
                        } else if (handler != null) {
                            handler.callback((AppSettings) data, null);
                        }
                    }
                }
        );
    }

    /**
     * POS step of the POS store chain. update receives (changed, posConfig[, null]), and failure
     * receives an empty Message with fatalErrorMessage set. The store must be POS-configured,
     * which is asserted.
     */
    final void loadPOSConfigurationForStore(final Context context, final Store store, final ConfigurationUpdateCallback update, final Handler.Callback failure)
    {
        // Only the id is kept for the service callbacks, which re-read the store by it instead of
        // using the captured object.
        final int storeId = store.getId();
        log.log("Loading POS Configuration for store: %s", store.getNumber());
        Utilities.Assert(store.isPOSConfigured(), "Store is not a SamplePOS Store!");
        // Stores that need no agent skip the service: the NoPOSConfiguration restriction is added
        // if missing, and a placeholder config that holds only a message is saved, so update is
        // called as on a successful load.
        if(!store.isAgentRequired()){
            log.info("No agent is required. Saving empty POS Configuration");
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    StoreManager.StoreRestrictions restrictions = store.getRestrictions();
                    if (!restrictions.contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue))
                    {
                        restrictions.insert(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue);
                        store.setRestrictions(restrictions);
                    }
                    // The update token for this placeholder is the string form of the epoch Date.
                    String dtString = new Date(0).toString();
                    JSONObject dict = new JSONObject();
                    try {
                        String messageNoPOS = "No POS Configuration was loaded as the agent is not required for this store.";
                        dict.put("message", messageNoPOS);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    savePOSConfiguration(context, store, dtString, ConfigSource.code, dict, update, failure);
                }
            });
        }
        else{
            checkSubwayServiceClient(context);
            checkCommonServiceClient(context);
            // An empty stored token is sent as null, so the service is asked for the config
            // without a token.
            final String updateToken = (store.getPosConfig() != null && !TextUtils.isEmpty(store.getPosConfig().getUpdateToken())) ? store.getPosConfig().getUpdateToken() :  null;
            final String displayName = store.getPosDisplayName();
            // The progress text is the store's POS display name.
            progressNotificationWithCode(context, SIConfigProgressCode.SIConfigProgressCodeLoading, displayName);
            subwayServiceClient.posConfigurationForStore(context,
                    store.getNumber(), false, updateToken, new SubventoryServiceClient.POSConfigurationForStoreCallback() {
                        @Override
                        public void callback(String token, JSONObject dict) {
                            // A successful response lifts every restriction, including a
                            // NoPOSConfiguration added after a previous -1015 error.
                            Store reloadedStore = StoreManager.storeById(storeId);
                            if (reloadedStore.getRestrictions().rawValue != StoreManager.StoreRestrictions.None.rawValue)
                            {
                                RealmService.getInstance().update(realm -> reloadedStore.setRestrictions(StoreManager.StoreRestrictions.None));
                            }
                            // A token together with data means new config to save; otherwise the
                            // existing POS config is passed on with changed set to false.
                            if (dict != null && token != null) {
                                savePOSConfiguration(context, reloadedStore, token, ConfigSource.service, dict, update, failure);
                            } else if (update != null) {
                                // With a null update, nothing further happens for this response.
                                update.callback(false, reloadedStore.getPosConfig());
                            }
                        }
                    }, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            Store reloadedStore = StoreManager.storeById(storeId);
                            // message.obj may be an Error, a String or anything else; each case
                            // becomes an Error so that its code and description can be logged and
                            // formatted.
                            Error error = null;
                            if (message.obj instanceof com.bridabex.inventoryapp.utilities.Error){
                                error = (Error) message.obj;
                            }
                            else if (message.obj instanceof String){
                                error = new com.bridabex.inventoryapp.utilities.Error(0,(String)message.obj);
                            }
                            else{
                                error = new com.bridabex.inventoryapp.utilities.Error(0, context.getString(R.string.unknown_error));
                            }
                            errors.add(error);
                            log.log("Failed to load SamplePOS Configuration for store: %s", reloadedStore.getNumber());
                            Store reloadedStore2 = StoreManager.storeById(storeId);

                            // Error -1015 adds the restriction and the warning only once, then
                            // saves an empty config with an empty token, so the chain goes on
                            // through update instead of failure.
                            if (error.code == -1015){
                                final StoreManager.StoreRestrictions restrictions = reloadedStore2.getRestrictions();
                                if(!restrictions.contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue))
                                {
                                    restrictions.insert(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue);
                                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                                        @Override
                                        public void onTransactionBody(Realm realm) {
                                            reloadedStore2.setRestrictions(restrictions);
                                        }
                                    });
                                    final String appName = Brand.shared().info.appDisplayName();
                                    String agentURL = Brand.shared().info.agentInstallerURL;
                                    // The format receives, in order, the app name, the app name,
                                    // the installer URL, the app name, the error code and the
                                    // error description.
                                    String messageAgentInstall = String.format(java.util.Locale.US, context.getString(R.string.it_does_not_appear_that_the_s_agent_has_been_installed_on_your_POS), appName, appName, agentURL, appName, error.code, error.description);
                                    warningMessage = messageAgentInstall;
                                }
                                // This dict is empty, unlike the no-agent placeholder, which
                                // carries a message.
                                JSONObject dict = new JSONObject();
                                savePOSConfiguration(context, reloadedStore2, "", ConfigSource.code, dict, update, failure);
                            }
                            else{
                                // Any other error stops the chain: the formatted text goes to
                                // fatalErrorMessage before failure is called.
                                String message2 = String.format(java.util.Locale.US, context.getString(R.string.there_was_aproblem_attempting_to_get_POS_configuration), error.code, error.description);
                                fatalErrorMessage = message2;
                                if (failure != null) {
                                    failure.handleMessage(Message.obtain());
                                }
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * These sheet infos differ only in sheet name and tenant scope; the localizable-strings sheet
     * exists in a Global and a Shared form.
     */
    public SheetInfo contextHelpSheetInfo() {
        return SheetInfo.Companion.sheetInfoWithCode(SheetCode.bridaBex, SheetName.SIZYContextHelp, new String[]{"*"}, null, TenantScope.Shared);
    }

    public SheetInfo globalLocalizableSheetInfo() {
        return SheetInfo.Companion.sheetInfoWithCode(SheetCode.bridaBex, SheetName.SIZYLocalizableStrings, new String[]{"*"}, null, TenantScope.Global);
    }

    public SheetInfo helpSheetInfo() {
        return SheetInfo.Companion.sheetInfoWithCode(SheetCode.bridaBex, SheetName.SIZYHelp, new String[]{"*"}, null, TenantScope.Shared);
    }

    /**
     * Generic single-sheet load. beforeUpdate first receives a Message holding the locally stored
     * entity, or null. update then receives (entity, changed, null) or, through failLoadingConfig,
     * (null, false, error).
     */
    private void loadSingleConfigWithSheetInfo(final SheetInfo sheetInfo, Handler.Callback beforeUpdate, final RestServiceClient.CompletionHandlerDynamicParams update) {
        final String configKey = ConfigKey.from(sheetInfo);
        // The tenant is resolved from the sheet's own scope, not from a store.
        final Tenant tenant = sheetInfo.tenantScope.findTenant(sheetInfo.tenantScope);
        String updateToken = null;
        // The stored entity's token is sent along; on a token match,
        // makeCurrentLocalConfigFromCloudWithKey reuses this stored entity.
        ConfigurationEntity config = ConfigurationEntity.find(tenant, configKey);
        if (config != null) {
            updateToken = config.getUpdateToken();
        }
        Message msg = new Message();
        msg.obj = config;
        if (beforeUpdate != null) {
            beforeUpdate.handleMessage(msg);
        }
        makeCurrentLocalConfigFromCloudWithKey(tenant, configKey, updateToken, new ConfigurationUpdateCallback() {
            @Override
            public void callback(Object... objects) {
                // Reorders the positional result from (changed, entity) into the (entity, changed,
                // error) shape that update expects.
                boolean updated = (Boolean) objects[0];
                ConfigurationEntity configurationEntity = (ConfigurationEntity) objects[1];
                update.callback(configurationEntity, updated, null);
            }
        }, message -> failLoadingConfig(update, sheetInfo, message));
    }

    public void loadAppSettingsWithSuccess(final Context context, final RestServiceClient.CompletionHandler success, final Handler.Callback failure) {
        loadCloudAppSettingsWithSuccess(context, success, failure);
    }

    public void loadContextHelpConfigWithCompletion(Handler.Callback completion, RestServiceClient.CompletionHandlerDynamicParams update) {
        loadSingleConfigWithSheetInfo(contextHelpSheetInfo(), completion, update);
    }

    public void loadHelpConfig(Handler.Callback completion, RestServiceClient.CompletionHandlerDynamicParams update) {
        loadSingleConfigWithSheetInfo(helpSheetInfo(), completion, update);
    }

    public void loadLocalizableStringsConfigWithCompletion(Handler.Callback completion, RestServiceClient.CompletionHandlerDynamicParams update) {
        // Loads the Shared-scope strings sheet, not the Global one.
        loadSingleConfigWithSheetInfo(sharedLocalizableSheetInfo(), completion, update);
    }

    /**
     * Callback contract: (RecipesMenuConfig, null) on success, an empty RecipesMenuConfig when
     * nothing was modified, or (null, error) on failure. A body with no results object calls
     * nothing.
     */
    public void loadMenusAndRecipes(final Context context, final Store store, final ConfigurationUpdateCallback callback) {
        final String storeNumber = store.getNumber();
        progressNotificationWithCode(context, SIConfigProgressCode.SIConfigProgressCodeLoading, context.getString(R.string.menus_and_recipes));
        checkCommonServiceClient(context).getRecipes(store.getNumber(), new RestServiceClient.CompletionHandlerWithHeaders() {
            @Override
            public void callback(Headers headers, Object data, Object error) {
                // The ETag header is stored as the store's recipes update time; a non-numeric
                // value stores 0.
                if (headers != null) {
                    try {
                        String headerVal = headers.get("ETag");
                        if (headerVal != null) {
                            long lastUpdateTime = Long.parseLong(headerVal);
                            UserDefaultsHelper.getInstance().setRecipesLastUpdateTime(context, storeNumber, lastUpdateTime);
                        }
                    } catch (NumberFormatException exc) {
                        UserDefaultsHelper.getInstance().setRecipesLastUpdateTime(context, storeNumber, 0);
                    }
                }

                if (data != null) {
                    try {
                        JsonParser parser = new JsonParser();
                        // The body arrives as a String and is parsed with Gson; malformed JSON is
                        // caught below as JsonSyntaxException.
                        JsonObject dataObj = parser.parse((String)data).getAsJsonObject();
                        if (dataObj != null && dataObj.has("results")) {
                            JsonObject results = dataObj.get("results").getAsJsonObject();
                            if (results != null && results.has("errors")) {
                                Error resultError = new Error();
                                // Message and code are read from results.errors; for example
                                // {"errors":{"code":500,"message":"x"}} leads to (null, "x").
                                resultError.description = results.get("errors").getAsJsonObject().get("message").getAsString();
                                resultError.code = results.get("errors").getAsJsonObject().get("code").getAsInt();
                                ZYLog.error("Error retrieving Menus & Recipes!", resultError);
                                // An embedded code 304 is turned into an empty config, reported as
                                // success, instead of a failure.
                                if (resultError.code == 304){
                                    RecipesMenuConfig config = new RecipesMenuConfig();
                                    if (callback != null) {
                                        callback.callback(config, null);
                                    }
                                }
                                else{
                                    if (callback != null) {
                                        callback.callback(null, resultError.description);
                                    }
                                }
                            }
                            else if (results != null) {
                                // The results object is mapped directly onto RecipesMenuConfig by
                                // Gson.
                                RecipesMenuConfig config = new Gson().fromJson(results, RecipesMenuConfig.class);
                                if (callback != null) {
                                    callback.callback(config, null);
                                }
                            }
                        }
                    }
                    catch (JsonSyntaxException ex){
                        // Malformed JSON is reported as (null, parse message).
                        ex.printStackTrace();
                        ZYLog.log("Error Loading Menus & Recipes! Invalid Json Format");
                        if (callback != null) {
                            callback.callback(null, ex.getMessage());
                        }
                    }
                }
                else{
                    //No Modification
                    if (error == null){
                        // No body and no error is handled like a 304: an empty config is reported
                        // as success.
                        ZYLog.log("Error 304: Menus and Recipes Not Modified!");
                        if (callback != null) {
                            RecipesMenuConfig config = new RecipesMenuConfig();
                            callback.callback(config, null);
                        }
                    }
                    else{
                        // The error is passed on unchanged; only a String error is logged with its
                        // text.
                        String message = "";
                        if (error instanceof String){
                            message = (String) error;
                        }
                        ZYLog.log(message);
                        if (callback != null) {
                            callback.callback(null, error);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs the single-sheet load with a pre-update handler that does nothing, and forwards
     * (entity, changed, error) to completion.
     */
    public void loadReleaseNotesConfigWithCompletion(final ConfigManager.LoadReleaseNotesConfigCallback completion) {
        loadSingleConfigWithSheetInfo(releaseNotesSheetInfo(), message -> false, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... objects) {
                ConfigurationEntity configurationEntity = (ConfigurationEntity) objects[0];
                boolean updated = (Boolean) objects[1];
                Error error = (Error) objects[2];
                completion.callback(configurationEntity, updated, error);
            }
        });
    }

    /**
     * Writes each collected error to both the instance log and ZYLog.
     */
    public void logErrors(Context context){
        for(Error error : errors){
            log.logError("%s", error);
            ZYLog.error("Error: %s", error);
        }
    }

    /**
     * Chooses the chain by store type: POS stores go through PosStoreLoadCallback, all others
     * through SubShopLoadCallback. On success, successFunc receives a Message whose obj is a
     * Boolean telling whether any config changed.
     */
    public void makeCurrentLocalConfigForStore(Context context, Store store, Handler.Callback successFunc, Handler.Callback failure) {
        if (store.isPOSConfigured()) {
            makeCurrentLocalConfigForSubwayPOSStore(context, store, successFunc, failure);
        }
        else {
            makeCurrentLocalConfigForSubShopStore(context, store, successFunc, failure);
        }
    }

    private void makeCurrentLocalConfigForSubShopStore(final Context context, final Store store, final Handler.Callback successFunc, final Handler.Callback failure) {
        final int storeId = store.getId();
        // Sending the master token lets an unchanged master be reused from local storage.
        makeCurrentLocalConfigFromCloudWithKey(store.getTenant(), ConfigKey.subShopMaster, store.getMasterConfigToken(),
                new SubShopLoadCallback(this, storeId, context, store, failure, successFunc),
                failure);
    }

    private void makeCurrentLocalConfigForSubwayPOSStore(final Context context, final Store store, final Handler.Callback successFunc, final Handler.Callback failure)
    {
        // A POS store takes no sub-shop path, so any altSubShopCode left from an earlier sub-shop
        // load is cleared.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                store.setAltSubShopCode(null);
            }
        });
        final int storeId = store.getId();
        // Both chains start from the master config key for their store type.
        makeCurrentLocalConfigFromCloudWithKey(store.getTenant(), ConfigKey.subwayPOSMaster, store.getMasterConfigToken(),
                new PosStoreLoadCallback(this, storeId, context, store, failure, successFunc),
                failure);
    }

    /**
     * Loads a store-level config and, on failure, reports the missing config to the server before
     * calling failure. Success is re-sent as (changed, entity, false); the trailing false is the
     * alternate flag read by SubShopProductCallback and by the primary-DC handler.
     */
    final void makeCurrentLocalConfigFromCloudForStore(final Context context,
                                           final Store store,
                                           final String configKey,
                                           final String altConfigKey,
                                           final String type,
                                           String updateToken,
                                           final ConfigurationUpdateCallback successFunc,
                                           final Handler.Callback failure)
    {
        final Tenant tenant = store.getTenant();
        final int storeId = store.getId();
        makeCurrentLocalConfigFromCloudWithKey(tenant, configKey, updateToken, new ConfigurationUpdateCallback() {
            @Override
            public void callback(Object... args) {
                ConfigurationEntity configurationEntity = (ConfigurationEntity) args[1];
                successFunc.callback((Boolean) args[0], configurationEntity, false);
            }
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The store is looked up by id to get its number for the log and the report.
                Store invalidatedStore = StoreManager.storeById(storeId);
                ZYLog.log("Reporting problem with config: store: %s, configType: %s, configKey: %s", invalidatedStore.getNumber(), type, configKey);
                // The report text is the type, extended through appendThreeStrings with " | " and
                // the bundle's error when one is present.
                String news = type;
                if (message != null){
                    Bundle data = message.getData();
                    if (data != null){
                        String dataError = data.getString("error");
                        if  (dataError != null){
                            news = InventoryUtilsKt.appendThreeStrings(new StringBuilder(), type, " | ", dataError);
                        }
                    }
                }
                // The report's result is only logged and does not change what is passed to
                // failure.
                checkSubwayServiceClient(context).reportMissingConfigWithStoreNumber(context,
                        invalidatedStore.getNumber(), news, configKey, "As of this version, comment is not needed", new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object data, Object error) {
                        if (error == null) {
                            // The server reply is parsed only to log its responseMessage.
                            JSONObject json = JSONHelper.objectFromJSONString((String)data);
                            log.log("Missing config reported: responseMessage=%s", json.optString("responseMessage"));
                        }
                        else {
                            log.logWarning("Unable to report missing config to server. error: %s", String.valueOf(error));
                        }
                    }
                });

                // Both branches hand failure a new empty Message, so the bundle's error text
                // reaches only the report.
                if (altConfigKey == null) {
                    if (failure != null) {
                        failure.handleMessage(Message.obtain());
                    }
                }
                else{
                    if (failure != null) {
                        failure.handleMessage(Message.obtain());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Core fetch: sends key and token to checkFileDataWithKey and turns its reply into
     * successFunc(changed, entity) or a failure Message whose bundle "error" holds the reason.
     * failure is called without a null check, so it must be non-null.
     */
    final void makeCurrentLocalConfigFromCloudWithKey(final Tenant tenant,
                                             final String key,
                                             String updateToken,
                                             final ConfigurationUpdateCallback successFunc,
                                             final Handler.Callback failure)
    {
        // A null token is sent as an empty string.
        if (updateToken == null) {
            updateToken = "";
        }
        GoVentoryServiceClient client = GoVentoryServiceClient.newWithContext();
        client.checkFileDataWithKey(key, updateToken, tenant, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... objects) {
                // Reply positions: token matched, file metadata, data text, error.
                boolean updated = (Boolean) objects[0];
                SVFileMetadata configFile = (SVFileMetadata) objects[1];
                String configData = (String) objects[2];
                Object error = objects[3];
                Message failureMsg = new Message();
                Bundle bundle = new Bundle();
                // Debug setting: fail every config except the master configs.
                if(UserDefaultsHelper.getInstance().forceDCFailure() && !key.equals(ConfigKey.subwayPOSMaster) && !key.equals(ConfigKey.subShopMaster)) {
                    error = "simulated dc failure.";
                }
                // Any error, the simulated one included, fails with its toString() in the bundle.
                if (error != null) {
                    bundle.putString("error", error.toString());
                    failureMsg.setData(bundle);
                    failure.handleMessage(failureMsg);
                }
                else if (configFile != null) {
                    String errorMsg = null;
                    // objects[0] is true when the sent token matched, so the config counts as
                    // changed only when it did not match.
                    boolean changed = !updated;
                    ConfigurationEntity config = null;
                    // On a match, the stored entity is used and any data is ignored; for example,
                    // an unchanged master token yields (false, stored entity).
                    if (updated) {
                        config = ConfigurationEntity.find(tenant, key);
                        errorMsg = "tokenMatch ";
                    }
                    else if (configData != null) {
                        long currentTime = System.currentTimeMillis();
                        // New data is written with the file's name, type and token, and is marked
                        // with the cloud source.
                        config = ConfigurationEntity.update(tenant, key, configFile.getName(), configFile.getType(), ConfigSource.cloud.getRawValue(), configData, configFile.getToken());
                        // Logs how many milliseconds the entity write took.
                        android.util.Log.d("configgg22", ""+(System.currentTimeMillis()-currentTime));
                        errorMsg = "configData is not null ";
                    }
                    if (config != null) {
                        successFunc.callback(changed, config);
                    }
                    else {
                        // For example, a token match with no stored entity fails with "tokenMatch
                        // config is null".
                        errorMsg += "config is null";
                        bundle.putString("error", errorMsg);
                        failureMsg.setData(bundle);
                        failure.handleMessage(failureMsg);
                    }
                }
                else {
                    // No metadata and no error still counts as a failure.
                    String errorMsg = "configFile is null";
                    bundle.putString("error", errorMsg);
                    failureMsg.setData(bundle);
                    failure.handleMessage(failureMsg);
                }
            }
        });
    }

    /**
     * Dist-center pass: loads the config for every dist-center code of the store in parallel
     * tasks, then checks that exactly the required keys were loaded. success receives (anyChanged,
     * null); failure receives an empty Message with fatalErrorMessage set.
     */
    final void makeCurrentLocalDistCenterConfigsForStore(final Context context,
                                                       final Store store,
                                                       final ConfigurationUpdateCallback success,
                                                       final Handler.Callback failure){
        final int storeId = store.getId();
        final DistCenterLoadState flags = new DistCenterLoadState();
        Set<String> distCenterCodes = distCenterCodesForStore(store);
        // Key for the store's own dist-center code, used to pick out the primary among the tasks.
        final String primaryCode = ConfigKey.from(SheetCode.distCenter, store.getDistCenterCode());
        // Reset so that the result covers only this pass.
        updated = false;
        // A concurrent set, because tasks add keys from worker threads.
        final CopyOnWriteArraySet<String> updatedKeys = new CopyOnWriteArraySet<String>();
        // The store's StoreConfiguration records are deleted first and rebuilt from the loaded
        // keys only when every required key loaded.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                RealmService.getInstance().deleteAllLocal("store.id", store.getId(), StoreConfiguration.class);
            }
        });
        final ExecutorServiceFactory factory = new ExecutorServiceFactory(true);
        Iterator iterator = distCenterCodes.iterator();
        while (iterator.hasNext()) {
            final String code = (String) iterator.next();
            // Empty codes, for example from blank lines in the other-codes text, get no task.
            if (code != null && code.length() > 0) {
                final String configKey = ConfigKey.from(SheetCode.distCenter, code);
                ConfigurationEntity config = ConfigurationEntity.find(store.getTenant(), configKey);
                // The stored token is read on the calling thread, before the task is submitted.
                String updateToken = (config != null) ? config.getUpdateToken() : null;
                factory.executeTask(new Task("makeCurrentLocalDistCenterConfigsForStore") {
                    @Override
                    public void runnableBlock() {
                        final Store reloadedStore = StoreManager.storeById(storeId);
                        // primaryCode holds a full config key, so it is compared with configKey.
                        // The primary goes through makeCurrentLocalConfigFromCloudForStore, which
                        // also reports a missing config to the server; other codes use the plain
                        // fetch.
                        if (primaryCode.equals(configKey)) {
                            final String altPrimaryDCConfigKey = altPrimaryDCConfigKey();
                            RealmService.getInstance().update(new RealmService.OnTransaction() {
                                @Override
                                public void onTransactionBody(Realm realm) {
                                    // altDCCode is cleared before the load and set again only when
                                    // the result is flagged as alternate.
                                    reloadedStore.setAltDCCode(null);
                                }
                            });
                            makeCurrentLocalConfigFromCloudForStore(context, reloadedStore, configKey, altPrimaryDCConfigKey, "DC", updateToken, new ConfigurationUpdateCallback() {
                                @Override
                                public void callback(Object... args) {
                                    boolean changed = (Boolean) args[0];
                                    ConfigurationEntity configurationEntity = (ConfigurationEntity) args[1];
                                    boolean alt = (Boolean) args[2];
                                    flags.hasPrimaryDC = true;
                                    if (alt) {
                                        RealmService.getInstance().update(new RealmService.OnTransaction() {
                                            @Override
                                            public void onTransactionBody(Realm realm) {
                                                // The captured store may no longer be valid when
                                                // this transaction runs, so the store is looked up
                                                // again by id.
                                                if (!reloadedStore.isValid())
                                                {
                                                    StoreManager.storeById(storeId).setAltDCCode(defaultPrimaryDCCode());
                                                }
                                                else {
                                                    reloadedStore.setAltDCCode(defaultPrimaryDCCode());
                                                }
                                            }
                                        });
                                    }
                                    // Only a non-null entity records its key; a missing key makes
                                    // the completeness check after the wait fail.
                                    if (configurationEntity != null) {
                                        updatedKeys.add(configurationEntity.getKey());
                                    }
                                    // Tasks finish in any order, so the flag is OR-ed under the
                                    // loader's lock; for example, false, true, false from three
                                    // codes leaves updated true.
                                    synchronized (SIConfigLoader.this) {
                                        updated = changed | updated;
                                    }
                                }

                            }, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    // A failure records the message for this code and marks the
                                    // pass as failed; a later failure overwrites the message.
                                    prepareMissingDCConfigError(context, code);
                                    flags.hasMissingDC = true;
                                    return false;
                                }
                            });
                        } else {
                            // Non-primary codes load without alternate handling and without a
                            // server report.
                            Tenant tenant = StoreManager.storeById(storeId).getTenant();
                            makeCurrentLocalConfigFromCloudWithKey(tenant, configKey, updateToken, new ConfigurationUpdateCallback() {
                                @Override
                                public void callback(Object... args) {
                                    boolean changed = (Boolean) args[0];
                                    ConfigurationEntity configurationEntity = (ConfigurationEntity) args[1];
                                    // Each loaded key is recorded for the completeness check after
                                    // the wait.
                                    updatedKeys.add(configurationEntity.getKey());
                                    synchronized (SIConfigLoader.this) {
                                        updated = changed | updated;
                                    }
                                }
                            }, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    prepareMissingDCConfigError(context, code);
                                    flags.hasMissingDC = true;
                                    return false;
                                }
                            });
                        }
                    }
                });
            }
        }
        // Results are evaluated, and a callback is made, only when shutDownAndAwaitTermination
        // returns true.
        if (factory.shutDownAndAwaitTermination()) {
            // Required and loaded keys must match as sets. For example, required {K1, K2, K3} with
            // loaded {K1, K3} leaves {K2}, so the plural message is chosen for a count of 1 with
            // "K2" as the list.
            Set<String> requiredKeys = configKeysForSheetCodes(SheetCode.distCenter, distCenterCodes);
            if (requiredKeys.containsAll(updatedKeys) && updatedKeys.containsAll(requiredKeys)) {
                // Only a complete set rebuilds the store's StoreConfiguration records from the
                // loaded keys.
                StoreConfigurationManager.createOrUpdate(StoreManager.storeById(storeId), updatedKeys);
            } else {
                flags.hasMissingDC = true;
                requiredKeys.removeAll(updatedKeys);
                fatalErrorMessage = context.getResources().getQuantityString(R.plurals.dcConfigLoadFailing,  requiredKeys.size(),
                        TextUtils.join(",", requiredKeys));
            }
            // A store whose primary key never loaded fails even when every other key loaded; this
            // message replaces any earlier one.
            if (!flags.hasPrimaryDC) {
                flags.hasMissingDC = true;
                log.error("There is no primary DC assigned to this store!");
                fatalErrorMessage = context.getString(R.string.this_store_is_not_setup_with_a_primary_distribution_center_please_contact_customer_support);
            }
            if (flags.hasMissingDC) {
                failure.handleMessage(Message.obtain());
            }
            else {
                success.callback(updated, null);
            }
        }
    }

    /**
     * Sets fatalErrorMessage to the localized text for one DC code; it is called from worker
     * tasks, so when several fail, the last call wins.
     */
    private void prepareMissingDCConfigError(Context context, String code){
        log.logError("Unable to access/update dist. center configuration: %s", code);
        ZYLog.log("Unable to access/update dist. center configuration: %s", code);
        String localizedError = context.getString(R.string.there_was_a_problem_attempting_to_get_the_configuration_for_dc__s);
        fatalErrorMessage = String.format(localizedError, code);
    }

    public SheetInfo releaseNotesSheetInfo() {
        return SheetInfo.Companion.sheetInfoWithCode(SheetCode.bridaBex, SheetName.SIZYReleaseNotes, new String[]{"*"}, null, TenantScope.Shared);
    }

    /**
     * Progress is reported with amount 0 and no sender; the text names what is being loaded.
     */
    private void progressNotificationWithCode(Context context, SIConfigProgressCode code, String writeHandler) {
        if(progressDelegate != null){
            progressDelegate.storeConfigProgressWithCode(context, code, 0.0d, writeHandler, null);
        }
    }

    /**
     * Writes the POS config under the store's POS key, with the store number as the file name,
     * then links the managed entity to the store.
     */
    private void saveLocalPOSConfiguration(Store store, String newDataUpdateToken, ConfigSource source, JSONObject rawData)
    {
        String configKey = ConfigKey.configKeyForStorePOS(store);
        ConfigFileType type = ConfigFileType.store;
        String localFile = store.getNumber();
        // The source marks the config as code-built or service-fetched, as chosen by the caller.
        ConfigurationEntity config = ConfigurationEntity.update(store.getTenant(), configKey, localFile, type.getRawValue(), source.getRawValue(), rawData.toString(), newDataUpdateToken);
        if (!config.isManaged())
        {
            // Re-read the entity by id when the returned copy is not managed by Realm.
            Realm realm = RealmService.getmRealm();
            RealmQuery<ConfigurationEntity> query = InventoryUtilsKt.buildRealmQuery(realm, realm, ConfigurationEntity.class);
            Integer int1 = config.getId();
            config = (ConfigurationEntity) InventoryUtilsKt.findFirstByValue(query.getRealm(), query, "id", int1);
        }
        final ConfigurationEntity posConfig = config;
        // The link to the store is written in its own transaction.
        RealmService.getInstance().update(realm -> store.setPosConfig(posConfig));
    }

    /**
     * Saves locally, then passes (true, the store's POS config, null) to update, so a saved POS
     * config counts as changed.
     */
    private void savePOSConfiguration(Context context, final Store store, final String newDataUpdateToken, final ConfigSource source, JSONObject rawData, final ConfigurationUpdateCallback update, final Handler.Callback failure)
    {
        final Error[] error = {null};
        saveLocalPOSConfiguration(store, newDataUpdateToken, source, rawData);
        if (error[0] != null) {
            errors.add(error[0]);
            log.log("Failed to save SamplePOS Configuration for store: %s" , store.getNumber());
            if (failure != null){
                failure.handleMessage(Message.obtain());
            }
        }
        else{
            if (update != null)
                update.callback(true, store.getPosConfig(), null);
        }
    }

    public SheetInfo sharedLocalizableSheetInfo() {
        return SheetInfo.Companion.sheetInfoWithCode(SheetCode.bridaBex, SheetName.SIZYLocalizableStrings, new String[]{"*"}, null, TenantScope.Shared);
    }

    // Reports to the caller that the config of the given sheet could not be loaded.
    public static boolean failLoadingConfig(RestServiceClient.CompletionHandlerDynamicParams update, SheetInfo sheetInfo, Message msg) {
        // Failure shape for single-sheet loads: a null entity, changed false, and an Error with
        // code -1 whose text names the sheet. It returns false as the Handler.Callback result.
        Error error = new Error(-1, String.format(ContextExtensionsKt.resolveString(R.string.can_t_load_config_for_s), sheetInfo.name));
        update.callback(null, false, error);
        return false;
    }

    /**
     * Flags shared by all tasks of one dist-center pass: hasPrimaryDC is set when the primary key
     * loads, and hasMissingDC is set by any failure or by the checks after the wait.
     */
    public class DistCenterLoadState{
        public boolean hasPrimaryDC = false;
        public boolean hasMissingDC = false;
    }
}
