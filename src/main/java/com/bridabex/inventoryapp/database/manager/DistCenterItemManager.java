/*
 * Saves, deletes and looks up DistCenterItem records through the shared RealmService.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;

import io.realm.RealmList;

public class DistCenterItemManager {

    public static void createOrUpdate(DistCenterItem distCenterItem) {
        // Calls createOrUpdateNoCopy, where the other managers here call createOrUpdate.
        RealmService.getInstance().createOrUpdateNoCopy(distCenterItem);
    }

    public static void delete(DistCenterItem distCenterItem) {
        RealmService.getInstance().delete(distCenterItem);
    }

    /**
     * Searches only the given list by its key field, not every stored item.
     */
    public static  DistCenterItem findFirstByKey(RealmList<DistCenterItem> distCenterItems, String key) {
        return RealmService.getInstance().search(distCenterItems, "key", key);
    }

    /**
     * Looks the item up by its id field across all stored DistCenterItem records.
     */
    public static DistCenterItem getDiscenterItemSQLite(int distCenterItemId) {
        return RealmService.getInstance().find("id",distCenterItemId,DistCenterItem.class);
    }
}
