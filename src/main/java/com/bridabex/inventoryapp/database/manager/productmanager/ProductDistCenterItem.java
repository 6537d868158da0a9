/*
 * Pairs a product with its distribution-center item so callers can ask whether the item is a
 * special order, is available, or is hidden by the user. Both references must be non-null at
 * construction and through the setters. Two pairs are equal when their product ids and dist center
 * item ids both match.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.jvm.internal.Intrinsics;

public final class ProductDistCenterItem {
    @Override
    public boolean equals(Object o) {

        // Returns true only when the other object is also a ProductDistCenterItem and both the
        // product id and the dist center item id match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductDistCenterItem item = (ProductDistCenterItem) o;
        return this.product.getId() == item.product.getId() && this.distCenterItem.getId() == item.distCenterItem.getId();
    }

    public ProductDistCenterItem(Product product, DistCenterItem distCenterItem) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(distCenterItem, "distCenterItem");
        this.product = product;
        this.distCenterItem = distCenterItem;
    }

    public Product product;
    public DistCenterItem distCenterItem;

    public final DistCenterItem getDistCenterItem() {
        return this.distCenterItem;
    }

    public final void setDistCenterItem(DistCenterItem distCenterItem) {
        Intrinsics.checkNotNullParameter(distCenterItem, "<set-?>");
        this.distCenterItem = distCenterItem;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final void setProduct(Product product) {
        Intrinsics.checkNotNullParameter(product, "<set-?>");
        this.product = product;
    }

    // The dist center item's codes mark it as a special-order item.
    public final boolean isSpecialOrder() {
        String codes = this.distCenterItem.getCodes();
        // Null codes count as not special-order; otherwise a substring match on SPECIAL_ORDER_CODE
        // decides.
        return codes != null && codes.contains(DistCenterManager.SPECIAL_ORDER_CODE);
    }

    // Only an active value of exactly "A" makes the item available from its dist center.
    public final boolean isAvailable() {
        // Written as "A".equals(...) so that a null active value returns false instead of
        // throwing; the match is also case-sensitive.
        return "A".equals(this.distCenterItem.getActive());
    }

    // The store's user took the product out of ordering, so the order guide hides it.
    public final boolean isHidden() {
        return this.product.isUserDisabled();
    }

    @Override
    public int hashCode() {
        // Combines the product's and the item's own hashCode values using the usual multiplier of
        // 31.
        int result = product.hashCode();
        result = 31 * result + distCenterItem.hashCode();
        return result;
    }
}
