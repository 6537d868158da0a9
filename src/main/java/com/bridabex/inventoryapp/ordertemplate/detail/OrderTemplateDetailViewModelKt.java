/*
 * Kotlin extension helper that copies a stored template item's quantity into OrderTemplateItemData
 * and recomputes the extended price from that quantity and the receiver's existing net price.
 */
package com.bridabex.inventoryapp.ordertemplate.detail;

import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OrderTemplateDetailViewModelKt {

    public static final void updateOrderTemplateItemWith(@NotNull OrderItemManager.OrderTemplateItemData receiver,
                                                         OrderTemplateItem item) {
        Intrinsics.checkNotNullParameter(receiver, "$this$updateOrderTemplateItemWith");
        Double quantity = item != null ? item.getQuantity() : null;
        // Throws NullPointerException when item is null or has no quantity, so the receiver is
        // left unchanged in that case.
        Intrinsics.checkNotNull(quantity);
        receiver.orderQuantity = quantity;
        double netPrice = receiver.netPrice;
        // The net price must already be set on the receiver. For example, a quantity of 3 and a
        // net price of 4.50 give an extended price of 13.50.
        receiver.extendedPrice = item.getQuantity() * netPrice;
    }
}
