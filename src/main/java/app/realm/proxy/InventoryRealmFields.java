/*
 * Declares the getter and setter pairs a stored inventory record must expose: an int id, text keys
 * and status values, links to a store, a template and an invoice, a run of dates, and transfer
 * details. Each value is read with a realmGet$ method and written with its matching realmSet$
 * method, so an implementing class must supply both halves of every pair.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.Date;

public interface InventoryRealmFields {
    public int realmGet$id();
    public void realmSet$id(int value);
    public Store realmGet$store();
    public void realmSet$store(Store value);
    public InventoryTemplate realmGet$template();
    public void realmSet$template(InventoryTemplate value);
    public String realmGet$origin();
    public void realmSet$origin(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public Date realmGet$dateCreated();
    public void realmSet$dateCreated(Date value);
    public Date realmGet$cutoffDate();
    public void realmSet$cutoffDate(Date value);
    public Date realmGet$fixedEffectiveDate();
    public void realmSet$fixedEffectiveDate(Date value);
    public Date realmGet$deadlineDate();
    public void realmSet$deadlineDate(Date value);
    public Date realmGet$uploadReminderDate();
    public void realmSet$uploadReminderDate(Date value);
    public Date realmGet$syncDate();
    public void realmSet$syncDate(Date value);
    public Date realmGet$uploadDate();
    public void realmSet$uploadDate(Date value);
    /**
     * The upload date is held twice, as a Date and as a separate String; nothing here keeps the
     * two in step.
     */
    public String realmGet$uploadDateString();
    public void realmSet$uploadDateString(String value);
    public Date realmGet$dateUpdated();
    public void realmSet$dateUpdated(Date value);
    public Date realmGet$productItemsUpdated();
    public void realmSet$productItemsUpdated(Date value);
    /**
     * The type appears both as a raw int here and as a String through realmGet$type, and the
     * interface does not tie the two together.
     */
    public int realmGet$typeRawValue();
    public void realmSet$typeRawValue(int value);
    /**
     * needsEventUpdate is a boxed Boolean, so unlike the primitive fields it can hold null.
     */
    public Boolean realmGet$needsEventUpdate();
    public void realmSet$needsEventUpdate(Boolean value);
    public Invoice realmGet$invoice();
    public void realmSet$invoice(Invoice value);
    public String realmGet$posStatus();
    public void realmSet$posStatus(String value);
    public String realmGet$recipientName();
    public void realmSet$recipientName(String value);
    public String realmGet$invoiceNumber();
    public void realmSet$invoiceNumber(String value);
    /**
     * transferToDistId is a boxed Integer and may be null, while id and typeRawValue are primitive
     * ints that cannot be.
     */
    public Integer realmGet$transferToDistId();
    public void realmSet$transferToDistId(Integer value);
    public String realmGet$transferToStoreNumber();
    public void realmSet$transferToStoreNumber(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
