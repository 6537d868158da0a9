/*
 * Keeps the stored ContextHelp entries in step with the context help sheet of a downloaded
 * configuration, and decides whether a help dialog may still be shown.
 * updateContextHelpFromCloudWithCompletion runs on a background NotifyThread, fetches the
 * configuration through ConfigManager, parses its data into sheets and hands them to
 * loadContextHelpWithConfig, which updates, adds and deletes entries by key. Each entry is written
 * inside a RealmService.update transaction. shouldShowDialog compares an entry's display count
 * with a limit taken from the user's frequency setting, and resetAllDisplayCounts sets every count
 * back to zero.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;

import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.localization.LocalizeHelper;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.ContextHelp;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.ContextHelpUtility;
import com.bridabex.inventoryapp.utilities.JSONSerialization;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.inventory.util.InventoryUtils;
import io.realm.Realm;

public class ContextHelpManager {

    /**
     * If two stored entries share a key, the one met later replaces the earlier one in the map.
     */
    public static Map<String, ContextHelp> contextHelpLookupByKey() {

        Map<String, ContextHelp> lookup = new HashMap<String, ContextHelp>();

        for (ContextHelp help : findAll()) {
            lookup.put(help.getKey(), help);
        }

        return  lookup;
    }

    public static ContextHelp contextHelpWithKey(String key) {
        return RealmService.getInstance().find("key", key, ContextHelp.class);
    }

    public static List<ContextHelp> findAll() {
        return RealmService.getInstance().findAll(ContextHelp.class);
    }

    /**
     * The match is case-sensitive; the first entry in iteration order with the key is returned, or
     * null when none has it.
     */
    public static ContextHelp findFirstByKey(Collection<ContextHelp> collection, String key) {
        for(ContextHelp item : collection) {
            if(item.getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns true whenever the sheet is present, even when it is empty, in which case every
     * stored entry is deleted; returns false and changes nothing when the sheet is absent.
     */
    public static boolean loadContextHelpWithConfig(Context context, Map<String, List<Map<String, String>>> config) {

        List<Map<String, String>> values = config.get(SheetName.SIZYContextHelp.getRawValue());

        if (values != null) {

            // Each key met in the sheet is removed from this map, so what is left at the end are
            // the stored entries the sheet no longer lists.
            Map<String, ContextHelp> contextHelpLookup = contextHelpLookupByKey();

            for (Map<String, String> item : values) {

                String key = item.get("key");

                // Rows without a key are skipped entirely.
                if (key != null) {

                    ContextHelp help = contextHelpLookup.get(key);

                    if (help != null) {

                        ZYLog.log("Updating context help for key: %s", key);

                        updateContextHelp(help, item);

                        // Because the key leaves the map here, a second row with the same key
                        // finds no entry and creates a new one, so duplicate rows yield duplicate
                        // entries.
                        contextHelpLookup.remove(key);

                    } else {

                        ZYLog.log("Adding context help for key: %s", key);

                        RealmService.getInstance().update(new RealmService.OnTransaction() {
                            @Override
                            public void onTransactionBody(Realm realm) {
                                // New entries get a random hash id from InventoryUtils and take
                                // their prompt, type and link from the row through
                                // updateContextHelp.
                                int id = InventoryUtils.randomUuidHash();
                                ContextHelp contextHelp = RealmService.getInstance().createObject(ContextHelp.class, id);
                                contextHelp.setKey(key);
                                updateContextHelp(contextHelp, item);
                            }
                        });
                    }
                }
            }

            // Example: stored keys a, b and c with sheet rows a and d leave b and c here; a is
            // updated, d is created, and b and c are deleted.
            for (ContextHelp contextHelp: contextHelpLookup.values()) {
                ZYLog.log("Removing context help for key: %s", contextHelp.getKey());
                removeContextHelp(contextHelp);
            }

            return true;
        }

        return false;
    }

    public static void removeAllContextHelp() {
        RealmService.getInstance().deleteAllLocal(ContextHelp.class);
    }

    public static void removeContextHelp(ContextHelp contextHelp) {
        RealmService.getInstance().delete(contextHelp);
    }

    public static void resetAllDisplayCounts() {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                for (ContextHelp contextHelp: findAll()) {
                    contextHelp.setDisplayCount(0);
                }
            }
        });
    }

    public static boolean shouldShowDialog(Context context, ContextHelp contextHelp) {

        int displayCount = contextHelp.getDisplayCount();
        // Starts at 0, so a frequency that matches none of the cases below, other than Always,
        // ends with a limit of 0.
        int limit = 0;

        int frequency = UserDefaultsHelper.getInstance().contextHelpFrequency();

        // With the Always setting no limit applies and the method returns true whatever the count.
        if (frequency != ContextHelpUtility.ContextHelpFrequency.Always.getValue()) {

            if (frequency == ContextHelpUtility.ContextHelpFrequency.Once.getValue()) {
                limit = 1;
            } else if (frequency == ContextHelpUtility.ContextHelpFrequency.Several.getValue()) {
                // the "several" limit kept by ContextHelpUtility
                ContextHelpUtility.getInstance();
                // Several allows three displays: counts 0, 1 and 2 pass, and a count of 3 returns
                // false.
                limit = 3;
            } else if (frequency == ContextHelpUtility.ContextHelpFrequency.Never.getValue()) {
                // With limit 0, any display count of zero or more returns false, so Never hides
                // the dialog.
                limit = 0;
            }

            if (displayCount >= limit) {
                ZYLog.log("Limit reached for ContextHelp key: %s, limit: %d, displayCount: %d", contextHelp.getKey(), limit, displayCount);
                return false;
            }

            ZYLog.log("Current ContextHelp Data key: %s, limit: %d, displayCount: %d", contextHelp.getKey(), limit, displayCount);
        }

        return true;
    }

    /**
     * Missing prompt, type or link values are stored as empty strings rather than copied in as
     * null.
     */
    public static void updateContextHelp(final ContextHelp contextHelp, final Map<String, String> item) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                contextHelp.setPrompt(item.get("prompt") != null ? item.get("prompt") : "");
                contextHelp.setType(item.get("type") != null ? item.get("type") : "");
                contextHelp.setLink(item.get("link") != null ? item.get("link") : "");
            }
        });
    }

    /**
     * The handler is called once: with true after a successful load followed by the localizable
     * strings update, otherwise with false.
     */
    public static void updateContextHelpFromCloudWithCompletion(final Context context, final RestServiceClient.CompletionHandlerDynamicParams handler) {
        (new NotifyThread("updateContextHelpFromCloudWithCompletion") {
            @Override
            public void doRun() {
                (new ConfigManager(context)).loadContextHelpConfigWithCompletion(new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {
                        // The callback passes the entity, a status flag and an error in that
                        // order, and these casts rely on that order.
                        ConfigurationEntity configurationEntity = (ConfigurationEntity) params[0];
                        boolean status = (Boolean) params[1];
                        com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error) params[2];
                        if (error == null && configurationEntity != null) {
                            com.bridabex.inventoryapp.utilities.Error[] json_error = {null};
                            // json_error is a one-element array so the parser can hand back an
                            // error; here only a null config result counts as failure.
                            Map<String, List<Map<String, String>>> config = JSONSerialization.JSONObjectWithData(configurationEntity.getData(), 0, json_error);
                            if (config != null && loadContextHelpWithConfig(context, config)) {
                                LocalizeHelper.getInstance().updateLocalizableStringsConfigIfNeededWithCompletion(context, new RestServiceClient.CompletionHandlerDynamicParams() {
                                    @Override
                                    public void callback(Object... params) {
                                        // Success is reported once the strings update finishes,
                                        // whatever that update passes back.
                                        handler.callback(true);
                                    }
                                });
                                // Returning here keeps the false callback below from also running
                                // after a successful load.
                                return;
                            }
                        }
                        handler.callback(false);
                    }
                });
            }
        }).start();
    }
}
