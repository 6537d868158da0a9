/*
 * Declares the accessor contract for a menu item record, with one realmGet$ and one realmSet$
 * method per field, both methods in a pair using the same type. The fields cover identity and
 * naming, availability flags, pricing figures, a Menu collection, and single links to a recipe
 * factor, category, flavor and store.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;

public interface MenuItemProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public java.lang.String realmGet$name();
    public void realmSet$name(java.lang.String value);
    public java.lang.String realmGet$key();
    public void realmSet$key(java.lang.String value);
    /**
     * isDisabled and isUserDisabled are two separate flags; both are primitive booleans, so
     * neither can be null and callers need no null check.
     */
    public boolean realmGet$isDisabled();
    public void realmSet$isDisabled(boolean value);
    public boolean realmGet$isUserDisabled();
    public void realmSet$isUserDisabled(boolean value);
    /**
     * price, cog, recommendedPrice and recommendedCOG are primitive doubles, so these getters
     * return a number, never null.
     */
    public double realmGet$price();
    public void realmSet$price(double value);
    public double realmGet$cog();
    public void realmSet$cog(double value);
    public java.lang.String realmGet$barcode();
    public void realmSet$barcode(java.lang.String value);
    public double realmGet$recommendedPrice();
    public void realmSet$recommendedPrice(double value);
    public double realmGet$recommendedCOG();
    public void realmSet$recommendedCOG(double value);
    /**
     * The menus pair uses an a0 parameterised with Menu, while every other link in this interface
     * holds a single object.
     */
    public a0<com.bridabex.inventoryapp.recipesMenu.database.data.Menu> realmGet$menus();
    public void realmSet$menus(a0<com.bridabex.inventoryapp.recipesMenu.database.data.Menu> value);
    public RecipeFactor realmGet$recipeFactor();
    public void realmSet$recipeFactor(RecipeFactor value);
    public com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory realmGet$category();
    public void realmSet$category(com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory value);
    public com.bridabex.inventoryapp.recipesMenu.database.data.Flavor realmGet$flavor();
    public void realmSet$flavor(com.bridabex.inventoryapp.recipesMenu.database.data.Flavor value);
    public com.bridabex.inventoryapp.realm.pojos.Store realmGet$store();
    public void realmSet$store(com.bridabex.inventoryapp.realm.pojos.Store value);
    /**
     * currency is held as an int code, and position as a double, which allows fractional
     * positions.
     */
    public int realmGet$currency();
    public void realmSet$currency(int value);
    public double realmGet$position();
    public void realmSet$position(double value);
    public java.lang.String realmGet$itemDescription();
    public void realmSet$itemDescription(java.lang.String value);
    public double realmGet$cost();
    public void realmSet$cost(double value);
    public java.lang.String realmGet$imageName();
    public void realmSet$imageName(java.lang.String value);
}
