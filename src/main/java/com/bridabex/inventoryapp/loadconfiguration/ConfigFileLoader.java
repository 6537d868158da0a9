/*
 * Manages the cached configuration file for each distribution center of a store. configStatus asks
 * the service whether a cached file is still current, and the two bulk methods delete or re-token
 * those cached entries inside one Realm update. Every key is built by ConfigKey from
 * SheetCode.distCenter and the center's key, so all methods address the same entries. configStatus
 * reports through ConfigFileStatusCallback with exactly one of error or status non-null.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.services.GoVentoryServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SVFileMetadata;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Date;

public class ConfigFileLoader {
    /**
     * Finds the cached entity for the center's key under its store's tenant and passes on its
     * update token. When nothing is cached it passes null, which the other overload treats as
     * nothing to verify.
     */
    public static void configStatus(StoreDCEntity storeDC, final ConfigFileStatusCallback callback) {
        String key = ConfigKey.from(SheetCode.distCenter, storeDC.getKey());
        Tenant tenant = storeDC.getStore().getTenant();
        ConfigurationEntity distFacadeConfig = ConfigurationEntity.find(tenant, key);
        configStatus(key, distFacadeConfig != null ? distFacadeConfig.getUpdateToken() : null, tenant, callback);
    }

    /**
     * Deletes the cached entity of every distribution center of the store in a single Realm write.
     */
    public static void removeOrderGuideConfigFiles(final Store store) {
        RealmService.getInstance().update((realm) -> {
            for (StoreDCEntity distCenter : store.getStoreDistCenters()) {
                String key = ConfigKey.from(SheetCode.distCenter, distCenter.getKey());
                ConfigurationEntity.delete(store.getTenant(), key);
            }
        });
    }

    public static void resetOrderGuideConfigFiles(final Store store) {
        // Every cached entity gets the same new token built from the current date string; centers
        // with no cached entity are skipped.
        final String updateToken = new Date().toString();
        RealmService.getInstance().update((realm) -> {
            for (StoreDCEntity distCenter : store.getStoreDistCenters()) {
                String key = ConfigKey.from(SheetCode.distCenter, distCenter.getKey());
                ConfigurationEntity config = ConfigurationEntity.find(store.getTenant(), key);
                if (config != null) {
                    config.setUpdateToken(updateToken);
                }
            }
        });
    }

    /**
     * Without a token there is nothing to verify, so it reports tokenMatch false with no metadata
     * and makes no network call.
     */
    public static void configStatus(String key, String updateToken, Tenant tenant, ConfigFileStatusCallback callback) {
        if (!TextUtils.isEmpty(updateToken)) {
            GoVentoryServiceClient.newWithContext()
                    .loadFileWithKey(key, updateToken, tenant, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... params) {
                            // Response params come in the order tokenMatch, metadata, error.
                            // Metadata is checked first, so a response carrying both metadata and
                            // an error counts as success.
                            boolean tokenMatch = (Boolean) params[0];
                            SVFileMetadata metadata = (SVFileMetadata) params[1];
                            com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error) params[2];
                            if (metadata != null) {
                                callback.callback(null, new ConfigFileStatus(tokenMatch, metadata));
                            } else if (error != null) {
                                ZYLog.log("Unable to load cloud file for key: %s", key);
                                callback.callback(error, null);
                            } else {
                                ZYLog.log("Invalid response loading cloud file for key: %s", key);
                                // A response with neither metadata nor error is reported as an
                                // error with code -2000, so the caller still receives exactly one
                                // of the two.
                                callback.callback(new com.bridabex.inventoryapp.utilities.Error(-2000, "Invalid Response."), null);
                            }
                        }
                    });
        } else {
            callback.callback(null, new ConfigFileStatus(false, null));
        }
    }
}
