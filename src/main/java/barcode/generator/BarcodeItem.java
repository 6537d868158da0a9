/*
 * Wraps a product for the barcode list with its code and selection flag; an item can be selected
 * only once a non-empty code is set.
 */
package barcode.generator;

import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;

public class BarcodeItem {
    public Product product;
    public int index;
    public String code;
	public Boolean selected;
    
    public BarcodeItem(Product product, int index) {
        new ArrayList<>();
        new ArrayList<>();
        this.product = product;
        this.index = index;
    }
    
    /**
     * Returns the code of the first custom barcode of the given product, or an empty string when
     * none is custom.
     */
    public String findCustomBarcodeWithProduct(Product product) {
        String result = "";
        
        java.util.List<Barcode> results = product.getBarcodes();
        
        for (Barcode item : results) {
            if (item.isCustom()) {
                result = item.getCode();
				break;
            }
        }
        
        return result;
    }
    
    public Boolean canSelect() {
        return Utilities.getUtilities().stringIsNotNullOrEmpty(this.code);
    }
    
    public Boolean isSelected() {
		// When the item cannot be selected this is false whatever selected holds; otherwise the
		// stored flag is returned as is.
		return this.canSelect() ? this.selected : false;
    }
    
}
