/*
 * Wraps a product distribution center item as an excluded-order entry and adds optional order
 * template data to it. The constructor passes the product item and the exclusion flag to the
 * parent. It then copies the template id, item id, key, quantity, extended price and draft flag
 * from the template data into mutable fields, leaving each one null, or false, when no data is
 * given. Pack size, pack unit and pack-per-case are not copied; they are read from the stored
 * template data on each call and fall back to 0 or an empty string.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.models;

import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.ordering.common.OrderItem;
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedOrderItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExcludedOrderTemplateItem extends ExcludedOrderItem implements OrderItem {
      public Integer orderTemplateId;
      public Integer orderTemplateItemId;
      public String orderTemplateItemKey;
      public Double orderQuantity;
      public Double extendedPrice;
      public boolean isDraft;
      /**
       * Null when the product has no template line. The pack getters read from it, while the
       * fields copied from it can later be changed through their setters without affecting it.
       */
      public final OrderItemManager.OrderTemplateItemData orderTemplateItemData;

      public final boolean getItemExistsInOrderTemplate() {
         // True only when a template item id was copied in; null template data, or data whose item
         // id is null, gives false.
         return this.orderTemplateItemId != null;
      }

      @Override
      public double getPackSize() {
         OrderItemManager.OrderTemplateItemData data = this.orderTemplateItemData;
         return data != null ? data.packSize : 0.0D;
      }

      @Override
      public String getPackUOM() {
         OrderItemManager.OrderTemplateItemData data = this.orderTemplateItemData;
         // Both the data and its packUOM may be null, and either case returns an empty string
         // rather than null.
         if (data != null) {
            String packUOM = data.packUOM;
            if (packUOM != null) {
               return packUOM;
            }
         }

         return "";
      }

      @Override
      public double getPackPerCase() {
         OrderItemManager.OrderTemplateItemData data = this.orderTemplateItemData;
         return data != null ? data.packPerCase : 0.0D;
      }

      public final Integer getOrderTemplateId() {
         return this.orderTemplateId;
      }

      public final void setOrderTemplateId(Integer orderTemplateId) {
         this.orderTemplateId = orderTemplateId;
      }

      public final Integer getOrderTemplateItemId() {
         return this.orderTemplateItemId;
      }

      public final void setOrderTemplateItemId(Integer orderTemplateItemId) {
         this.orderTemplateItemId = orderTemplateItemId;
      }

      public final String getOrderTemplateItemKey() {
         return this.orderTemplateItemKey;
      }

      public final void setOrderTemplateItemKey(String orderTemplateItemKey) {
         this.orderTemplateItemKey = orderTemplateItemKey;
      }

      public final Double getOrderQuantity() {
         return this.orderQuantity;
      }

      public final void setOrderQuantity(Double orderQuantity) {
         this.orderQuantity = orderQuantity;
      }

      public final Double getExtendedPrice() {
         return this.extendedPrice;
      }

      public final void setExtendedPrice(Double extendedPrice) {
         this.extendedPrice = extendedPrice;
      }

      public final boolean isDraft() {
         return this.isDraft;
      }

      public final void setDraft(boolean isDraft) {
         this.isDraft = isDraft;
      }

      public ExcludedOrderTemplateItem(ProductDistCenterItem item, boolean isExcluded, OrderItemManager.OrderTemplateItemData orderTemplateItemData) {
         super(item, isExcluded);
         Intrinsics.checkNotNullParameter(item, "item");
         this.orderTemplateItemData = orderTemplateItemData;
         // The template id is boxed from the data, while the item id and key below are taken as
         // they are.
         this.orderTemplateId = this.orderTemplateItemData != null ? Integer.valueOf(this.orderTemplateItemData.orderTemplateId) : null;
         OrderItemManager.OrderTemplateItemData data = this.orderTemplateItemData;
         this.orderTemplateItemId = data != null ? data.orderTemplateItemId : null;
         data = this.orderTemplateItemData;
         this.orderTemplateItemKey = data != null ? data.orderTemplateItemKey : null;
         data = this.orderTemplateItemData;
         this.orderQuantity = data != null ? Double.valueOf(data.orderQuantity) : null;
         data = this.orderTemplateItemData;
         this.extendedPrice = data != null ? Double.valueOf(data.extendedPrice) : null;
         data = this.orderTemplateItemData;
         // With no data the draft flag is false, because the field is a primitive and cannot be
         // null.
         this.isDraft = data != null ? data.isDraft : false;
      }

      public ExcludedOrderTemplateItem(ProductDistCenterItem item, boolean isExcluded, OrderItemManager.OrderTemplateItemData orderTemplateItemData, int mask, DefaultConstructorMarker marker) {
         // Only bit 2 is read, and it forces isExcluded to false: mask 2 with isExcluded true
         // still gives false. The item and the template data pass through unchanged, and the
         // marker is unused.
         this(item, (mask & 2) != 0 ? false : isExcluded, orderTemplateItemData);
      }
   }
