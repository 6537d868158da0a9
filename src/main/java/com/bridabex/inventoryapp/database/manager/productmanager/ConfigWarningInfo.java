/*
 * Holds one product's configuration warning as a mutable record: the product, a ConfigWarning
 * kind, a message and a separate numeric product id. The constructor and each setter check every
 * reference-typed value for null, so none of those fields can be set to null through them.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.jvm.internal.Intrinsics;

/**
 * Describes a configuration warning for a product.
 */
public final class ConfigWarningInfo {
    public Product product;
    public ConfigWarning type;
    public String message;
    /**
     * Stored as given and not derived from product, so setProduct leaves it unchanged; a caller
     * that swaps the product must also update this id.
     */
    public int productId;

    public ConfigWarningInfo(Product product, ConfigWarning type, String message, int productId) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(message, "message");
        this.product = product;
        this.type = type;
        this.message = message;
        this.productId = productId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final int getProductId() {
        return this.productId;
    }

    public final ConfigWarning getType() {
        return this.type;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setProduct(Product product) {
        Intrinsics.checkNotNullParameter(product, "<set-?>");
        this.product = product;
    }

    public final void setProductId(int productId) {
        this.productId = productId;
    }

    public final void setType(ConfigWarning type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

}
