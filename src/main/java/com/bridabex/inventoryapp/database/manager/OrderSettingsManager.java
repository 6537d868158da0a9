/*
 * Wraps the shared RealmService singleton with static helpers that store OrderSettings objects,
 * look them up by the "id" field and delete them. It holds no state of its own, so each call goes
 * straight to Realm.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;

public class OrderSettingsManager {

    /**
     * Create or update orderSettings in Realm
     */
    public static void createOrUpdate(OrderSettings orderSettings) {
        RealmService.getInstance().createOrUpdateNoCopy(orderSettings);
    }

    /**
     * Find orderSettings by Id
     */
    public static OrderSettings fetchOrderSettingsById(int id) {
        return RealmService.getInstance().find("id", id, OrderSettings.class);
    }

    /**
     * Delete single orderSettings
     */
    public static void remove(OrderSettings orderSettings) {
        RealmService.getInstance().delete(orderSettings);
    }

    /**
     * Delete all orderSettings
     */
    public static void removeAll() {
        // Removes every OrderSettings object in one call instead of one by one.
        RealmService.getInstance().deleteAllLocal(OrderSettings.class);
    }
}
