/*
 * Rebuilds a store's configuration entities from the configuration records attached to it.
 * updateStore picks the POS path or the sub-shop path from store.isPOSConfigured(). Each path
 * parses the required configurations into an UpdateContext and reports failure through
 * failedCompletion if any are missing or unparseable. Otherwise updateWithContext wraps the
 * callbacks, and updateConfigurationWithContext runs serialize, delete, updaters and restore
 * inside a Realm transaction, then repairs derived data. initWithLog must be called first because
 * every path writes to the log field it sets.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.config.updaters.BarcodeUpdater;
import app.config.updaters.VendorUpdater;
import io.realm.Realm;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.PluralManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.productChart.InventoryEventManager;
import com.bridabex.inventoryapp.loadconfiguration.ConfigCommon;
import com.bridabex.inventoryapp.loadconfiguration.ConfigKey;
import com.bridabex.inventoryapp.loadconfiguration.ConfigLoader;
import com.bridabex.inventoryapp.loadconfiguration.DispatchQueue;
import com.bridabex.inventoryapp.loadconfiguration.EntityJSONSerializer;
import com.bridabex.inventoryapp.loadconfiguration.SIConfigLoader;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreConfiguration;
import com.bridabex.inventoryapp.recipesMenu.MenuRecipesUpdater;
import com.bridabex.inventoryapp.rfid.ScanUtility;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * do all updates for store(s).
 */
public class ConfigUpdater {
    /**
     * Set by initWithLog, which substitutes a new DispatchQueue when given null.
     */
    public DispatchQueue queue;
    public Log log;


    public SIConfigLoader.ProgressDelegate progressDelegate;

    /**
     * merge the configuration dictionaries of the given store configurations
     *
     * @param objects store configurations to merge
     * @return merged configuration dictionary
     */
    private JSONObject makeDistCentersConfigDictWithSet(Object[] objects) {
        // Each configuration that parses to a non-null dictionary has its entries copied into one
        // result, so configurations that fail to parse are skipped and an empty input gives an
        // empty object. Every element is cast to StoreConfiguration, so any other element type
        // throws ClassCastException.
        JSONObject to = new JSONObject();

        for (Object object : objects) {
            StoreConfiguration storeConfiguration = (StoreConfiguration) object;
            JSONObject config = ConfigCommon.configDictFromConfiguration(storeConfiguration.getConfiguration(), log);
            if (config != null) {
                JSONHelper.addEntriesFromDictionary(config, to);
            }
        }

        return to;
    }

    /**
     * Builds a JSON string that maps each configuration key to its update token, with a null token
     * stored as an empty string. For example, key A with token t1 and key B with no token give
     * {"A":"t1","B":""}. A repeated key keeps the last token, because put replaces the earlier
     * value; a put that throws is logged and only that entry is skipped.
     */
    private String tokenStringWithConfigSet(Object[] set) {
        JSONObject result = new JSONObject();

        for (Object object : set) {
            StoreConfiguration storeConfiguration = (StoreConfiguration) object;
            ConfigurationEntity configurationEntity = storeConfiguration.getConfiguration();
            String token = configurationEntity.getUpdateToken();
            try {
                if (token != null) {
                    result.put(configurationEntity.getKey(), configurationEntity.getUpdateToken());
                } else {
                    result.put(configurationEntity.getKey(), "");
                }
            } catch (JSONException e) {
                SubwayLog.e("ConfigUpdater.tokenStringWithConfigSet Unable to put data into JSONObject");
            }
        }

        return result.toString();
    }

    /**
     * execute all updaters
     *
     * @param latestUpdateContext current context
     */
    private void updateAllWithContext(Context ctx, UpdateContext latestUpdateContext, Log log) {
        // One UpdateSession is shared by every updater in this run, so anything an updater stores
        // in it is visible to the updaters after it.
        UpdateSession session = new UpdateSession();

        // Updaters are taken from the head of the list, so they run strictly in the order
        // updaterList builds them; an exception from one skips all the rest and propagates to the
        // caller.
        for (ArrayList<BaseUpdater> updaters = updaterList(log, session); !updaters.isEmpty(); ) {
            BaseUpdater u = updaters.remove(0);
            log.info(new StringBuilder("updating using ").append(u.getClass().getSimpleName()).append("...").toString());
            // Wall-clock milliseconds for each updater go to the Android log, tagged with the app
            // display name and the updater's class name.
            long startTime = System.currentTimeMillis();
            u.updateWithContext(ctx, latestUpdateContext);
            long timeTaken = System.currentTimeMillis() - startTime;
            android.util.Log.d(
                    Brand.shared().info.appDisplayName() + "." + u.getClass().getSimpleName() + " ", timeTaken + "");
        }
    }

