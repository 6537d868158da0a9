/*
 * Realm transaction body that writes one quantity onto an order item split info. Depending on two
 * flags fixed at construction, it sets the suggested quantity, the order quantity, or both.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;

import java.math.BigDecimal;

import io.realm.Realm;

public class SplitInfoQuantityTransaction implements RealmService.OnTransaction {
    public final BigDecimal quantity;
    public final boolean setSuggested;
    public final OrderItemSplitInfo splitInfo;
    public final boolean updateOrder;

    public SplitInfoQuantityTransaction(OrderManager.OrderItemSplitSet orderItemSplitSet, BigDecimal quantity,
                                        boolean setSuggested, OrderItemSplitInfo splitInfo,
                                        boolean updateOrder) {
        this.quantity = quantity;
        this.setSuggested = setSuggested;
        this.splitInfo = splitInfo;
        this.updateOrder = updateOrder;
    }

    @Override
    public void onTransactionBody(Realm realm) {
        // A null quantity is written as zero. The value is stored as a double, so BigDecimal
        // digits beyond double precision are rounded.
        BigDecimal value = quantity == null ? BigDecimal.ZERO : quantity;

        // update suggested quantity if necessary
        if (setSuggested) {
            splitInfo.setSuggestedQuantity(value.doubleValue());
        }

        if (updateOrder) {
            // update order quantity
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    splitInfo.setOrderQuantity(value.doubleValue());
                }
            });
        }
    }
}
