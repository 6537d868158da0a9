/*
 * realmGet$/realmSet$ pairs for a Location record. It links to a Store, to a parent Location and
 * to a virtual Category. It holds names, flags, keys for each category kind, and POS fields.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of Location.
 */
public interface LocationRealmProxyInterface {
    /**
     * Each of the four category key fields is one String, not a list.
     */
    String realmGet$caseCategoryKeys();
    /**
     * exportPOSKey and posKey are boxed Integers and may be null.
     */
    Integer realmGet$exportPOSKey();
    String realmGet$flags();
    int realmGet$id();
    String realmGet$imageName();
    String realmGet$innerCategoryKeys();
    String realmGet$key();
    String realmGet$looseCategoryKeys();
    String realmGet$name();
    String realmGet$otherCategoryKeys();
    /**
     * parentLocation points at another Location, so records can nest inside one another.
     */
    Location realmGet$parentLocation();
    String realmGet$posDesc();
    Integer realmGet$posKey();
    /**
     * position and searchPosition are separate primitive ints.
     */
    int realmGet$position();
    int realmGet$searchPosition();
    Store realmGet$store();
    boolean realmGet$viewCategories();
    Category realmGet$virtualCategory();
    void realmSet$caseCategoryKeys(String caseCategoryKeys);
    void realmSet$exportPOSKey(Integer exportPOSKey);
    void realmSet$flags(String flags);
    void realmSet$id(int id);
    void realmSet$imageName(String imageName);
    void realmSet$innerCategoryKeys(String innerCategoryKeys);
    void realmSet$key(String key);
    void realmSet$looseCategoryKeys(String looseCategoryKeys);
    void realmSet$name(String name);
    void realmSet$otherCategoryKeys(String otherCategoryKeys);
    void realmSet$parentLocation(Location parentLocation);
    void realmSet$posDesc(String posDesc);
    void realmSet$posKey(Integer posKey);
    void realmSet$position(int position);
    void realmSet$searchPosition(int searchPosition);
    void realmSet$store(Store store);
    void realmSet$viewCategories(boolean viewCategories);
    void realmSet$virtualCategory(Category virtualCategory);
}
