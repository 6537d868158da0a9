/*
 * Upgrades an on-device Realm database, one schema version at a time, from the version it was
 * written with to the layout the current model classes expect. Realm hands migrate a DynamicRealm
 * and the stored version. Each block below matches one exact version, reshapes classes and fields
 * through the RealmSchema, sometimes rewrites every stored object with transform, and then bumps a
 * local counter so the following block matches. Because the blocks are sequential ifs on one
 * mutable counter, a database several versions behind passes through every block in between, in
 * file order. Many blocks also raise the application companion's sign-out flag.
 */
package com.bridabex.inventoryapp.realm;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItemSplitInfo;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor;
import com.bridabex.inventoryapp.recipesMenu.database.data.Menu;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModelField;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.utilities.DateHelper;

import app.realm.defaults.EnableSpeechInventoryEntry;
import app.realm.defaults.EnableViewCategories;
import app.realm.defaults.ReopeningWeeksDefault;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Holds no fields, so every instance behaves identically; equals and hashCode below therefore
 * treat all instances as one value.
 */
public class Migration implements RealmMigration {

    /**
     * Any Migration equals any other Migration, whatever the instance. With no state to differ on,
     * two Realm configurations that were each given a fresh Migration still compare equal.
     */
    @Override
    public boolean equals(Object o1) {
        return o1 instanceof Migration;
    }

    /**
     * Returns one fixed number so the hash agrees with equals: objects that are all equal to each
     * other must share a hash code, and a constant guarantees that.
     */
    @Override
    public int hashCode() {
        return 35;
    }

