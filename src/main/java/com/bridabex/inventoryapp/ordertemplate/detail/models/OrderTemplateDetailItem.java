/*
 * Builds an order detail row for one order template line from its template data. The template id,
 * item id, key, update date and draft flag are kept next to the fields the parent fills in. The
 * constructor first hands the same data to the parent, then copies the five template fields. After
 * that they change only through the setters or the public fields.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.models;

import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.ordering.common.OrderItem;
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateDetailItem extends OrderDetailItem implements OrderItem {
      public Integer orderTemplateId;
      public Integer orderTemplateItemId;
      public String orderTemplateItemKey;
      public Date updateDate;
      public boolean isDraft;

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

      public final Date getUpdateDate() {
         return this.updateDate;
      }

      public final void setUpdateDate(Date updateDate) {
         this.updateDate = updateDate;
      }

      public final boolean isDraft() {
         return this.isDraft;
      }

      public final void setDraft(boolean isDraft) {
         this.isDraft = isDraft;
      }

      public OrderTemplateDetailItem(OrderItemManager.OrderTemplateItemData orderItem) {
         // The parent constructor receives the argument before the null check below runs.
         super(orderItem);
         Intrinsics.checkNotNullParameter(orderItem, "orderItem");
         // Unlike ExcludedOrderTemplateItem, these copies need no null guard because the data
         // argument is required.
         this.orderTemplateId = orderItem.orderTemplateId;
         this.orderTemplateItemId = orderItem.orderTemplateItemId;
         this.orderTemplateItemKey = orderItem.orderTemplateItemKey;
         this.updateDate = orderItem.updateDate;
         this.isDraft = orderItem.isDraft;
      }
   }
