/*
 * A warnings-list row for a product that has no counted quantity. ChildViewHolder shows its image
 * and name with "none" as the quantity. The constructor and setter throw on a null product.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.jvm.internal.Intrinsics;

public final class ChildNoQuantityRow extends AdapterRow {
    public Product product;

    public final Product getProduct() {
        return this.product;
    }

    public final void setProduct(Product product) {
        Intrinsics.checkNotNullParameter(product, "<set-?>");
        this.product = product;
    }

    public ChildNoQuantityRow(Product product) {
        super();
        Intrinsics.checkNotNullParameter(product, "product");
        this.product = product;
    }
}
