/*
 * Saves or deletes a Container by passing each call to the shared RealmService instance.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Container;

public class ContainerManager {

    public static void createOrUpdateContainer(Container container) {
        RealmService.getInstance().createOrUpdate(container);
    }

    public static void delete(Container container) {
        RealmService.getInstance().delete(container);
    }

}
