/*
 * A mutable holder that bundles a product, its main location item and the image options used to
 * draw it, for one product row. Each field starts null, and its getter throws an
 * uninitialized-property exception if read before its setter has been called, so all three must be
 * set before the row is used. The setters refuse null, so once a field is set it can't be returned
 * to the unset state through them.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.customObjects;

import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.ProductImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ProductRowObject {

    public LocationItem mainLocationItem;

    public Product product;

    public ProductImageView.ProductImageOptions productImageOptions;

    public final LocationItem getMainLocationItem() {
        LocationItem locationItem = this.mainLocationItem;
        // The check throws instead of returning null, so a row missing its location fails at the
        // first read rather than at some later use.
        if (locationItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainLocationItem");
        }
        return locationItem;
    }

    public final Product getProduct() {
        Product product = this.product;
        if (product == null) {
            Intrinsics.throwUninitializedPropertyAccessException("product");
        }
        return product;
    }

    public final ProductImageView.ProductImageOptions getProductImageOptions() {
        ProductImageView.ProductImageOptions productImageOptions = this.productImageOptions;
        if (productImageOptions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productImageOptions");
        }
        return productImageOptions;
    }

    public final void setMainLocationItem(LocationItem locationItem) {
        Intrinsics.checkNotNullParameter(locationItem, "<set-?>");
        this.mainLocationItem = locationItem;
    }

    public final void setProduct(Product product) {
        Intrinsics.checkNotNullParameter(product, "<set-?>");
        this.product = product;
    }

    public final void setProductImageOptions(ProductImageView.ProductImageOptions productImageOptions) {
        Intrinsics.checkNotNullParameter(productImageOptions, "<set-?>");
        this.productImageOptions = productImageOptions;
    }
}
