/*
 * Starts a background rebuild of the OrderDayOfWeek table. It also provides the mapping step that
 * thread uses to copy query results into new OrderDayOfWeek objects before the old rows are
 * deleted.
 */
package com.bridabex.inventoryapp.realm.kotlinhelpers;

import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class OrderDayWeekHelper {
   public static final OrderDayWeekHelper INSTANCE = new OrderDayWeekHelper();

   public final void sanitizeTable(Function0<Unit> onComplete) {
      Intrinsics.checkNotNullParameter(onComplete, "onComplete");
      // onComplete is both stored on the thread and wrapped in CompletionForwarder, so
      // NotifyThread can invoke it through its ThreadCompletion callback.
      OrderDayWeekSanitizeThread thread = new OrderDayWeekSanitizeThread(onComplete, "sanitizeOrderDayWeekTable", new CompletionForwarder(onComplete));
      thread.start();
   }

   // Copies each entry into a new unmanaged OrderDayOfWeek
   final List<OrderDayOfWeek> mapOrderDayWeek(List<? extends OrderDayOfWeek> orderDayWeekPerDC) {
      // collectionSizeOrDefault returns the list's size because every List is a Collection, so the
      // capacity matches the input exactly and the default of 10 is never used here.
      List<OrderDayOfWeek> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderDayWeekPerDC, 10));

      for (OrderDayOfWeek orderDOW : orderDayWeekPerDC) {
         // Each copy keeps the original id and the same OrderDCSettings reference. Its values are
         // read here, before the sanitize thread deletes the table.
         OrderDayOfWeek toAdd = new OrderDayOfWeek(orderDOW.getId(), orderDOW.getOrderDay(), orderDOW.getDeliveryDay(), orderDOW.getBudget(), orderDOW.getOrderDCSettings());
         destination.add(toAdd);
      }

      return destination;
   }
}
