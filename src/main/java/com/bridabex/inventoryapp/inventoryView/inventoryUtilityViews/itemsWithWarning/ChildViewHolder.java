/*
 * View holder for a product row: image, name and quantity label. For a ChildRow it loads the
 * Product from Realm by the summary's id and shows the formatted case total. For a
 * ChildNoQuantityRow it uses the row's product directly and shows "none". Any other row type
 * leaves the views as they were, so a recycled holder keeps its old content.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.reportview.EntityExporter;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.ProductImageView;

import org.jetbrains.anko.Sdk27PropertiesKt;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ChildViewHolder extends ItemsWithWarningViewHolder {
    public final ProductImageView image;
    public final TextView name;
    public final TextView quantity;

    @Override
    public void bind(AdapterRow adapterRow) {
        Intrinsics.checkNotNullParameter(adapterRow, "adapterRow");
        Context context = this.image.getContext();
        if (adapterRow instanceof ChildRow) {
            EntityExporter.InventoryExportProduct summary = ((ChildRow)adapterRow).getSummary();
            double caseTotal = summary.total.caseTotal;
            // The lookup result is checked on the next line, so a productId with no stored Product
            // throws instead of binding an empty row.
            Product product = RealmService.getInstance().find("id", Integer.valueOf(summary.productId), Product.class);
            Intrinsics.checkNotNullExpressionValue(product, "RealmService.getInstance…tId, Product::class.java)");

            image.setCheckmarkVisibility(false);
            image.update(context, product, null, new ProductImageView.ProductImageOptions(product));
            name.setText(product.getName());
            // Both zero and NaN show "none". A total such as 2.5 is formatted by
            // localeTwoDecimalFormatter and followed by the _cases string with no separator.
            if (!(caseTotal == 0.0) && !Double.isNaN(caseTotal)) {
                quantity.setText(String.format("%s%s", Arrays.copyOf(new Object[] {Utilities.getUtilities().localeTwoDecimalFormatter(caseTotal), context.getString(R.string._cases)}, 2)));
            } else {
                this.quantity.setText(context.getString(R.string._none_));
            }
        } else if (adapterRow instanceof ChildNoQuantityRow) {
            Product product = ((ChildNoQuantityRow)adapterRow).getProduct();
            image.setCheckmarkVisibility(false);
            image.update(context, product, null, new ProductImageView.ProductImageOptions(product));
            name.setText(product.getName());
            this.quantity.setText(context.getString(R.string._none_));
        }

    }

    /**
     * Resolves the three views and throws if any of them is missing from the inflated layout. The
     * quantity id comes from the GoVentory R class, and the quantity text gets the brand detail
     * label colour.
     */
    public ChildViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        View found = view.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.image)");
        this.image = (ProductImageView)found;
        found = view.findViewById(R.id.name);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.name)");
        this.name = (TextView)found;
        found = view.findViewById(com.bridabex.GoVentory.R.id.quantity);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.quantity)");
        this.quantity = (TextView)found;
        Sdk27PropertiesKt.setTextColor(quantity, Brand.shared().color.detailLabelText);
    }
}
