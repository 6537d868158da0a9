/*
 * realmGet$/realmSet$ pairs for a Barcode record. It holds a code, a name, a type and a
 * productCode as Strings, an int id and position, a modifiedDate, an isCustom flag, and the
 * Products that link to it.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Product;
import io.realm.RealmResults;
import java.util.Date;

/**
 * Accessors of the stored fields of Barcode.
 */
public interface BarcodeRealmProxyInterface {
    String realmGet$code();
    int realmGet$id();
    Date realmGet$modifiedDate();
    String realmGet$name();
    int realmGet$position();
    String realmGet$productCode();
    String realmGet$type();
    boolean realmGet$isCustom();
    void realmSet$code(String code);
    void realmSet$id(int id);
    void realmSet$modifiedDate(Date modifiedDate);
    void realmSet$name(String name);
    void realmSet$position(int position);
    void realmSet$productCode(String productCode);
    void realmSet$type(String type);
    void realmSet$isCustom(boolean isCustom);
    /**
     * linkingProducts is typed as RealmResults, Realm's query-result type, not as a RealmList.
     */
    RealmResults<Product> realmGet$linkingProducts();
    void realmSet$linkingProducts(RealmResults<Product> linkingProducts);
}
