/*
 * Builds one product chart row from two records. It looks up the location item and then the
 * product by numeric id through the shared RealmService. It fails fast if either lookup returns
 * null, then attaches image options built from the product. The view given to the constructor is
 * kept in a public field that the accessor pair reads and replaces, and each write through the
 * constructor or setter rejects null.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.presenters;

import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.ProductRowObject;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.ProductImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ProductChartPresenterImpl implements ProductChartPresenter {

    /**
     * Public and mutable, so callers can also assign it directly, without the null check that the
     * constructor and setter apply.
     */
    public ProductChartView productChartView;

    public ProductChartPresenterImpl(ProductChartView productChartView) {

        Intrinsics.checkNotNullParameter(productChartView, "productChartView");

        this.productChartView = productChartView;
    }

    /**
     * The location is looked up before the product, so a missing location throws before the
     * product query runs. The image options read the product back from the row, so setProduct must
     * come before them.
     */
    @Override public ProductRowObject fillProductDataRow(int mainInvLocId, int productId) {
        ProductRowObject product = new ProductRowObject();
        LocationItem mainInvLoc =
                RealmService.getInstance().find("id", Integer.valueOf(mainInvLocId), LocationItem.class);
        // Throws NullPointerException with this message when no LocationItem has the given id,
        // rather than storing null in the row.
        Intrinsics.checkNotNullExpressionValue(mainInvLoc, "RealmService.getInstance…LocationItem::class.java)");
        product.setMainLocationItem(mainInvLoc);
        Product prd =
                RealmService.getInstance().find("id", Integer.valueOf(productId), Product.class);
        // Likewise throws when no Product has the given id, so the row never holds a null product.
        Intrinsics.checkNotNullExpressionValue(prd, "RealmService.getInstance…tId, Product::class.java)");
        product.setProduct(prd);
        // The three boolean flags are passed as fixed values for every row.
        product.setProductImageOptions(new ProductImageView.ProductImageOptions(product.getProduct(),
                true, false, false));
        return product;
    }

    /**
     * @return ProductChartView
     */
    public final ProductChartView getProductChartView() {
        return productChartView;
    }

    /**
     * Set ProductChartView
     * @param productChartView ProductChartView
     */
    public final void setProductChartView(ProductChartView productChartView) {
        // Rejects null with a NullPointerException naming the setter parameter.
        Intrinsics.checkNotNullParameter(productChartView, "<set-?>");
        this.productChartView = productChartView;

    }
}
