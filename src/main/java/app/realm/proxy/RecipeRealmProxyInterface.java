/*
 * Declares alphabetically ordered accessors for a recipe linked to a Store, with key, name, item
 * description and a shelf life in seconds. It also holds four to-many lists: child recipe factors,
 * recipe products, UOM conversions and yields.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import io.realm.RealmList;

/**
 * Accessors of the stored fields of Recipe.
 */
public interface RecipeRealmProxyInterface {
    /**
     * Each list is a raw RealmList, so callers cast its elements.
     */
    RealmList realmGet$childRecipeFactors();
    int realmGet$id();
    String realmGet$itemDescription();
    String realmGet$key();
    String realmGet$name();
    RealmList realmGet$recipeProducts();
    RealmList realmGet$recipeUomConversions();
    /**
     * shelfLifeInSeconds is an int, so it holds whole seconds only.
     */
    int realmGet$shelfLifeInSeconds();
    Store realmGet$store();
    RealmList realmGet$yields();
    void realmSet$childRecipeFactors(RealmList realmList);
    void realmSet$id(int i);
    void realmSet$itemDescription(String str);
    void realmSet$key(String str);
    void realmSet$name(String str);
    void realmSet$recipeProducts(RealmList realmList);
    void realmSet$recipeUomConversions(RealmList realmList);
    void realmSet$shelfLifeInSeconds(int i);
    void realmSet$store(Store store);
    void realmSet$yields(RealmList realmList);
}
