/*
 * A Realm transaction body that stores a module's raw bit value in the current store's flags;
 * LicensingManager passes it to RealmService.update, and the store is looked up only when the body
 * runs, not at construction.
 */
package com.bridabex.inventoryapp.appmodule.manager;

import com.bridabex.inventoryapp.appmodule.AppModule;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

public final class SetAppModuleFlagsTransaction implements RealmService.OnTransaction
{
   private final AppModule appModule;

   @Override
   public final void onTransactionBody(Realm realm)
   {
      Store store = StoreManager.currentStore();
      store.setAppModuleFlags(appModule.rawValue());
   }

   public SetAppModuleFlagsTransaction(AppModule appModule)
   {
      this.appModule = appModule;
   }
}
