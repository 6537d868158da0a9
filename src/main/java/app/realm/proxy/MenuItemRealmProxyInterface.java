/*
 * realmGet$/realmSet$ pairs for a MenuItem record. It holds money values, an int currency, flags
 * and strings. It links to a MenuItemCategory, a Flavor, a RecipeFactor and a Store, and it holds
 * a list of menus.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import io.realm.RealmList;

/**
 * Accessors of the stored fields of MenuItem.
 */
public interface MenuItemRealmProxyInterface {
    String realmGet$barcode();
    MenuItemCategory realmGet$category();
    /**
     * cog, cost, price, recommendedCOG and recommendedPrice are all primitive doubles, so none of
     * them can be null.
     */
    double realmGet$cog();
    double realmGet$cost();
    /**
     * currency is held as an int.
     */
    int realmGet$currency();
    Flavor realmGet$flavor();
    int realmGet$id();
    String realmGet$imageName();
    boolean realmGet$isDisabled();
    boolean realmGet$isUserDisabled();
    String realmGet$itemDescription();
    String realmGet$key();
    /**
     * menus is a raw RealmList with no element type. Its setter takes a whole list, not a single
     * entry.
     */
    RealmList realmGet$menus();
    String realmGet$name();
    double realmGet$position();
    double realmGet$price();
    RecipeFactor realmGet$recipeFactor();
    double realmGet$recommendedCOG();
    double realmGet$recommendedPrice();
    Store realmGet$store();
    void realmSet$barcode(String str);
    void realmSet$category(MenuItemCategory menuItemCategory);
    void realmSet$cog(double d);
    void realmSet$cost(double d);
    void realmSet$currency(int i);
    void realmSet$flavor(Flavor flavor);
    void realmSet$id(int i);
    void realmSet$imageName(String str);
    void realmSet$isDisabled(boolean z);
    void realmSet$isUserDisabled(boolean z);
    void realmSet$itemDescription(String str);
    void realmSet$key(String str);
    void realmSet$menus(RealmList realmList);
    void realmSet$name(String str);
    void realmSet$position(double d);
    void realmSet$price(double d);
    void realmSet$recipeFactor(RecipeFactor recipeFactor);
    void realmSet$recommendedCOG(double d);
    void realmSet$recommendedPrice(double d);
    void realmSet$store(Store store);
}
