/*
 * Shows a product's name and image in a header row. The constructors inflate the title layout as
 * the only child. setProductName writes the name text. setProductImage passes the product, its
 * main location item and the display options, together with this view's Context, to
 * ProductImageView.update.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.ProductImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductTitleRow extends LinearLayout {
    public ProductTitleRow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.row_product_title, this, false);
        addView(row);
    }

    /**
     * When mask has bit 2 set, attributeSet becomes null; when it has bit 4 set, defStyleAttr
     * becomes 0. The shorter constructors pass 4 or 6.
     */
    public ProductTitleRow(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ProductTitleRow(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ProductTitleRow(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public final void setProductName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextView productName = findViewById(R.id.productName);
        Intrinsics.checkNotNullExpressionValue(productName, "productName");
        productName.setText(value);
    }

    /**
     * All three arguments must be non-null. Choosing and drawing the image is left entirely to
     * ProductImageView.update.
     */
    public final void setProductImage(Product product, LocationItem mainLocationItem, ProductImageView.ProductImageOptions productImageOptions) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(mainLocationItem, "mainLocationItem");
        Intrinsics.checkNotNullParameter(productImageOptions, "productImageOptions");
        ProductImageView productImage = findViewById(R.id.productImage);
        productImage.update(getContext(), product, mainLocationItem, productImageOptions);
    }
}
