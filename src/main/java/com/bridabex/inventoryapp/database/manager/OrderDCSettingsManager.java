/*
 * Creates order settings rows for each distribution center and turns their older day-string form
 * into OrderDayOfWeek records. The migration reads each row's order-day and delivery-day strings,
 * lets OrderManager build an order-day to delivery-day map from them, creates one OrderDayOfWeek
 * per map entry and then sets the old strings to null in the same transaction. Rows with either
 * string empty are skipped, and that includes rows just made by createOrderDCSettings.
 */
package com.bridabex.inventoryapp.database.manager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;

import app.inventory.util.InventoryUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import io.realm.Realm;

public class OrderDCSettingsManager {
    /**
     * Creates a settings row under a random hash id inside a transaction, linked to the given
     * order settings and distribution center key, then reads it back by that id.
     */
    public static OrderDCSettings createOrderDCSettings(OrderSettings orderSettings, String dcKey) {
        int orderDcSettingsId = InventoryUtils.randomUuidHash();

        RealmService.getInstance().update(realm -> {

            OrderDCSettings orderDCSettings = RealmService.getInstance().createObject(OrderDCSettings.class, orderDcSettingsId);
            orderDCSettings.setOrderSettings(orderSettings);
            orderDCSettings.setDistCenterKey(dcKey);

            orderDCSettings.setOrderDays("");
            orderDCSettings.setDeliveryDays("");
        });

        return fetchOrderSettingsById(orderDcSettingsId);
    }

    public static OrderDCSettings fetchOrderSettingsById(int id) {
        return RealmService.getInstance().find("id", id, OrderDCSettings.class);
    }

    public static void migrateAllOrderDCSettings() {
        List<OrderDCSettings> orderDCSettings = RealmService.getInstance().findAll(OrderDCSettings.class);

        for (OrderDCSettings dcSettings : orderDCSettings) {
            HashMap<Integer, Integer> deliveryLookup = orderDeliveryLookupToMigrateFromDCSettings(dcSettings);

            // A null lookup means one of the day strings is empty, so nothing is migrated for that
            // row.
            if (deliveryLookup != null) {

                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(Realm realm) {
                        // Both steps share one transaction, so the new day records and the cleared
                        // strings are committed together.
                        setupOrderDCSettingsOrderDOWSet(dcSettings, deliveryLookup);
                        nullifyMigratedValuesFromDCSettings(dcSettings);
                    }
                });
            }
        }
    }

    /**
     * Returns null unless both strings are non-empty; otherwise the map is OrderManager's
     * suggested pairing of the two parsed day index sets.
     */
    public static HashMap<Integer, Integer> orderDeliveryLookupToMigrateFromDCSettings(OrderDCSettings dcSettings) {
        String orderDowString = dcSettings.getOrderDays();
        String deliveryDowString = dcSettings.getDeliveryDays();

        HashMap<Integer, Integer> orderDeliveryLookupMigrateFromDCSettings = null;

        if (!TextUtils.isEmpty(orderDowString) && !TextUtils.isEmpty(deliveryDowString)) {
            HashSet<Integer> orderDowArray = OrderManager.makeDOWIndexSetFromString(orderDowString);

            HashSet<Integer> deliveryDowArray = OrderManager.makeDOWIndexSetFromString(deliveryDowString);

            orderDeliveryLookupMigrateFromDCSettings = OrderManager.suggestOrderDeliveryPairsWithOrderDays(orderDowArray, deliveryDowArray);
        }

        return orderDeliveryLookupMigrateFromDCSettings;
    }

    /**
     * Must run inside a transaction because it creates Realm objects. It makes one OrderDayOfWeek
     * per order day, linked back to the settings row; a null delivery day leaves that field unset.
     */
    public static void setupOrderDCSettingsOrderDOWSet(OrderDCSettings orderDCSettings,
                                                       HashMap<Integer, Integer> orderDeliveryLookup) {
        for (Integer orderDay : orderDeliveryLookup.keySet()) {
            int orderDowId = InventoryUtils.randomUuidHash();
            OrderDayOfWeek od = RealmService.getInstance().createObject(OrderDayOfWeek.class, orderDowId);
            od.setOrderDay(orderDay);
            Integer deliveryDay = orderDeliveryLookup.get(orderDay);
            if (deliveryDay != null) {
                od.setDeliveryDay(deliveryDay);
            }
            od.setOrderDCSettings(orderDCSettings);
        }
    }

    /**
     * Setting the strings to null makes the row fail the non-empty check on later migration runs,
     * so its days are not converted twice.
     */
    public static void nullifyMigratedValuesFromDCSettings(OrderDCSettings dcSettings){
        dcSettings.setOrderDays(null);
        dcSettings.setDeliveryDays(null);
        dcSettings.setOrderDeliveryDays(null);
    }
}
