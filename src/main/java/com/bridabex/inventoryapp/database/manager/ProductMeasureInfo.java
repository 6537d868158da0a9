/*
 * Pairs a product measure with a location item and records whether and how the user may enter a
 * value for it. The Realm objects are kept together with their ids. Both getters reload an object
 * by id from Realm when the held instance is no longer valid, as happens after it is deleted or
 * its Realm is closed. updateUserEntryAllowedWithReadOnlyProduct derives the entry type from the
 * measure's catch-weight flag.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductMeasureInfo {
    public int cachedLocationItemId;
    public int cachedProductMeasureId;
    public LocationItem cachedLocationItem;
    public ProductMeasure cachedProductMeasure;
    public final int locationItemId;
    public MeasureEntryType entryType;
    public boolean measureAllowed;
    public final int productMeasureId;

    public final LocationItem getLocationItem() {
        // A reload that finds nothing fails the null check and throws instead of returning null.
        if (!this.cachedLocationItem.isValid()) {
            Object found = RealmService.getInstance().find("id", this.cachedLocationItemId, LocationItem.class);
            Intrinsics.checkNotNullExpressionValue(found, "RealmService.getInstance…LocationItem::class.java)");
            this.cachedLocationItem = (LocationItem)found;
        }

        return this.cachedLocationItem;
    }

    public final ProductMeasure getProductMeasure() {
        if (!this.cachedProductMeasure.isValid()) {
            Object found = RealmService.getInstance().find("id", this.cachedProductMeasureId, ProductMeasure.class);
            Intrinsics.checkNotNullExpressionValue(found, "RealmService.getInstance…oductMeasure::class.java)");
            this.cachedProductMeasure = (ProductMeasure)found;
        }

        return this.cachedProductMeasure;
    }

    public final void updateUserEntryAllowedWithReadOnlyProduct(boolean isProductReadOnly) {
        // Entry is possible only when the measure is allowed and the product is not read-only.
        // Then catch-weight measures take Weights and all others take Quantity; otherwise the type
        // is None.
        this.entryType = this.measureAllowed && !isProductReadOnly ? (this.getProductMeasure().getUseCatchWeight() ? MeasureEntryType.Weights : MeasureEntryType.Quantity) : MeasureEntryType.None;
    }

    public ProductMeasureInfo(ProductMeasure productMeasure, LocationItem locationItem, boolean measureAllowed, MeasureEntryType entryType) {
        super();
        Intrinsics.checkNotNullParameter(productMeasure, "productMeasure");
        Intrinsics.checkNotNullParameter(locationItem, "locationItem");
        Intrinsics.checkNotNullParameter(entryType, "entryType");
        this.measureAllowed = measureAllowed;
        this.entryType = entryType;

        // cache the ids so the Realm objects can be reloaded once they are no longer valid
        this.cachedProductMeasureId = productMeasure.getId();
        this.cachedProductMeasure = productMeasure;
        this.cachedLocationItemId = locationItem.getId();
        this.cachedLocationItem = locationItem;

        this.productMeasureId = productMeasure.getId();
        this.locationItemId = locationItem.getId();
    }

    /**
     * Default-argument constructor: bit 8 of the mask means no entry type was given, and Quantity
     * is used in its place.
     */
    public ProductMeasureInfo(ProductMeasure productMeasure, LocationItem locationItem, boolean measureAllowed, MeasureEntryType entryType, int defaultsMask, DefaultConstructorMarker marker) {
        this(productMeasure, locationItem, measureAllowed, (defaultsMask & 8) != 0 ? MeasureEntryType.Quantity : entryType);
    }

    public ProductMeasureInfo(ProductMeasure productMeasure, LocationItem locationItem, boolean measureAllowed) {
        // Passes mask 8, so the entry type starts as Quantity.
        this(productMeasure, locationItem, measureAllowed, null, 8, null);
    }
}
