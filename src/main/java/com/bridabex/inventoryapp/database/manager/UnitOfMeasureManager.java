/*
 * Removes a UnitOfMeasure by passing it straight to the shared RealmService delete.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;

public class UnitOfMeasureManager {

    public static void delete(UnitOfMeasure item) {
        RealmService.getInstance().delete(item);
    }

}
