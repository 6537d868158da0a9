/*
 * Declares alphabetically ordered accessors for one line of an OrderTemplate, linked back through
 * orderTemplate. It holds product identity, pack sizing, quantity, status values, draft and
 * disabled flags, timestamps, and a to-many list of split info records. Getters come first, then
 * setters.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import io.realm.RealmList;
import java.util.Date;

/**
 * Accessors of the stored fields of OrderTemplateItem.
 */
public interface OrderTemplateItemRealmProxyInterface {
    Date realmGet$createdDate();
    String realmGet$description();
    int realmGet$id();
    boolean realmGet$isDisabled();
    boolean realmGet$isDraft();
    String realmGet$key();
    OrderTemplate realmGet$orderTemplate();
    /**
     * packPerCase and packSize are primitive doubles, and the pack unit is kept as a separate
     * packUOM String.
     */
    double realmGet$packPerCase();
    double realmGet$packSize();
    String realmGet$packUOM();
    String realmGet$productId();
    String realmGet$productKey();
    double realmGet$quantity();
    /**
     * resolveStatus is a nullable Integer while status is a primitive int, so only resolveStatus
     * can be absent.
     */
    Integer realmGet$resolveStatus();
    /**
     * The list is a raw RealmList with no element type, so callers cast each element.
     * OrderTemplateItemSplitInfo links back to this item through its own orderTemplateItem field.
     */
    RealmList realmGet$splitInfoItems();
    int realmGet$status();
    Date realmGet$updatedDate();
    void realmSet$createdDate(Date createdDate);
    void realmSet$description(String description);
    void realmSet$id(int id);
    void realmSet$isDisabled(boolean isDisabled);
    void realmSet$isDraft(boolean isDraft);
    void realmSet$key(String key);
    void realmSet$orderTemplate(OrderTemplate orderTemplate);
    void realmSet$packPerCase(double packPerCase);
    void realmSet$packSize(double packSize);
    void realmSet$packUOM(String packUOM);
    void realmSet$productId(String productId);
    void realmSet$productKey(String productKey);
    void realmSet$quantity(double quantity);
    void realmSet$resolveStatus(Integer resolveStatus);
    void realmSet$splitInfoItems(RealmList splitInfoItems);
    void realmSet$status(int status);
    void realmSet$updatedDate(Date updatedDate);
}
