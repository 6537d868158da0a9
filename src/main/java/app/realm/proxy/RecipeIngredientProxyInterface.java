/*
 * Declares get/set pairs for a persisted recipe ingredient: an int id and depth, a double factor,
 * key and menu item key strings, and links to two Recipe objects, the ingredient's own recipe and
 * its parent recipe, plus a Store.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;

public interface RecipeIngredientProxyInterface {

    int realmGet$depth();

    double realmGet$factor();

    int realmGet$id();

    String realmGet$key();

    String realmGet$menuItemKey();

    Recipe realmGet$parentRecipe();

    Recipe realmGet$recipe();

    Store realmGet$store();

    void realmSet$depth(int value);

    void realmSet$factor(double value);

    void realmSet$id(int value);

    void realmSet$key(String value);

    void realmSet$menuItemKey(String value);

    void realmSet$parentRecipe(Recipe recipe);

    void realmSet$recipe(Recipe recipe);

    void realmSet$store(Store store);
}
