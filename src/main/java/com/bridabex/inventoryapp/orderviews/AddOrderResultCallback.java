/*
 * Writes the outcome of order creation back into the owning AddOrderTransaction, which reads
 * addedOrderId and error after the Realm transaction succeeds.
 */
package com.bridabex.inventoryapp.orderviews;

import androidx.annotation.Nullable;

import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.utilities.Error;

import org.jetbrains.annotations.NotNull;

public class AddOrderResultCallback extends OrderViewControllerHelper.OrderResultCallback {
    @NotNull
    private final AddOrderTransaction transaction;

    public AddOrderResultCallback(AddOrderTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void callback(@Nullable Order order, @Nullable Error error) {
        // A null order leaves addedOrderId at its previous value, zero by default; the error is
        // stored either way.
        if (order != null) {
            this.transaction.addedOrderId = order.getId();
        }
        this.transaction.error = error;
    }
}
