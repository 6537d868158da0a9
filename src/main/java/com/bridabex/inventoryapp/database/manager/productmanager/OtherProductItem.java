/*
 * Pairs one product with one of its measures and resolves the DynamicMeasureInfo for that measure,
 * caching the ids of all three at construction. The info comes from the measure's own custom info
 * when present, otherwise from DynamicMeasureManager keyed by the measure id. The setters and the
 * copy constructor change fields one at a time, so the cached ids stay in step only if callers
 * update them together.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import com.bridabex.inventoryapp.database.manager.DynamicMeasureManager;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import kotlin.jvm.internal.Intrinsics;

/**
 * A structure representing an 'Other' measure entry of a product.
 */
public final class OtherProductItem{
    public Product product;
    public int productId;
    public ProductMeasure otherMeasure;
    public int measureId;
    public DynamicMeasureInfo measureInfo;
    public int measureInfoId;


    public OtherProductItem(Product product, ProductMeasure otherMeasure) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(otherMeasure, "otherMeasure");
        this.product = product;
        this.productId = product.getId();
        this.otherMeasure = otherMeasure;
        this.measureId = otherMeasure.getId();
        this.measureInfo = this.otherMeasure.getCustomDynamicMeasureInfo();
        // Fall back to the dynamic measure info looked up by the measure id
        if (this.measureInfo == null) {
            // The lookup is keyed by the measure's id, not the product id; if it also yields null,
            // the check below stops construction with an exception rather than leaving measureInfo
            // null for the id read that follows.
            this.measureInfo = DynamicMeasureManager.getDynamicProductMeasures(otherMeasure.getId());
            DynamicMeasureInfo measureInfo = this.measureInfo;
            Intrinsics.checkNotNull(measureInfo);
        }
        // Read after the fallback, so it always comes from a non-null info object.
        measureInfoId = this.measureInfo.getId();
    }

    public final int getMeasureId() {
        return this.measureId;
    }

    public final DynamicMeasureInfo getMeasureInfo() {
        return this.measureInfo;
    }

    public final int getMeasureInfoId() {
        return this.measureInfoId;
    }

    public final ProductMeasure getOtherMeasure() {
        return this.otherMeasure;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final int getProductId() {
        return this.productId;
    }

    public final void setMeasureId( int measureId) {
        this.measureId = measureId;
    }

    /**
     * Does not update measureInfoId; set both together to keep them consistent.
     */
    public final void setMeasureInfo(DynamicMeasureInfo measureInfo) {
        this.measureInfo = measureInfo;
    }

    public final void setMeasureInfoId(int measureInfoId) {
        this.measureInfoId = measureInfoId;
    }

    public final void setOtherMeasure(ProductMeasure otherMeasure) {
        Intrinsics.checkNotNullParameter(otherMeasure, "<set-?>");
        this.otherMeasure = otherMeasure;
    }

    public final void setProduct(Product product) {
        Intrinsics.checkNotNullParameter(product, "<set-?>");
        this.product = product;
    }

    public final void setProductId( int productId) {
        this.productId = productId;
    }

    /**
     * Copies field by field without repeating the lookup, so the copy shares the same product,
     * measure and info objects as the original.
     */
    public OtherProductItem(OtherProductItem original) {
        Intrinsics.checkNotNullParameter(original, "original");
        this.product = original.product;
        this.productId = original.productId;
        this.otherMeasure = original.otherMeasure;
        this.measureId = original.measureId;
        this.measureInfo = original.measureInfo;
        this.measureInfoId = original.measureInfoId;
    }


}
