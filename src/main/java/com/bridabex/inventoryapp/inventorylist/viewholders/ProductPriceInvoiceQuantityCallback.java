/*
 * Declares the actions an implementer handles for product price rows: raising or lowering an entry
 * value or an invoice quantity by a boolean flag, toggling a row or an inventory entry type,
 * picking a product or a location, handling an extended net price click, attaching a calculator
 * view, and starting a QNet activity for a product, which returns a boolean.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders;

import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntryRow;
import com.bridabex.inventoryapp.inventoryView.newInventoryView.NewInventoryEntryView;
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

public interface ProductPriceInvoiceQuantityCallback {
    void incrementValue(boolean isAdd, MeasureEntryRow entryRow, ProductPriceRow row);
    void toggleProductPriceItem(ProductPriceRow row);
    void changeLocation(int location, LocationItem locationQuantity);
    void selectProduct(ProductPriceRow row);
    void incrementInvoiceQuantity(ProductPriceRow row,boolean isIncrement);
    void extendedNetPriceClicked(ProductPriceRow row);

    void toggleInventoryEntry(int type);

    void attachCalculator(NewInventoryEntryView calculatorView);

    boolean startQNetActivity(Product product);
}