    /**
     * Rebuilds a store's configuration entities inside a transaction, then repairs derived data.
     * Completion is called with the success message afterwards. A failure inside the transaction
     * rolls it back, and failedCompletion gets its description instead.
     */
    private void updateConfigurationWithContext(Context ctx, UpdateContext context, SettingsGroup settings, Handler.Callback completion, Handler.Callback failedCompletion) {
        log.logBreadcrumb(ctx, "=== Store %s: Update configuration ===", context.store.getNumber());
        log.logBreadcrumb(ctx, "serializing store data...");

        // Holds the error built in the catch below; a null value after the try means the
        // transaction body completed without throwing.
        final com.bridabex.inventoryapp.utilities.Error[] error = {null};

        try {
            com.bridabex.inventoryapp.realm.RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm2) {
                    EntityJSONSerializer serializer = new EntityJSONSerializer(log);
                    // The store's data is serialized before updateEntitiesWithContext removes the
                    // store's configuration, so restoreWithStore can reapply it after the updaters
                    // have recreated the entities.
                    JSONObject serializedData = serializer.jsonObjectFromStore(ctx, context.store);

                    log.logBreadcrumb(ctx, "saving context before entity updateViews...");
                    updateEntitiesWithContext(ctx, context);

                    log.logBreadcrumb(ctx, "restoring serialized store data...");
                    serializer.restoreWithStore(ctx, context.store, settings, serializedData);

                    log.logBreadcrumb(ctx, "local store configuration after updates...");
                    // Logs the store's resulting custom configuration for diagnostics, using a
                    // fresh SettingsGroup(0) and an empty JSON object as inputs.
                    ZYLog.logNoFormat(serializer.jsonObjectOfCustomConfigurationForStore(ctx, context.store, false, new SettingsGroup(0), new JSONObject(), false).toString());
                }
            });
        } catch (Exception e) {
            // Any exception becomes a ConfigurationLoadError whose description is e.toString();
            // that text is what failedCompletion receives in msg.obj.
            error[0] = new com.bridabex.inventoryapp.utilities.Error(com.bridabex.inventoryapp.utilities.Error.ConfigurationLoadError, e.toString());
        }

        if (error[0] != null) {
            log.logBreadcrumb(ctx, new StringBuilder("error: rolling back. ").append(error[0].description).toString());
            Message msg = new Message();
            msg.obj = error[0].description;
            failedCompletion.handleMessage(msg);
        } else {
            log.logBreadcrumb(ctx, ctx.getString(R.string.update_configuration_success_));
            // Alternate product names are used only when the store has an account with that flag
            // set; a null account means false.
            boolean alternateNameEnabled = context.store.getAccount() != null && context.store.getAccount().isDisplayAlternateProductName();
            ProductManager.updateProductsNames(context.store, alternateNameEnabled);
            SIEntityManager.logStoresAndInventories();

            // These repairs run only after the transaction succeeded. They reset plurals and
            // repair scan entities and inventory event item product joins against the rebuilt
            // entities of this store.
            PluralManager.resetPlurals();
            ScanUtility.repairScanEntities(context.store);
            InventoryEventManager.Companion.repairProductJoinInInventoryEventItems(context.store, null);

            // Listeners receive the settings-changed notification before completion is called.
            SettingsManager.postSettingsChangedNotification(ctx);

            Message msg = new Message();
            msg.obj = ctx.getString(R.string.update_configuration_success_);
            completion.handleMessage(msg);
        }
    }

    private void updateEntitiesWithContext(final Context ctx, final UpdateContext context) {

        log.info(new StringBuilder("Deleting all entities for store: ").append(context.store.getNumber()).toString());

        com.bridabex.inventoryapp.realm.RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // Existing configuration for the store is removed first, so the updaters that
                // follow insert into an empty set of entities rather than adding to the old ones.
                SIEntityManager.removeConfigurationForStore(context.store);

                updateAllWithContext(ctx, context, log);

                ProgressDialogManager.getInstance().updateMessage(ctx.getString(R.string.don_t_lose_all_that_hard_work_we_re_saving_your_data_));

                // save tokens
                if (context.store.getMasterConfig() != null) {
                    // Each token is copied only when its configuration exists; a missing
                    // configuration leaves the previously stored token untouched.
                    context.store.setMasterConfigToken(context.store.getMasterConfig().getUpdateToken());
                }

                if (context.store.getProductConfig() != null) {
                    context.store.setProductConfigToken(context.store.getProductConfig().getUpdateToken());
                }

                if (context.store.getPosConfig() != null) {
                    context.store.setPosConfigToken(context.store.getPosConfig().getUpdateToken());
                }

                if (context.store.getDistCenterConfigs() != null) {
                    // All distribution-center tokens are stored together as the single JSON string
                    // built by tokenStringWithConfigSet.
                    context.store.setDistCenterConfigTokens(tokenStringWithConfigSet(context.store.getDistCenterConfigs().toArray()));
                }

                if (context.store.getUomConfig() != null) {
                    context.store.setUomConfigToken(context.store.getUomConfig().getUpdateToken());
                }

                // mark last update time
                context.store.setConfigDate(new Date());
                // The config date and the needs-update reset happen in the same transaction as the
                // rebuild, so both are written only if the whole body completes.
                ConfigLoader.resetNeedsUpdateForStore(context.store);
            }
        });
    }

    private void updateSubShopStore(Context ctx, Store store, SettingsGroup settings, Handler.Callback completion, Handler.Callback failedCompletion) {
        // The POS flag is taken from the store itself, the same test updateStore used to choose
        // this path.
        UpdateContext context = new UpdateContext(ctx, store, store.isPOSConfigured());

        // All three required configurations are checked before failing, so each missing or
        // unparseable one (master, product, UOM) is logged in a single pass.
        boolean canContinue = true;
        // assign master config
        if (store.getMasterConfig() != null) {
            context.masterConfig = ConfigCommon.configDictFromConfiguration(store.getMasterConfig(), log);
            if (context.masterConfig == null) {
                canContinue = false;
            }
        } else {
            log.error(new StringBuilder("SubShop Master configuration missing for store: ").append(store.getNumber()).toString());
            canContinue = false;
        }

        // assign product config
        if (store.getProductConfig() != null) {
            context.subShopProductConfig = ConfigCommon.configDictFromConfiguration(store.getProductConfig(), log);
            if (context.subShopProductConfig == null) {
                canContinue = false;
            }
        } else {
            log.error(new StringBuilder("SubShop Product configuration missing for store/DC: ").append(store.getNumber()).append("/").append(store.getOtherDistCenterCodes()).toString());
            canContinue = false;
        }

        // assign UOM config
        if (store.getUomConfig() != null) {
            context.subShopUOMConfig = ConfigCommon.configDictFromConfiguration(store.getUomConfig(), log);
            if (context.subShopUOMConfig == null) {
                canContinue = false;
            }
        } else {
            // The sheet name is looked up only to report which UOM sheet was expected.
            String desiredSheetName = SheetName.uomSheetNameForStore(store);
            log.error(new StringBuilder("SubShop UOM configuration missing for store: ").append(store.getNumber()).append(", name: ").append(desiredSheetName).toString());
            canContinue = false;
        }

        // Distribution-center and POS configurations are optional on this path; an unparseable POS
        // configuration simply leaves storePOSConfig null.
        if (canContinue) {
            // assign dist center configs
            if (store.getDistCenterConfigs() != null) {
                context.distCenterConfigs = makeDistCentersConfigDictWithSet(store.getDistCenterConfigs().toArray());
            }

            // assign POS config
            if (store.getPosConfig() != null) {
                context.storePOSConfig = ConfigCommon.configDictFromConfiguration(store.getPosConfig(), log);
            }

            // go on
            updateWithContext(ctx, context, settings, completion, failedCompletion);
        } else {
            // On failure only failedCompletion is called, with a fixed resource string rather than
            // the individual logged reasons.
            Message msg = new Message();
            msg.obj = ctx.getString(R.string.unable_to_update_subshop_store);
            failedCompletion.handleMessage(msg);
        }
    }

    private void updateSubwayPOSStore(Context ctx, Store store, SettingsGroup config, Handler.Callback completion, Handler.Callback failedCompletion) {
        UpdateContext context = new UpdateContext(ctx, store, store.isPOSConfigured());

        boolean canContinue = true;
        // must be a POS store
        if (context.isPOSConfiguredStore) {
            // The master configuration must parse and its key must equal
            // ConfigKey.subwayPOSMaster, compared ignoring case; any other key fails the update.
            context.masterConfig = ConfigCommon.configDictFromConfiguration(store.getMasterConfig(), log);
            if (context.masterConfig == null) {
                log.error("This store is not assigned to a valid SubwayPOS master configuration");
                canContinue = false;
            } else if (store.getMasterConfig().getKey().equalsIgnoreCase(ConfigKey.subwayPOSMaster)) {
                // assign dist centers
                if (store.getDistCenterConfigs() != null) {
                    context.distCenterConfigs = makeDistCentersConfigDictWithSet(store.getDistCenterConfigs().toArray());
                }
                // assign POS config
                context.storePOSConfig = ConfigCommon.configDictFromConfiguration(store.getPosConfig(), log);
                // Unlike the sub-shop path, a parsed POS configuration is required here. The
                // update starts from inside this branch, so canContinue stays true on success.
                if (context.storePOSConfig != null) {
                    // go on
                    updateWithContext(ctx, context, config, completion, failedCompletion);
                } else {
                    log.error("This store is not assigned to a valid store POS configuration");
                    canContinue = false;
                }
            } else {
                log.error(new StringBuilder("Invalid SubwayPOS master configuration as this has the key: ").append(store.getMasterConfig().getKey()).toString());
                canContinue = false;
            }
        } else {
            log.error(new StringBuilder("Store ").append(StoreManager.storeNumberForDisplay(ctx, store)).append(" is not a SubwayPOS Store").toString());
            canContinue = false;
        }

        // Only validation failures reach this point; errors during the update itself are reported
        // by updateWithContext through the same failedCompletion.
        if (!canContinue) {
            Message msg = new Message();
            msg.obj = ctx.getString(R.string.unable_to_update_subway_pos_store);
            failedCompletion.handleMessage(msg);

        }
    }

    private void updateWithContext(Context ctx, UpdateContext context, SettingsGroup settings, Handler.Callback completion, Handler.Callback failedCompletion) {
        // Both wrappers log and then forward the message unchanged to the caller's callback; their
        // return value of false is ignored here.
        updateConfigurationWithContext(ctx, context, settings, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                log.info("Update configuration completed.");
                completion.handleMessage(msg);
                return false;
            }
        }, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // msg.toString() logs the whole Message, not just the description text in msg.obj.
                log.error(msg.toString());
                log.info("Error updating configuration.");
                failedCompletion.handleMessage(msg);
                return false;
            }
        });
    }

    /**
     * A new list is built on each call because updateAllWithContext empties it while running. Its
     * twelve updaters share the same log and session, and their order here is their execution
     * order.
     */
    private ArrayList<BaseUpdater> updaterList(Log log, UpdateSession session) {
        ArrayList<BaseUpdater> updaters = new ArrayList<>();
        updaters.add(new POSInfoUpdater(log, session));
        updaters.add(new UOMConversionUpdater(log, session));
        updaters.add(new BarcodeUpdater(log, session));
        updaters.add(new PluralUpdater(log, session));
        updaters.add(new VendorUpdater(log, session));
        updaters.add(new ContainerUpdater(log, session));
        updaters.add(new CategoryUpdater(log, session));
        updaters.add(new LocationUpdater(log, session));
        updaters.add(new GoTempTypeUpdater(log, session));
        updaters.add(new ProductUpdater(log, session));
        updaters.add(new ContextHelpUpdater(log, session));
        updaters.add(new MenuRecipesUpdater(log, session));
        return updaters;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ConfigUpdater initWithLog(Log log, DispatchQueue queue) {
        this.log = log;
        if (queue == null) {
            queue = new DispatchQueue();
        }

        this.queue = queue;
        return this;
    }

    /**
     * Stores with POS configured follow the SubwayPOS validation path; all other stores follow the
     * sub-shop path.
     */
    public void updateStore(Context ctx, Store store, SettingsGroup config, Handler.Callback completion, Handler.Callback failedCompletion) {
        if (store.isPOSConfigured()) {
            updateSubwayPOSStore(ctx, store, config, completion, failedCompletion);
        } else {
            updateSubShopStore(ctx, store, config, completion, failedCompletion);
        }
    }
}
