/*
 * Orders export products by name, ascending and case-insensitively. Each comparison first fetches
 * both products from Realm by their id.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.reportview.EntityExporter;

import java.util.Comparator;

public final class ProductNameComparator implements Comparator<EntityExporter.InventoryExportProduct> {
	public static final ProductNameComparator byName = new ProductNameComparator();

	@Override
	public int compare(
			EntityExporter.InventoryExportProduct lhs,
			EntityExporter.InventoryExportProduct rhs
	) {
		// The ids are boxed as Integer for the "id" field lookup; a sort repeats these lookups for
		// every comparison.
		Product lhsProduct = RealmService.getInstance()
				.find("id", Integer.valueOf(lhs.productId), Product.class);
		Product rhsProduct = RealmService.getInstance()
				.find("id", Integer.valueOf(rhs.productId), Product.class);
		return lhsProduct.getName().compareToIgnoreCase(rhsProduct.getName());
	}
}
