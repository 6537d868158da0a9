/*
 * Runs once the shared ConfigManager is ready. It marks the configuration update incomplete, then
 * starts that update for the current store with the chosen settings group. The wrapped completion
 * is kept in params so ConfigManagerFailureHandler can report false through it.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

class ConfigManagerCallback extends RestServiceClient.CompletionHandlerDynamicParams {
    private final Context context;
    private final SettingsGroup group;
    final RestServiceClient.CompletionHandlerDynamicParams params;

    public ConfigManagerCallback(CombinedUpdateManager manager, Context context, SettingsGroup group, RestServiceClient.CompletionHandlerDynamicParams params) {
        this.context = context;
        this.group = group;
        this.params = params;
    }

    @Override
    public void callback(Object... values) {
        // The update targets the store StoreManager reports as current when the manager arrives,
        // not a store passed in by the caller.
        Store store = StoreManager.currentStore();
        // Marked incomplete until the configuration update finishes.
        UserDefaultsHelper.getInstance().setUpdateConfigurationCompleted(false);

        // values[0] must be the ConfigManager instance; failures come back through
        // ConfigManagerFailureHandler.
        ConfigManager.updateStoreConfigurationWithConfigManager(
                context,
                (ConfigManager) values[0],
                store,
                group,
                new ConfigManagerFailureHandler(this)
        );
    }
}
