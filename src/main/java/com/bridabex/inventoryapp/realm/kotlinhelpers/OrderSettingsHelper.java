/*
 * Back-fills an order's customer id and name from the most recently submitted order in Realm. The
 * copy is applied through a CustomerCopyTransaction passed to RealmService.update.
 */
package com.bridabex.inventoryapp.realm.kotlinhelpers;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;

import io.realm.RealmQuery;
import io.realm.Sort;

import kotlin.jvm.internal.Intrinsics;

public final class OrderSettingsHelper {
   public static final OrderSettingsHelper INSTANCE = new OrderSettingsHelper();

   // Fills in missing customer id/name from the most recently submitted order
   public final void sanitizeOrderSettings(Order order) {
      Intrinsics.checkNotNullParameter(order, "order");
      OrderSettings orderSettings = order.getSettings();
      if (orderSettings != null) {
         String customerId = orderSettings.getCustomerId();
         String customerName = orderSettings.getCustomerName();
         // Either field being null is enough to trigger the copy, and both fields are then
         // overwritten. An order with id "42" and a null name therefore ends up with the previous
         // order's id as well.
         if (customerId == null || customerName == null) {
            RealmQuery poWhere = RealmService.getInstance().findAll(Order.class).where();
            poWhere.isNotNull("submitDate");
            poWhere.sort("submitDate", Sort.DESCENDING);
            // Sorting submitDate descending puts the newest submitted order first. first(null)
            // yields null instead of throwing when no order has a submitDate. The order itself is
            // a candidate if it already has a submitDate.
            Order previousOrder = (Order)poWhere.findAll().first(null);
            OrderSettings prevOrderSettings = null;
            if (previousOrder != null) {
               prevOrderSettings = previousOrder.getSettings();
            }

            // When there is no previous order, or that order has no settings, the order's fields
            // stay as they were.
            if (prevOrderSettings != null) {
               RealmService.getInstance().update(new CustomerCopyTransaction(order, prevOrderSettings));
            }

         }
      }
   }
}
