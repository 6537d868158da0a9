/*
 * Declares the paired accessors through which the stored fields of InventoryTemplate are read and
 * written. Every realmGet$ method here has a realmSet$ counterpart with the same name and value
 * type, 26 pairs in all. Getters come first in alphabetical order, then setters in the same order,
 * so a new field needs an entry at the matching place in each block.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import io.realm.RealmList;
import java.util.Date;

/**
 * Accessors of the stored fields of InventoryTemplate.
 */
public interface com_bridabex_inventoryapp_realm_pojos_InventoryTemplateRealmProxyInterface {
    boolean realmGet$cloudOnly();
    boolean realmGet$devOnly();
    Date realmGet$expirationDate();
    boolean realmGet$hidden();
    int realmGet$id();
    /**
     * Boxed Boolean, unlike the primitive flags around it, so this field can also hold null as a
     * third state besides true and false.
     */
    Boolean realmGet$ignoreWISR();
    String realmGet$initialView();
    /**
     * Returns one linked object, whereas realmGet$products returns a list of them.
     */
    InventoryTimeSchedule realmGet$inventoryTimeSchedule();
    boolean realmGet$isDisabled();
    boolean realmGet$isSystem();
    String realmGet$key();
    boolean realmGet$listViewExpanded();
    int realmGet$listViewFiltering();
    int realmGet$listViewSorting();
    String realmGet$measureType();
    String realmGet$name();
    int realmGet$position();
    /**
     * To-many link typed as RealmList of Product, not a single object as with store.
     */
    RealmList<Product> realmGet$products();
    boolean realmGet$readOnly();
    Store realmGet$store();
    String realmGet$summary();
    String realmGet$target();
    int realmGet$type();
    boolean realmGet$uploadToPOS();
    int realmGet$version();
    boolean realmGet$viewOnHome();
    void realmSet$cloudOnly(boolean cloudOnly);
    void realmSet$devOnly(boolean devOnly);
    /**
     * Takes a Date object rather than a primitive, so the parameter, like the String setters',
     * accepts null.
     */
    void realmSet$expirationDate(Date expirationDate);
    void realmSet$hidden(boolean hidden);
    void realmSet$id(int id);
    /**
     * Takes a Boolean to match realmGet$ignoreWISR, so the null state stays expressible on write.
     */
    void realmSet$ignoreWISR(Boolean ignoreWISR);
    void realmSet$initialView(String initialView);
    void realmSet$inventoryTimeSchedule(InventoryTimeSchedule inventoryTimeSchedule);
    void realmSet$isDisabled(boolean isDisabled);
    void realmSet$isSystem(boolean isSystem);
    void realmSet$key(String key);
    void realmSet$listViewExpanded(boolean listViewExpanded);
    void realmSet$listViewFiltering(int listViewFiltering);
    void realmSet$listViewSorting(int listViewSorting);
    void realmSet$measureType(String measureType);
    void realmSet$name(String name);
    void realmSet$position(int position);
    void realmSet$products(RealmList<Product> products);
    void realmSet$readOnly(boolean readOnly);
    void realmSet$store(Store store);
    void realmSet$summary(String summary);
    void realmSet$target(String target);
    void realmSet$type(int type);
    void realmSet$uploadToPOS(boolean uploadToPOS);
    void realmSet$version(int version);
    void realmSet$viewOnHome(boolean viewOnHome);
}
