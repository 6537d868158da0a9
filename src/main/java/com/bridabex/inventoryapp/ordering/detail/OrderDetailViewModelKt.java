/*
 * Copies the quantity and price fields of a stored order item entity onto an order item manager
 * item. It is a static helper whose first argument acts as the receiver.
 */
package com.bridabex.inventoryapp.ordering.detail;

import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailViewModelKt {
        public static final void updateWith(OrderItemManager.OrderItem orderItem, OrderItemEntity orderItemEntity) {
                Intrinsics.checkNotNullParameter(orderItem, "$this$updateWith");
                Intrinsics.checkNotNullParameter(orderItemEntity, "orderItemEntity");
                orderItem.orderQuantity = orderItemEntity.getOrderQuantity();
                // On-hand quantity, estimated on-hand quantity and extended price are copied only
                // when the entity returns non-null, so a null keeps the target's earlier value.
                // Order quantity and suggested quantity are assigned directly, nulls included.
                Number onHandQuantity = orderItemEntity.getOnHandQuantity();
                if (onHandQuantity != null) {
                        orderItem.onHandQuantity = onHandQuantity.doubleValue();
                }

                orderItem.suggestedQuantity = orderItemEntity.getSuggestedQuantity();
                Number estimatedQuantityOnHand = orderItemEntity.getEstimatedQuantityOnHand();
                if (estimatedQuantityOnHand != null) {
                        orderItem.estimatedQuantityOnHand = estimatedQuantityOnHand.doubleValue();
                }

                Number extendedPrice = orderItemEntity.getExtendedPrice();
                if (extendedPrice != null) {
                        orderItem.extendedPrice = extendedPrice.doubleValue();
                }

        }
}
