/*
 * Inside one RealmService write transaction, sets acceptAllInvoiceQuantities to true on every
 * StoreSettings row where that field is not null.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class StoreSettingsManager {
    public static void fixAcceptQuantityIssue() {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override public void onTransactionBody(Realm realm) {

                RealmQuery query = RealmService.getInstance().findAll(StoreSettings.class).where();
                // Rows whose value is null are left unchanged.
                query.isNotNull("acceptAllInvoiceQuantities");

                for (StoreSettings settings : (List<StoreSettings>)query.findAll()) {
                    settings.setAcceptAllInvoiceQuantities(true);
                }
            }
        });
    }
}
