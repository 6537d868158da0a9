/*
 * Plain mutable description of an order template: identity, store and distribution-center codes,
 * flags, timestamps and its item list. It has one full constructor, a mask-driven constructor that
 * fills defaults, and a no-argument constructor built on the mask-driven one. Its five String
 * properties are kept non-null by null checks in the constructor and setters, while the dates and
 * the item list may hold null.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.dto;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateInfo {
   public int id;
   public String key;
   public String name;
   public String description;
   public String storeKey;
   public String dcCode;
   public boolean isDisabled;
   public boolean isDraft;
   public Date createdDate;
   public Date updatedDate;
   /**
    * May be null; the no-argument constructor leaves it null rather than empty, so readers must
    * check before iterating.
    */
   public List<OrderTemplateItemInfo> items;

   public OrderTemplateInfo(int id, String key, String name, String description, String storeKey, String dcCode, boolean isDisabled, boolean isDraft, Date createdDate, Date updatedDate, List<OrderTemplateItemInfo> items) {
      // Throws at construction when any of the five String arguments is null; the dates and items
      // are stored as given, null included.
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(description, "description");
      Intrinsics.checkNotNullParameter(storeKey, "storeKey");
      Intrinsics.checkNotNullParameter(dcCode, "dcCode");
      this.id = id;
      this.key = key;
      this.name = name;
      this.description = description;
      this.storeKey = storeKey;
      this.dcCode = dcCode;
      this.isDisabled = isDisabled;
      this.isDraft = isDraft;
      this.createdDate = createdDate;
      this.updatedDate = updatedDate;
      this.items = items;
   }

   // Each bit set in the mask replaces the matching argument with its default value.
   public OrderTemplateInfo(int id, String key, String name, String description, String storeKey, String dcCode, boolean isDisabled, boolean isDraft, Date createdDate, Date updatedDate, List items, int mask, DefaultConstructorMarker marker) {
      // Bit values follow parameter order, from 1 for id up to 1024 for items. For example, mask 6
      // sets bits 2 and 4, so key and name become empty strings while every other argument is used
      // as passed. Defaulted dates are the current time rather than null, and the marker argument
      // is ignored.
      this((mask & 1) != 0 ? 0 : id,
            (mask & 2) != 0 ? "" : key,
            (mask & 4) != 0 ? "" : name,
            (mask & 8) != 0 ? "" : description,
            (mask & 16) != 0 ? "" : storeKey,
            (mask & 32) != 0 ? "" : dcCode,
            (mask & 64) != 0 ? false : isDisabled,
            (mask & 128) != 0 ? false : isDraft,
            (mask & 256) != 0 ? new Date() : createdDate,
            (mask & 512) != 0 ? new Date() : updatedDate,
            (mask & 1024) != 0 ? null : items);
   }

   public OrderTemplateInfo() {
      // Mask 2047 has all eleven low bits set, so every argument is defaulted: id 0, empty
      // strings, both flags false, both dates the current time, items null. The null Strings
      // passed here are replaced before the full constructor's null checks run.
      this(0, (String)null, (String)null, (String)null, (String)null, (String)null, false, false, (Date)null, (Date)null, (List)null, 2047, (DefaultConstructorMarker)null);
   }

   public final int getId() {
      return this.id;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final String getKey() {
      return this.key;
   }

   public final void setKey(String key) {
      // Like the constructor, each String setter throws on null, keeping those properties
      // non-null.
      Intrinsics.checkNotNullParameter(key, "<set-?>");
      this.key = key;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
   }

   public final String getDescription() {
      return this.description;
   }

   public final void setDescription(String description) {
      Intrinsics.checkNotNullParameter(description, "<set-?>");
      this.description = description;
   }

   public final String getStoreKey() {
      return this.storeKey;
   }

   public final void setStoreKey(String storeKey) {
      Intrinsics.checkNotNullParameter(storeKey, "<set-?>");
      this.storeKey = storeKey;
   }

   public final String getDcCode() {
      return this.dcCode;
   }

   public final void setDcCode(String dcCode) {
      Intrinsics.checkNotNullParameter(dcCode, "<set-?>");
      this.dcCode = dcCode;
   }

   public final boolean isDisabled() {
      return this.isDisabled;
   }

   public final void setDisabled(boolean isDisabled) {
      this.isDisabled = isDisabled;
   }

   public final boolean isDraft() {
      return this.isDraft;
   }

   public final void setDraft(boolean isDraft) {
      this.isDraft = isDraft;
   }

   public final Date getCreatedDate() {
      return this.createdDate;
   }

   public final void setCreatedDate(Date createdDate) {
      // The date and item setters accept null, unlike the String setters.
      this.createdDate = createdDate;
   }

   public final Date getUpdatedDate() {
      return this.updatedDate;
   }

   public final void setUpdatedDate(Date updatedDate) {
      this.updatedDate = updatedDate;
   }

   public final List<OrderTemplateItemInfo> getItems() {
      return this.items;
   }

   public final void setItems(List<OrderTemplateItemInfo> items) {
      this.items = items;
   }
}
