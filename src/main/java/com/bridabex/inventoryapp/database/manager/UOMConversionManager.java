/*
 * Forwards a UOMConversion to RealmService.createOrUpdate, which stores it new or updates it.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;

public class UOMConversionManager {

    public static void createOrUpdate(UOMConversion obj) {
        RealmService.getInstance().createOrUpdate(obj);
    }
}
