/*
 * A mutable holder for one selectable chart list entry: a chart type, a title, a subtitle and a
 * selection flag. The three object fields start null, and each getter throws an
 * uninitialized-property exception until its matching setter has run, so callers must set all
 * three before reading them. The setters reject null. The selection flag defaults to false and is
 * never checked.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.customObjects;

import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartType;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryDataListObject {

    public ProductChartType charType;

    public boolean isSelected;

    public String subtitle;

    public String title;

    public final ProductChartType getCharType() {
        ProductChartType productChartType = this.charType;
        // The field is read once into a local, so the null check and the return see the same
        // value.
        if (productChartType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("charType");
        }
        return productChartType;
    }

    public final String getSubtitle() {
        String subtitle = this.subtitle;
        if (subtitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subtitle");
        }
        return subtitle;
    }

    public final String getTitle() {
        String title = this.title;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
        }
        return title;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setCharType(ProductChartType productChartType) {
        Intrinsics.checkNotNullParameter(productChartType, "<set-?>");
        this.charType = productChartType;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
