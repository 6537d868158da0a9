/*
 * Declares accessors for a quantity recorded under a measure type string for a ScannedBarcode,
 * identified by an int id.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;

/**
 * Accessors of the stored fields of ScannedBarcodeEntry.
 */
public interface ScannedBarcodeEntryRealmProxyInterface {
    int realmGet$id();
    String realmGet$measureType();
    /**
     * quantity is a primitive double, so an entry cannot hold a null amount.
     */
    double realmGet$quantity();
    ScannedBarcode realmGet$scannedBarcode();
    void realmSet$id(int id);
    void realmSet$measureType(String measureType);
    void realmSet$quantity(double quantity);
    void realmSet$scannedBarcode(ScannedBarcode scannedBarcode);
}
