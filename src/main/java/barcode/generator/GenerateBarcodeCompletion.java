/*
 * Completion callback that puts the given items into the fragment's generate context as its
 * filtered items and refreshes the fragment's cell details.
 */
package barcode.generator;

import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;

import java.util.ArrayList;

public class GenerateBarcodeCompletion extends BarcodeMainFragment.CompletionCallback {

	public final BarcodeMainFragment fragment;
	
	public GenerateBarcodeCompletion(BarcodeMainFragment fragment) {
		fragment.super();
		this.fragment = fragment;
	}
	
	@Override
	public void completion(ArrayList<BarcodeItem> items) {
		this.fragment.generateBarcodeContext.filteredItems = items;
		this.fragment.updateCellDetails();
	}
	
}
