/*
 * Builds an OrderTemplateCalculatorInfo for one order template at one distribution center by
 * reading template items from Realm and combining them with the store's excluded and special-order
 * distribution-center items. The key-based overload resolves the template, its store and the
 * distribution center, then delegates to the object-based overload; it returns an empty info
 * instead when the template or center is missing. The object-based overload fills the info in a
 * fixed order: template-item map, detail rows, excluded lookup, excluded and special rows with
 * their template data, best case locations, the unavailable map, the row map, and finally the case
 * count and price total. Later steps read maps written by earlier ones, so reordering the steps
 * changes the result.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.dto;

import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.database.manager.OrderManagerKt;
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.ordering.common.BaseOrderItem;
import com.bridabex.inventoryapp.ordering.common.OrderItem;
import com.bridabex.inventoryapp.ordertemplate.detail.models.ExcludedOrderTemplateItem;
import com.bridabex.inventoryapp.ordertemplate.detail.models.OrderTemplateDetailItem;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateInfoManager {
   /**
    * Single shared instance, created eagerly in the static initializer; each call builds a fresh
    * info, so nothing carries over between calls.
    */
   public static final OrderTemplateInfoManager INSTANCE;

   public final OrderTemplateCalculatorInfo getOrderTemplateInfo(String orderTemplateKey, String distCenterKey) {
      Intrinsics.checkNotNullParameter(orderTemplateKey, "orderTemplateKey");
      Intrinsics.checkNotNullParameter(distCenterKey, "distCenterKey");
      OrderTemplateManager.Companion companion = OrderTemplateManager.Companion;
      OrderTemplate orderTemplate = companion.retrieveLocalOrderTemplate(orderTemplateKey);
      Store store;
      if (orderTemplate != null) {
         store = orderTemplate.getStore();
      } else {
         store = null;
      }

      DistCenter distCenter = DistCenterManager.distCenterForStore(store, distCenterKey);
      // If either lookup fails, the caller gets an empty info with zero totals rather than null.
      if (orderTemplate != null && distCenter != null) {
         // Delegates through INSTANCE, which is this same object.
         OrderTemplateInfoManager manager = INSTANCE;
         return manager.getOrderTemplateInfo(orderTemplate, store, distCenter);
      } else {
         ZYLog.log("OT Info -> Returning empty object for one or more null parameters being passed...");
         return new OrderTemplateCalculatorInfo();
      }
   }

   public final OrderTemplateCalculatorInfo getOrderTemplateInfo(OrderTemplate currentOrderTemplate, Store store, DistCenter distCenter) {
      Intrinsics.checkNotNullParameter(currentOrderTemplate, "currentOrderTemplate");
      Intrinsics.checkNotNullParameter(store, "store");
      Intrinsics.checkNotNullParameter(distCenter, "distCenter");
      OrderTemplateCalculatorInfo info = new OrderTemplateCalculatorInfo();
      // Only items with a non-null productKey are kept, which lets later steps use the product key
      // as a map key. The results are copied into an ArrayList so that every later loop walks the
      // same list.
      RealmResults results = RealmService.getInstance().findAll("orderTemplate.id", Integer.valueOf(currentOrderTemplate.getId()), OrderTemplateItem.class).where().isNotNull("productKey").findAll();
      Intrinsics.checkNotNullExpressionValue(results, "RealmService\n           …               .findAll()");
      ArrayList<OrderTemplateItem> templateItems = new ArrayList<OrderTemplateItem>((Collection)results);

      // If two template items share a product key, the later one replaces the earlier in
      // orderTemplateItemsMap, so the totals count that product once.
      for(OrderTemplateItem templateItem : templateItems) {
         Map orderTemplateItemsMap = info.getOrderTemplateItemsMap();
         String productKey = templateItem.getProductKey();
         Intrinsics.checkNotNull(productKey);
         Intrinsics.checkNotNullExpressionValue(templateItem, "it");
         orderTemplateItemsMap.put(productKey, templateItem);
      }

      // Each row produced for the template items becomes an OrderTemplateDetailItem at the front
      // of sortedOrderItems, ahead of excluded and special rows.
      Iterator dataIterator = OrderItemManager.itemsWithOrderTemplate(currentOrderTemplate, distCenter, templateItems).iterator();

      while(dataIterator.hasNext()) {
         OrderItemManager.OrderTemplateItemData data = (OrderItemManager.OrderTemplateItemData)dataIterator.next();
         info.getSortedOrderItems().add(new OrderTemplateDetailItem(data));
      }

      Iterable excludedItems = OrderManagerKt.excludedDistCenterItems(store, distCenter);
      Iterator excludedIterator = excludedItems.iterator();

      // The lookup map keeps every excluded item, force-disabled ones included, keyed by product
      // key; the unavailable map is built from it further down.
      while(excludedIterator.hasNext()) {
         ProductDistCenterItem excludedDistCenterItem = (ProductDistCenterItem)excludedIterator.next();
         Map lookupMap = info.getExcludedDistCenterItemsLookupMap();
         String key = excludedDistCenterItem.getProduct().getKey();
         Intrinsics.checkNotNullExpressionValue(key, "excludedDistCenterItem.product.key");
         lookupMap.put(key, excludedDistCenterItem);
      }

      // Excluded items whose product is not force-disabled in the order guide
      Collection availableExcludedItems = (Collection)(new ArrayList());
      Iterator filterIterator = excludedItems.iterator();

      while(filterIterator.hasNext()) {
         Object candidate = filterIterator.next();
         if (!((ProductDistCenterItem)candidate).getProduct().isOrderGuideForceDisabled()) {
            availableExcludedItems.add(candidate);
         }
      }

      Iterator templateIterator = templateItems.iterator();

      // For each template item, the inner loop finds the first non-force-disabled excluded item
      // with the same product key. On a match, the template's data for that product is recorded in
      // excludedProductsInOrderTemplate. The break ends the search after one match or once the
      // list runs out.
      while(templateIterator.hasNext()) {
         OrderTemplateItem templateItem = (OrderTemplateItem)templateIterator.next();
         Iterator availableIterator = availableExcludedItems.iterator();

         while(true) {
            Object match;
            if (availableIterator.hasNext()) {
               match = availableIterator.next();
               if (!Intrinsics.areEqual(((ProductDistCenterItem)match).getProduct().getKey(), templateItem.getProductKey())) {
                  continue;
               }
            } else {
               match = null;
            }

            if ((ProductDistCenterItem)match != null) {
               Map excludedProducts = info.getExcludedProductsInOrderTemplate();
               String productKey = templateItem.getProductKey();
               Intrinsics.checkNotNull(productKey);
               OrderItemManager.OrderTemplateItemData data = OrderItemManager.OrderTemplateItemData.from(currentOrderTemplate, templateItem);
               Intrinsics.checkNotNullExpressionValue(data, "OrderItemManager.OrderTe\u2026currentOrderTemplate, it)");
               excludedProducts.put(productKey, data);
            }
            break;
         }
      }

      Iterator unavailableIterator = templateItems.iterator();

      // At this point every template item whose product is excluded at the center lands here,
      // whatever its force-disabled state; a later loop trims this map.
      while(unavailableIterator.hasNext()) {
         OrderTemplateItem templateItem = (OrderTemplateItem)unavailableIterator.next();
         ProductDistCenterItem excludedItem = (ProductDistCenterItem)info.getExcludedDistCenterItemsLookupMap().get(templateItem.getProductKey());
         if (excludedItem != null) {
            Map unavailableMap = info.getUnavailableOrderTemplateItemsMap();
            String productKey = templateItem.getProductKey();
            Intrinsics.checkNotNull(productKey);
            unavailableMap.put(productKey, excludedItem);
         }
      }

      Iterable availableIterable = (Iterable)availableExcludedItems;
      // Pre-sized to the filtered list's size. Each available excluded item becomes a row flagged
      // false, carrying the template data recorded above, or null when the product is not in the
      // template.
      Collection excludedOrderItems = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(availableIterable, 10)));
      Iterator excludedOrderIterator = availableIterable.iterator();

      while(excludedOrderIterator.hasNext()) {
         ProductDistCenterItem excludedItem = (ProductDistCenterItem)excludedOrderIterator.next();
         Map excludedProducts = info.getExcludedProductsInOrderTemplate();
         String productKey = excludedItem.getProduct().getKey();
         excludedOrderItems.add(new ExcludedOrderTemplateItem(excludedItem, false, (OrderItemManager.OrderTemplateItemData)excludedProducts.get(productKey)));
      }

      info.getSortedOrderItems().addAll((Collection)((List)excludedOrderItems));
      // Special-order items go through the same first-match search. A template product that is
      // also a special item gets its template data recorded, replacing any entry from the excluded
      // pass.
      List specialItems = OrderManagerKt.specialOrderDistCenterItems(store, distCenter);
      Iterator specialTemplateIterator = templateItems.iterator();

      while(specialTemplateIterator.hasNext()) {
         OrderTemplateItem templateItem = (OrderTemplateItem)specialTemplateIterator.next();
         Iterator specialIterator = specialItems.iterator();

         while(true) {
            Object match;
            if (specialIterator.hasNext()) {
               match = specialIterator.next();
               if (!Intrinsics.areEqual(((ProductDistCenterItem)match).getProduct().getKey(), templateItem.getProductKey())) {
                  continue;
               }
            } else {
               match = null;
            }

            if ((ProductDistCenterItem)match != null) {
               Map excludedProducts = info.getExcludedProductsInOrderTemplate();
               String productKey = templateItem.getProductKey();
               Intrinsics.checkNotNull(productKey);
               OrderItemManager.OrderTemplateItemData data = OrderItemManager.OrderTemplateItemData.from(currentOrderTemplate, templateItem);
               Intrinsics.checkNotNullExpressionValue(data, "OrderItemManager.OrderTe\u2026currentOrderTemplate, it)");
               excludedProducts.put(productKey, data);
            }
            break;
         }
      }

      Iterator specialItemIterator = specialItems.iterator();

      // Special rows are appended last and flagged true; their data is null for special items that
      // are not in the template.
      while(specialItemIterator.hasNext()) {
         ProductDistCenterItem specialItem = (ProductDistCenterItem)specialItemIterator.next();
         List sortedOrderItems = info.getSortedOrderItems();
         OrderItemManager.OrderTemplateItemData data = (OrderItemManager.OrderTemplateItemData)info.getExcludedProductsInOrderTemplate().get(specialItem.getProduct().getKey());
         sortedOrderItems.add(new ExcludedOrderTemplateItem(specialItem, true, data));
      }

      // Every row gets its best case-measure location, or null plus a log line when the product or
      // a location is missing.
      Iterator locationIterator = info.getSortedOrderItems().iterator();

      while(locationIterator.hasNext()) {
         BaseOrderItem orderItem = (BaseOrderItem)locationIterator.next();
         Product product = orderItem.getProduct();
         LocationItem locationItem;
         if (product != null) {
            locationItem = product.bestLocationItem(ProductMeasureType.Case);
         } else {
            locationItem = null;
         }

         if (locationItem != null) {
            orderItem.setLocationItem(locationItem);
         } else {
            orderItem.setLocationItem((LocationItem)null);
            ZYLog.log("NO BEST LOCATION ITEM for Product: %s: %s", product != null ? product.getKey() : null, product != null ? product.getName() : null);
         }
      }

      // Products that are part of the template are not reported as unavailable
      Iterator excludedEntryIterator = info.getExcludedProductsInOrderTemplate().entrySet().iterator();

      // After this loop the unavailable map holds only template products whose excluded item is
      // force-disabled and that match no special item.
      while(excludedEntryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)excludedEntryIterator.next();
         String key = (String)entry.getKey();
         info.getUnavailableOrderTemplateItemsMap().remove(key);
      }

      Iterator sortedIterator = info.getSortedOrderItems().iterator();

      // Rows are keyed by product key, and checkNotNull throws for a row without a product. A
      // product with several rows keeps the last one, so a special row replaces an excluded row,
      // which in turn replaces a detail row.
      while(sortedIterator.hasNext()) {
         BaseOrderItem orderItem = (BaseOrderItem)sortedIterator.next();
         Map sortedOrderItemsMap = info.getSortedOrderItemsMap();
         Product product = orderItem.getProduct();
         String key;
         if (product != null) {
            key = product.getKey();
         } else {
            key = null;
         }

         Intrinsics.checkNotNull(key);
         sortedOrderItemsMap.put(key, orderItem);
      }

      double caseCount = 0.0D;
      double total = 0.0D;
      // Only template items that ended up with a row count as available. For example, quantity 3
      // at net price 12.5 adds 37.5 to the total and 3 to the case count.
      Iterator templateEntryIterator = info.getOrderTemplateItemsMap().entrySet().iterator();

      while(templateEntryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)templateEntryIterator.next();
         String productKey = (String)entry.getKey();
         OrderTemplateItem templateItem = (OrderTemplateItem)entry.getValue();
         if ((OrderItem)info.getSortedOrderItemsMap().get(productKey) != null) {
            info.getAvailableOrderTemplateItemsList().add(productKey);
            // A key is listed as available even if the store lookup returns no product, but such
            // an item adds nothing to the totals.
            Product product = ProductManager.productForStore(store, productKey);
            if (product != null) {
               // Prefer the configured net price, falling back to the current net price
               DistCenterItem distCenterItem = product.getDistCenterItem();
               Double netPrice;
               if (distCenterItem != null) {
                  netPrice = distCenterItem.getConfigNetPrice();
               } else {
                  netPrice = null;
               }

               if (netPrice == null) {
                  DistCenterItem fallbackDistCenterItem = product.getDistCenterItem();
                  Double currentPrice;
                  if (fallbackDistCenterItem != null) {
                     currentPrice = fallbackDistCenterItem.currentNetPrice();
                  } else {
                     currentPrice = null;
                  }

                  // Throws when the product has neither a configured nor a current net price,
                  // which aborts the whole calculation.
                  Intrinsics.checkNotNull(currentPrice);
                  netPrice = currentPrice;
               }

               double price = netPrice;
               total += templateItem.getQuantity() * price;
               caseCount += templateItem.getQuantity();
               StringBuilder message = new StringBuilder();
               message.append("OT ITEM SUM - Product ");
               message.append(product.getName());
               message.append(" Key ");
               message.append(product.getKey());
               message.append(" Product Price ");
               message.append(price);
               message.append(" ");
               message.append("Quantity ");
               message.append(templateItem.getQuantity());
               message.append(" isDraft ");
               message.append(templateItem.isDraft());
               message.append(" isDisabled ");
               message.append(templateItem.isDisabled());
               ZYLog.log(message.toString());
            }
         }
      }

      // Totals are written only here, after the loop, so an info returned early by the key-based
      // overload keeps both at zero.
      info.setAvailableCaseCount(caseCount);
      info.setAvailableTotal(total);
      ZYLog.log("OT ITEM SUM TOTAL - Cases " + caseCount + " Total " + total);
      return info;
   }

   static {
      OrderTemplateInfoManager manager = new OrderTemplateInfoManager();
      INSTANCE = manager;
   }
}
