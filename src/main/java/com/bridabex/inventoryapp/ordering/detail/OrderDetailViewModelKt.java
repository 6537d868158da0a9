package com.bridabex.inventoryapp.ordering.detail;

import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailViewModelKt {
        /**
         * Copies entity values into the item. Order and suggested quantities are always
         * overwritten, even with null. On-hand, estimated on-hand and extended price keep their
         * previous values when the entity's value is null.
         */
        public static final void updateWith(OrderItemManager.OrderItem $this$updateWith, OrderItemEntity orderItemEntity) {
                Intrinsics.checkNotNullParameter($this$updateWith, "$this$updateWith");
                Intrinsics.checkNotNullParameter(orderItemEntity, "orderItemEntity");
                $this$updateWith.orderQuantity = orderItemEntity.getOrderQuantity();
                Number onHandQuantity = orderItemEntity.getOnHandQuantity();
                if (onHandQuantity != null) {
                        $this$updateWith.onHandQuantity = onHandQuantity.doubleValue();
                }

                $this$updateWith.suggestedQuantity = orderItemEntity.getSuggestedQuantity();
                Number estimatedQuantityOnHand = orderItemEntity.getEstimatedQuantityOnHand();
                if (estimatedQuantityOnHand != null) {
                        $this$updateWith.estimatedQuantityOnHand = estimatedQuantityOnHand.doubleValue();
                }

                Number extendedPrice = orderItemEntity.getExtendedPrice();
                if (extendedPrice != null) {
                        $this$updateWith.extendedPrice = extendedPrice.doubleValue();
                }

        }
}
