/*
 * Background thread that rewrites the OrderDayOfWeek table. For each OrderDCSettings it queries
 * the existing rows and keeps distinct order day and delivery day pairs. It gathers these rows
 * into one list and copies them through OrderDayWeekHelper. It then deletes all local
 * OrderDayOfWeek rows and inserts the copies.
 */
package com.bridabex.inventoryapp.realm.kotlinhelpers;

import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmResults;

public final class OrderDayWeekSanitizeThread extends NotifyThread {
   public final Function0 onComplete;

   // Keeps one entry per order day / delivery day pair for each DC and rewrites the table
   @Override
   public void doRun() {
      RealmResults orderDayWeek = RealmService.getInstance().findAll(OrderDayOfWeek.class);
      RealmResults orderDCSettings = RealmService.getInstance().findAll(OrderDCSettings.class);
      List list = new ArrayList();

      for (Object element : orderDCSettings) {
         OrderDCSettings settings = (OrderDCSettings) element;
         RealmQuery q = orderDayWeek.where();
         Intrinsics.checkNotNullExpressionValue(settings, "orderDCSettings");
         Integer settingsId = settings.getId();
         q.b.checkIfValid();
         q.a("orderDCSettings.id", settingsId);
         // Distinct on both fields keeps one row per pair within this query. For example, rows
         // with pairs (1,3), (1,3) and (2,4) reduce to two rows.
         q.distinct("orderDay", "deliveryDay");
         RealmResults orderDayOfWeekPerDC = q.findAll();
         Intrinsics.checkNotNullExpressionValue(orderDayOfWeekPerDC, "orderDayOfWeekPerDC");
         list.addAll(orderDayOfWeekPerDC);
      }

      // Mapping must come before deleteAllLocal, because the collected results refer to the very
      // rows that are about to be deleted. The copies carry the values across the delete.
      List mapped = OrderDayWeekHelper.INSTANCE.mapOrderDayWeek(list);
      // With no OrderDCSettings rows the loop adds nothing, so the table is emptied and an empty
      // list is inserted.
      RealmService.getInstance().deleteAllLocal(OrderDayOfWeek.class);
      RealmService.getInstance().insert(mapped);
   }

   public OrderDayWeekSanitizeThread(Function0 onComplete, String name, NotifyThread.ThreadCompletion completion) {
      super(name, completion);
      this.onComplete = onComplete;
   }
}
