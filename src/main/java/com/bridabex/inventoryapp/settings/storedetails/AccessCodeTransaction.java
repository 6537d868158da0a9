/*
 * Realm transaction body that writes a fixed access code onto a fixed store when it runs; the view
 * model hands it to RealmService.update after a successful access code reset.
 */
package com.bridabex.inventoryapp.settings.storedetails;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

import org.jetbrains.annotations.NotNull;

final class AccessCodeTransaction implements RealmService.OnTransaction {
    private final Store store;
    private final String accessCode;


    @Override
    public final void onTransactionBody(Realm realm) {
        store.setAccessCode(accessCode);
    }

    public AccessCodeTransaction(@NotNull Store store, @NotNull String accessCode) {

        this.store = store;
        this.accessCode = accessCode;
    }
}
