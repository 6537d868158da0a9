/*
 * Decides whether a store's saved configuration is stale by running a chain of asynchronous cloud
 * checks, then records the result on the store. Callers enter through
 * configNeedsUpdateWithActivity or configNeedsUpdateForStore. For a POS-configured store the chain
 * checks the POS master file, then each distribution-center file, then the store's POS
 * configuration. For any other store it checks the sub-shop master, product and UOM files, then
 * the distribution-center files. Each step calls loadFileFromCloudWithKey and passes a
 * CloudFileCallback to the helper callback classes, so any step can end the chain by reporting
 * needs-update or an error.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory;
import com.bridabex.inventoryapp.parallelism.Task;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.services.GoVentoryServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SVFileMetadata;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.config.transactions.PosConfigUpdateCallback;
import app.config.transactions.SetPosConfigTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {

    public static final String CONFIGURATIONS_WITHOUT_TENANT = "NeedsUpdateReason_ConfigurationsWithoutTenant";

    /**
     * Reason strings passed to ConfigNeedsUpdateCallback and then saved as the store's
     * needs-update reason. They are instance fields, so the helper callback classes read them
     * through their loader.
     */
    public final String SIMPLIFIED_MASTER_CONFIG_CHANGE_REASON = "NeedsUpdateReason_SimplifiedMasterConfigChange";
    public final String POS_CONFIG_CHANGED = "NeedsUpdateReason_POSConfigChanged";
    public final String POS_CONFIG_MISSING = "NeedsUpdateReason_POSConfigMissing";

    /**
     * The POS configuration error handler and savePOSConfiguration append to this list; nothing in
     * this class clears it.
     */
    public List<Error> errors;
    public Log log;

    public ConfigLoader(Log log) {
        this.log = log;
        this.errors = new ArrayList();
    }

    /**
     * Runs the same check as configNeedsUpdateWithActivity with a null activity, so no progress
     * dialog is shown.
     */
    public static void configNeedsUpdateForStore(Context context,Store store, ConfigurationNeedsUpdateForStoreCallback callback) {
        configNeedsUpdateWithActivity(context,null, store, callback);
    }

    /**
     * Public entry point for the check. It builds a fresh loader that logs to
     * "configNeedsUpdateForStore.txt", shows a progress dialog only when an activity is given, and
     * forwards the result to the caller.
     */
    public static void configNeedsUpdateWithActivity(final Context context,final FragmentActivity activity, final Store store, final ConfigurationNeedsUpdateForStoreCallback callback) {
        SubwayLog.i("configNeedsUpdateWithActivity");
        ConfigLoader loader = new ConfigLoader(new com.bridabex.inventoryapp.utilities.Log(context, "configNeedsUpdateForStore.txt"));
        if (activity != null) {
            ProgressDialogManager.getInstance().show(activity.getSupportFragmentManager(), "", "Loading...");
        }

        // The wrapper hides the dialog before the caller's callback runs, on both the success path
        // and the error path.
        loader.isConfigurationCurrentForStore(context,store, new ConfigurationNeedsUpdateForStoreCallback() {
            public void callback(boolean needsUpdate, Error error) {
                if (activity != null) {
                    ProgressDialogManager.getInstance().hide();
                }

                callback.callback(needsUpdate, error);
            }
        });
    }


    /**
     * Two local shortcuts come before any network call. A store with no config date is flagged and
     * reported as needing an update. A store that uses an alternate config is reported as needing
     * an update without being flagged. Every other store goes through the cloud chain.
     */
    private void isConfigurationCurrentForStore(Context context, final Store store, final ConfigurationNeedsUpdateForStoreCallback callback) {
        SubwayLog.i("isConfigurationCurrentForStore");
        final int storeId = store.getId();
        if (store.getConfigDate() == null) {
            // The reason string comes from the app resources, and setNeedsUpdateForStore keeps it
            // only if the store is not already flagged.
            setNeedsUpdateForStore(store, context.getString(R.string.store_has_never_been_configured_));
            callback.callback(true, null);
        } else if (StoreManager.altConfigUsedForStore(store)) {
            callback.callback(true, null);
        } else {
            configNeedsUpdateForStore(context,store, new ConfigNeedsUpdateCallback() {
                public void callback(boolean needsUpdate, String reason, Error error) {
                    if (error != null) {
                        // An error is reported as needsUpdate false, and the store is not flagged.
                        callback.callback(false, error);
                    } else {
                        if (needsUpdate) {
                            // The store is looked up again by the id captured before the
                            // asynchronous call, rather than using the Store object passed in.
                            ConfigLoader.setNeedsUpdateForStore(StoreManager.storeById(storeId), reason);
                        }

                        callback.callback(needsUpdate, (Error) null);
                    }

                }
            });
        }
    }

    /**
     * Picks the chain: POS-configured stores start at the POS master file, all other stores start
     * at the sub-shop master file.
     */
    private void configNeedsUpdateForStore(Context context, Store store,ConfigNeedsUpdateCallback updateCallback) {
        SubwayLog.i("configNeedsUpdateForStore");
        if (store.isPOSConfigured()) {
            configNeedsUpdateForPOSConfiguredStore(context, store, updateCallback);
        } else {
            configNeedsUpdateForSubShopStore(context, store, updateCallback);
        }

    }

    private void configNeedsUpdateForSubShopStore(Context context, Store store, ConfigNeedsUpdateCallback updateCallback) {
        final int storeId = store.getId();
        // Checks the sub-shop master file against the store's master token; an empty token makes
        // the callback report false without a network call.
        loadFileFromCloudWithKey(store.getTenant(), ConfigKey.subShopMaster, store.getMasterConfigToken(), new CloudFileCallback() {
            @Override
            public void callback(Error error, boolean needsUpdate, String updateToken) {

                if (error != null) {
                    updateCallback.callback(false, null, error);
                } else {
                    // A true flag means the master check passed, so the product file is checked
                    // next. A false flag ends the chain as needs-update.
                    if (needsUpdate) {
                        Store store = StoreManager.storeById(storeId);
                        productConfigNeedsUpdateForSubShopStore(context, store, updateCallback);
                    } else {
                        updateCallback.callback(true, SIMPLIFIED_MASTER_CONFIG_CHANGE_REASON, null);
                    }
                }
            }
        });

    }

    private void productConfigNeedsUpdateForSubShopStore(Context context, Store store, ConfigNeedsUpdateCallback updateCallback) {
        // The product key joins the sub-shop code's raw value and the store's distribution-center
        // code with an underscore, and is checked against the store's product token.
        String productConfigKey = ConfigKey.from(SheetCode.subShop, store.getDistCenterCode());
        Tenant tenant = store.getTenant();
        loadFileFromCloudWithKey(tenant, productConfigKey, store.getProductConfigToken()
                , new SubShopProductConfigCallback(this,updateCallback,store,tenant,context));

    }



    /**
     * This method will be called to check if the POS configuration has been updated.
     *
     */
    final void isCurrentPOSConfigurationForStore(Context context, Store store, ConfigNeedsUpdateCallback callback) {


        // Without an agent the decision is made locally. With an agent, the service's update token
        // is compared with the one saved on the store's POS configuration.
        Utilities.Assert(store.isPOSConfigured(), "Store is not a ChainPOS Store!");
        int storeId = store.getId();
        if (!store.isAgentRequired()) {
            // No agent and no saved POS configuration: a placeholder configuration is written
            // once. Later calls find a configuration and report no update.
            if (store.getPosConfig() == null) {
                log.info("No agent is required. Saving empty POS Configuration");
                RealmService.getInstance()
                         .update(realm -> {
                             StoreManager.StoreRestrictions restrictions = store.getRestrictions();
                             // The NoPOSConfiguration restriction is inserted only when it is
                             // missing, so repeated runs do not add it twice.
                             if (!restrictions.contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue)) {
                                 int restriction = StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue;
                                 restrictions.insert(restriction);
                                 store.setRestrictions(restrictions);
                             }

                             // The placeholder's update token is the string form of the epoch
                             // Date(0), and its body is just an explanatory message.
                             String date = new Date(0L).toString();
                             JSONObject jsonObject = new JSONObject();

                             try {
                                 jsonObject.put("message", "No POS Configuration was loaded as the agent is not required for this store.");
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }

                             savePOSConfiguration(context,store, date, ConfigSource.code, jsonObject, new PosConfigUpdateCallback(this,callback));
                         });
            } else {
                callback.callback(false, null, null);
            }

        } else {
            SubventoryServiceClient
                    .newWithContext()
                    .posConfigurationForStore(context,
                            store.getNumber(), true, null,
                            new SubventoryServiceClient.POSConfigurationForStoreCallback() {
                                public void callback(String storeUpdateToken, JSONObject posConfig) {

                                    // The store is read again by id when the service answers. If
                                    // it is gone, or has no token, the token stays null.
                                    Store store = StoreManager.storeById(storeId);
                                    String token = null;
                                    if (store != null && store.getPosConfig() != null && !TextUtils.isEmpty(store.getPosConfig().getUpdateToken())) {
                                        token = store.getPosConfig().getUpdateToken();
                                    }
                                    // Worked cases: a saved token "abc" with service token "ABC"
                                    // matches case-insensitively, so no update; no saved token
                                    // reports POS_CONFIG_MISSING; any other mismatch reports
                                    // POS_CONFIG_CHANGED.
                                    if (TextUtils.isEmpty(token)) {
                                        callback.callback(true, POS_CONFIG_MISSING, null);
                                    } else if (token.equalsIgnoreCase(storeUpdateToken)) {
                                        callback.callback(false, null, null);
                                    } else {
                                        callback.callback(true, POS_CONFIG_CHANGED, null);
                                    }

                                }
                            },
                            new Handler.Callback() {
                                public boolean handleMessage(Message msg) {
                                    Error error = null;
                                    // The error is taken from msg.obj when it is an Error, or
                                    // wrapped when it is a String. Anything else, including a null
                                    // message, falls back to the generic unknown-error text.
                                    if (msg != null && msg.obj != null) {
                                        if (msg.obj instanceof Error) {
                                            error = (Error) msg.obj;
                                        } else if (msg.obj instanceof String) {
                                            error = new Error(0, (String) msg.obj);
                                        }
                                    }

                                    if (error == null) {
                                        error = new Error(0, context.getString(R.string.unknown_error));
                                    }

                                    // The failure is recorded in errors and logged with the store
                                    // number, or with the raw id if the store no longer exists.
                                    // The caller gets needsUpdate false together with the error.
                                    errors.add(error);
                                    Store store = StoreManager.storeById(storeId);
                                    log.logError("Failed to load ChainPOS Configuration for store: %s", store != null ? store.getNumber() : String.valueOf(storeId));
                                    callback.callback(false, null, error);
                                    return false;
                                }
                            });
        }
    }

    /**
     * Writes the POS configuration as a ConfigurationEntity under the store's POS key. The
     * entity's file type is the store raw value, and its body is the JSON text plus the given
     * source and token. The entity is then attached to the store in a separate transaction.
     */
    private void saveLocalPOSConfiguration(Store store, String updateToken, ConfigSource source, JSONObject config) {
        String configKey = ConfigKey.configKeyForStorePOS(store);
        ConfigurationEntity entity = ConfigurationEntity.update(store.getTenant(), configKey, store.getNumber(),
                ConfigFileType.store.getRawValue(), source.getRawValue(), config.toString(), updateToken);
        if (!entity.isManaged()) {
            // Re-read the entity so that the managed instance is linked to the store
            Realm realm = RealmService.getmRealm();
            RealmQuery<ConfigurationEntity> query = realm.where(ConfigurationEntity.class);
            Integer id = entity.getId();
            entity = query.equalTo("id", id).findFirst();
        }
        // The link is made through SetPosConfigTransaction inside a RealmService update, after the
        // entity has been written.
        RealmService.getInstance().update(new SetPosConfigTransaction(store, entity));
    }

    /**
     * Saves through saveLocalPOSConfiguration, then reports to the optional callback. On the
     * success branch the callback gets true and the store's POS configuration as read back after
     * the save.
     */
    private void savePOSConfiguration(Context context, Store store, String updateToken, ConfigSource source, JSONObject config,
                                      SIConfigLoader.ConfigurationUpdateCallback callback) {
        Error[] error = {null};
        saveLocalPOSConfiguration(store, updateToken, source, config);
        if (error[0] != null) {
            errors.add(error[0]);
            log.log("Failed to save ChainPOS Configuration for store: %s", store.getNumber());
            if (callback != null) {
                callback.callback(false, null, error[0]);
            }
        } else if (callback != null) {
            callback.callback(true, store.getPosConfig(), null);
        }
    }

    /**
     * Checks every distribution-center file of the store, one task per file, and combines the
     * results into a single flag. A store with no distribution centers reports false with no
     * reason and no error.
     */
    final void distCentersConfigurationNeedsUpdate(Context context, Store store, ConfigNeedsUpdateCallback updateCallback) {
        if (store.getDistCenters()
                  .isEmpty()) {
            updateCallback.callback(false, null, null);
        } else {
            final boolean[] needsUpdate = new boolean[]{false};

            ExecutorServiceFactory factory = new ExecutorServiceFactory(true);

            for (StoreDistCenter distCenter : store.getDistCenters()) {
                // Each key joins the distCenter code's raw value and the distribution center's
                // key. Its token comes from any entity already saved under that key, and stays
                // null when there is none.
                String distCenterCode = distCenter.getDistCenter().getKey();
                String configKey = ConfigKey.from(SheetCode.distCenter, distCenterCode);
                Tenant tenant = store.getTenant();
                // Only the tenant id and the token reach the task; the Tenant is looked up again
                // inside the task.
                final int tenantId = tenant.getId();
                ConfigurationEntity configurationEntity = ConfigurationEntity.find(tenant, configKey);
                String token = null;
                if (configurationEntity != null) {
                    token = configurationEntity.getUpdateToken();
                }
                String finalToken = token;
                factory.executeTask(new Task("distCentersConfigurationNeedsUpdate") {
                    @Override
                    public void runnableBlock() {
                        Tenant tenant = RealmService.getInstance()
                                                    .find("id", tenantId, Tenant.class);
                        loadFileFromCloudWithKey(tenant, configKey, finalToken, new CloudFileCallback() {
                            @Override
                            public void callback(Error error, boolean need2Update, String updateToken) {
                                // The flag becomes true once any file returns no error and a false
                                // flag, and then stays true. For example, with three centers where
                                // the second has no saved token, that center's callback gets
                                // (null, false), which sets the flag. A result with an error
                                // leaves the flag unchanged.
                                needsUpdate[0] = error == null && !need2Update || needsUpdate[0];
                            }
                        });
                    }
                });
            }

            // The callback runs after all tasks finish, or with an error if
            // shutDownAndAwaitTermination returns false.
            if (factory.shutDownAndAwaitTermination()) {
                ZYLog.log("NeedsUpdate value after loadFileFromCloudWithKey %s", needsUpdate[0] + "");
                // Whatever the combined flag is, the simplified-master reason is passed along; the
                // reason matters only when the flag is true.
                updateCallback.callback(needsUpdate[0], SIMPLIFIED_MASTER_CONFIG_CHANGE_REASON, null);
            } else {
                // If the tasks do not all finish, the caller gets false and a generic
                // unknown-error.
                updateCallback.callback(false, null, new Error(0, context.getString(R.string.unknown_error)));
            }
        }
    }

    /**
     * Checks the POS master file against the store's master token; PosConfigCallback carries on
     * from the result using the store id and context.
     */
    private void configNeedsUpdateForPOSConfiguredStore(Context context, Store store,final ConfigNeedsUpdateCallback updateCallback) {
        SubwayLog.i("configNeedsUpdateForPOSConfiguredStore");

        final int storeId = store.getId();
        loadFileFromCloudWithKey(store.getTenant(), ConfigKey.subwayPOSMaster, store.getMasterConfigToken(), new PosConfigCallback(this, updateCallback, storeId,context));
    }

    /**
     * For POS-configured stores the product check is the distribution-center check, with no extra
     * step.
     */
    final void productConfigNeedsUpdateForPOSConfiguredStore(Context context, Store store, ConfigNeedsUpdateCallback updateCallback) {
        distCentersConfigurationNeedsUpdate(context, store, updateCallback);
    }

    public static boolean needsUpdateForStore(Store store) {
        return store.isNeedsUpdate();
    }

    /**
     * Writes only when the store is not already flagged, so the first reason and timestamp are
     * kept. A later reason is dropped; for example, a POS_CONFIG_CHANGED reason that arrives after
     * a master-change reason is ignored.
     */
    public static void setNeedsUpdateForStore(Store store, String  reason) {
        if (needsUpdateForStore(store) == false) {

            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    store.setNeedsUpdate(true);
                    store.setNeedsUpdateOn(new Date());
                    store.setNeedsUpdateReason(reason);
                }
            });

            ZYLog.log("Store %s Needs Update: %s", store.getNumber(), reason);

        }
    }

    /**
     * Clears the flag, the timestamp and the reason in one transaction, whether or not the store
     * was flagged.
     */
    public static void resetNeedsUpdateForStore(final Store store) {

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                store.setNeedsUpdate(false);
                store.setNeedsUpdateOn(null);
                store.setNeedsUpdateReason("");
            }
        });

        SubwayLog.e("Store %s RESET Needs Update!", store.getNumber());
    }

    /**
     * Shared cloud lookup for every step of the chain. It asks the service whether the file under
     * key is current for updateToken, and reports through cloudCallback with an error, a flag and
     * a token argument.
     */
    final void loadFileFromCloudWithKey(Tenant tenant,
                                        String key,
                                        String updateToken,
                                        CloudFileCallback cloudCallback) {
        SubwayLog.i("loadFileFromCloudWithKey");
        // An empty or null token skips the service and reports (null, false, null), which the
        // callers treat as needs-update.
        if (TextUtils.isEmpty(updateToken)) {
            cloudCallback.callback(null, false, null);
        } else {

            GoVentoryServiceClient
                    .newWithContext()
                    .loadFileWithKey(key, updateToken, tenant,  new RestServiceClient.CompletionHandlerDynamicParams() {
                @Override
                public void callback(Object... params) {
                    SubwayLog.i("completed: loadFileFromCloudWithKey");
                    // The completion parameters arrive in a fixed order: the flag, the file
                    // metadata, then the error.
                    Boolean needs2Update = (Boolean) params[0];
                    SVFileMetadata metadata = (SVFileMetadata) params[1];
                    Error error = (Error) params[2];
                    // Metadata present means the call succeeded and the service's flag is passed
                    // on. Without metadata the key is logged and the error is reported with a
                    // false flag.
                    if (metadata != null) {
                        cloudCallback.callback(null, needs2Update, null);
                    } else {
                        log.logError("Unable to load cloud file for key: %s", key);
                        cloudCallback.callback(error, false, null);
                    }

                }
            });
        }
    }


    /**
     * Final result given to external callers: whether an update is needed, or an error.
     */
    public interface ConfigurationNeedsUpdateForStoreCallback {
        void callback(boolean needsUpdate, Error error);
    }

    /**
     * Result of one stage of the chain; reason is set only when needsUpdate is true.
     */
    public interface ConfigNeedsUpdateCallback {
        void callback(boolean needsUpdate, String reason, Error error);
    }


    /**
     * Result of a single cloud file check; the callers in this document read only the error and
     * the flag.
     */
    public interface CloudFileCallback {
        void callback(Error error, boolean needsUpdate, String updateToken);
    }

}
