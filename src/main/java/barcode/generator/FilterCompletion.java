/*
 * Completion callback for the category filter: the given items replace the generate context's
 * filtered items, then the owner's fragment refreshes its cell details.
 */
package barcode.generator;

import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;

import java.util.ArrayList;

public class FilterCompletion extends BarcodeMainFragment.CompletionCallback {

	public final BarcodeMainFragment.CategoryFilterDelegate owner;
	
	public FilterCompletion(BarcodeMainFragment.CategoryFilterDelegate owner) {
		owner.fragment.super();
		this.owner = owner;
	}
	
	@Override
	public void completion(ArrayList<BarcodeItem> items) {
		this.owner.generateContext.filteredItems = items;
		this.owner.fragment.updateCellDetails();
	}
		
}
