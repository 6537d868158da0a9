/*
 * Orders export products by case total, largest first, and breaks ties by product name. It looks
 * each tied product up in Realm by its id, so each tie costs two lookups.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.reportview.EntityExporter;

import java.util.Comparator;

public final class CaseTotalComparator implements Comparator<EntityExporter.InventoryExportProduct> {
	public static final CaseTotalComparator byCaseTotal = new CaseTotalComparator();

	@Override
	public int compare(
			EntityExporter.InventoryExportProduct lhs,
			EntityExporter.InventoryExportProduct rhs
	) {
		// A NaN total becomes -1.0, so it sorts after any total of zero or more. For example, 5.0
		// against NaN compares 5.0 with -1.0.
		double lhsTotal = !Double.isNaN(lhs.total.caseTotal) ? lhs.total.caseTotal : -1.0;
		double rhsTotal = !Double.isNaN(rhs.total.caseTotal) ? rhs.total.caseTotal : -1.0;
		// Descending
		if (lhsTotal == rhsTotal) {
			// On equal totals, names are compared ascending and case-insensitively. This includes
			// two NaN totals, which both become -1.0.
			Product lhsProduct = RealmService.getInstance().find(
					"id",
					Integer.valueOf(lhs.productId),
					Product.class
			);
			Product rhsProduct = RealmService.getInstance().find(
					"id",
					Integer.valueOf(rhs.productId),
					Product.class
			);
			return lhsProduct.getName().compareToIgnoreCase(rhsProduct.getName());
		}
		// The arguments are swapped to get descending order: Double.compare(-1.0, 5.0) is
		// negative, so the product with 5.0 comes first.
		return Double.compare(rhsTotal, lhsTotal);
	}
}
