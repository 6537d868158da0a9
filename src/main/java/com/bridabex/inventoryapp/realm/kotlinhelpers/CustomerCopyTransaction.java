/*
 * Realm transaction body that copies the customer id and customer name from a source OrderSettings
 * onto the settings of a target Order. OrderSettingsHelper uses it to back-fill missing customer
 * details. Nothing is copied when the order has no settings.
 */
package com.bridabex.inventoryapp.realm.kotlinhelpers;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;

import io.realm.Realm;

public final class CustomerCopyTransaction implements RealmService.OnTransaction {
   public final Order sourceOrder;
   public final OrderSettings sourceSettings;

   @Override
   public final void onTransactionBody(Realm realm) {
      OrderSettings orderSettings = this.sourceOrder.getSettings();
      if (orderSettings != null) {
         // sourceSettings is dereferenced without a null check, so it must be non-null. A null id
         // or name in it is copied as is, overwriting the target value.
         orderSettings.setCustomerId(this.sourceSettings.getCustomerId());
      }

      orderSettings = this.sourceOrder.getSettings();
      if (orderSettings != null) {
         orderSettings.setCustomerName(this.sourceSettings.getCustomerName());
      }

   }

   public CustomerCopyTransaction(Order order, OrderSettings settings) {
      this.sourceOrder = order;
      this.sourceSettings = settings;
   }
}
