/*
 * Declares paired accessors for an order template linked to a Store. It holds key, name,
 * description, storeKey and dcCode strings, disabled and draft flags, created and updated dates,
 * and a to-many list of items.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import io.realm.RealmList;
import java.util.Date;

/**
 * Accessors of the stored fields of OrderTemplate.
 */
public interface OrderTemplateRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$key();
    void realmSet$key(String key);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$description();
    void realmSet$description(String description);
    /**
     * storeKey is a String kept apart from the Store link, so the two are set independently and
     * nothing here keeps them in step.
     */
    String realmGet$storeKey();
    void realmSet$storeKey(String storeKey);
    String realmGet$dcCode();
    void realmSet$dcCode(String dcCode);
    boolean realmGet$isDisabled();
    void realmSet$isDisabled(boolean isDisabled);
    boolean realmGet$isDraft();
    void realmSet$isDraft(boolean isDraft);
    Date realmGet$createdDate();
    void realmSet$createdDate(Date createdDate);
    Date realmGet$updatedDate();
    void realmSet$updatedDate(Date updatedDate);
    Store realmGet$store();
    void realmSet$store(Store store);
    /**
     * items is a raw RealmList, so callers cast its elements. OrderTemplateItem links back through
     * its own orderTemplate field.
     */
    RealmList realmGet$items();
    void realmSet$items(RealmList items);
}
