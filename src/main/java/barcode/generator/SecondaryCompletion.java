/*
 * Completion callback for the location filter: the given items become the generate context's
 * filtered items, then the owner's fragment refreshes its cell details.
 */
package barcode.generator;

import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;

import java.util.ArrayList;

public class SecondaryCompletion extends BarcodeMainFragment.CompletionCallback {

    public final BarcodeMainFragment.LocationFilterDelegate owner;

    public SecondaryCompletion(BarcodeMainFragment.LocationFilterDelegate owner) {
        // The fragment is the outer instance the inner superclass requires.
        owner.fragment.super();
        this.owner = owner;
    }

    @Override
    public void completion(ArrayList<BarcodeItem> items) {
        this.owner.generateContext.filteredItems = items;
        this.owner.fragment.updateCellDetails();
    }

}
