/*
 * When the REST call completes, looks up the handler's store by id and has the config manager's
 * updater refresh it, passing on the handler's context, group and both callbacks.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.updater.ConfigUpdater;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;

public class LoadedConfigStoreUpdateCallback extends RestServiceClient.CompletionHandlerDynamicParams {
	public final LoadedConfigHandler loadedConfigHandler;

	public LoadedConfigStoreUpdateCallback(LoadedConfigHandler loadedConfigHandler) {
		this.loadedConfigHandler = loadedConfigHandler;
	}

	@Override
	public void callback(Object... params) {
		// The params the call delivers are not used; the store is read by id at completion time.
		Store store = StoreManager.storeById(this.loadedConfigHandler.storeId);
		ConfigUpdater updater = this.loadedConfigHandler.configManager.updater;
		updater.updateStore(this.loadedConfigHandler.context, store, this.loadedConfigHandler.group, this.loadedConfigHandler.successCallback, this.loadedConfigHandler.failureCallback);
	}
}
