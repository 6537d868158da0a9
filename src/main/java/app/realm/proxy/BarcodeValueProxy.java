/*
 * Declares paired get and set accessors for a barcode value record: an int id, two strings and a
 * link to one ScannedBarcode object.
 */
package app.realm.proxy;

public interface BarcodeValueProxy {
    public int realmGet$id();
    public void realmSet$id(int value);
    public java.lang.String realmGet$value();
    public void realmSet$value(java.lang.String value);
    public java.lang.String realmGet$code();
    public void realmSet$code(java.lang.String value);
    public com.bridabex.inventoryapp.realm.pojos.ScannedBarcode realmGet$scannedBarcode();
    public void realmSet$scannedBarcode(com.bridabex.inventoryapp.realm.pojos.ScannedBarcode value);
}
