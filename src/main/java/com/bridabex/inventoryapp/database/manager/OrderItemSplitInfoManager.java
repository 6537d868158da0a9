/*
 * Deletes a list of order item split info records by passing the whole list to the shared
 * RealmService in one call.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;

import java.util.List;

public class OrderItemSplitInfoManager {
    public static void remove(List<OrderItemSplitInfo> orderItemSplitInfoList) {
        RealmService service = RealmService.getInstance();
        service.delete(orderItemSplitInfoList);
    }
}
