/*
 * Flattens a ProductsWithUploadToPOSIssueResult into one list of rows for the items-with-warning
 * list. There are up to three sections, in this fixed order: critical items with no quantity,
 * items with warnings, and items with no quantity. Each section is a HeaderRow followed by one
 * child row per product. The list is built once, in the constructor, and size and get read it by
 * position.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.reportview.EntityExporter;
import com.bridabex.inventoryapp.reportview.UploadToPOSActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

// Acts as an adapter model holding the section rows of the items-with-warning list.
public final class ItemsWithWarningAdapterModel {
	/**
	 * The header and child rows of all sections in display order; a list index maps directly to an
	 * adapter position.
	 */
	public List<AdapterRow> rows;

	/**
	 * All rows are built here, so a new result needs a new model.
	 */
	public ItemsWithWarningAdapterModel(UploadToPOSActivity.ProductsWithUploadToPOSIssueResult result) {
		prepareModelWithProductsWithUploadToPOSIssue(result);
	}

	public final int size() {
		return rows.size();
	}

	public final AdapterRow get(int index) {
		return rows.get(index);
	}

	/**
	 * Sorts a copy of the products by name, so the caller's list keeps its order.
	 */
	private List<AdapterRow> makeCriticalNoQuantityIssueSection(List<Product> products) {
		ArrayList<AdapterRow> sectionRows = new ArrayList<>();
		List<Product> sortedProducts = new ArrayList<>(products);
		Collections.sort(sortedProducts,
				(lhsProduct, rhsProduct) -> String.CASE_INSENSITIVE_ORDER.compare(lhsProduct.getName(), rhsProduct.getName()));
		// Produces the label followed by the count, for example "label 3"; Locale.US keeps the
		// digits Western.
		String headerText = String.format(
				Locale.US,
				"%s %d",
				ContextExtensionsKt.resolveString(R.string.critical_items_with_no_inventory),
				products.size()
		);
		String description = ContextExtensionsKt.resolveString(R.string.critical_items_with_no_inventory_description);
		String instruction = ContextExtensionsKt.resolveString(R.string.critical_items_warning_instruction);
		String headerDescription = String.format("%s\n%s", description, instruction);

		SpannableString spannableHeaderDescription = new SpannableString(headerDescription);
		// Highlight the instruction line
		int strongTextStartRange = description.length() + 1;
		// The highlight starts after the description and its newline. With a 10-character
		// description it starts at 11 and runs for the instruction's length, to the end of the
		// text.
		int strongTextEndRange = strongTextStartRange + instruction.length();
		spannableHeaderDescription.setSpan(
				new ForegroundColorSpan(Brand.shared().color.sectionHighlightLabelText),
				strongTextStartRange,
				strongTextEndRange,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);

		// Only this section's header carries the GotoCritical action.
		sectionRows.add(
				new HeaderRow(
						headerText,
						spannableHeaderDescription,
						ClickableAction.GotoCritical.INSTANCE
				)
		);

		for (Product product : sortedProducts) {
			sectionRows.add(new ChildNoQuantityRow(product));
		}

		return sectionRows;
	}

	private List<AdapterRow> makeMissingQuantityIssueSection(List<EntityExporter.InventoryExportProduct> products) {
		ArrayList<AdapterRow> sectionRows = new ArrayList<>();
		// Sorts the caller's list in place by product name, using a Realm lookup for each compared
		// product.
		Collections.sort(products, ProductNameComparator.byName);
		String headerText = String.format(
				Locale.US,
				"%s %d",
				"Non-inventoried items:",
				products.size()
		);
		// This header text is fixed and not taken from string resources, and its header has no
		// click action.
		String headerDescription = "These items do not have quantities in this inventory, you might want to add some quantities to them.";

		SpannableString spannableHeaderDescription = new SpannableString(headerDescription);

		sectionRows.add(
				new HeaderRow(
						headerText,
						spannableHeaderDescription,
						null
				)
		);

		for (EntityExporter.InventoryExportProduct product : products) {
			sectionRows.add(new ChildRow(product));
		}

		return sectionRows;
	}

	private List<AdapterRow> makeRedWarningIssueSection(List<EntityExporter.InventoryExportProduct> products) {
		ArrayList<AdapterRow> sectionRows = new ArrayList<>();
		// Sorts the caller's list in place: largest case total first, NaN totals last, ties by
		// name.
		Collections.sort(products, CaseTotalComparator.byCaseTotal);
		String headerText = String.format(
				Locale.US,
				"%s %d",
				ContextExtensionsKt.resolveString(R.string.items_with_warning),
				products.size()
		);
		String headerDescription = ContextExtensionsKt.resolveString(R.string.upload_to_pos_description);
		String url = Brand.shared().supportUrls.exclamationMarkWarnings();
		// With no help URL, the header shows only the plain description and has no click action.
		if (url != null) {
			String headerDescription2 = ContextExtensionsKt.resolveString(R.string.warning_instructions);
			String headerDescription3 = ContextExtensionsKt.resolveString(R.string.upload_to_pos_description2);
			SpannableString item = new SpannableString(
					String.format("%s\n%s %s", headerDescription, headerDescription2, headerDescription3));
			// Highlight the warning instructions
			int strongTextStartRange = headerDescription.length() + 1;
			// The span covers the warning instructions and the single space that follows them,
			// stopping before the second description.
			int strongTextEndRange = strongTextStartRange +
					headerDescription2.length() +
					1;
			item.setSpan(
					new ForegroundColorSpan(Brand.shared().color.sectionHighlightLabelText),
					strongTextStartRange,
					strongTextEndRange,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			// The header links to the help URL through GotoHelp.
			sectionRows.add(
					new HeaderRow(
							headerText,
							item,
							new ClickableAction.GotoHelp(url)
					)
			);
		} else {
			SpannableString spannableHeaderDescription = new SpannableString(headerDescription);
			sectionRows.add(
					new HeaderRow(
							headerText,
							spannableHeaderDescription,
							null
					)
			);
		}

		// Child rows follow the sorted order set above.
		for (EntityExporter.InventoryExportProduct product : products) {
			sectionRows.add(new ChildRow(product));
		}
		return sectionRows;
	}

	/**
	 * productsWithCriticalNoQuantity must be non-null, since only the other two lists are checked
	 * for null. Any empty list adds no section, so a result with all lists empty gives zero rows.
	 */
	private void prepareModelWithProductsWithUploadToPOSIssue(UploadToPOSActivity.ProductsWithUploadToPOSIssueResult result) {
		rows = new ArrayList<>();
		List<EntityExporter.InventoryExportProduct> productsWithWarning = result.productsWithWarning;
		List<EntityExporter.InventoryExportProduct> productsWithNullQuantity = result.productsWithNullQuantity;
		if (!result.productsWithCriticalNoQuantity.isEmpty()) {
			rows.addAll(makeCriticalNoQuantityIssueSection(result.productsWithCriticalNoQuantity));
		}
		if (productsWithWarning != null && !productsWithWarning.isEmpty()) {
			rows.addAll(makeRedWarningIssueSection(productsWithWarning));
		}

		if (productsWithNullQuantity != null && !productsWithNullQuantity.isEmpty()) {
			rows.addAll(makeMissingQuantityIssueSection(productsWithNullQuantity));
		}
	}
}