    /**
     * Realm runs this inside a write transaction on a DynamicRealm, and any exception thrown here
     * fails the migration. Realm rejects adding a field that already exists, removing one that
     * does not, and creating a class already present. Each block therefore assumes exactly the
     * layout left by the block before it. New versions go in as new blocks at the end, because
     * changing an already shipped block would leave databases that ran the earlier form in a
     * different layout.
     */
    @Override
    public void migrate(DynamicRealm realm, long _oldVersion, long _newVersion) {
        // One schema handle serves the whole method. get returns null when no class of that name
        // exists, which is what the many null checks below guard against.
        RealmSchema schema = realm.getSchema();

        // Migrate from version 1: Removed `backupDate` from `Inventory`
        long oldVersion = _oldVersion;
        // The parameter is copied into a local counter because each block advances it by one and
        // the ifs run top to bottom. Example: a database stored at version 5 skips the blocks for
        // 1 through 4, enters at 5, and then runs 6, 7 and every later block in turn.
        if (oldVersion == 1) {
            // The class may be absent in a file this old, so the removal runs only when get
            // returned a schema.
            RealmObjectSchema inventorySchema = schema.get("Inventory");
            if(inventorySchema != null) {
                inventorySchema.removeField("backupDate");
            }
            // Advancing the counter is what lets the next if match. Any block that left it
            // unchanged would stop the chain at that version.
            oldVersion++;
        }

        // Migrate from version 2: Added `updateOrderQuantities` to `Order`, `order` to `Invoice`,
        // `origin` to `Inventory`, and `invoice` to `Order`
        if (oldVersion == 2) {
            // The Boolean is marked REQUIRED, so it is stored non-null and every existing Order
            // reads false. Without the attribute a boxed Boolean would be nullable and start as
            // null.
            RealmObjectSchema orderSchema = schema.get("Order");
            if(orderSchema != null) {
                orderSchema.addField("updateOrderQuantities", Boolean.class, FieldAttribute.REQUIRED);
            }
            if(orderSchema != null) {
                // Order links to Invoice here, and Invoice gets a separate link to Order further
                // down. Both classes already exist, so either link can be declared first.
                orderSchema.addRealmObjectField("invoice", schema.get("Invoice"));
            }

            RealmObjectSchema inventorySchema = schema.get("Inventory");
            if(inventorySchema != null) {
                inventorySchema.addField("origin", String.class);
            }

            RealmObjectSchema orderDCSettingsSchema = schema.get("OrderDCSettings");
            // These removals and the additions after them are not null-guarded. A version 2
            // database is expected to hold OrderDCSettings, Invoice, Product, Account and
            // LocationItem.
            orderDCSettingsSchema.removeField("customerId");
            orderDCSettingsSchema.removeField("customerName");

            RealmObjectSchema invoiceSchema = schema.get("Invoice");
            // type is a primitive int, so existing invoices read 0. orderKey is a String and
            // starts null, as does the new order link.
            invoiceSchema.addField("type", int.class);
            invoiceSchema.addField("orderKey", String.class);
            invoiceSchema.addRealmObjectField("order", schema.get("Order"));

            RealmObjectSchema productSchema = schema.get("Product");
            productSchema.removeField("orderItem");
            // hasModifiedLocations is dropped and re-added as a REQUIRED Boolean, so whatever it
            // held is discarded. Example: a product stored with true reads false after this step.
            productSchema.removeField("hasModifiedLocations");
            productSchema.addField("hasModifiedLocations", Boolean.class, FieldAttribute.REQUIRED);
            // A boxed Double is nullable, so minDeliveryShelfLife is null on existing products
            // rather than 0.
            productSchema.addField("minDeliveryShelfLife", Double.class);

            RealmObjectSchema accountSchema = schema.get("Account");
            // showHiddenProductLocations is REQUIRED and starts false on every account.
            // expiredProductWarningDays is a nullable Integer and starts null.
            accountSchema.addField("showHiddenProductLocations", Boolean.class, FieldAttribute.REQUIRED);
            accountSchema.addField("expiredProductWarningDays", Integer.class);

            RealmObjectSchema locationItemSchema = schema.get("LocationItem");
            // isHidden is REQUIRED, so every existing location item starts with false.
            locationItemSchema.addField("isHidden", Boolean.class, FieldAttribute.REQUIRED);


            oldVersion++;
        }


        // Migrate from version 3: Added `setDefaultScannedQuantity` to `Account`
        if (oldVersion == 3) {
            RealmObjectSchema accountSchema = schema.get("Account");
            // A primitive boolean column is non-null, so existing accounts read false.
            accountSchema.addField("setDefaultScannedQuantity", boolean.class);

            oldVersion++;
        }


        // Migrate from version 4: Removed `user` from `Inventory` and added sync date variables
        if (oldVersion == 4) {
            RealmObjectSchema inventorySchema = schema.get("Inventory");
            // hasServerConflict is a boxed Boolean and starts null. The version 71 block removes
            // it again.
            inventorySchema.addField("hasServerConflict", Boolean.class);
            inventorySchema.addField("uploadDateString", String.class);
            // uploadDate and uploadDateString both start null on existing inventories.
            inventorySchema.addField("uploadDate", Date.class);
            inventorySchema.removeField("user");

            oldVersion++;
        }

        // Migrate from version 5: Added inventory reminder, transfer and discount fields
        if (oldVersion == 5) {

            RealmObjectSchema accountSchema = schema.get("Account");
            accountSchema.addField("inventoryReminderRepeat", String.class);
            accountSchema.addField("inventoryReminderInterval", Integer.class);

            RealmObjectSchema inventorySchema = schema.get("Inventory");
            // typeRawValue is a primitive int, so every existing inventory reads 0. The boxed
            // Integer and String additions in this block start null.
            inventorySchema.addField("typeRawValue", int.class);
            inventorySchema.addField("transferToStoreNumber", String.class);
            inventorySchema.addField("recipientName", String.class);

            RealmObjectSchema orderHistoryItemSchema = schema.get("OrderHistoryItem");
            orderHistoryItemSchema.addField("inventoryType", Integer.class);

            RealmObjectSchema orderItemEntitySchema = schema.get("OrderItemEntity");
            orderItemEntitySchema.addField("wasteTransferQuantitySinceLastInventory", Double.class);

            RealmObjectSchema distCenterSchema = schema.get("DistCenterItem");
            distCenterSchema.addField("listPrice", Double.class);
            distCenterSchema.addField("discount", Double.class);

            RealmObjectSchema invoiceDetailSchema = schema.get("InvoiceDetail");
            // origUnitPrice, origExtendedTotal and hidden are primitives and start at 0, 0 and
            // false. The three discount fields are boxed Doubles and start null.
            invoiceDetailSchema.addField("origUnitPrice", double.class);
            invoiceDetailSchema.addField("origExtendedTotal", double.class);
            invoiceDetailSchema.addField("hidden", boolean.class);
            invoiceDetailSchema.addField("discount", Double.class);
            invoiceDetailSchema.addField("discountTotal", Double.class);
            invoiceDetailSchema.addField("discountAdjustment", Double.class);

            oldVersion++;
        }

        // Migrate from version 6: Added POSInfo and POSDistributor
        if (oldVersion == 6) {
            // Store is fetched first because both new classes and the new Store link use the same
            // handle.
            RealmObjectSchema storeSchema = schema.get("Store");

            // POSInfo has to exist before Store can point at it. It is created with an int primary
            // key and a link to Store, and only then is Store.posInfo added.
            RealmObjectSchema posInfoSchema = schema.create("POSInfo")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmObjectField("store", storeSchema);

            storeSchema.addRealmObjectField("posInfo", posInfoSchema);

            // POSDistributor links through posInfo to the POSInfo class created just above. For
            // distId, an int column, the REQUIRED attribute matches what the primitive type
            // already implies.
            RealmObjectSchema posInfoSchema2 = schema.create("POSDistributor")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("distId", int.class, FieldAttribute.REQUIRED)
                    .addField("name", String.class)
                    .addField("typeId", int.class)
                    .addRealmObjectField("posInfo", posInfoSchema);

            RealmObjectSchema inventorySchema = schema.get("Inventory");
            inventorySchema.addField("transferToDistId", Integer.class);

            RealmObjectSchema orderDCSettingsSchema = schema.get("OrderDCSettings");
            orderDCSettingsSchema.addField("orderDeliveryDays", String.class);

            RealmObjectSchema orderSettings = schema.get("OrderSettings");
            orderSettings.addField("orderDeliveryDays", String.class);

            // Raises the sign-out flag on the application companion object. The schema steps above
            // do not depend on it. The same call recurs in many later blocks.
            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }
        // Migrate from version 7: Added excludeAreas to DistCenterItem, and added withdrawal models
        if (oldVersion == 7) {
            RealmObjectSchema distCenterItemSchema = schema.get("DistCenterItem");
            // excludeAreas is a nullable String, so existing items start with null.
            distCenterItemSchema.addField("excludeAreas", String.class);

            RealmObjectSchema storeSchema = schema.get("Store");

            RealmObjectSchema productMeasureSchema = schema.get("ProductMeasure");

            RealmObjectSchema productSchema = schema.get("Product");

            // WithdrawalNotice is created empty first because Withdrawal links to it and it links
            // back to Withdrawal. Creating the class bare breaks that cycle, and its fields are
            // filled in once Withdrawal exists.
            RealmObjectSchema withdrawalNoticeSchema = schema.create("WithdrawalNotice");

            // Withdrawal's link fields need WithdrawalNotice and Store to exist already, which is
            // why the notice class was created empty just above.
            RealmObjectSchema withdrawalSchema = schema.create("Withdrawal")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("creationDate", Date.class)
                    .addField("key", String.class)
                    .addField("modificationDate", Date.class)
                    .addField("noticeKey", String.class)
                    .addField("signatureImage", String.class)
                    .addField("submissionDate", Date.class)
                    .addField("submittedBy", String.class)
                    .addRealmObjectField("notice", withdrawalNoticeSchema)
                    .addRealmObjectField("store", storeSchema);

            // WithdrawalItem links to ProductMeasure and to its Withdrawal. quantity is a boxed
            // Double and may be null. id is an int primary key, so no two items can share an id.
            RealmObjectSchema withdrawalItemSchema = schema.create("WithdrawalItem")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("barcodeImage", String.class)
                    .addField("creationDate", Date.class)
                    .addField("date", String.class)
                    .addField("gtin", String.class)
                    .addField("key", String.class)
                    .addField("lotCode", String.class)
                    .addField("measureType", String.class)
                    .addField("productKey", String.class)
                    .addField("quantity", Double.class)
                    .addField("spcImage", String.class)
                    .addField("spcNumber", String.class)
                    .addField("status", String.class)
                    .addField("measureName", String.class)
                    .addRealmObjectField("productMeasure", productMeasureSchema)
                    .addRealmObjectField("withdrawal", withdrawalSchema);

            // The empty notice class is filled in here, including its back link to Withdrawal and
            // links to Store and Product. active is a nullable Boolean rather than a plain flag.
            withdrawalNoticeSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("creationDate", Date.class)
                    .addField("dateList", String.class)
                    .addField("dateTypeCode", String.class)
                    .addField("dateTypeName", String.class)
                    .addField("deadlineDate", Date.class)
                    .addField("gtinList", String.class)
                    .addField("instructionsLink", String.class)
                    .addField("active", Boolean.class)
                    .addField("key", String.class)
                    .addField("lotCodeList", String.class)
                    .addField("modificationDate", Date.class)
                    .addField("name", String.class)
                    .addField("spcNumber", String.class)
                    .addField("withdrawalItemRules", String.class)
                    .addField("withdrawnItemMessage", String.class)
                    .addField("productKey", String.class)
                    .addRealmObjectField("store", storeSchema)
                    .addRealmObjectField("withdrawal", withdrawalSchema)
                    .addRealmObjectField("product", productSchema);

            oldVersion++;
        }
        // Migrate from version 8: Added QuickBooks export settings and FutureDeliveryOrder
        if (oldVersion == 8) {
            // The export settings are nullable Strings and Integers, except
            // notifyNullQuantityOnExport. As a primitive boolean, that field starts false on every
            // account.
            RealmObjectSchema accountSchema = schema.get("Account");

            accountSchema.addField("notifyNullQuantityOnExport", boolean.class);
            accountSchema.addField("quickBooksExportRepeat", String.class);
            accountSchema.addField("quickBooksExportRepeatDayOfWeek", Integer.class);
            accountSchema.addField("quickBooksExportRepeatDayOfMonth", Integer.class);
            accountSchema.addField("quickBooksExportStoreList", String.class);
            accountSchema.addField("quickBooksExportInventoryTypes", String.class);
            accountSchema.addField("quickBooksExportEmailList", String.class);

            RealmObjectSchema productSchema = schema.get("Product");
            // userExcludeAreas is a nullable String on Product, separate from the excludeAreas
            // field added to DistCenterItem at version 7.
            productSchema.addField("userExcludeAreas", String.class);

            RealmObjectSchema orderSchema = schema.get("Order");
            // FutureDeliveryOrder carries two separate links into Order, futureDeliveryOrderFor
            // and order, so a single row ties two orders together. Both links start null on each
            // new row.
            RealmObjectSchema futureDeliveryOrderSchema = schema.create("FutureDeliveryOrder")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addRealmObjectField("futureDeliveryOrderFor", orderSchema)
                .addRealmObjectField("order", orderSchema)
            ;

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migrate from version 9: Sign out only
        if (oldVersion == 9) {
            // Nothing in the schema changes in this block. It only raises the sign-out flag and
            // advances the counter, so databases at 9 move on to the next step.
            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migrate from version 10: Added ScanStepQuantity to Account and contact fields to Store
        if (oldVersion == 10) {
            RealmObjectSchema accountSchema = schema.get("Account");

            // scanStepQuantity starts null. The next block renames it, so code reading it must use
            // the later name.
            accountSchema.addField("scanStepQuantity", Double.class);

            RealmObjectSchema storeSchema = schema.get("Store");
            // The contact fields are nullable Strings. qualityNetLicensed is a primitive boolean
            // and starts false.
            storeSchema.addField("firstName", String.class);
            storeSchema.addField("lastName", String.class);
            storeSchema.addField("email", String.class);
            storeSchema.addField("phone", String.class);
            storeSchema.addField("address1", String.class);
            storeSchema.addField("city", String.class);
            storeSchema.addField("state", String.class);
            storeSchema.addField("postalCode", String.class);
            storeSchema.addField("qualityNetLicensed", boolean.class);

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migrate from version 11: Renamed scanStepQuantity to otherMeasureStepQuantity
        if (oldVersion == 11) {
            RealmObjectSchema accountSchema = schema.get("Account");
            // renameField keeps each account's stored value under the new name. The
            // remove-then-add pattern used elsewhere discards values instead. Example: an account
            // holding scanStepQuantity 0.5 reads otherMeasureStepQuantity 0.5 afterwards.
            accountSchema.renameField("scanStepQuantity", "otherMeasureStepQuantity");

            oldVersion++;
        }

        // Migrate from version 12: Added new models for Schedule
        if (oldVersion == 12) {
            // StoreDCEntity gains four nullable String fields. None of the lookups in this block
            // is null-checked, so every class named here must exist at version 12.
            RealmObjectSchema storeDcEntitySchema = schema.get("StoreDCEntity");
            storeDcEntitySchema.addField("customerId", String.class);
            storeDcEntitySchema.addField("customerName", String.class);
            storeDcEntitySchema.addField("serverCustomerId", String.class);
            storeDcEntitySchema.addField("serverCustomerName", String.class);
            RealmObjectSchema storeDistCenterSettingsEntitySchema = schema.get("StoreDistCenterSettingsEntity");
            // Removing emails and phoneNumbers discards their values. Fields with the same names
            // are added to DistCenter further down as new, empty fields.
            storeDistCenterSettingsEntitySchema.removeField("emails");
            storeDistCenterSettingsEntitySchema.removeField("phoneNumbers");
            RealmObjectSchema accountSchema = schema.get("Account");
            // AccountDistCenter is created before AccountDistCenterCutoff because the cutoff class
            // links to it through distCenter.
            RealmObjectSchema accountDistCenterSchema = schema.create("AccountDistCenter")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("key", String.class)
                .addRealmObjectField("account", accountSchema)
            ;
            RealmObjectSchema accountDistCenterCutoffSchema = schema.create("AccountDistCenterCutoff")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("dayOfWeek", String.class)
                .addField("hhMM", String.class)
                .addRealmObjectField("distCenter", accountDistCenterSchema)
            ;
            // StoreDistCenter is fetched only so DistCenter can link to it.
            RealmObjectSchema storeDistCenterSchema = schema.get("StoreDistCenter");
            RealmObjectSchema distCenterSchema = schema.get("DistCenter");
            distCenterSchema.addField("emails", String.class);
            distCenterSchema.addField("phoneNumbers", String.class);
            distCenterSchema.addField("timeZone", String.class);
            distCenterSchema.addRealmObjectField("storeDistCenter", storeDistCenterSchema);
            // DistCenterCutoff mirrors the account cutoff class: dayOfWeek and hhMM as Strings,
            // plus a link to its DistCenter.
            RealmObjectSchema distCenterCutoffSchema = schema.create("DistCenterCutoff")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("dayOfWeek", String.class)
                .addField("hhMM", String.class)
                .addRealmObjectField("distCenter", distCenterSchema)
            ;
            RealmObjectSchema storeSchema = schema.get("Store");
            // distCentersJSON is dropped outright, and its contents are not copied anywhere first.
            storeSchema.removeField("distCentersJSON");
            storeSchema.addField("scheduleCutoffEvents", Boolean.class);
            // eventAlertMinutes is a primitive int, so existing stores read 0.
            // scheduleCutoffEvents is a nullable Boolean and starts null.
            storeSchema.addField("eventAlertMinutes", int.class);
            // ScheduledEvent stores its timing as separate int fields (dayOfWeek, hour, minute,
            // durationMinutes, alarmMinutes) and links to one Store.
            RealmObjectSchema scheduledEventSchema = schema.create("ScheduledEvent")
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("alarmMinutes", int.class)
                .addField("calendarEventIdentifier", String.class)
                .addField("dateCreated", Date.class)
                .addField("dateModified", Date.class)
                .addField("dayOfWeek", int.class)
                .addField("durationMinutes", int.class)
                .addField("hour", int.class)
                .addField("isEndTime", boolean.class)
                .addField("key", String.class)
                .addField("location", String.class)
                .addField("minute", int.class)
                .addField("notes", String.class)
                .addField("timeZone", String.class)
                .addField("title", String.class)
                .addField("type", String.class)
                .addField("typeIdentifier", String.class)
                .addField("url", String.class)
                .addRealmObjectField("store", storeSchema)
            ;
            // schema.remove drops the whole StoreDistCenterCutoffEntity class along with all of
            // its stored objects.
            schema.remove("StoreDistCenterCutoffEntity");
            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migrate from version 13: Added new order settings
        if (oldVersion == 13) {
            RealmObjectSchema orderSettingsSchema = schema.get("OrderSettings");
            // Both thresholds are nullable Doubles. itemNotOrderedThreshold is removed again in
            // the version 16 block.
            orderSettingsSchema.addField("itemNotOrderedThreshold", Double.class);
            orderSettingsSchema.addField("itemAbnormalQuantityThreshold", Double.class);
            oldVersion++;
        }

        // Migrate from version 14: Added Combo products
        if (oldVersion == 14) {
            RealmObjectSchema productSchema = schema.get("Product");
            // comboProduct is a link from Product to Product, so a product can point at another
            // product. It starts null on every existing row.
            productSchema.addRealmObjectField("comboProduct", productSchema);

            oldVersion++;
        }

        // Migrate from version 15: Sign out only
        if (oldVersion == 15) {
            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migrate from version 16: Added new StoreSettings, including pastWeeks and itemAbnormalQuantity for inventory
        if (oldVersion == 16) {
            RealmObjectSchema storeSettings = schema.get("StoreSettings");
            // The three StoreSettings additions are all boxed types, so each starts null on
            // existing rows.
            storeSettings.addField("pastWeeks", Double.class);
            storeSettings.addField("itemAbnormalQuantityThreshold", Double.class);
            storeSettings.addField("acceptAllInvoiceQuantities", Boolean.class);

            RealmObjectSchema orderSettingsSchema = schema.get("OrderSettings");
            // itemNotOrderedThreshold, added at version 13, is removed from OrderSettings, and any
            // value it held is lost.
            orderSettingsSchema.removeField("itemNotOrderedThreshold");

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migrate from version 17: Added variable order budget and scanned barcodes
        if (oldVersion == 17) {
            RealmObjectSchema orderSettings = schema.get("OrderSettings");
            RealmObjectSchema orderDCSettings = schema.get("OrderDCSettings");
            // OrderDayOfWeek is built in separate statements rather than a chain. orderDay and
            // deliveryDay are nullable Integers, budget is a nullable Double, and each row links
            // to one OrderDCSettings.
            RealmObjectSchema orderDayOfWeek = schema.create("OrderDayOfWeek");
            orderDayOfWeek.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            orderDayOfWeek.addField("orderDay", Integer.class);
            orderDayOfWeek.addField("deliveryDay", Integer.class);
            orderDayOfWeek.addField("budget", Double.class);
            orderDayOfWeek.addRealmObjectField("orderDCSettings", orderDCSettings);
            orderSettings.addField("orderBudget", Double.class);

            // ScannedBarcode is created before its detail and entry classes because both link back
            // to it. Its Store lookup is done inline.
            RealmObjectSchema scannedBarcodeSchema = schema.create("ScannedBarcode");
            scannedBarcodeSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            scannedBarcodeSchema.addField("code", String.class);
            scannedBarcodeSchema.addField("date", Date.class);
            scannedBarcodeSchema.addField("inventoryType", Integer.class);
            scannedBarcodeSchema.addField("locationKey", String.class);
            scannedBarcodeSchema.addField("productKey", String.class);
            scannedBarcodeSchema.addField("purpose", String.class);
            scannedBarcodeSchema.addField("referenceId", String.class);
            scannedBarcodeSchema.addField("totalCaseQuantity", Double.class);
            scannedBarcodeSchema.addField("type", String.class);
            scannedBarcodeSchema.addRealmObjectField("store", schema.get("Store"));

            RealmObjectSchema scannedBarcodeDetailSchema = schema.create("ScannedBarcodeDetail");
            scannedBarcodeDetailSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            scannedBarcodeDetailSchema.addField("code", String.class);
            scannedBarcodeDetailSchema.addField("value", String.class);
            scannedBarcodeDetailSchema.addRealmObjectField("scannedBarcode", scannedBarcodeSchema);

            RealmObjectSchema scannedBarcodeEntrySchema = schema.create("ScannedBarcodeEntry");
            scannedBarcodeEntrySchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            scannedBarcodeEntrySchema.addField("measureType", String.class);
            // quantity is a primitive double here, so an entry always holds a number.
            // ScannedBarcode.totalCaseQuantity, by contrast, is nullable.
            scannedBarcodeEntrySchema.addField("quantity", double.class);
            scannedBarcodeEntrySchema.addRealmObjectField("scannedBarcode", scannedBarcodeSchema);

            oldVersion++;
        }

        // Migrate from version 18: Added scanned barcode details and InvoiceDetail.productKey
        if (oldVersion == 18) {
            RealmObjectSchema scannedBarcodeSchema = schema.get("ScannedBarcode");
            // These fields go onto the ScannedBarcode class created in the previous block, so that
            // block must have run first.
            scannedBarcodeSchema.addField("warnings", String.class);
            scannedBarcodeSchema.addField("dcCode", String.class);
            scannedBarcodeSchema.addField("dcProductId", String.class);
            scannedBarcodeSchema.addField("productDescription", String.class);

            RealmObjectSchema invoiceDetailSchema = schema.get("InvoiceDetail");
            // productKey on InvoiceDetail is a nullable String and starts null.
            invoiceDetailSchema.addField("productKey", String.class);

            oldVersion++;
        }

        // Migrate from version 19: Sign out only
        if (oldVersion == 19) {
            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migrate from version 20: Added fields to track which groups were modified
        if (oldVersion == 20) {
            RealmObjectSchema accountSchema = schema.get("Account");
            // The same pair of group-tracking Strings is added to both Account and StoreSettings,
            // all nullable.
            accountSchema.addField("locallyModifiedGroups", String.class);
            accountSchema.addField("serverModifiedGroups", String.class);

            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            storeSettingsSchema.addField("locallyModifiedGroups", String.class);
            storeSettingsSchema.addField("serverModifiedGroups", String.class);
            // Four nullable Dates, one per settings group, start null on every StoreSettings row.
            storeSettingsSchema.addField("containerBottlesDate", Date.class);
            storeSettingsSchema.addField("inventoryItemsDate", Date.class);
            storeSettingsSchema.addField("suggestiveOrderingDate", Date.class);
            storeSettingsSchema.addField("otherSettingsDate", Date.class);

            oldVersion++;
        }

        // Migrate from version 21: Added Order.assignedDeliveryDate field
        if (oldVersion == 21) {
            RealmObjectSchema orderSchema = schema.get("Order");
            orderSchema.addField("assignedDeliveryDate", Date.class);

            // This is the only place that calls the three-argument form of setShouldSignOut,
            // passing true for all three. The meaning of the extra two arguments lies with the
            // companion.
            SubWayApplication.Companion.setShouldSignOut(true, true, true);

            oldVersion++;
        }

        // Migrate from version 22: Added Product.lowercaseName for searching
        if (oldVersion == 22) {
            RealmObjectSchema productSchema = schema.get("Product");
            // lowercaseName is added empty and then filled from name by the transform below.
            productSchema.addField("lowercaseName", String.class);
            // transform visits each stored Product once. A null name leaves lowercaseName null;
            // otherwise the lowercased copy is written. Example: name "Ham Slice" gives
            // lowercaseName "ham slice". toLowerCase with no argument follows the device's default
            // locale.
            productSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("lowercaseName", obj.getString("name") == null ? null : obj.getString("name").toLowerCase());
                }
                });
            oldVersion++;
        }

        // Migrate from version 23: Added withdrawal SMS settings
        if (oldVersion == 23) {

            RealmObjectSchema accountSchema = schema.get("Account");
            RealmObjectSchema withdrawalNoticeSchema = schema.get("WithdrawalNotice");
            // hasField keeps a second add from failing when the notice class already has
            // expiryUpperBoundDate, since Realm rejects a duplicate field name.
            if(!withdrawalNoticeSchema.hasField("expiryUpperBoundDate")) {
                withdrawalNoticeSchema.addField("expiryUpperBoundDate", Date.class);
            }
            // receiveWithdrawalWithSMS is a primitive boolean, so existing accounts start at
            // false. withdrawalPhoneNumber starts null.
            accountSchema.addField("receiveWithdrawalWithSMS", boolean.class);
            accountSchema.addField("withdrawalPhoneNumber", String.class);
            oldVersion++;
        }

        // Migrate from version 24: Added warning count and speech inventory entry
        if (oldVersion == 24) {

            RealmObjectSchema storeSchema = schema.get("Store");
            // warningCount is a nullable Integer on Store and starts null.
            storeSchema.addField("warningCount", Integer.class);

            // useSpeechInventoryEntry starts false. The version 50 block renames it and runs a
            // transform over it.
            schema.get("StoreSettings").addField("useSpeechInventoryEntry", boolean.class);

            oldVersion++;
        }

        // Migrate from version 25: Schema cleanup
        if (oldVersion == 25) {
            // Almost every lookup in this block is null-guarded. Inside each guard the listed
            // fields are removed outright, so they must exist on a database at this version. Most
            // removed names end in _id, and several classes trade object links for plain int id
            // fields.
            RealmObjectSchema storeSchema = schema.get("Store");
            if (storeSchema != null) {
                storeSchema.removeField("settings_id");
                storeSchema.removeField("masterConfig_id");
                storeSchema.removeField("posConfig_id");
                storeSchema.removeField("productConfig_id");
                storeSchema.removeField("uomConfig_id");
                storeSchema.removeField("currentInventory_id");
                storeSchema.removeField("orderSettings_id");
                storeSchema.removeField("storeSettings_id");
                storeSchema.removeField("account_id");
                storeSchema.removeField("backupData");
                storeSchema.removeField("configVersion");
                storeSchema.removeField("configUpdate");
                // restrictionsCode is the only field added to Store here. As an int it starts at
                // 0.
                storeSchema.addField("restrictionsCode", int.class);
            }

            RealmObjectSchema allowedMeasuresSchema = schema.get("AllowedMeasures");
            if (allowedMeasuresSchema != null) {
                allowedMeasuresSchema.removeField("location_id");
                allowedMeasuresSchema.removeField("category_id");
            }

            RealmObjectSchema barcodeSchema = schema.get("Barcode");
            if (barcodeSchema != null) {
                barcodeSchema.removeField("productMeasure_id");
                barcodeSchema.removeField("store_id");

                // Barcode loses its ProductMeasure and Store links and its three POS key fields,
                // so afterwards it has no links to either class.
                barcodeSchema.removeField("productMeasure");
                barcodeSchema.removeField("parentPOSKeyList");
                barcodeSchema.removeField("posKeyList");
                barcodeSchema.removeField("primaryPOSKey");
                barcodeSchema.removeField("store");
            }

            RealmObjectSchema barcodePMSchema = schema.get("BarcodeProductMeasure");
            if (barcodePMSchema != null) {
                barcodePMSchema.removeField("productMeasure_id");
                barcodePMSchema.removeField("barcode_id");

                // BarcodeProductMeasure swaps its productMeasure and barcode links for int ids.
                // The ids start at 0 on existing rows, since no transform copies the linked
                // objects' keys across.
                barcodePMSchema.removeField("productMeasure");
                barcodePMSchema.removeField("barcode");

                barcodePMSchema.addField("productMeasureId", int.class);
                barcodePMSchema.addField("barcodeId", int.class);
                barcodePMSchema.addField("isCustom", boolean.class);
                barcodePMSchema.addField("code", String.class);
            }

            RealmObjectSchema categorySchema = schema.get("Category");
            if (categorySchema != null) {
                categorySchema.removeField("store_id");
                categorySchema.removeField("store");
            }

            RealmObjectSchema containerSchema = schema.get("Container");
            if (containerSchema != null) {
                containerSchema.removeField("store_id");
                containerSchema.removeField("store");
            }

            // The DistCenterItem handle stays in scope for later in this block, where Product
            // gains the matching allDistCenterItems list.
            RealmObjectSchema distCenterItemSchema = schema.get("DistCenterItem");
            if (distCenterItemSchema != null) {
                distCenterItemSchema.removeField("replacesItem_id");
                distCenterItemSchema.removeField("replacedByItem_id");
                distCenterItemSchema.removeField("distCenter_id");

                RealmObjectSchema productSchema = schema.get("Product");
                if (productSchema != null) {
                    // allProducts is a list of Product links, added only when Product exists, and
                    // it starts empty on every row. The version 28 block removes it again.
                    distCenterItemSchema.addRealmListField("allProducts", productSchema);
                }
            }

            RealmObjectSchema dynamicMeasureInfoSchema = schema.get("DynamicMeasureInfo");
            if (dynamicMeasureInfoSchema != null) {
                dynamicMeasureInfoSchema.removeField("productMeasure_id");
                dynamicMeasureInfoSchema.removeField("customProductMeasure_id");

                // The customProductMeasure link goes here but the productMeasure link stays until
                // version 31. An int productMeasureId is added alongside it, starting at 0.
                dynamicMeasureInfoSchema.removeField("customProductMeasure");

                dynamicMeasureInfoSchema.addField("productMeasureId", int.class);
            }

            RealmObjectSchema inventorySchema = schema.get("Inventory");
            if (inventorySchema != null) {
                inventorySchema.removeField("store_id");
                // Inventory keeps its object links; only the two _id fields are removed.
                inventorySchema.removeField("invoice_id");
            }

            RealmObjectSchema inventoryItemSchema = schema.get("InventoryItem");
            if (inventoryItemSchema != null) {
                inventoryItemSchema.removeField("productMeasure_id");
                inventoryItemSchema.removeField("locationItem_id");
                inventoryItemSchema.removeField("inventory_id");
            }

            RealmObjectSchema inventoryProductItemSchema = schema.get("InventoryProductItem");
            if (inventoryProductItemSchema != null) {
                inventoryProductItemSchema.removeField("inventory_id");
                inventoryProductItemSchema.removeField("product_id");
            }

            RealmObjectSchema invoiceSchema = schema.get("Invoice");
            if (invoiceSchema != null) {
                invoiceSchema.removeField("store_id");
                invoiceSchema.removeField("inventory_id");
            }

            RealmObjectSchema invoiceDetailSchema = schema.get("InvoiceDetail");
            if (invoiceDetailSchema != null) {
                invoiceDetailSchema.removeField("invoice_id");
                invoiceDetailSchema.removeField("inventoryProductItem_id");
            }

            RealmObjectSchema locationSchema = schema.get("Location");
            if (locationSchema != null) {
                locationSchema.removeField("store_id");
                locationSchema.removeField("virtualCategory_id");
            }

            RealmObjectSchema locationItemSchema = schema.get("LocationItem");
            if (locationItemSchema != null) {
                locationItemSchema.removeField("location_id");
                locationItemSchema.removeField("product_id");
            }

            RealmObjectSchema orderSchema = schema.get("Order");
            if (orderSchema != null) {
                orderSchema.removeField("store_id");
                orderSchema.removeField("settings_id");
                orderSchema.removeField("distCenter_id");
                orderSchema.removeField("dcSettings_id");
            }

            RealmObjectSchema orderDCSettingsSchema = schema.get("OrderDCSettings");
            if (orderDCSettingsSchema != null) {
                orderDCSettingsSchema.removeField("order_id");
                orderDCSettingsSchema.removeField("orderSettings_id");
            }

            RealmObjectSchema orderHistoryItemSchema = schema.get("OrderHistoryItem");
            if (orderHistoryItemSchema != null) {
                orderHistoryItemSchema.removeField("orderItem_id");
                orderHistoryItemSchema.removeField("orderItemForLastInventory_id");
            }

            RealmObjectSchema orderItemEntitySchema = schema.get("OrderItemEntity");
            if (orderItemEntitySchema != null) {
                orderItemEntitySchema.removeField("order_id");
                orderItemEntitySchema.removeField("product_id");
                orderItemEntitySchema.removeField("lastInventoryHistoryItem_id");
            }

            RealmObjectSchema orderItemSplitInfoSchema = schema.get("OrderItemSplitInfo");
            if (orderItemSplitInfoSchema != null) {
                orderItemSplitInfoSchema.removeField("orderItem_id");
            }

            RealmObjectSchema orderSettingsSchema = schema.get("OrderSettings");
            if (orderSettingsSchema != null) {
                orderSettingsSchema.removeField("store_id");
                orderSettingsSchema.removeField("order_id");
            }

            RealmObjectSchema pluralSchema = schema.get("Plural");
            if (pluralSchema != null) {
                pluralSchema.removeField("store_id");
                pluralSchema.removeField("store");
            }

            // Product drops its _id fields. The list added below pairs with
            // DistCenterItem.allProducts, giving lists in both directions that each start empty.
            RealmObjectSchema productSchema = schema.get("Product");
            if (productSchema != null) {
                productSchema.removeField("store_id");
                productSchema.removeField("orderItem_id");
                productSchema.removeField("category_id");
                productSchema.removeField("vendorInfo_id");
                productSchema.removeField("parent_id");
                productSchema.removeField("alternate_id");
                productSchema.removeField("distCenterItem_id");

                productSchema.removeField("altInfo_id");

                // The distCenterItemSchema fetched earlier in this block is reused. If
                // DistCenterItem was missing, this list is skipped as well.
                if (distCenterItemSchema != null) {
                    productSchema.addRealmListField("allDistCenterItems", distCenterItemSchema);
                }
            }

            RealmObjectSchema productAltInfoSchema = schema.get("ProductAltInfo");
            if (productAltInfoSchema != null) {
                productAltInfoSchema.removeField("product_id");
            }

            RealmObjectSchema productMeasureSchema = schema.get("ProductMeasure");
            if (productMeasureSchema != null) {
                productMeasureSchema.removeField("product_id");
                productMeasureSchema.removeField("unitOfMeasure_id");
                productMeasureSchema.removeField("displayUOM_id");
                productMeasureSchema.removeField("customDynamicMeasureInfo_id");
                productMeasureSchema.removeField("dynamicMeasureInfo_id");
                productMeasureSchema.removeField("componentMeasure_id");
                // productId and componentMeasureId are ints, so existing measures hold 0 in both
                // after this step.
                productMeasureSchema.addField("productId", int.class);
                productMeasureSchema.addField("componentMeasureId", int.class);
            }

            RealmObjectSchema productVendorInfoSchema = schema.get("ProductVendorInfo");
            if (productVendorInfoSchema != null) {
                productVendorInfoSchema.removeField("vendor_id");
                productVendorInfoSchema.removeField("product_id");
            }

            RealmObjectSchema settingsSchema = schema.get("Settings");
            if (settingsSchema != null) {
                settingsSchema.removeField("currentStore_id");
            }

            RealmObjectSchema storeConfigurationSchema = schema.get("StoreConfiguration");
            if (storeConfigurationSchema != null) {
                storeConfigurationSchema.removeField("store_id");
                storeConfigurationSchema.removeField("configuration_id");
            }

            RealmObjectSchema storeDCEntitySchema = schema.get("StoreDCEntity");
            if (storeDCEntitySchema != null) {
                storeDCEntitySchema.removeField("store_id");
            }

            RealmObjectSchema storeDistCenterSchema = schema.get("StoreDistCenter");
            if (storeDistCenterSchema != null) {
                storeDistCenterSchema.removeField("store_id");
                storeDistCenterSchema.removeField("distCenter_id");
            }

            RealmObjectSchema storeDistCenterSettingsEntitySchema = schema.get("StoreDistCenterSettingsEntity");
            if (storeDistCenterSettingsEntitySchema != null) {
                storeDistCenterSettingsEntitySchema.removeField("storeDistCenter_id");
            }

            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            if (storeSettingsSchema != null) {
                storeSettingsSchema.removeField("store_id");
            }

            RealmObjectSchema unitOfMeasureSchema = schema.get("UnitOfMeasure");
            if (unitOfMeasureSchema != null) {
                unitOfMeasureSchema.removeField("conversion_id");
                unitOfMeasureSchema.removeField("store_id");

                unitOfMeasureSchema.removeField("store");
            }

            RealmObjectSchema uomConversionSchema = schema.get("UOMConversion");
            if (uomConversionSchema != null) {
                uomConversionSchema.removeField("store_id");

                uomConversionSchema.removeField("store");
            }

            RealmObjectSchema vendorSchema = schema.get("Vendor");
            if (vendorSchema != null) {
                vendorSchema.removeField("store_id");

                // Vendor gains a nullable distributorID String after store_id is dropped.
                vendorSchema.addField("distributorID", String.class);
            }

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }
        // Migration 26: Sign out only
        if (oldVersion == 26) {

            // Blocks 26 and 27 change no schema. Each only raises the sign-out flag and advances
            // the counter.
            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migration 27: Sign out only
        if (oldVersion == 27) {

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migration 28: Adding some db models
        if (oldVersion == 28) {
            // ProductDistCenterItem takes over from the list fields as a separate class of plain
            // int pairs: each row holds one productId and one distCenterItemId.
            RealmObjectSchema productDistCenterItemSchema = schema.create("ProductDistCenterItem")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("productId", int.class)
                    .addField("distCenterItemId", int.class)
            ;

            RealmObjectSchema distCenterItemSchema = schema.get("DistCenterItem");
            if (distCenterItemSchema != null) {
                // allProducts, added at version 25, is removed, and its links are not copied into
                // the new class.
                distCenterItemSchema.removeField("allProducts");
            }

            RealmObjectSchema withdrawalNoticeSchema = schema.get("WithdrawalNotice");
            if (withdrawalNoticeSchema != null) {
                // readDate is a nullable Date and starts null on every notice.
                withdrawalNoticeSchema.addField("readDate", Date.class);
            }

            RealmObjectSchema storeSchema = schema.get("Store");
            if (storeSchema != null) {
                // devStore is a primitive boolean, so existing stores start false.
                storeSchema.addField("devStore", boolean.class);
            }

            oldVersion++;
        }

        // Migration 29: Sign out only
        if (oldVersion == 29) {

            // Blocks 29 and 30 only raise the sign-out flag and advance the counter.
            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migration 30: Sign out only
        if (oldVersion == 30) {

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migration 31: Replacing relationships with ids
        if (oldVersion == 31) {
            // Links between classes are traded for int id fields throughout this block. Every new
            // int starts at 0 on existing rows, because the linked objects' ids are not copied
            // across. Example: a ProductAltInfo that linked to product 42 reads productId 0
            // afterwards.
            RealmObjectSchema messagesSchema = schema.get("Message");
            if (messagesSchema != null) {
                messagesSchema.addField("lastModified", String.class);
            }

            RealmObjectSchema productAltInfoSchema = schema.get("ProductAltInfo");
            if (productAltInfoSchema != null) {
                productAltInfoSchema.removeField("product");
                productAltInfoSchema.addField("productId", int.class);
            }

            RealmObjectSchema distCenterItemSchema = schema.get("DistCenterItem");
            if (distCenterItemSchema != null) {
                // The three id fields are added before the three links are removed, but nothing in
                // between carries values from one form to the other.
                distCenterItemSchema.addField("distCenterId", int.class);
                distCenterItemSchema.addField("replacesItemId", int.class);
                distCenterItemSchema.addField("replacedByItemId", int.class);

                distCenterItemSchema.removeField("distCenter");
                distCenterItemSchema.removeField("replacesItem");
                distCenterItemSchema.removeField("replacedByItem");
                distCenterItemSchema.removeField("activeUntil");
            }

            // Product loses vendorInfo and both item links. It gains distCenterItemId plus two
            // nullable Strings for the item's codes and key.
            RealmObjectSchema productSchema = schema.get("Product");
            if (productSchema != null) {
                productSchema.removeField("vendorInfo");
                productSchema.removeField("allDistCenterItems");
                productSchema.removeField("distCenterItem");

                productSchema.addField("distCenterItemId", int.class);
                productSchema.addField("distCenterItemCodes", String.class);
                productSchema.addField("distCenterItemZyInvKey", String.class);
            }

            RealmObjectSchema productMeasureSchema = schema.get("ProductMeasure");
            if (productMeasureSchema != null) {
                productMeasureSchema.removeField("componentMeasure");
                productMeasureSchema.removeField("product");
            }

            RealmObjectSchema dynamicMeasureInfoSchema = schema.get("DynamicMeasureInfo");
            if (dynamicMeasureInfoSchema != null) {
                dynamicMeasureInfoSchema.removeField("productMeasure");
            }

            RealmObjectSchema vendorSchema = schema.get("Vendor");
            if (vendorSchema != null) {
                vendorSchema.removeField("flags");
                vendorSchema.removeField("posKey");
                vendorSchema.removeField("posNameKey");
            }

            RealmObjectSchema locationItemSchema = schema.get("LocationItem");
            if(locationItemSchema != null) {
                locationItemSchema.addField("productId", int.class);
                locationItemSchema.addField("categoryId", int.class);
                // productDisabled is a primitive short (0 on existing rows) and productInactive a
                // nullable Boolean. These per-location copies of product data all start unfilled.
                locationItemSchema.addField("productDisabled", short.class);
                locationItemSchema.addField("productInactive", Boolean.class);
                locationItemSchema.addField("productLowerCaseName", String.class);
            }

            RealmObjectSchema inventoryItemSchema = schema.get("InventoryItem");
            if(inventoryItemSchema != null) {
                inventoryItemSchema.removeField("productMeasure");
                inventoryItemSchema.removeField("caseProductMeasure");

                // InventoryItem's two measure links become int ids, both 0 on existing rows.
                inventoryItemSchema.addField("productMeasureId", int.class);
                inventoryItemSchema.addField("caseProductMeasureId", int.class);
            }

            RealmObjectSchema scannedBarcodeSchema = schema.get("ScannedBarcode");
            if (scannedBarcodeSchema != null) {
                // errorReason is a nullable String on ScannedBarcode.
                scannedBarcodeSchema.addField("errorReason", String.class);
            }

            // The null check makes the class removal conditional, so this block and the next two
            // can each try it without depending on whether an earlier one already removed
            // ProductVendorInfo.
            if(schema.get("ProductVendorInfo") != null) {
                schema.remove("ProductVendorInfo");
            }

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migration 32: Removing vendor info
        if (oldVersion == 32) {

            if(schema.get("ProductVendorInfo") != null) {
                schema.remove("ProductVendorInfo");
            }

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migration 33: Removing vendor info
        if (oldVersion == 33) {

            if(schema.get("ProductVendorInfo") != null) {
                schema.remove("ProductVendorInfo");
            }

            oldVersion++;
        }

        // Migration 34: Adding Product.product field to LocationItem for fast look up
        if (oldVersion == 34) {

            RealmObjectSchema locationItemSchema = schema.get("LocationItem");

            RealmObjectSchema productSchema = schema.get("Product");

            // Both classes must exist. hasField stops a second add when the link is already there;
            // on a first run the new link is null for every location item.
            if(locationItemSchema != null && productSchema != null) {

                if(!locationItemSchema.hasField("product") ) {
                    locationItemSchema.addRealmObjectField("product", productSchema);
                }
            }

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migration 35: Adding caseQuantityLimit and orderAmountLimit to OrderSettings
        if (oldVersion == 35) {

            RealmObjectSchema orderSettingsSchema = schema.get("OrderSettings");

            if(orderSettingsSchema != null) {
                // Both limits are primitive doubles, so existing OrderSettings rows start at 0
                // rather than null.
                orderSettingsSchema.addField("caseQuantityLimit", double.class);
                orderSettingsSchema.addField("orderAmountLimit", double.class);
            }

            oldVersion++;
        }

        // Migration 36: Added variables for new items and modified items
        if (oldVersion == 36) {

            RealmObjectSchema distCenterSchema = schema.get("DistCenterItem");
            if(distCenterSchema != null) {
                // date is a nullable Date on DistCenterItem. The two Account day counts below are
                // ints and start at 0.
                distCenterSchema.addField("date", Date.class);
            }

            RealmObjectSchema accountSchema = schema.get("Account");
            if(accountSchema != null) {
                accountSchema.addField("newItemDays", int.class);
                accountSchema.addField("modifiedItemDays", int.class);
            }

            oldVersion++;
        }

        // Migration 37: Added variables for discount analysis
        if (oldVersion == 37) {

            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            if(storeSettingsSchema != null) {
                // showDiscountAlert and caseCountThreshold are boxed and start null on existing
                // settings.
                storeSettingsSchema.addField("showDiscountAlert", Boolean.class);
                storeSettingsSchema.addField("caseCountThreshold", Double.class);
            }

            RealmObjectSchema storeDCEntitySchema = schema.get("StoreDCEntity");
            if(storeDCEntitySchema != null) {
                storeDCEntitySchema.addField("contractNumber", String.class);

                // DistCenterContract and DiscountLevel are created only when StoreDCEntity exists.
                // The contract class comes first because DiscountLevel links to it through
                // contract, and StoreDCEntity through discountsContract.
                RealmObjectSchema distCenterConracts = schema.create("DistCenterContract")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("identifier", String.class)
                        .addRealmObjectField("storeDistCenter", storeDCEntitySchema)
                        ;

                // In DiscountLevel the case counts, priority and per-case discount are primitives
                // that default to 0 or false. orderingFrequency is the only nullable number.
                RealmObjectSchema discountLevelsSchema = schema.create("DiscountLevel")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("isMaximum", boolean.class)
                        .addField("minimumCaseCount", double.class)
                        .addField("maximumCaseCount", double.class)
                        .addField("priority", int.class)
                        .addField("orderingFrequency", Double.class)
                        .addField("discountPerCase", double.class)
                        .addRealmObjectField("contract", distCenterConracts)
                        ;

                // The link from StoreDCEntity is added last, once DistCenterContract exists.
                storeDCEntitySchema.addRealmObjectField("discountsContract", distCenterConracts);
            }

            oldVersion++;
        }

        // Migration 38: Added Region to store
        if (oldVersion == 38) {

            RealmObjectSchema storeSchema = schema.get("Store");
            if(storeSchema != null) {
                // regionId starts at 0 and regionName null on every store.
                storeSchema.addField("regionId", int.class);
                storeSchema.addField("regionName", String.class);
            }

            oldVersion++;
        }

        // Migration 39: Added Images data to withdrawals
        if (oldVersion == 39) {

            RealmObjectSchema withdrawalItemSchema = schema.get("WithdrawalItem");
            if(withdrawalItemSchema != null) {
                // Six nullable Strings, a pair for each of three image slots, start null on every
                // withdrawal item.
                withdrawalItemSchema.addField("firstImage", String.class);
                withdrawalItemSchema.addField("secondImage", String.class);
                withdrawalItemSchema.addField("thirdImage", String.class);
                withdrawalItemSchema.addField("firstImagePublicUrl", String.class);
                withdrawalItemSchema.addField("secondImagePublicUrl", String.class);
                withdrawalItemSchema.addField("thirdImagePublicUrl", String.class);
            }

            oldVersion++;
        }

        // Migration 40: New Inventory Template And Time Schedule Class
        if (oldVersion == 40) {

            // Each of these three lookups may return null. Every use below is guarded separately,
            // so a missing class only drops the links that need it.
            RealmObjectSchema inventorySchema = schema.get("Inventory");
            RealmObjectSchema storeSchema = schema.get("Store");
            RealmObjectSchema productSchema = schema.get("Product");

            // Template
            RealmObjectSchema inventoryTemplateSchema = schema.create("InventoryTemplate")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("key", String.class)
                    .addField("name", String.class)
                    .addField("type", int.class)
                    .addField("viewOnHome", boolean.class)
                    .addField("position", int.class)
                    .addField("devOnly", boolean.class)
                    .addField("expirationDate", Date.class)
                    .addField("initialView", String.class)
                    .addField("summary", String.class)
                    .addField("uploadToPOS", boolean.class)
                    .addField("isDisabled", boolean.class)
                    .addField("isSystem", boolean.class);

            // InventoryTemplate itself is always created. Its store link and products list are
            // added only when Store and Product are present.
            if(storeSchema != null) {
                inventoryTemplateSchema.addRealmObjectField("store", storeSchema);
            }
            if(productSchema != null) {
                // products is a list, so one template can reference many products. It starts
                // empty.
                inventoryTemplateSchema.addRealmListField("products", productSchema);
            }

            if(inventorySchema != null) {
                // Inventory gets two nullable Dates and a link to its template, all null on
                // existing inventories.
                inventorySchema.addField("uploadReminderDate", Date.class);
                inventorySchema.addField("cutoffDate", Date.class);
                inventorySchema.addRealmObjectField("template", inventoryTemplateSchema);
            }

            // Repeat Interval
            RealmObjectSchema inventoryTimeScheduleSchema = schema.create("InventoryTimeSchedule")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("key", String.class)
                    .addField("repetitionType", int.class)
                    .addField("dailyRepetitionMask", int.class)
                    .addField("daysOfWeek", String.class)
                    .addField("notifyBeforeStart", boolean.class)
                    .addField("notifyBeforeEnd", boolean.class)
                    .addField("notifyMinutesBeforeEnd", Integer.class)
                    .addField("cutOff", int.class)
                    .addRealmObjectField("inventoryTemplate", inventoryTemplateSchema);
            // The template's link back to its schedule is added only now, because
            // InventoryTimeSchedule was created with a link to the template and had to exist
            // first.
            inventoryTemplateSchema.addRealmObjectField("inventoryTimeSchedule", inventoryTimeScheduleSchema);

            // Schedule Interval
            RealmObjectSchema inventoryTimeIntervalSchema = schema.create("InventoryTimeInterval")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("key", String.class);

            // Schedule Day
            RealmObjectSchema inventoryTimeScheduleTimeSchema = schema.create("InventoryTimeScheduleTime")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("key", String.class)
                    .addField("minute", Integer.class)
                    .addField("hour", Integer.class)
                    .addField("dayOfWeek", Integer.class)
                    .addField("day", Integer.class)
                    .addField("month", Integer.class)
                    .addField("second", Integer.class)
                    .addRealmObjectField("timeInterval", inventoryTimeIntervalSchema);

            // InventoryTimeInterval and InventoryTimeScheduleTime refer to each other. So the
            // interval class is created bare, the time class links to it, and the interval's links
            // to the time and the schedule are added last.
            inventoryTimeIntervalSchema.addRealmObjectField("deadlineTime", inventoryTimeScheduleTimeSchema);
            inventoryTimeIntervalSchema.addRealmObjectField("timeSchedule", inventoryTimeScheduleSchema);

            SubWayApplication.Companion.setShouldSignOut(true);

            oldVersion++;
        }

        // Migration 41: Added InventoryTemplate list view settings and version
        if (oldVersion == 41) {

            RealmObjectSchema inventoryTemplateSchema = schema.get("InventoryTemplate");
            if(inventoryTemplateSchema != null) {
                // listViewFiltering and listViewSorting start here as nullable Integers. The
                // version 68 block turns them into non-null ints and fills nulls with defaults.
                inventoryTemplateSchema.addField("listViewFiltering", Integer.class);
                inventoryTemplateSchema.addField("listViewSorting", Integer.class);
                inventoryTemplateSchema.addField("listViewExpanded", boolean.class);
                // listViewExpanded and version are primitives, so existing templates start at
                // false and 0.
                inventoryTemplateSchema.addField("version", int.class);
            }

            oldVersion++;
        }

        // Migration 42: Added Tenant and OrderAnalyticsInformation
        if (oldVersion == 42) {

            // Tenant is created and then filled in. Store gains a tenant link only when Store
            // exists, and that link starts null.
            RealmObjectSchema tenantSchema = schema.create("Tenant");
            if(tenantSchema != null) {
                tenantSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("key", String.class)
                        .addField("name", String.class)
                        .addField("imageName", String.class);

                RealmObjectSchema storeSchema = schema.get("Store");
                if(storeSchema != null) {
                    storeSchema.addRealmObjectField("tenant", tenantSchema)
                            ;
                }
            }

            // Apart from key, OrderAnalyticsInformation has only primitive fields, so each row
            // starts with false flags and a 0 quantity.
            RealmObjectSchema orderAnalyticsInformationSchema = schema.create("OrderAnalyticsInformation")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("key", String.class)
                    .addField("discountMessageShown", boolean.class)
                    .addField("discountAcquiredAfterMessageShown", boolean.class)
                    .addField("minimumQuantityForDiscountMessage", double.class)
                    ;


            RealmObjectSchema orderSchema = schema.get("Order");
            if(orderSchema != null) {
                // Order gets two primitive discount amounts, 0 on existing orders, plus a link to
                // its analytics row that starts null.
                orderSchema.addField("discountAmountPerCase", double.class);
                orderSchema.addField("totalDiscountAmount", double.class);
                orderSchema.addRealmObjectField("orderAnalyticsInformation", orderAnalyticsInformationSchema);
            }

            oldVersion++;
        }

        // Migration 43: Added Product.userCriticalForOrdering and OrderItemEntity.product**
        if (oldVersion == 43) {

            RealmObjectSchema productSchema = schema.get("Product");
            if(productSchema != null) {
                // All three additions are nullable Booleans, so existing rows read null rather
                // than false.
                productSchema.addField("userCriticalForOrdering", Boolean.class);
            }

            RealmObjectSchema orderItemEntitySchema = schema.get("OrderItemEntity");
            if(orderItemEntitySchema != null) {
                orderItemEntitySchema.addField("productNoOrderSuggestion", Boolean.class);
                orderItemEntitySchema.addField("productCriticalForOrdering", Boolean.class);
            }

            oldVersion++;
        }

        // Migration 44: Added new location controls
        if (oldVersion == 44) {

            RealmObjectSchema locationSchema = schema.get("Location");
            if(locationSchema != null) {
                // searchPosition starts at 0. parentLocation is a link from Location to Location,
                // so one location can sit under another; it starts null.
                locationSchema.addField("searchPosition", int.class);
                locationSchema.addField("caseCategoryKeys", String.class);
                locationSchema.addField("innerCategoryKeys", String.class);
                locationSchema.addField("looseCategoryKeys", String.class);
                locationSchema.addField("otherCategoryKeys", String.class);
                locationSchema.addRealmObjectField("parentLocation", locationSchema);
            }

            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            if(storeSettingsSchema != null) {
                // viewCategoriesInLocations is a nullable Boolean on StoreSettings.
                storeSettingsSchema.addField("viewCategoriesInLocations", Boolean.class);
            }

            oldVersion++;
        }

        // Migration 45: Added new order confirmation
        if (oldVersion == 45) {

            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            if(storeSettingsSchema != null) {
                // The email flags are nullable Booleans. confirmationEmails and the Order
                // signature fields are nullable Strings.
                storeSettingsSchema.addField("emailInvoice", Boolean.class);
                storeSettingsSchema.addField("emailOrder", Boolean.class);
                storeSettingsSchema.addField("emailOrderConfirmation", Boolean.class);
                storeSettingsSchema.addField("confirmationEmails", String.class);
            }

            RealmObjectSchema orderSchema = schema.get("Order");
            if(orderSchema != null) {
                orderSchema.addField("submitterFullName", String.class);
                orderSchema.addField("submitterSignature", String.class);
                orderSchema.addField("signatureImageData", String.class);
            }

            oldVersion++;
        }

        // Migration 46: Barcodes moved from product measures to products
        if (oldVersion == 46) {

            RealmObjectSchema productMeasureSchema = schema.get("ProductMeasure");
            if(productMeasureSchema != null) {
                // barcodesModifiedDate moves from ProductMeasure to Product. The remove discards
                // the old values and the Product copy starts null. isDisabledEntry starts false on
                // every measure.
                productMeasureSchema.removeField("barcodesModifiedDate");
                productMeasureSchema.addField("isDisabledEntry", boolean.class);
            }

            RealmObjectSchema productSchema = schema.get("Product");

            RealmObjectSchema barcodeSchema = schema.get("Barcode");

            if(productSchema != null && barcodeSchema != null) {
                productSchema.addField("barcodesModifiedDate", Date.class);
                // barcodes is a list of Barcode links on Product, empty on every existing product.
                productSchema.addRealmListField("barcodes", barcodeSchema);
            }

            // The schema is reached through realm again here. Removing BarcodeProductMeasure
            // deletes the class and every object stored in it.
            realm.getSchema().remove("BarcodeProductMeasure");

            oldVersion++;
            SubWayApplication.Companion.setShouldSignOut(true);
        }

        // Migration 47: Remove orderIncreasePercent and orderParLevel from Realm as required properties
        if (oldVersion == 47) {

            RealmObjectSchema productSchema = schema.get("Product");
            if(productSchema != null) {

                // Each conversion runs only when the field exists and is still required. A file
                // where the field is already optional skips the step.
                if ( productSchema.hasField("orderParLevel") && productSchema.isRequired("orderParLevel") ) {

                    // The field is first made nullable, then transform rewrites every product: a
                    // stored 0 becomes null and any other value is written back unchanged.
                    // Example: orderParLevel 0 reads null afterwards, while 2.5 stays 2.5.
                    productSchema.setRequired("orderParLevel", false);
                    productSchema.transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.set("orderParLevel", obj.getDouble("orderParLevel") == 0 ? null : obj.getDouble("orderParLevel"));
                        }
                    });

                }

                if (productSchema.hasField("orderIncreasePercent") && productSchema.isRequired("orderIncreasePercent")) {
                    // orderIncreasePercent goes through the same two steps, so a zero percent also
                    // becomes null.
                    productSchema.setRequired("orderIncreasePercent", false);

                    productSchema.transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.set("orderIncreasePercent", obj.getDouble("orderIncreasePercent") == 0 ? null : obj.getDouble("orderIncreasePercent"));
                        }
                    });

                }
            }

            RealmObjectSchema inventorySchema = schema.get("Inventory");
            if(inventorySchema != null) {
                // renameField keeps the stored dates. An inventory's weekEndingDate becomes its
                // deadlineDate, and an order history item's weekEndingDate becomes its
                // effectiveDate.
                inventorySchema.renameField("weekEndingDate", "deadlineDate");
            }

            RealmObjectSchema orderHistoryItemSchema = schema.get("OrderHistoryItem");
            if(orderHistoryItemSchema != null) {

                orderHistoryItemSchema.renameField("weekEndingDate", "effectiveDate");
            }

            // Both event classes are created before either is filled, because
            // InventoryEventProductItem links to InventoryEvent and to itself.
            RealmObjectSchema inventoryEventProductItemSchema = schema.create("InventoryEventProductItem");
            RealmObjectSchema inventoryEventSchema = schema.create("InventoryEvent");
            RealmObjectSchema storeSchema = schema.get("Store");

            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            if(storeSettingsSchema != null) {
                storeSettingsSchema.addField("mostFrequentWeeklyInvDayOfWeek", Integer.class);
            }

            // The inventorySchema fetched earlier in this block is reused. needsEventUpdate starts
            // null.
            if(inventorySchema != null) {
                inventorySchema.addField("needsEventUpdate", Boolean.class);
            }

            // InventoryEvent receives its fields only when Store exists. Otherwise the class stays
            // without fields.
            if (storeSchema != null) {

                inventoryEventSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                inventoryEventSchema.addField("effectiveDate", Date.class);
                inventoryEventSchema.addField("deadlineDate", Date.class);
                inventoryEventSchema.addField("referenceKey", String.class);
                inventoryEventSchema.addField("templateKey", String.class);
                inventoryEventSchema.addField("type", int.class);
                inventoryEventSchema.addRealmObjectField("store", storeSchema);
            }

            if (productSchema != null && inventoryEventSchema != null) {
                // replacedItems is a list of other product items and replacedByItem a single one;
                // both are links from InventoryEventProductItem to its own class. quantity is
                // primitive, while both weights are nullable.
                inventoryEventProductItemSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                inventoryEventProductItemSchema.addField("quantity", double.class);
                inventoryEventProductItemSchema.addField("caseWeight", Double.class);
                inventoryEventProductItemSchema.addField("totalWeight", Double.class);
                inventoryEventProductItemSchema.addField("productKey", String.class);
                inventoryEventProductItemSchema.addRealmObjectField("product", productSchema);
                inventoryEventProductItemSchema.addRealmListField("replacedItems", inventoryEventProductItemSchema);
                inventoryEventProductItemSchema.addRealmObjectField("replacedByItem", inventoryEventProductItemSchema);
                inventoryEventProductItemSchema.addRealmObjectField("inventoryEvent", inventoryEventSchema);
            }

            oldVersion++;
        }

        // Migration 48: Add Realm Classes for Order budget approval and Go-Temp
        if (oldVersion == 48) {

            RealmObjectSchema orderSchema = schema.get("Order");
            RealmObjectSchema orderSettingsSchema = schema.get("OrderSettings");

            // The three new classes are always created, but each receives fields only when the
            // classes it links to are present. A missing parent therefore leaves an empty class.
            RealmObjectSchema orderEventSchema = schema.create("OrderEvent");
            RealmObjectSchema orderBudgetApproverSchema = schema.create("OrderBudgetApprover");
            RealmObjectSchema goTempTypeSchema = schema.create("GoTempType");
            RealmObjectSchema storeSchema = schema.get("Store");
            RealmObjectSchema productSchema = schema.get("Product");
            RealmObjectSchema inventoryTemplateSchema = schema.get("InventoryTemplate");

            if(orderEventSchema != null && orderSchema != null) {
                orderEventSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                orderEventSchema.addField("type", String.class);
                orderEventSchema.addField("status", String.class);
                orderEventSchema.addField("date", Date.class);
                orderEventSchema.addField("name", String.class);
                orderEventSchema.addField("url", String.class);
                orderEventSchema.addField("comment", String.class);
                orderEventSchema.addRealmObjectField("order", orderSchema);

                // Order gains its budget-request fields under the same guard.
                // budgetRequestStatusCode is a nullable Integer.
                orderSchema.addField("lastModifiedDate", Date.class);
                orderSchema.addField("budgetRequestStatusCode", Integer.class);
                orderSchema.addField("budgetWarningDate", Date.class);
                orderSchema.addField("unlockCode", String.class);
            }

            if(orderSettingsSchema != null && orderBudgetApproverSchema != null) {
                orderBudgetApproverSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                orderBudgetApproverSchema.addField("name", String.class);
                orderBudgetApproverSchema.addField("title", String.class);
                orderBudgetApproverSchema.addField("phone", String.class);
                orderBudgetApproverSchema.addField("email", String.class);
                // emailVerified and phoneVerified are REQUIRED Booleans, so approvers always hold
                // true or false, never null.
                orderBudgetApproverSchema.addField("emailVerified", Boolean.class, FieldAttribute.REQUIRED);
                orderBudgetApproverSchema.addField("phoneVerified", Boolean.class, FieldAttribute.REQUIRED);
                orderBudgetApproverSchema.addRealmObjectField("orderSettings", orderSettingsSchema);

                orderSettingsSchema.addField("budgetRequest", Boolean.class);
            }

            if(storeSchema != null) {
                goTempTypeSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                goTempTypeSchema.addField("typeKey", String.class);
                goTempTypeSchema.addField("workflowKey", String.class);
                goTempTypeSchema.addField("categoryKey", String.class);
                goTempTypeSchema.addField("group", String.class);
                goTempTypeSchema.addField("intervals", String.class);
                goTempTypeSchema.addField("isDefaultInGroup", boolean.class);
                goTempTypeSchema.addRealmObjectField("store", storeSchema);
            }

            if(productSchema != null) {
                // This list on Product points at the type class created above. It starts empty on
                // existing products and is added whether or not that class received its fields.
                productSchema.addRealmListField("goTempTypes", goTempTypeSchema);
            }

            if(inventoryTemplateSchema != null) {
                inventoryTemplateSchema.addField("ignoreWISR", Boolean.class);
            }

            oldVersion++;
        }

        // Migration 49: Added InventoryTemplate flags and Order.promisedDeliveryDate
        if (oldVersion == 49) {

            RealmObjectSchema orderSchema = schema.get("Order");
            RealmObjectSchema inventoryTemplateSchema = schema.get("InventoryTemplate");

            if(inventoryTemplateSchema != null) {
                // cloudOnly, readOnly and hidden are primitive booleans, false on existing
                // templates. target and measureType are nullable Strings.
                inventoryTemplateSchema.addField("cloudOnly", boolean.class);
                inventoryTemplateSchema.addField("readOnly", boolean.class);
                inventoryTemplateSchema.addField("hidden", boolean.class);
                inventoryTemplateSchema.addField("target", String.class);
                inventoryTemplateSchema.addField("measureType", String.class);
            }

            if(orderSchema != null) {
                // promisedDeliveryDate starts null on existing orders.
                orderSchema.addField("promisedDeliveryDate", Date.class);
            }

            oldVersion++;
        }
        // Renames the StoreSettings speech flag and transforms its values, adds price, callback
        // and inventory date fields, and drops three barcode fields from Product.
        if (oldVersion == 50) {
            RealmObjectSchema productSchema = schema.get("Product");
            RealmObjectSchema inventorySchema = schema.get("Inventory");
            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            RealmObjectSchema orderSchema = schema.get("Order");

            if(storeSettingsSchema != null) {
                // renameField returns the schema, so transform chains straight on and applies the
                // EnableSpeechInventoryEntry function to every StoreSettings row. By then the
                // column is reachable only under its new name.
                storeSettingsSchema.renameField("useSpeechInventoryEntry", "enableSpeechInventoryEntry")
                        .transform(EnableSpeechInventoryEntry.INSTANCE);
            }

            RealmObjectSchema inventoryEventProductItem = schema.get("InventoryEventProductItem");

            if (inventoryEventProductItem != null) {
                // price is a primitive double, so existing event items read 0.
                inventoryEventProductItem.addField("price", double.class);
            }

            if (orderSchema != null) {
                orderSchema.addField("callBackPhoneNumber", String.class);
            }

            if (productSchema != null) {
                // These three removals have no hasField check, so each field must still exist on
                // Product when this block runs.
                productSchema.removeField("deliv_barcode2");
                productSchema.removeField("deliv_barcode3");
                productSchema.removeField("deliv_custom_barcode");
            }

            if (inventorySchema != null) {
                inventorySchema.addField("productItemsUpdated", Date.class);
                inventorySchema.addField("fixedEffectiveDate", Date.class);
            }

            oldVersion++;
        }

        // v51
        if (oldVersion == 51) {
            // Five lookups, each change under its own null check, so a missing class only skips
            // its own fields.
            RealmObjectSchema accountSchema = schema.get("Account");
            RealmObjectSchema orderSchema = schema.get("Order");
            RealmObjectSchema distCenterSchema = schema.get("DistCenter");
            RealmObjectSchema storeDCEntitySchema = schema.get("StoreDCEntity");
            RealmObjectSchema storeSchema = schema.get("Store");

            if (accountSchema != null) {
                // showNonConfiguredProductWarnings is a nullable Boolean, unlike the primitive
                // flags added below.
                accountSchema.addField("showNonConfiguredProductWarnings", Boolean.class);
            }

            if (storeSchema != null) {
                // orderingDemoMode and supportOrdering start false on existing stores. The
                // same-named flags on DistCenter and StoreDCEntity also start false.
                storeSchema.addField("orderingDemoMode", boolean.class);
                storeSchema.addField("supportOrdering", boolean.class);
            }

            if (storeDCEntitySchema != null) {
                storeDCEntitySchema.addField("canSubmitOrderComment", boolean.class);
            }

            if (distCenterSchema != null) {
                distCenterSchema.addField("canSubmitOrderComment", boolean.class);
                distCenterSchema.addField("orderingDemoMode", boolean.class);
            }


            if (orderSchema != null) {
                orderSchema.addField("comments", String.class);
            }
            oldVersion++;
        }

        // v52
        if (oldVersion == 52) {
            RealmObjectSchema invoiceSchema = schema.get("Invoice");
            if (invoiceSchema != null) {
                // recipientName on Invoice is a nullable String and starts null.
                invoiceSchema.addField("recipientName", String.class);
            }

            oldVersion++;
        }

        // v53
        if (oldVersion == 53) {
            RealmObjectSchema distCenterItemSchema = schema.get("DistCenterItem");

            if (distCenterItemSchema != null) {
                // copyId starts null on every DistCenterItem.
                distCenterItemSchema.addField("copyId", String.class);
            }

            oldVersion++;
        }

        // v54
        if (oldVersion == 54) {
            RealmObjectSchema storeSchema = schema.get("Store");

            // No schema change is made here; advancing the counter alone carries version 54
            // databases on to 55.
            oldVersion++;
        }

        // v55
        if (oldVersion == 55) {
            RealmObjectSchema withdrawalSchema = schema.get("Withdrawal");
            RealmObjectSchema withdrawalItemSchema = schema.get("WithdrawalItem");
            RealmObjectSchema withdrawalNoticeSchema = schema.get("WithdrawalNotice");

            // The three withdrawal changes run only when all three classes exist. If any is
            // missing, none of them is changed.
            if (withdrawalSchema != null && withdrawalItemSchema != null && withdrawalNoticeSchema != null) {
                // userConfirmedNoItems is a nullable Boolean, while isNoQuantityItem is a
                // primitive that starts false.
                withdrawalSchema.addField("userConfirmedNoItems", Boolean.class);
                withdrawalItemSchema.addField("isNoQuantityItem", boolean.class);
                withdrawalNoticeSchema.addField("mandatoryFields", String.class);
                withdrawalNoticeSchema.addField("lockingLevel", String.class);
            }

            oldVersion++;
        }

        // v56
        if (oldVersion == 56) {
            RealmObjectSchema locationSchema = schema.get("Location");
            if (locationSchema != null) {
                // viewCategories is added here as a primitive boolean, false on every location.
                // The next block fills it through a transform.
                locationSchema.addField("viewCategories", boolean.class);
            }

            oldVersion++;
        }

        // v57
        if (oldVersion == 57) {
            RealmObjectSchema locationSchema = schema.get("Location");
            if (locationSchema != null) {
                // transform applies the EnableViewCategories function once to each stored
                // Location, after the previous block has created the field.
                locationSchema.transform(EnableViewCategories.INSTANCE);
            }

            oldVersion++;
        }

        // v58
        if (oldVersion == 58) {
            // The survey classes are created only when Store exists. All six are created before
            // any fields, so SurveyEntity and SurveyResultEntity can link to each other.
            RealmObjectSchema storeObjectSchema = schema.get("Store");
            if (storeObjectSchema != null) {
                RealmObjectSchema surveyEntitySchema = schema.create("SurveyEntity");
                RealmObjectSchema surveyResultEntitySchema = schema.create("SurveyResultEntity");
                RealmObjectSchema surveyAnswerEntitySchema = schema.create("SurveyAnswerEntity");
                RealmObjectSchema surveyQuestionEntitySchema = schema.create("SurveyQuestionEntity");
                RealmObjectSchema surveyChoiceEntitySchema = schema.create("SurveyChoiceEntity");
                RealmObjectSchema surveyAnswerImageEntitySchema = schema.create("SurveyAnswerImageEntity");

                surveyEntitySchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                surveyEntitySchema.addField("key", String.class);
                surveyEntitySchema.addField("title", String.class);
                surveyEntitySchema.addField("introduction", String.class);
                surveyEntitySchema.addField("version", int.class);
                surveyEntitySchema.addField("isMandatory", boolean.class);
                surveyEntitySchema.addField("triggers", String.class);
                surveyEntitySchema.addField("startDate", Date.class);
                surveyEntitySchema.addField("endDate", Date.class);
                surveyEntitySchema.addField("position", int.class);
                // SurveyEntity links to its Store and to one SurveyResultEntity, which links back
                // through survey.
                surveyEntitySchema.addRealmObjectField("store", storeObjectSchema);
                surveyEntitySchema.addRealmObjectField("result", surveyResultEntitySchema);

                surveyResultEntitySchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                surveyResultEntitySchema.addField("date", Date.class);
                surveyResultEntitySchema.addRealmObjectField("survey", surveyEntitySchema);

                // Answers, questions, choices and answer images hold their parent's int id
                // (resultId, surveyId, questionId, answerId) instead of a link. These relations
                // are kept as numbers, not Realm links.
                surveyAnswerEntitySchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                surveyAnswerEntitySchema.addField("questionKey", String.class);
                surveyAnswerEntitySchema.addField("questionType", String.class);
                surveyAnswerEntitySchema.addField("integerValue", int.class);
                surveyAnswerEntitySchema.addField("stringValue", String.class);
                surveyAnswerEntitySchema.addField("resultId", int.class);

                surveyQuestionEntitySchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                surveyQuestionEntitySchema.addField("key", String.class);
                surveyQuestionEntitySchema.addField("prompt", String.class);
                surveyQuestionEntitySchema.addField("flags", String.class);
                surveyQuestionEntitySchema.addField("isMandatory", boolean.class);
                surveyQuestionEntitySchema.addField("answerType", String.class);
                surveyQuestionEntitySchema.addField("limit", int.class);
                surveyQuestionEntitySchema.addField("position", int.class);
                surveyQuestionEntitySchema.addField("surveyId", int.class);

                surveyChoiceEntitySchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                surveyChoiceEntitySchema.addField("key", String.class);
                surveyChoiceEntitySchema.addField("position", int.class);
                surveyChoiceEntitySchema.addField("text", String.class);
                surveyChoiceEntitySchema.addField("normalImageURL", String.class);
                surveyChoiceEntitySchema.addField("selectedImageURL", String.class);
                surveyChoiceEntitySchema.addField("isTemplate", boolean.class);
                surveyChoiceEntitySchema.addField("questionId", int.class);

                surveyAnswerImageEntitySchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                surveyAnswerImageEntitySchema.addField("uri", String.class);
                surveyAnswerImageEntitySchema.addField("answerId", int.class);
            }

            oldVersion++;
        }

        // v59
        if (oldVersion == 59) {
            RealmObjectSchema distCenterSchema = schema.get("DistCenter");
            RealmObjectSchema storeDCEntitySchema = schema.get("StoreDCEntity");

            if (storeDCEntitySchema != null) {
                // orderCommentLength is a nullable Integer on both classes, each under its own
                // check.
                storeDCEntitySchema.addField("orderCommentLength", Integer.class);
            }

            if (distCenterSchema != null) {
                distCenterSchema.addField("orderCommentLength", Integer.class);
            }

            oldVersion++;
        }

        // v60
        if (oldVersion == 60) {
            RealmObjectSchema orderEventSchema = schema.get("OrderEvent");

            if (orderEventSchema != null) {
                orderEventSchema.addField("callbackPhoneNumber", String.class);
            }

            oldVersion++;
        }

        // v61
        if (oldVersion == 61) {
            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            if (storeSettingsSchema != null) {
                // suggestiveOrderDefaultFilter is a nullable String on StoreSettings.
                storeSettingsSchema.addField("suggestiveOrderDefaultFilter", String.class);
            }

            oldVersion++;
        }

        // v62
        if (oldVersion == 62) {
            RealmObjectSchema orderSettingsSchema = schema.get("OrderSettings");
            if (orderSettingsSchema != null) {
                // orderingDefaultView starts null. orderPosition below is a primitive double, so
                // existing products all share position 0.
                orderSettingsSchema.addField("orderingDefaultView", String.class);
            }

            RealmObjectSchema productSchema = schema.get("Product");
            if (productSchema != null) {
                productSchema.addField("orderPosition", double.class);
            }

            oldVersion++;
        }

        // v63
        if (oldVersion == 63) {
            RealmObjectSchema orderItemEntitySchema = schema.get("OrderItemEntity");
            if (orderItemEntitySchema != null) {
                // productCaseLimit and orderCaseLimit are nullable Doubles, so an absent limit
                // reads null rather than 0.
                orderItemEntitySchema.addField("productCaseLimit", Double.class);
            }

            RealmObjectSchema productSchema = schema.get("Product");
            if (productSchema != null) {
                productSchema.addField("orderCaseLimit", Double.class);
            }

            // OrderDayOfWeekParLevel refers to its product by an int productId rather than a link.
            // orderDay and quantity are non-null primitives.
            RealmObjectSchema orderDayOfWeekParLevelSchema = schema.create("OrderDayOfWeekParLevel");
            if (orderDayOfWeekParLevelSchema != null) {
                orderDayOfWeekParLevelSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                orderDayOfWeekParLevelSchema.addField("orderDay", int.class);
                orderDayOfWeekParLevelSchema.addField("quantity", double.class);
                orderDayOfWeekParLevelSchema.addField("productId", int.class);
            }

            RealmObjectSchema storeSettings = schema.get("StoreSettings");
            if (storeSettings != null) {
                // backupSettingsData is a nullable String on StoreSettings.
                storeSettings.addField("backupSettingsData", String.class);
            }


            RealmObjectSchema distCenterSchema = schema.get("DistCenter");
            RealmObjectSchema orderDCSettingsSchema = schema.get("OrderDCSettings");
            RealmObjectSchema storeDCEntitySchema = schema.get("StoreDCEntity");

            // allowEnteringPONumber is added to all three classes only when all three exist, so
            // the flag ends up on every one of them or on none.
            if (distCenterSchema != null && orderDCSettingsSchema != null && storeDCEntitySchema != null) {
                distCenterSchema.addField("allowEnteringPONumber", boolean.class);
                orderDCSettingsSchema.addField("allowEnteringPONumber", boolean.class);
                storeDCEntitySchema.addField("allowEnteringPONumber", boolean.class);
            }
            RealmObjectSchema productMeasureSchema = schema.get("ProductMeasure");
            if (productMeasureSchema != null) {
                // assignedWarningLimit is a nullable Double on ProductMeasure.
                productMeasureSchema.addField("assignedWarningLimit", Double.class);
            }

            oldVersion++;
        }

        // v64
        if (oldVersion == 64) {
            RealmObjectSchema distCenterItemSchema = schema.get("DistCenterItem");
            if (distCenterItemSchema != null) {
                distCenterItemSchema.addField("orderCaseLimit", Double.class);
            }

            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            if (storeSettingsSchema != null) {
                // orderDefaultSorting is a nullable String and orderConfirmationAlertOnPOS a
                // nullable Boolean.
                storeSettingsSchema.addField("orderDefaultSorting", String.class);
                storeSettingsSchema.addField("orderConfirmationAlertOnPOS", Boolean.class);
            }

            RealmObjectSchema storeSchema = schema.get("Store");
            if (storeSchema != null) {
                storeSchema.addField("eventSecondAlertMinutes", int.class);
            }

            RealmObjectSchema scheduledEventSchema = schema.get("ScheduledEvent");
            if (scheduledEventSchema != null) {
                // The store's eventSecondAlertMinutes above and this secondAlarmMinutes are
                // primitive ints, so both start at 0.
                scheduledEventSchema.addField("secondAlarmMinutes", int.class);
            }

            // The handle here is for the AccountDistCenter class. It gains alertOnPOS, which
            // starts false, and a nullable alertTimes String.
            RealmObjectSchema accountScheduleSchema = schema.get("AccountDistCenter");
            if (accountScheduleSchema != null) {
                accountScheduleSchema.addField("alertOnPOS", boolean.class);
                accountScheduleSchema.addField("alertTimes", String.class);
            }

            RealmObjectSchema accountSchema = schema.get("Account");
            if (accountSchema != null) {
                // Account's alert settings are all primitives, so each account starts with 0
                // minutes and false flags.
                accountSchema.addField("eventAlertMinutes", int.class);
                accountSchema.addField("eventSecondAlertMinutes", int.class);
                accountSchema.addField("alertOnPOS", boolean.class);
                accountSchema.addField("orderConfirmationAlertOnPOS", boolean.class);
            }

            oldVersion++;
        }

        // v65
        if (oldVersion == 65) {
            RealmObjectSchema barcodeSchema= schema.get("Barcode");
            // Each field is added only if absent, so this block can run on a file that already
            // carries productCode, validateSPC or the match messages without failing.
            if (barcodeSchema != null && !barcodeSchema.hasField("productCode")) {
                barcodeSchema.addField("productCode", String.class);
            }

            RealmObjectSchema wiithdrawalSchema= schema.get("WithdrawalNotice");
            if (wiithdrawalSchema != null) {
                if (!wiithdrawalSchema.hasField("validateSPC")) {
                    wiithdrawalSchema.addField("validateSPC", Boolean.class);
                }
                if (!wiithdrawalSchema.hasField("productMatchMessage")) {
                    wiithdrawalSchema.addField("productMatchMessage", String.class);
                }
                if (!wiithdrawalSchema.hasField("productNoMatchMessage")) {
                    wiithdrawalSchema.addField("productNoMatchMessage", String.class);
                }
            }

            oldVersion++;
        }

        // v66
        if (oldVersion == 66) {
            RealmObjectSchema distCenterSchema = schema.get("DistCenter");
            RealmObjectSchema storeDCEntitySchema = schema.get("StoreDCEntity");

            // Same-day delivery is added to both classes or to neither, since both must exist.
            if (distCenterSchema != null && storeDCEntitySchema != null) {
                distCenterSchema.addField("allowSameDayDelivery", boolean.class);
                storeDCEntitySchema.addField("allowSameDayDelivery", boolean.class);
            }

            oldVersion++;
        }

        // v67
        if (oldVersion == 67) {
            RealmObjectSchema distCenterSchema = schema.get("DistCenter");
            RealmObjectSchema storeDCEntitySchema = schema.get("StoreDCEntity");
            RealmObjectSchema orderSchema = schema.get("Order");

            // All three classes must be present before any of the add-on PO fields are added.
            if (distCenterSchema != null && storeDCEntitySchema != null && orderSchema != null) {
                distCenterSchema.addField("allowAddOnPONumber", boolean.class);
                orderSchema.addField("addOnPONumber", String.class);
                storeDCEntitySchema.addField("allowAddOnPONumber", boolean.class);
            }

            oldVersion++;
        }
         // v68
         if (oldVersion == 68) {
             RealmObjectSchema withdrawalNotice= schema.get("WithdrawalNotice");
             if (withdrawalNotice != null) {
                 // caseDateRanges is a nullable String on WithdrawalNotice.
                 withdrawalNotice.addField("caseDateRanges", String.class);
             }

             RealmObjectSchema inventoryTemplateSchema = schema.get("InventoryTemplate");
             if (inventoryTemplateSchema != null) {
                 // The two nullable Integer columns are replaced by non-null int columns. New
                 // _temp columns are added, filled by the transform, the old columns removed, and
                 // the temporaries renamed. The renames must wait until after the removals because
                 // two fields cannot share a name.
                 inventoryTemplateSchema.addField("listViewFiltering_temp", int.class);
                 inventoryTemplateSchema.addField("listViewSorting_temp", int.class);
                 // For each template, a null value is replaced by a default: filtering falls back
                 // to InventoryListItemFiltering.InventoryItemsOnly.value and sorting to
                 // ItemSorting.locationByPosition.value. A stored number is copied unchanged.
                 // Example: a template with listViewSorting 3 keeps 3, while one holding null gets
                 // the locationByPosition value.
                 inventoryTemplateSchema.transform(obj -> {
                     obj.setInt("listViewFiltering_temp", (obj.isNull("listViewFiltering") ? InventoryListItemFiltering.InventoryItemsOnly.value : obj.getInt("listViewFiltering")));
                     obj.setInt("listViewSorting_temp", (obj.isNull("listViewSorting") ? ItemSorting.locationByPosition.value : obj.getInt("listViewSorting")));
                 });
                 inventoryTemplateSchema.removeField("listViewFiltering");
                 inventoryTemplateSchema.removeField("listViewSorting");
                 inventoryTemplateSchema.renameField("listViewFiltering_temp", "listViewFiltering");
                 inventoryTemplateSchema.renameField("listViewSorting_temp", "listViewSorting");

             }
             oldVersion++;
         }

         // v69
         if (oldVersion == 69) {
             RealmObjectSchema orderSchema = schema.get("Order");
             if (orderSchema != null) {
                 // suggestionsEffectiveDate starts null on existing orders.
                 orderSchema.addField("suggestionsEffectiveDate", Date.class);
             }
             // reopeningWeeks is a primitive int, so each OrderSettings row starts at 0. The
             // version 75 block later runs ReopeningWeeksDefault over this class.
             RealmObjectSchema orderSettingsSchema = schema.get("OrderSettings");
             if (orderSchema != null) {
                 orderSettingsSchema.addField("reopeningWeeks", int.class);
             }


             oldVersion++;
         }

        // v70
        // Added distCenterOrderDayOfWeek and lastModifiedTimestamp on StoreDistCenter
        if (oldVersion == 70) {
            // The handle is for the StoreDCEntity class. lastModifiedTimestamp is kept as a
            // String, not a Date.
            RealmObjectSchema storeDistCenterSchema = schema.get("StoreDCEntity");
            if (storeDistCenterSchema != null) {
                storeDistCenterSchema.addField("lastModifiedTimestamp", String.class);
            }

            // DistCenterOrderDayOfWeek is always created, but gets fields only when StoreDCEntity
            // exists. orderDay and deliveryDay are non-null ints.
            RealmObjectSchema distCenterOrderDayOfWeekSchema = schema.create("DistCenterOrderDayOfWeek");
            if (distCenterOrderDayOfWeekSchema != null && storeDistCenterSchema != null) {
                distCenterOrderDayOfWeekSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
                distCenterOrderDayOfWeekSchema.addRealmObjectField("storeDistCenter", storeDistCenterSchema);
                distCenterOrderDayOfWeekSchema.addField("orderDay", int.class);
                distCenterOrderDayOfWeekSchema.addField("deliveryDay", int.class);
            }

            oldVersion++;
        }

        // v71
        // Added new sync date for inventory on server, removed hasServerConflict
        if (oldVersion == 71) {
            RealmObjectSchema inventorySchema = schema.get("Inventory");
            if (inventorySchema != null) {
                // syncDate is added and hasServerConflict, added at version 4, is dropped before
                // the transform below, which touches neither.
                inventorySchema.addField("syncDate", Date.class);
                inventorySchema.removeField("hasServerConflict");
                // Unlink invoices that belong to another inventory
                inventorySchema.transform(obj -> {
                    // The dynamic API returns integer fields from get as Long, so the id is cast
                    // to long. The invoice's inventory id is read the same way further in.
                    long id = (long) obj.get("id");
                    DynamicRealmObject invoice = (DynamicRealmObject) obj.get("invoice");
                    // The invoice link is cleared only when the invoice and its own inventory both
                    // exist and the ids differ. Example: inventory 7 linked to an invoice whose
                    // inventory has id 9 loses the invoice. An invoice with no inventory, or one
                    // pointing back at 7, stays linked.
                    if (invoice != null) {
                        DynamicRealmObject fromInventory = (DynamicRealmObject)  invoice.get("inventory");
                        if (fromInventory != null) {
                            long fromInventoryId = (long)  fromInventory.get("id");
                            if (fromInventoryId != id) {
                                obj.set("invoice", null);
                            }
                        }
                    }

                });
            }
            RealmObjectSchema productSchema = schema.get("Product");
            if (productSchema != null) {
                // storeOrderCaseLimit is a nullable Double on Product.
                productSchema.addField("storeOrderCaseLimit", Double.class);
            }

            oldVersion++;
        }

        // v72
        // Float invoice values converted to double
        if (oldVersion == 72) {
            RealmObjectSchema productMeasureSchema = schema.get("ProductMeasure");
            if (productMeasureSchema != null) {
                // useCatchWeight on ProductMeasure is made non-null before the invoice
                // conversions.
                productMeasureSchema.setRequired("useCatchWeight", true);
            }

            RealmObjectSchema invoiceDetailSchema = schema.get("InvoiceDetail");
            if (invoiceDetailSchema != null) {
                // qtyOrdered is new and nullable. The four _tmp fields are primitive doubles that
                // take over from the existing float columns.
                invoiceDetailSchema.addField("qtyOrdered", Double.class);
                invoiceDetailSchema.addField("qtyShipped_tmp", double.class);
                invoiceDetailSchema.addField("unitPrice_tmp", double.class);
                invoiceDetailSchema.addField("extendedTotal_tmp", double.class);
                invoiceDetailSchema.addField("tax_tmp", double.class);
                // For every detail row, each float is widened to double. Widening keeps the
                // float's exact binary value, so a stored 0.1f becomes 0.10000000149011612 rather
                // than 0.1.
                invoiceDetailSchema.transform(obj -> {
                    obj.setDouble("qtyShipped_tmp", obj.getFloat("qtyShipped"));
                    obj.setDouble("unitPrice_tmp", obj.getFloat("unitPrice"));
                    obj.setDouble("extendedTotal_tmp", obj.getFloat("extendedTotal"));
                    obj.setDouble("tax_tmp", obj.getFloat("tax"));
                });
                // Once the values are copied, the float columns are removed and the doubles take
                // their names. Renaming first would fail, because the old names are still in use.
                invoiceDetailSchema.removeField("qtyShipped");
                invoiceDetailSchema.removeField("unitPrice");
                invoiceDetailSchema.removeField("extendedTotal");
                invoiceDetailSchema.removeField("tax");
                invoiceDetailSchema.renameField("qtyShipped_tmp", "qtyShipped");
                invoiceDetailSchema.renameField("unitPrice_tmp", "unitPrice");
                invoiceDetailSchema.renameField("extendedTotal_tmp", "extendedTotal");
                invoiceDetailSchema.renameField("tax_tmp", "tax");
            }

            RealmObjectSchema invoiceSchema = schema.get("Invoice");
            if (invoiceSchema != null) {
                // totalUnitsOrdered is a new nullable Double. The two _tmp columns replace the
                // float totals by the same copy, remove and rename steps used for InvoiceDetail.
                invoiceSchema.addField("totalUnitsOrdered", Double.class);
                invoiceSchema.addField("totalUnits_tmp", double.class);
                invoiceSchema.addField("totalAmount_tmp", double.class);

                invoiceSchema.transform(obj -> {
                    obj.setDouble("totalUnits_tmp", obj.getFloat("totalUnits"));
                    obj.setDouble("totalAmount_tmp", obj.getFloat("totalAmount"));
                });
                invoiceSchema.removeField("totalUnits");
                invoiceSchema.removeField("totalAmount");
                invoiceSchema.renameField("totalUnits_tmp", "totalUnits");
                invoiceSchema.renameField("totalAmount_tmp", "totalAmount");
            }

            RealmObjectSchema productSchema = schema.get("Product");
            RealmObjectSchema accountSchema = schema.get("Account");
            RealmObjectSchema distCenterItemSchema = schema.get("DistCenterItem");
            if (productSchema != null) {
                // internalDescription, displayAlternateProductName and zyDescription are all
                // nullable and start null.
                productSchema.addField("internalDescription", String.class);
            }

            if (accountSchema != null) {
                accountSchema.addField("displayAlternateProductName", Boolean.class);
            }

            if (distCenterItemSchema != null) {
                distCenterItemSchema.addField("zyDescription", String.class);
            }

            RealmObjectSchema withdrawalNoticeSchema = schema.get("WithdrawalNotice");
            if (withdrawalNoticeSchema != null) {
                withdrawalNoticeSchema.addField("localDeadlineDate", Date.class);
                // One UTC calendar is created before the transform and reused for every notice;
                // DateHelper.endOfDate receives it along with each deadlineDate.
                Calendar calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
                withdrawalNoticeSchema.transform(obj -> {
                    Date date = obj.getDate("deadlineDate");
                    // A notice without a deadlineDate keeps localDeadlineDate null, since the new
                    // Date field is nullable.
                    if (date != null) {
                        obj.setDate("localDeadlineDate", DateHelper.endOfDate(calendar, date));
                    }
                });
            }

            oldVersion++;
        }

        // v73
        // Added StoreSettings.updateInvoicePriceFromTransferIn
        if (oldVersion == 73) {
            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");
            if (storeSettingsSchema != null) {
                // updateInvoicePriceFromTransferIn is a primitive boolean, false on existing
                // settings.
                storeSettingsSchema.addField("updateInvoicePriceFromTransferIn", boolean.class);
            }
            oldVersion++;

        }

        // v74
        // Added new scan models
        if (oldVersion == 74) {
            // Adding new scan types
            RealmObjectSchema locationSchema = schema.get("Location");
            // The three scan classes are created only when Location, Inventory and Product all
            // exist.
            RealmObjectSchema inventorySchema = schema.get("Inventory");
            RealmObjectSchema productSchema = schema.get("Product");

            if (locationSchema != null && inventorySchema != null && productSchema != null) {
                // ScanSession and ScanProductLocation are created before ScanItem because ScanItem
                // links to both of them.
                RealmObjectSchema scanSessionSchema = schema.create("ScanSession")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("creationDate", Date.class)
                        .addField("scanStarted", Date.class)
                        .addField("scanEnded", Date.class)
                        .addRealmObjectField("location", locationSchema)
                        .addRealmObjectField("inventory", inventorySchema)
                        .addField("locationKey", String.class)
                        ;

                RealmObjectSchema scanProductLocationSchema = schema.create("ScanProductLocation")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmObjectField("product", productSchema)
                        .addField("productKey", String.class)
                        .addRealmObjectField("location", locationSchema)
                        .addField("locationKey", String.class)
                        .addRealmObjectField("inventory", inventorySchema)
                        .addField("date", Date.class);

                // count and rssi are primitive shorts here, so they are non-null. The version 78
                // block makes both nullable.
                RealmObjectSchema scanItemSchema = schema.create("ScanItem")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("code", String.class)
                    .addField("itemTypeValue", int.class)
                    .addField("count", short.class)
                    .addField("rssi", short.class)
                    .addField("date", Date.class)
                    .addField("isRemoved", boolean.class)
                    .addRealmObjectField("inventory", inventorySchema)
                    .addRealmObjectField("scanSession", scanSessionSchema)
                    .addRealmObjectField("productLocation", scanProductLocationSchema);
            }

            // Added tenant to config entity; configurations and their tokens are reset
            RealmObjectSchema configurationEntitySchema = schema.get("ConfigurationEntity");
            // This part needs all four classes. When any is missing, no tenant link is added and
            // no configuration data is deleted.
            RealmObjectSchema tenantSchema = schema.get("Tenant");
            RealmObjectSchema storeSchema = schema.get("Store");
            RealmObjectSchema storeConfigurationSchema = schema.get("StoreConfiguration");

            if (configurationEntitySchema != null && tenantSchema != null && storeSchema != null && storeConfigurationSchema != null) {
                configurationEntitySchema.addRealmObjectField("tenant", tenantSchema);
                // realm.delete removes every ConfigurationEntity and StoreConfiguration object
                // while keeping the classes. It runs after the tenant link is added and before the
                // stores are reset.
                realm.delete("ConfigurationEntity");
                realm.delete("StoreConfiguration");
                // Each store loses its four configuration links and five tokens and is marked as
                // needing an update, stamped with the current time and a fixed reason string.
                // Example: a store holding a masterConfig link and token ends with both null and
                // needsUpdate true.
                storeSchema.transform(obj -> {
                    obj.setObject("masterConfig", null);
                    obj.setObject("posConfig", null);
                    obj.setObject("productConfig", null);
                    obj.setObject("uomConfig", null);

                    obj.setString("masterConfigToken", null);
                    obj.setString("distCenterConfigTokens", null);
                    obj.setString("posConfigToken", null);
                    obj.setString("productConfigToken", null);
                    obj.setString("uomConfigToken", null);

                    obj.setBoolean("needsUpdate", true);
                    obj.setDate("needsUpdateOn", new Date());
                    obj.setString("needsUpdateReason", "NeedsUpdateReason_ConfigurationsWithoutTenant");
                });
            }

            oldVersion++;
        }

        // v75
        // Change entire app reopening weeks default
        if (oldVersion == 75) {
            RealmObjectSchema orderSettingsSchema = schema.get("OrderSettings");
            if (orderSettingsSchema != null) {
                // transform applies ReopeningWeeksDefault to every OrderSettings row. The value it
                // writes is set by that function.
                orderSettingsSchema.transform(ReopeningWeeksDefault.INSTANCE);
            }
            oldVersion++;
        }

        // v76
        // Scan Tags
        if (oldVersion == 76) {
            RealmObjectSchema messageSchema = schema.get("Message");
            if (messageSchema != null) {
                // Message.creationDate is a String and starts null. The next block backfills it.
                messageSchema.addField("creationDate", String.class);
            }

            RealmObjectSchema surveyResultEntitySchema = schema.get("SurveyResultEntity");
            if (surveyResultEntitySchema != null) {
                // dcCode on SurveyResultEntity is a nullable String.
                surveyResultEntitySchema.addField("dcCode", String.class);
            }

            RealmObjectSchema scanItemSchema = schema.get("ScanItem");
            if (scanItemSchema != null) {
                // isPartialCase and quantity are primitives, false and 0 on existing scan items.
                // identity and gtin start null.
                scanItemSchema.addField("isPartialCase", boolean.class);
                scanItemSchema.addField("quantity", double.class);
                scanItemSchema.addField("identity", String.class);
                scanItemSchema.addField("gtin", String.class);
            }

            RealmObjectSchema barcodeSchema = schema.get("Barcode");
            if (barcodeSchema != null) {
                // Barcode.code is made non-null.
                barcodeSchema.setRequired("code", true);
            }

            RealmObjectSchema productSchema = schema.get("Product");
            RealmObjectSchema storeSchema = schema.get("Store");

            if (productSchema != null && storeSchema != null) {
                // ScanTag is created only when Product and Store exist. It links to both and also
                // keeps productKey as a String.
                RealmObjectSchema scanTagModelSchema = schema.create("ScanTag")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmObjectField("product", productSchema)
                    .addField("productKey", String.class)
                    .addField("code", String.class)
                    .addField("identity", String.class)
                    .addRealmObjectField("store", storeSchema)
                    .addField("date", Date.class);
            }

            oldVersion++;
        }

        // v77
        // Message creation dates
        if (oldVersion == 77) {
            RealmObjectSchema messageSchema = schema.get("Message");
            if (messageSchema != null) {
                // Only messages without a creationDate are changed. For those, creationDate and
                // lastModified are both set to dateReceived, so an existing lastModified is
                // overwritten. Example: a message with null creationDate and dateReceived R ends
                // with both fields equal to R, while one that already has a creationDate is
                // untouched.
                messageSchema.transform(obj -> {
                    if (obj.getString("creationDate")  == null) {
                        String dateReceived = obj.getString("dateReceived");
                        obj.setString("creationDate", dateReceived);
                        obj.setString("lastModified", dateReceived);
                    }
                });
            }
            oldVersion++;
        }

        // v78
        // Scan Items for audit trails
        if (oldVersion == 78) {
            RealmObjectSchema scanItemSchema = schema.get("ScanItem");
            RealmObjectSchema storeSchema = schema.get("Store");
            RealmObjectSchema inventoryItemSchema = schema.get("InventoryItem");

            if (scanItemSchema != null && storeSchema != null && inventoryItemSchema != null) {

                // rssi and count, created non-null at version 74, are made nullable.
                scanItemSchema.setRequired("rssi", false);
                scanItemSchema.setRequired("count", false);

                // ScanItem gains links to Store and InventoryItem. The transform fills store from
                // the item's inventory and leaves it null when there is no inventory.
                // inventoryItem starts null.
                scanItemSchema.addRealmObjectField("store", storeSchema);
                scanItemSchema.addRealmObjectField("inventoryItem", inventoryItemSchema);
                scanItemSchema.transform(obj -> {
                    DynamicRealmObject inventory = obj.getObject("inventory");
                    if (inventory != null) {
                        obj.setObject("store", inventory.getObject("store"));
                    }
                });
            }

            RealmObjectSchema locationItemSchema = schema.get("LocationItem");
            if (locationItemSchema != null) {
                // addIndex on productId lets equality lookups of location items by product id use
                // an index instead of scanning every row.
                locationItemSchema.addIndex("productId");
            }

            oldVersion++;
        }

        // v79
        // Scan tag details
        if (oldVersion == 79) {
            RealmObjectSchema scanTagModelSchema = schema.get("ScanTag");
            RealmObjectSchema inventorySchema = schema.get("Inventory");

            // Both classes must exist. The date type is stored here as a nullable Integer, and the
            // next block replaces it with a String code.
            if (scanTagModelSchema != null && inventorySchema != null) {
                scanTagModelSchema.addField("gtin", String.class);
                scanTagModelSchema.addRealmObjectField("inventory", inventorySchema);
                scanTagModelSchema.addField("itemDate", Date.class);
                scanTagModelSchema.addField("itemDateTypeValue", Integer.class);
                scanTagModelSchema.addField("lotNumber", String.class);
                scanTagModelSchema.addField("netWeight", String.class);
                scanTagModelSchema.addField("serialNumber", String.class);
            }

            RealmObjectSchema orderItemSplitInfoSchema = schema.get("OrderItemSplitInfo");
            if (orderItemSplitInfoSchema != null) {
                // Both on-hand quantities are primitive doubles, 0 on existing split infos.
                orderItemSplitInfoSchema.addField("onHandQuantity", double.class);
                orderItemSplitInfoSchema.addField("estimatedOnHandQuantity", double.class);
            }

            oldVersion++;
        }

        // v80
        // Scan tag netWeight and itemDateCode
        if (oldVersion == 80) {
            RealmObjectSchema scanTagModelSchema = schema.get("ScanTag");

            if (scanTagModelSchema != null) {
                // netWeight changes from String to Double by removal and re-adding, so every
                // stored weight is dropped and the new field starts null. itemDateTypeValue is
                // likewise replaced by an empty itemDateCode rather than converted.
                scanTagModelSchema.removeField("netWeight");
                scanTagModelSchema.addField("netWeight", Double.class);

                scanTagModelSchema.removeField("itemDateTypeValue");
                scanTagModelSchema.addField("itemDateCode", String.class);
            }

            oldVersion++;
        }

        // v81
        // Scan Items and tag link
        if (oldVersion == 81) {
            RealmObjectSchema scanTagModelSchema = schema.get("ScanTag");
            RealmObjectSchema scanItemSchema = schema.get("ScanItem");

            if (scanTagModelSchema != null && scanItemSchema != null) {
                // ScanItem's code, identity, gtin and store fields are removed along with their
                // data. scanTag is then added as a link to ScanTag.
                scanItemSchema.removeField("code");
                scanItemSchema.removeField("identity");
                scanItemSchema.removeField("gtin");
                scanItemSchema.removeField("store");

                scanItemSchema.addRealmObjectField("scanTag", scanTagModelSchema);
                // ScanItem.repairItemsRequiringScanTags receives the DynamicRealm after the
                // scanTag link is added, so it sees the updated schema within the same migration.
                ScanItem.repairItemsRequiringScanTags(realm);
            }

            oldVersion++;
        }

        // v82
        // Barcode Position
        if (oldVersion == 82) {
            RealmObjectSchema barcodeSchema = schema.get("Barcode");
            if (barcodeSchema != null) {
                // position is an int, so every existing barcode starts at 0.
                barcodeSchema.addField("position", int.class);
            }

            oldVersion++;
        }

        // v83
        // Store appModuleFlags
        if (oldVersion == 83) {
            // The class name comes from Store.class.getSimpleName(), which ties this lookup to the
            // model class's name. appModuleFlags is a nullable Integer.
            RealmObjectSchema storeSchema = schema.get(Store.class.getSimpleName());
            storeSchema.addField("appModuleFlags", Integer.class);

            oldVersion++;
        }

        // v84
        // OrderTemplate
        if (oldVersion == 84) {

            // OrderTemplateItemSplitInfo, OrderTemplateItem and OrderTemplate are created with
            // plain fields first. Their links are added afterwards because the three classes refer
            // to each other.
            RealmObjectSchema orderTemplateItemSplitInfo = schema.create("OrderTemplateItemSplitInfo")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("type", String.class)
                    .addField("quantity", double.class)
                    .addField("caseFactor", double.class)
            ;

            // productId is a String on this class, unlike the int productId used by other classes
            // in this file.
            RealmObjectSchema orderTemplateItemSchema = schema.create(OrderTemplateItem.class.getSimpleName())
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("productKey", String.class)
                    .addField("quantity", double.class)
                    .addField("key", String.class)
                    .addField("description", String.class)
                    .addField("packSize", double.class)
                    .addField("packUOM", String.class)
                    .addField("packPerCase", double.class)
                    .addField("productId", String.class)
                    .addField("isDisabled", boolean.class)
                    .addField("createdDate", Date.class)
                    .addField("updatedDate", Date.class)
                    .addField("status", int.class)
            ;

            RealmObjectSchema orderTemplateSchema = schema.create(OrderTemplate.class.getSimpleName())
                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("key", String.class)
                .addField("name", String.class)
                .addField("description", String.class)
                .addField("storeKey", String.class)
                .addField("dcCode", String.class)
                .addField("isDisabled", boolean.class)
                .addField("createdDate", Date.class)
                .addField("updatedDate", Date.class)
            ;

            // Each split info links back to its item. Each item links to its template and owns a
            // list of split infos.
            orderTemplateItemSplitInfo.addRealmObjectField("orderTemplateItem", orderTemplateItemSchema);

            // relationships
            orderTemplateItemSchema.addRealmObjectField("orderTemplate", orderTemplateSchema);
            orderTemplateItemSchema.addRealmListField("splitInfoItems", orderTemplateItemSplitInfo);

            RealmObjectSchema storeSchema = schema.get(Store.class.getSimpleName());
            // The template holds a list of its items and a link to its Store, whose handle is
            // looked up by class name.
            orderTemplateSchema.addRealmListField("items", orderTemplateItemSchema);
            orderTemplateSchema.addRealmObjectField("store", storeSchema);

            oldVersion++;
        }

        // v85
        // enableRFID
        if (oldVersion == 85) {
            RealmObjectSchema storeSchema = schema.get(Store.class.getSimpleName());
            if (storeSchema != null) {
                // enableRFID is a primitive boolean, false on every existing store.
                storeSchema.addField("enableRFID", boolean.class);
            }

            oldVersion++;
        }

        // v86
        // ordersIncludeWeatherData
        if (oldVersion == 86) {
            RealmObjectSchema storeSchema = schema.get(Store.class.getSimpleName());
            RealmObjectSchema orderSchema = schema.get("Order");
            // ordersIncludeWeatherData and weatherDataURL are added only when Store and Order both
            // exist.
            if (storeSchema != null && orderSchema != null) {
                storeSchema.addField("ordersIncludeWeatherData", Boolean.class);
                orderSchema.addField("weatherDataURL", String.class);
            }

            oldVersion++;
        }

        // v87
        // store country
        // default RFID model
        // RFIDTagModel
        // RFIDTagModelField
        if (oldVersion == 87) {
            RealmObjectSchema storeSchema = schema.get(Store.class.getSimpleName());
            if (storeSchema != null) {
                storeSchema.addField("country", String.class);
            }

            // The two tag model classes are created only when StoreSettings exists, since each
            // RFIDTagModel links to its StoreSettings.
            RealmObjectSchema storeSettingsSchema = schema.get(StoreSettings.class.getSimpleName());
            if (storeSettingsSchema != null) {
                storeSettingsSchema.addField("defaultRFIDModel", String.class);

                RealmObjectSchema tagModelSchema = schema.create(RFIDTagModel.class.getSimpleName())
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("key", String.class)
                        .addField("type", int.class)
                        .addField("name", String.class)
                        .addField("isEnabled", boolean.class)
                        .addField("acceptAnyHeader", boolean.class)
                        .addField("syncWithServer", boolean.class)
                        .addField("size", int.class)
                        .addField("header", String.class)
                        .addField("position", int.class)
                        .addRealmObjectField("storeSettings", storeSettingsSchema)
                ;

                // RFIDTagModelField is created and then filled in a second statement, because it
                // links to itself through parentField and so needs its own handle. padValueSize,
                // fixedValue and the range bounds are nullable Integers.
                RealmObjectSchema tagModelFieldSchema = schema.create(RFIDTagModelField.class.getSimpleName());
                tagModelFieldSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("key", String.class)
                        .addField("type", String.class)
                        .addField("length", int.class)
                        .addField("padValueSize", Integer.class)
                        .addField("fixedValue", Integer.class)
                        .addField("valueRangeMin", Integer.class)
                        .addField("valueRangeMax", Integer.class)
                        .addRealmObjectField("model", tagModelSchema)
                        .addField("position", int.class)
                        .addRealmObjectField("parentField", tagModelFieldSchema)
                ;
            }

            oldVersion++;
        }

        // v88
        // scan tag tagreadpoint
        if (oldVersion == 88) {
            RealmObjectSchema scanTagSchema = schema.get(ScanTag.class.getSimpleName());

            if (scanTagSchema != null) {
                // The four ScanTag additions are nullable Strings.
                scanTagSchema.addField("type", String.class);
                scanTagSchema.addField("readpoint", String.class);
                scanTagSchema.addField("encoding", String.class);
                scanTagSchema.addField("netWeightUnit", String.class);
            }

            oldVersion++;
        }

        // v89
        if (oldVersion == 89) {
            // isDraft is a primitive boolean on both template classes. resolveStatus is a nullable
            // Integer, and the split info's name a nullable String.
            RealmObjectSchema orderTemplateSchema = schema.get(OrderTemplate.class.getSimpleName());
            if (orderTemplateSchema != null) {
                orderTemplateSchema.addField("isDraft", boolean.class);
            }

            RealmObjectSchema orderTemplateItemSchema = schema.get(OrderTemplateItem.class.getSimpleName());
            if (orderTemplateItemSchema != null) {
                orderTemplateItemSchema.addField("isDraft", boolean.class);
                orderTemplateItemSchema.addField("resolveStatus", Integer.class);
            }

            RealmObjectSchema orderTemplateItemSplitInfoSchema = schema.get(OrderTemplateItemSplitInfo.class.getSimpleName());
            if (orderTemplateItemSplitInfoSchema != null) {
                orderTemplateItemSplitInfoSchema.addField("name", String.class);
            }

            oldVersion++;
        }

        // v90
        // brandId
        if (oldVersion == 90) {
            RealmObjectSchema distCenterItemSchema = schema.get(DistCenterItem.class.getSimpleName());
            RealmObjectSchema productSchema = schema.get(Product.class.getSimpleName());
            // brandId is added to DistCenterItem and Product together, only when both exist.
            if (distCenterItemSchema != null && productSchema != null) {
                distCenterItemSchema.addField("brandId", String.class);
                productSchema.addField("brandId", String.class);

            }

            oldVersion++;
        }

        // v91
        // Recipes and Menus functionality
        if (oldVersion == 91) {
            // Recipe-related schemas
            if (schema.get("RecipeYield") == null) {
                // Each recipe and menu class is built through its companion's createSchema only
                // when schema.get finds no class of that name, so a file that already has one
                // keeps it as it is.
                RecipeYield.Companion.createSchema(schema);
            }
            if (schema.get("RecipeUOMConversion") == null) {
                RecipeUOMConversion.Companion.createSchema(schema);
            }
            if (schema.get("RecipeProduct") == null) {
                RecipeProduct.Companion.createSchema(schema);
            }
            if (schema.get("Recipe") == null) {
                Recipe.Companion.createSchema(schema);
            }
            if (schema.get("Menu") == null) {
                Menu.Companion.createSchema(schema);
            }
            else {
                RealmObjectSchema menuSchema = schema.get("Menu");
            }

            // Menu-related schemas
            if (schema.get("RecipeFactor") == null) {
                RecipeFactor.Companion.createSchema(schema);
            }
            else {
                RealmObjectSchema recipeFactorSchema = schema.get("RecipeFactor");
            }

            if (schema.get("MenuItem") == null) {
                MenuItem.Companion.createSchema(schema);
            }
            else {
                RealmObjectSchema menuItemSchema = schema.get("MenuItem");
            }

            if (schema.get("MenuItemCategory") == null) {
                MenuItemCategory.Companion.createSchema(schema);
            }
            else {
                RealmObjectSchema menuItemCategorySchema = schema.get("MenuItemCategory");
            }

            if (schema.get("Flavor") == null) {
                Flavor.Companion.createSchema(schema);
            }
            else {
                RealmObjectSchema flavorSchema = schema.get("Flavor");
            }

            // costOverhead and defaultCostOverhead are nullable Doubles. enableRecipesAndMenus is
            // a primitive boolean and starts false on each store.
            RealmObjectSchema storeSchema = schema.get("Store");
            RealmObjectSchema storeSettingsSchema = schema.get("StoreSettings");

            if (storeSettingsSchema != null) {
                storeSettingsSchema.addField("costOverhead", Double.class);
            }

            if (storeSchema != null) {
                storeSchema.addField("defaultCostOverhead", Double.class);
                storeSchema.addField("enableRecipesAndMenus", boolean.class);
            }
        }
    }
}
