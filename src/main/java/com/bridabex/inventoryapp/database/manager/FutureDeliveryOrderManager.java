/*
 * Manages FutureDeliveryOrder links, each of which pairs two orders through its order and
 * futureDeliveryOrderFor fields. The keys of orders eligible for inclusion come from OrderManager,
 * and setFutureDeliveryOrdersForOrder replaces an order's links with those for a given key list.
 * New links are created inside RealmService.update transactions and get random hash ids.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.FutureDeliveryOrder;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.inventory.util.InventoryUtils;
import io.realm.Realm;

public class FutureDeliveryOrderManager {

    public static void cloneFutureDeliveryOrders(final Order source) {

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // Each existing link of source yields a new link whose futureDeliveryOrderFor is
                // the old entry's order and whose order is the old entry's futureDeliveryOrder.
                List<FutureDeliveryOrder> futureDeliveryOrders = source.getFutureDeliveries();

                for(FutureDeliveryOrder futureDeliveryOrder : futureDeliveryOrders) {
                    int id = InventoryUtils.randomUuidHash();
                    FutureDeliveryOrder futureDelivery = RealmService.getInstance().createObject(FutureDeliveryOrder.class, id);
                    futureDelivery.setFutureDeliveryOrderFor(futureDeliveryOrder.getOrder());
                    futureDelivery.setOrder(futureDeliveryOrder.getFutureDeliveryOrder());
                }
            }
        });
    }

    public static void deleteFutureDeliveryOrdersWithOrder(Order order) {
        // Removes every link whose futureDeliveryOrderFor has this order's id.
        RealmService.getInstance().deleteAllLocal("futureDeliveryOrderFor.id", order.getId(), FutureDeliveryOrder.class);
    }

    public static List<String> getFutureDeliveryKeys(Store store, DistCenter distCenter) {

        // Uses the current time and passes null as the last argument; only infos flagged include
        // contribute their order key.
        List<OrderManager.FutureDeliveryOrderInfo> futureDeliveryOrderInfoList = OrderManager.futureDeliveryOrderInfoWithStore(store, new Date(), distCenter, null);

        List<String> futureDeliveryOrderKeys = new ArrayList<>();

        for(OrderManager.FutureDeliveryOrderInfo futureDeliveryOrderInfo: futureDeliveryOrderInfoList) {
            if(futureDeliveryOrderInfo.include) {
                futureDeliveryOrderKeys.add(futureDeliveryOrderInfo.order.getKey());
            }
        }

        return futureDeliveryOrderKeys;
    }

    public static void setFutureDeliveryOrdersForOrder(final Order order, final List<String> keys) {

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // Clearing first makes the call a replacement, so repeated calls do not pile up
                // links, and an empty key list just removes them all.
                FutureDeliveryOrderManager.deleteFutureDeliveryOrdersWithOrder(order);

                for (String key: keys) {
                    Order fetchedOrder = OrderManager.getOrder(key);
                    // Keys with no stored order are skipped, and a key listed twice creates two
                    // links.
                    if (fetchedOrder != null) {
                        int id = InventoryUtils.randomUuidHash();
                        FutureDeliveryOrder futureDeliveryOrder = RealmService.getInstance().createObject(FutureDeliveryOrder.class, id);
                        futureDeliveryOrder.setFutureDeliveryOrderFor(order);
                        futureDeliveryOrder.setOrder(fetchedOrder);
                    }
                }
            }
        });

    }

}
