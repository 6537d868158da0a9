/*
 * Mutable result holder that OrderTemplateInfoManager fills in one pass for a single order
 * template and distribution center. Maps keyed by product key sort template items into available,
 * excluded and unavailable groups, sortedOrderItems holds the display rows in order, and the two
 * doubles carry the summed quantity and price of template items that ended up with a row. The maps
 * are LinkedHashMaps, so iteration follows the order in which the manager inserted keys. A freshly
 * constructed instance, with every collection empty and both totals zero, is also what the manager
 * returns when the template or distribution center lookup comes back null.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.dto;

import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.ordering.common.OrderItem;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateCalculatorInfo {
   /**
    * Product keys of template items that also have a row in sortedOrderItemsMap, appended in the
    * iteration order of orderTemplateItemsMap.
    */
   public List<String> availableOrderTemplateItemsList = (List)(new ArrayList());
   /**
    * As filled by the manager, holds template items whose product is excluded at the distribution
    * center, minus any key that also appears in excludedProductsInOrderTemplate.
    */
   public Map<String, ProductDistCenterItem> unavailableOrderTemplateItemsMap = (Map)(new LinkedHashMap());
   public Map<String, ProductDistCenterItem> excludedDistCenterItemsLookupMap = (Map)(new LinkedHashMap());
   public Map<String, OrderItemManager.OrderTemplateItemData> excludedProductsInOrderTemplate = (Map)(new LinkedHashMap());
   public Map<String, OrderTemplateItem> orderTemplateItemsMap = (Map)(new LinkedHashMap());
   /**
    * Keyed by product key; when two rows share a key the later value wins, but the key keeps its
    * first insertion position.
    */
   public Map<String, OrderItem> sortedOrderItemsMap = (Map)(new LinkedHashMap());
   /**
    * Final with no setter: callers add to this list in place rather than replacing it.
    */
   public final List<OrderItem> sortedOrderItems = (List)(new ArrayList());
   /**
    * Sum of quantity times net price over available template items; stays 0.0 until the manager
    * sets it at the end of its calculation.
    */
   public double availableTotal;
   public double availableCaseCount;

   public final List<String> getAvailableOrderTemplateItemsList() {
      return this.availableOrderTemplateItemsList;
   }

   public final void setAvailableOrderTemplateItemsList(List<String> availableOrderTemplateItemsList) {
      // The setters for the map and list fields reject null through the Kotlin runtime check, so
      // these fields never become null after construction.
      Intrinsics.checkNotNullParameter(availableOrderTemplateItemsList, "<set-?>");
      this.availableOrderTemplateItemsList = availableOrderTemplateItemsList;
   }

   public final Map<String, ProductDistCenterItem> getUnavailableOrderTemplateItemsMap() {
      return this.unavailableOrderTemplateItemsMap;
   }

   public final void setUnavailableOrderTemplateItemsMap(Map<String, ProductDistCenterItem> unavailableOrderTemplateItemsMap) {
      Intrinsics.checkNotNullParameter(unavailableOrderTemplateItemsMap, "<set-?>");
      this.unavailableOrderTemplateItemsMap = unavailableOrderTemplateItemsMap;
   }

   public final Map<String, ProductDistCenterItem> getExcludedDistCenterItemsLookupMap() {
      return this.excludedDistCenterItemsLookupMap;
   }

   public final void setExcludedDistCenterItemsLookupMap(Map<String, ProductDistCenterItem> excludedDistCenterItemsLookupMap) {
      Intrinsics.checkNotNullParameter(excludedDistCenterItemsLookupMap, "<set-?>");
      this.excludedDistCenterItemsLookupMap = excludedDistCenterItemsLookupMap;
   }

   public final Map<String, OrderItemManager.OrderTemplateItemData> getExcludedProductsInOrderTemplate() {
      return this.excludedProductsInOrderTemplate;
   }

   public final void setExcludedProductsInOrderTemplate(Map<String, OrderItemManager.OrderTemplateItemData> excludedProductsInOrderTemplate) {
      Intrinsics.checkNotNullParameter(excludedProductsInOrderTemplate, "<set-?>");
      this.excludedProductsInOrderTemplate = excludedProductsInOrderTemplate;
   }

   public final Map<String, OrderTemplateItem> getOrderTemplateItemsMap() {
      return this.orderTemplateItemsMap;
   }

   public final void setOrderTemplateItemsMap(Map<String, OrderTemplateItem> orderTemplateItemsMap) {
      Intrinsics.checkNotNullParameter(orderTemplateItemsMap, "<set-?>");
      this.orderTemplateItemsMap = orderTemplateItemsMap;
   }

   public final Map<String, OrderItem> getSortedOrderItemsMap() {
      return this.sortedOrderItemsMap;
   }

   public final void setSortedOrderItemsMap(Map<String, OrderItem> sortedOrderItemsMap) {
      Intrinsics.checkNotNullParameter(sortedOrderItemsMap, "<set-?>");
      this.sortedOrderItemsMap = sortedOrderItemsMap;
   }

   public final List<OrderItem> getSortedOrderItems() {
      return this.sortedOrderItems;
   }

   public final double getAvailableTotal() {
      return this.availableTotal;
   }

   public final void setAvailableTotal(double availableTotal) {
      this.availableTotal = availableTotal;
   }

   public final double getAvailableCaseCount() {
      return this.availableCaseCount;
   }

   public final void setAvailableCaseCount(double availableCaseCount) {
      this.availableCaseCount = availableCaseCount;
   }
}
