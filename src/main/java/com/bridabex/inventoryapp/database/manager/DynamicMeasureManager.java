/*
 * Deletes DynamicMeasureInfo records and fetches one by its productMeasureId field rather than by
 * its own id.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;

public class DynamicMeasureManager {

    public static void  delete(DynamicMeasureInfo dynamicMeasureInfo) {
        RealmService.getInstance().delete(dynamicMeasureInfo);
    }

    public static DynamicMeasureInfo getDynamicProductMeasures(int productMeasureId) {
        return RealmService.getInstance().find("productMeasureId", productMeasureId, DynamicMeasureInfo.class);
    }
}
