/*
 * Accessor contract for an inventory item stored in Realm: paired realmGet$ and realmSet$ methods
 * for its fields. These cover links to an Inventory and a LocationItem alongside their int ids,
 * product and measure ids, counted and scanned quantities, location and product keys, a measure
 * type and a creation date.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;

import java.util.Date;

public interface InventoryItemRealmInterface {
    boolean realmGet$aggregate();
    Date realmGet$dateCreated();
    int realmGet$id();
    Inventory realmGet$inventory();
    LocationItem realmGet$locationItem();
    int realmGet$locationItemId();
    String realmGet$locationKey();
    int realmGet$productId();
    String realmGet$productKey();
    int realmGet$productMeasureId();
    int realmGet$caseProductMeasureId();
    double realmGet$quantity();
    double realmGet$scannedQuantity();
    String realmGet$measureType();
    /**
     * This is the only boxed numeric accessor, so totalWeight can be null while every other number
     * always holds a value.
     */
    Double realmGet$totalWeight();

    void realmSet$aggregate(boolean aggregate);
    void realmSet$dateCreated(Date dateCreated);
    void realmSet$id(int id);
    void realmSet$inventory(Inventory inventory);
    void realmSet$locationItem(LocationItem locationItem);
    void realmSet$locationItemId(int locationItemId);
    void realmSet$locationKey(String locationKey);
    void realmSet$productId(int productId);
    void realmSet$productKey(String productKey);
    void realmSet$productMeasureId(int productMeasureId);
    void realmSet$caseProductMeasureId(int caseProductMeasureId);
    void realmSet$quantity(double quantity);
    void realmSet$scannedQuantity(double quantity);
    void realmSet$measureType(String measureType);
    void realmSet$totalWeight(Double totalWeight);
}
