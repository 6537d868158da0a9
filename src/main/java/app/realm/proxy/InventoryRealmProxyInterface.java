/*
 * realmGet$/realmSet$ pairs for an Inventory record, with getter and setter side by side. It links
 * to an InventoryTemplate, an Invoice and a Store. It holds type and status strings, transfer
 * target fields and many Dates, plus four untyped scan collections.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Store;
import io.realm.RealmResults;
import java.util.Date;

/**
 * Accessors of the stored fields of Inventory.
 */
public interface InventoryRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$key();
    void realmSet$key(String key);
    InventoryTemplate realmGet$template();
    void realmSet$template(InventoryTemplate template);
    /**
     * Both a String type and an int typeRawValue are stored, each with its own setter. Nothing in
     * this interface keeps the two in step.
     */
    String realmGet$type();
    void realmSet$type(String type);
    int realmGet$typeRawValue();
    void realmSet$typeRawValue(int typeRawValue);
    String realmGet$origin();
    void realmSet$origin(String origin);
    String realmGet$posStatus();
    void realmSet$posStatus(String posStatus);
    String realmGet$recipientName();
    void realmSet$recipientName(String recipientName);
    /**
     * transferToDistId is a boxed Integer and may be null. The store target is a separate String,
     * transferToStoreNumber.
     */
    Integer realmGet$transferToDistId();
    void realmSet$transferToDistId(Integer transferToDistId);
    String realmGet$transferToStoreNumber();
    void realmSet$transferToStoreNumber(String transferToStoreNumber);
    /**
     * The invoice link and the String invoiceNumber are stored apart, so one can be set without
     * the other.
     */
    Invoice realmGet$invoice();
    void realmSet$invoice(Invoice invoice);
    String realmGet$invoiceNumber();
    void realmSet$invoiceNumber(String invoiceNumber);
    Date realmGet$deadlineDate();
    void realmSet$deadlineDate(Date deadlineDate);
    Date realmGet$cutoffDate();
    void realmSet$cutoffDate(Date cutoffDate);
    Date realmGet$dateCreated();
    void realmSet$dateCreated(Date dateCreated);
    Date realmGet$dateUpdated();
    void realmSet$dateUpdated(Date dateUpdated);
    Date realmGet$syncDate();
    void realmSet$syncDate(Date syncDate);
    Date realmGet$uploadDate();
    void realmSet$uploadDate(Date uploadDate);
    /**
     * uploadDateString sits beside the Date uploadDate and has its own setter.
     */
    String realmGet$uploadDateString();
    void realmSet$uploadDateString(String uploadDateString);
    Date realmGet$fixedEffectiveDate();
    void realmSet$fixedEffectiveDate(Date fixedEffectiveDate);
    Date realmGet$uploadReminderDate();
    void realmSet$uploadReminderDate(Date uploadReminderDate);
    /**
     * needsEventUpdate is a boxed Boolean, so it has three states: true, false and null.
     */
    Boolean realmGet$needsEventUpdate();
    void realmSet$needsEventUpdate(Boolean needsEventUpdate);
    Store realmGet$store();
    void realmSet$store(Store store);
    Date realmGet$productItemsUpdated();
    void realmSet$productItemsUpdated(Date productItemsUpdated);
    /**
     * The four scan collections are raw RealmResults with no element type, so callers must cast
     * what they read from them.
     */
    RealmResults realmGet$scanProductItems();
    void realmSet$scanProductItems(RealmResults scanProductItems);
    RealmResults realmGet$scanItems();
    void realmSet$scanItems(RealmResults scanItems);
    RealmResults realmGet$scanTags();
    void realmSet$scanTags(RealmResults scanTags);
    RealmResults realmGet$scanSessions();
    void realmSet$scanSessions(RealmResults scanSessions);
}
