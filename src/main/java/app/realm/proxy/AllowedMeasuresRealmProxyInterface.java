/*
 * realmGet$/realmSet$ pairs for an AllowedMeasures record. It holds four boolean flags for case,
 * inner, loose and other, an int id, and links to one Category and one Location.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;

/**
 * Accessors of the stored fields of AllowedMeasures.
 */
public interface AllowedMeasuresRealmProxyInterface {
    /**
     * Each of the four flags is a primitive boolean, so none of them can hold null.
     */
    boolean realmGet$caseAllowed();
    Category realmGet$category();
    int realmGet$id();
    boolean realmGet$innerAllowed();
    Location realmGet$location();
    boolean realmGet$looseAllowed();
    boolean realmGet$otherAllowed();
    void realmSet$caseAllowed(boolean caseAllowed);
    void realmSet$category(Category category);
    void realmSet$id(int id);
    void realmSet$innerAllowed(boolean innerAllowed);
    void realmSet$location(Location location);
    void realmSet$looseAllowed(boolean looseAllowed);
    void realmSet$otherAllowed(boolean otherAllowed);
}
