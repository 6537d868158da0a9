package barcode.generator;

import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;

import java.util.ArrayList;

public class RefreshBarcodeCompletion extends BarcodeMainFragment.CompletionCallback {

    public final BarcodeMainFragment fragment;

    public RefreshBarcodeCompletion(BarcodeMainFragment fragment) {
        // The fragment is the outer instance the inner superclass needs.
        fragment.super();
        this.fragment = fragment;
    }
    
    @Override
    public void completion(ArrayList<BarcodeItem> items) {
        this.fragment.generateBarcodeContext.filteredItems = items;
        this.fragment.updateCellDetails();
    }

}
