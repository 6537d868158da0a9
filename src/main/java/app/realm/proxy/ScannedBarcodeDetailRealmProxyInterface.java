/*
 * Declares accessors for a code and value pair, identified by an int id and attached to a
 * ScannedBarcode through its scannedBarcode link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;

/**
 * Accessors of the stored fields of ScannedBarcodeDetail.
 */
public interface ScannedBarcodeDetailRealmProxyInterface {
    String realmGet$code();
    int realmGet$id();
    ScannedBarcode realmGet$scannedBarcode();
    String realmGet$value();
    void realmSet$code(String code);
    void realmSet$id(int id);
    void realmSet$scannedBarcode(ScannedBarcode scannedBarcode);
    void realmSet$value(String value);
}
