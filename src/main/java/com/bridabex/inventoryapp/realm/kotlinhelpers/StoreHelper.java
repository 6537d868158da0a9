/*
 * Reports whether any order in a list has a submit date and still has a pending request.
 */
package com.bridabex.inventoryapp.realm.kotlinhelpers;

import com.bridabex.inventoryapp.realm.pojos.Order;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StoreHelper {
   public static final StoreHelper INSTANCE = new StoreHelper();

   public final boolean hasPendingOrderRequest(List<? extends Order> orders) {
      Intrinsics.checkNotNullParameter(orders, "orders");
      // An empty list returns false at once; the scan below would give the same answer.
      if (orders.isEmpty()) {
         return false;
      } else {
         Collection pending = new ArrayList();
         Iterator iterator = orders.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            Order order = (Order)element;
            // Both conditions must hold, so an unsubmitted order with a pending request does not
            // count. hasPendingRequest is not called when submitDate is null.
            boolean matches = order.getSubmitDate() != null && order.hasPendingRequest();
            if (matches) {
               pending.add(element);
            }
         }

         return !pending.isEmpty();
      }
   }
}
