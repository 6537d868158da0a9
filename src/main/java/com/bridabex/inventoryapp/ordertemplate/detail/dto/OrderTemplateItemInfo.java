/*
 * Holds one order template line as a mutable record: product identity, ordered quantity, pack and
 * case sizing, draft and disabled flags, two timestamps, a status string and an optional list of
 * split entries. Three constructors chain into the full one. The no-argument form passes a mask
 * with every bit set to the mask form, and the mask form swaps each flagged argument for a default
 * before the full constructor checks the non-null fields. The getters and setters expose the same
 * public fields, and the setters for non-null fields repeat the constructor's null check.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.dto;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemInfo {

        public int id;
        /**
         * Nullable, unlike key and productId: neither the constructor nor the setter checks it,
         * and the defaults leave it null.
         */
        public String productKey;
        public double quantity;
        /**
         * Kept non-null by the full constructor and setKey; the defaulting path puts an empty
         * string here instead of null.
         */
        public String key;
        public String description;
        public double packSize;
        public String packUOM;
        public double packPerCase;
        public String productId;
        public boolean isDisabled;
        public boolean isDraft;
        /**
         * Non-null and set to the time of construction by default; updatedDate below accepts null
         * but gets the same default.
         */
        public Date createdDate;
        public Date updatedDate;
        public String status;
        /**
         * A boxed Integer, so null is allowed and is what the defaults produce.
         */
        public Integer resolveStatus;
        /**
         * May be null, which is the default; the constructor and setter store the given list
         * reference, so changes the caller makes to that list show through here.
         */
        public List<OrderTemplateItemSplitDataInfo> splitInfoItemData;

        /**
         * Rejects null for key, description, packUOM, productId, createdDate and status before any
         * field is assigned, so a failed check leaves nothing half set; the other four reference
         * parameters accept null.
         */
        public OrderTemplateItemInfo(int id, String productKey, double quantity, String key, String description, double packSize, String packUOM, double packPerCase, String productId, boolean isDisabled, boolean isDraft, Date createdDate, Date updatedDate, String status, Integer resolveStatus, List<OrderTemplateItemSplitDataInfo> splitInfoItemData) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(packUOM, "packUOM");
            Intrinsics.checkNotNullParameter(productId, "productId");
            Intrinsics.checkNotNullParameter(createdDate, "createdDate");
            Intrinsics.checkNotNullParameter(status, "status");
            this.id = id;
            this.productKey = productKey;
            this.quantity = quantity;
            this.key = key;
            this.description = description;
            this.packSize = packSize;
            this.packUOM = packUOM;
            this.packPerCase = packPerCase;
            this.productId = productId;
            this.isDisabled = isDisabled;
            this.isDraft = isDraft;
            this.createdDate = createdDate;
            this.updatedDate = updatedDate;
            this.status = status;
            this.resolveStatus = resolveStatus;
            this.splitInfoItemData = splitInfoItemData;
        }

        /**
         * Each mask bit, from 1 for id up to 32768 for splitInfoItemData in parameter order,
         * replaces that argument with its default: 0 or 0.0 for numbers, false for flags, an empty
         * string for the checked strings, null for productKey, resolveStatus and the list, and a
         * new Date for both dates. For example, mask 8 + 2048 = 2056 turns a null key into "" and
         * a null createdDate into the current time, so the checks in the full constructor pass.
         * The marker argument is never read.
         */
        public OrderTemplateItemInfo(int id, String productKey, double quantity, String key, String description, double packSize, String packUOM, double packPerCase, String productId, boolean isDisabled, boolean isDraft, Date createdDate, Date updatedDate, String status, Integer resolveStatus, List splitInfoItemData, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? null : productKey, (mask & 4) != 0 ? 0.0D : quantity, (mask & 8) != 0 ? "" : key, (mask & 16) != 0 ? "" : description, (mask & 32) != 0 ? 0.0D : packSize, (mask & 64) != 0 ? "" : packUOM, (mask & 128) != 0 ? 0.0D : packPerCase, (mask & 256) != 0 ? "" : productId, (mask & 512) != 0 ? false : isDisabled, (mask & 1024) != 0 ? false : isDraft, (mask & 2048) != 0 ? new Date() : createdDate, (mask & 4096) != 0 ? new Date() : updatedDate, (mask & 8192) != 0 ? "" : status, (mask & 16384) != 0 ? null : resolveStatus, (mask & 32768) != 0 ? null : splitInfoItemData);
        }

        /**
         * 65535 is 2^16 - 1, so all sixteen bits are set and every null passed here is replaced
         * before the null checks run; the result has id 0, empty strings, both dates set to now,
         * and a null productKey, resolveStatus and split list.
         */
        public OrderTemplateItemInfo() {
            this(0, null, 0.0D, null, null, 0.0D, null, 0.0D, null, false, false, null, null, null, null, null, 65535, null);
        }

        public final int getId() {
            return this.id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final String getProductKey() {
            return this.productKey;
        }

        public final void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public final double getQuantity() {
            return this.quantity;
        }

        public final void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public final String getKey() {
            return this.key;
        }

        public final void setKey(String key) {
            // Keeps key non-null after construction; the same check guards the setters for
            // description, packUOM, productId, createdDate and status.
            Intrinsics.checkNotNullParameter(key, "<set-?>");
            this.key = key;
        }

        public final String getDescription() {
            return this.description;
        }

        public final void setDescription(String description) {
            Intrinsics.checkNotNullParameter(description, "<set-?>");
            this.description = description;
        }

        public final double getPackSize() {
            return this.packSize;
        }

        public final void setPackSize(double packSize) {
            this.packSize = packSize;
        }

        public final String getPackUOM() {
            return this.packUOM;
        }

        public final void setPackUOM(String packUOM) {
            Intrinsics.checkNotNullParameter(packUOM, "<set-?>");
            this.packUOM = packUOM;
        }

        public final double getPackPerCase() {
            return this.packPerCase;
        }

        public final void setPackPerCase(double packPerCase) {
            this.packPerCase = packPerCase;
        }

        public final String getProductId() {
            return this.productId;
        }

        public final void setProductId(String productId) {
            Intrinsics.checkNotNullParameter(productId, "<set-?>");
            this.productId = productId;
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
            Intrinsics.checkNotNullParameter(createdDate, "<set-?>");
            this.createdDate = createdDate;
        }

        public final Date getUpdatedDate() {
            return this.updatedDate;
        }

        public final void setUpdatedDate(Date updatedDate) {
            // Unlike setCreatedDate, this setter accepts null.
            this.updatedDate = updatedDate;
        }

        public final String getStatus() {
            return this.status;
        }

        public final void setStatus(String status) {
            Intrinsics.checkNotNullParameter(status, "<set-?>");
            this.status = status;
        }

        public final Integer getResolveStatus() {
            return this.resolveStatus;
        }

        public final void setResolveStatus(Integer resolveStatus) {
            this.resolveStatus = resolveStatus;
        }

        public final List<OrderTemplateItemSplitDataInfo> getSplitInfoItemData() {
            return this.splitInfoItemData;
        }

        public final void setSplitInfoItemData(List<OrderTemplateItemSplitDataInfo> splitInfoItemData) {
            this.splitInfoItemData = splitInfoItemData;
        }

   }
