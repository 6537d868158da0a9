/*
 * Models one stored inventory record. It holds scalar fields, links to a template, an invoice and
 * a store, and back-links from the scan entities that point at it. Per-product prices live in
 * InventoryProductItem rows: findProductItem locates this inventory's row for a product,
 * assignedNetPrice reads it, and findOrCreateProductItem and
 * productItemWithUpdatedAssignedNetPrice fall through to createProductItem when no row exists.
 * assignedTemplate falls back to a store-wide system template, fills it with the store's enabled
 * products while it is empty and links it, so fullName, log and isSystemInventory can write to the
 * database as a side effect. Type-specific behaviour flows from typeRawValue through inventoryType
 * into typeFeatures.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;
import com.bridabex.inventoryapp.utilities.AsciiTable;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.realm.transactions.SetTemplateProducts;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import app.realm.proxy.InventoryRealmProxyInterface;

/**
 * Public getters and setters go through the realmGet$/realmSet$ accessors at the end of the class.
 * Equality and hashing depend on id alone.
 */
public class Inventory extends RealmObject implements DeleteRules, InventoryRealmProxyInterface {
    /**
     * Serves as the primary key: setId reacts to primary-key violations on it, and equals,
     * hashCode and every inventory.id query key off it.
     */
    public int id;
    public String key;
    public InventoryTemplate template;
    /**
     * Only stored and returned by getType/setType; inventoryType and typeFeatures read
     * typeRawValue instead.
     */
    public String type;
    public int typeRawValue;
    public String origin;
    public String posStatus;
    public String recipientName;
    public Integer transferToDistId;
    public String transferToStoreNumber;
    public Invoice invoice;
    /**
     * Read by fullName only when no Invoice object is linked.
     */
    public String invoiceNumber;
    public Date deadlineDate;
    public Date cutoffDate;
    public Date dateCreated;
    public Date dateUpdated;
    /**
     * Compared against dateUpdated in getHasServerConflict.
     */
    public Date syncDate;
    public Date uploadDate;
    public String uploadDateString;
    public Date uploadReminderDate;
    /**
     * When null, getFixedEffectiveDate derives a date from uploadDate and deadlineDate instead.
     */
    public Date fixedEffectiveDate;
    /**
     * The getter reads null as true, matching the constructor default.
     */
    public Boolean needsEventUpdate;
    public Store store;
    public Date productItemsUpdated;

    /**
     * Filled with every ScanProductLocation whose inventory field points at this record; it is
     * exposed through getScanProductLocationItems.
     */
    @LinkingObjects("inventory")
    public RealmResults<ScanProductLocation> scanProductItems;
    @LinkingObjects("inventory")
    public RealmResults<ScanItem> scanItems;
    @LinkingObjects("inventory")
    public RealmResults<ScanTag> scanTags;
    @LinkingObjects("inventory")
    public RealmResults<ScanSession> scanSessions;

    /**
     * New inventories start out needing an event update. The linking fields are cleared so the
     * getScan... getters return empty ArrayLists until results are supplied.
     */
    public Inventory() {
        needsEventUpdate = true;
        realmSet$scanProductItems(null);
        realmSet$scanItems(null);
        realmSet$scanTags(null);
        realmSet$scanSessions(null);
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // Hands the actual deletion to the visitor, which decides which related objects go with
        // this record.
        visitor.delete(this);
    }

    // constants

    public static final String loadedPOSStatus = "Loaded";

    /**
     * Matches rows by inventory.id, so the result depends on id already being set to the stored
     * value.
     */
    public RealmList<InventoryItem> getInventoryItems() {
        return RealmService.getInstance().findAllAndConvert("inventory.id", this.realmGet$id(), InventoryItem.class);
    }

    public RealmList<InventoryProductItem> getInventoryProductItems() {
        return RealmService.getInstance().findAllAndConvert("inventory.id", this.realmGet$id(), InventoryProductItem.class);
    }

    /**
     * Collects each item's main product. productSet() collects the product of each item's measure
     * instead.
     */
    public List<Product> mainProductSet() {
        return productSet(true);
    }

    public List<Product> getEnabledProducts() {
        return ProductManager.enabledProducts(this);
    }

    /**
     * Returns an empty list when the inventory type does not warn about critical items. Otherwise
     * it keeps only the enabled products whose isInventoryCriticalItem is true.
     */
    public List<Product> getEnabledCriticalProducts() {
        if (typeFeatures().warnOnUploadCriticalItems) {
            return (List) CollectionUtils.filteredSetUsingPredicate(ProductManager.enabledProducts(this), new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object o) {
                    return ((Product)o).isInventoryCriticalItem();
                }
            });
        } else {
            return new ArrayList();
        }
    }

    /**
     * A row whose net price is 0 counts as unassigned, just like a missing row. Both cases return
     * null, which lets netPrice fall back to the product's current price.
     */
    public Double assignedNetPrice(Product product) {
        InventoryProductItem productItem = findProductItem(product);

        if (productItem != null && productItem.getNetPrice() != 0) {
            return productItem.getNetPrice();
        }

        return null;
    }

    /**
     * A linked template is returned without any database work. Otherwise the store's system
     * template for this type is found or created, and it is linked so that later calls take the
     * first branch.
     */
    public InventoryTemplate assignedTemplate() {
        if (realmGet$template() != null) {
            return realmGet$template();
        }
        else {
            InventoryTemplate systemTemplate = InventoryTemplate.findOrCreateSystemTemplate(realmGet$store(), this.inventoryType());

            // a system template without products gets all enabled products of the store
            if (systemTemplate.getProducts().isEmpty()) {
                // Restricts the store's enabled products to the area visibility configured in the
                // system template's features.
                List<Product> products = ProductManager.enabledProductsForStore(realmGet$store(), systemTemplate.features().areaVisibility);
                RealmList<Product> productSet = new RealmList<>();
                productSet.addAll(products);
                // Runs only while the template has no products, so a system template is filled
                // once and later edits to its product list are left alone.
                RealmService.getInstance().update(new SetTemplateProducts(systemTemplate, productSet));
            }

            realmSet$template(systemTemplate);
            return systemTemplate;
        }
    }

    /**
     * Example: with no row, or a row priced 0, the product's currentNetPrice is returned; with a
     * row priced 12.5, 12.5 is returned.
     */
    public double netPrice(Product product) {
        Double price = assignedNetPrice(product);
        return price != null ? price : product.currentNetPrice();
    }

    /**
     * Builds the display name from the assigned template's localized name. The label defaults to
     * the invoice string resource and is replaced by InvoiceManager's type name when an Invoice is
     * linked. For template "Bar" and number "1001", the result is "Bar (<label>: 1001)".
     */
    public String fullName() {
        String invoiceType = ContextExtensionsKt.resolveString(R.string.invoice);

        String templateName = this.assignedTemplate().localizedName();

        String number;
        if (realmGet$invoice() != null) {
            number = realmGet$invoice().getNumber();
            invoiceType = InvoiceManager.typeNameWithInvoice(realmGet$invoice());
        } else {
            number = realmGet$invoiceNumber();
        }

        // With neither a linked invoice number nor a stored invoiceNumber, only the template name
        // is returned.
        if (number != null) {
            return String.format("%s (%s: %s)", templateName, invoiceType, number);
        } else {
            return templateName;
        }

    }

    /**
     * Writes a debug dump to ZYLog: the header fields, then one table row per product. Calling
     * assignedTemplate here can link a system template as a side effect.
     */
    public void log() {
        // Prices show between 2 and 4 fraction digits without grouping, so 3.5 prints as 3.50 and
        // 1.23456 as 1.2346 in a locale that uses a dot.
        NumberFormat priceFormatter = NumberFormat.getInstance(Locale.getDefault());
        priceFormatter.setMinimumFractionDigits(2);
        priceFormatter.setMaximumFractionDigits(4);
        priceFormatter.setGroupingUsed(false);

        // Case totals show up to 5 fraction digits with no minimum, so 2.0 prints as 2.
        NumberFormat caseTotalFormatter = NumberFormat.getInstance(Locale.getDefault());
        caseTotalFormatter.setMaximumFractionDigits(5);
        caseTotalFormatter.setGroupingUsed(false);

        ZYLog.log("inventory %s", realmGet$key());
        ZYLog.log("type %s", this.inventoryType().debugDescription());
        ZYLog.log("template %s, %s", this.assignedTemplate().getKey(), this.assignedTemplate().getName());
        ZYLog.log("created %s", DateHelper.iso8601UTCStringFromDate(realmGet$dateCreated()));
        ZYLog.log("updated %s", DateHelper.iso8601UTCStringFromDate(realmGet$dateUpdated()));
        ZYLog.log("uploaded %s", DateHelper.iso8601UTCStringFromDate(realmGet$uploadDate()));
        ZYLog.log("deadline %s", DateHelper.iso8601UTCStringFromDate(realmGet$deadlineDate()));
        ZYLog.log("cutoff %s", DateHelper.iso8601UTCStringFromDate(realmGet$cutoffDate()));
        ZYLog.log("uploadReminder %s", DateHelper.iso8601UTCStringFromDate(realmGet$uploadReminderDate()));
        ZYLog.log("effective %s", DateHelper.iso8601UTCStringFromDate(realmGet$fixedEffectiveDate()));
        ZYLog.log("productItemsUpdated %s", DateHelper.iso8601UTCStringFromDate(realmGet$productItemsUpdated()));

        // Uses measure products rather than main products. The sort only affects this fresh list,
        // which is ordered by name ignoring case.
        List<Product> products = this.productSet();

        Collections.sort(products, new Comparator<Product>() {
            @Override
            public int compare(Product product1, Product product2) {
                return product1.getName().compareToIgnoreCase(product2.getName());
            }
        });

        ZYLog.log("products by name %d", products.size());

        if (!products.isEmpty()) {
            AsciiTable table = new AsciiTable();
            table.addHeaderCols("product key", "name", "caseTotal", "current", "config", "invoice", "custom", "assigned");

            for (Product product : products) {
                double caseTotal = InventoryManager.caseTotal(this, product);
                Double assignedNetPrice = assignedNetPrice(product);
                // Prices that are absent are passed as Double.NaN, so those cells show the
                // formatter's NaN symbol instead of a misleading 0.
                table.add(product.getKey(), product.getName(), caseTotalFormatter.format(caseTotal), priceFormatter.format(product.currentNetPrice()),
                        priceFormatter.format(product.getConfigNetPrice() != null
                                ? product.getConfigNetPrice() : Double.NaN),
                        priceFormatter.format(product.getInvoiceNetPrice() != null
                                ? product.getInvoiceNetPrice() : Double.NaN),
                        priceFormatter.format(product.getCustomNetPrice() != null
                                ? product.getCustomNetPrice() : Double.NaN),
                        priceFormatter.format(assignedNetPrice != null ? assignedNetPrice : Double.NaN));
            }

            ZYLog.logNoFormat(table.getOutput());
        }
    }

    public InventoryType inventoryType() {
        return InventoryType.Companion.typeWithRawValue(realmGet$typeRawValue());
    }

    /**
     * Looks only at a linked template and returns false when none is set. It never falls back to
     * the system template the way isSystemInventory does through assignedTemplate.
     */
    public boolean isCloudOnly() {
        return realmGet$template() != null && realmGet$template().isCloudOnly();
    }

    public boolean isSystemInventory() {
        return assignedTemplate().isSystem();
    }

    /**
     * A null status is treated as empty, and the comparison ignores case, so "loaded" also
     * matches. A cloud-only inventory counts as loaded whatever its status.
     */
    public boolean isInventoryLoaded(String workflowStatus) {
        String currentStatus = workflowStatus;
        if (currentStatus == null) {
            currentStatus = "";
        }

        return this.isCloudOnly() || currentStatus.equalsIgnoreCase(loadedPOSStatus);
    }

    /**
     * An existing row is passed the desired price through updateNetPriceIfZero and returned. A new
     * row gets the desired price, or the product's current net price when the desired price is
     * null.
     */
    public InventoryProductItem findOrCreateProductItem(Product product, Double desiredNewNetPrice) {
        InventoryProductItem productItem = findProductItem(product);

        if (productItem != null) {
            productItem.updateNetPriceIfZero(desiredNewNetPrice);
            return productItem;
        } else {
            double currentNetPrice = 0;

            if (desiredNewNetPrice != null) {
                currentNetPrice = desiredNewNetPrice;
            } else {
                currentNetPrice = product.currentNetPrice();
            }

            return createProductItem(product, currentNetPrice);
        }
    }

    /**
     * Behaves like findOrCreateProductItem with a null desired price: an existing row is asked to
     * update with null, and a new row takes the product's current net price.
     */
    public InventoryProductItem productItemWithUpdatedAssignedNetPrice(Product product) {
        InventoryProductItem productItem = findProductItem(product);

        if (productItem != null) {
            productItem.updateNetPriceIfZero(null);
            return productItem;
        } else {
            return createProductItem(product, product.currentNetPrice());
        }
    }

    /**
     * Walks every product row whose inventory.id matches this record and delegates the
     * invoice-based refill to each row.
     */
    public void restoreMissingAssignedNetPricesFromLinkedInvoiceDetail() {
        List<InventoryProductItem> productItems = getInventoryProductItems();

        for (InventoryProductItem productItem : productItems) {
            productItem.updateNetPriceFromInvoiceIfZero();
        }
    }

    public void deleteAllProductItems() {
        ZYLog.log("Unlinking/Deleteing all inventoryProductItems...");

        // Removes every InventoryProductItem whose inventory.id equals this record's id.
        RealmService.getInstance().deleteAllLocal("inventory.id", getId(), InventoryProductItem.class);
    }

    // Object

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashing consistent with equals.
        return realmGet$id();
    }

    @Override
    public boolean equals(Object o) {
        // Null and non-Inventory arguments fall back to RealmObject equality. Two Inventory
        // instances with the same id compare equal even if they are different objects.
        if (o == null || (o instanceof Inventory == false)) {
            return super.equals(o);
        }

        Inventory other = (Inventory)o;
        return other.realmGet$id() == this.realmGet$id();
    }

    // public

    public int getId() {
        return this.realmGet$id();
    }

    /**
     * Tries newId first. On a primary-key violation it tries random ids up to PRIMARY_KEY_ATTEMPTS
     * times, and it returns without throwing whether or not one of them succeeded.
     */
    public void setId(int newId) {
        try {
            Inventory inventory = this;
            inventory.realmSet$id(newId);
        }
        catch (io.realm.exceptions.RealmPrimaryKeyConstraintException e) {
            // primary key constraint has been violated; assign a random id for this Inventory.
            Boolean primaryKeyAssigned = false;
            int iterationCount = 0;
            // Stops at the first id that is accepted, or after PRIMARY_KEY_ATTEMPTS tries.
            while (!primaryKeyAssigned && iterationCount < RealmService.PRIMARY_KEY_ATTEMPTS) {
                try {
                    UUID uuid = UUID.randomUUID();
                    String uuidString = uuid.toString();

                    Inventory inventory = this;
                    // The hash of a random UUID string gives an int candidate. Two different
                    // strings can hash alike, so a clash is caught and retried.
                    inventory.realmSet$id(uuidString.hashCode());

                    primaryKeyAssigned = true;
                }
                catch (io.realm.exceptions.RealmPrimaryKeyConstraintException keyConstraintException) {
                    // retry with another id
                }
                iterationCount++;
            }
        }
    }

    public String getKey() {
        return this.realmGet$key();
    }

    public void setKey(String newKey) {
        this.realmSet$key(newKey);
    }

    public InventoryTemplate getTemplate() {
        return this.realmGet$template();
    }

    public void setTemplate(InventoryTemplate inventoryTemplate) {
        this.realmSet$template(inventoryTemplate);
    }

    public int getTypeRawValue() {
        return this.realmGet$typeRawValue();
    }

    public void setTypeRawValue(int newTypeRawValue) {
        this.realmSet$typeRawValue(newTypeRawValue);
    }

    public String getType() {
        return this.realmGet$type();
    }

    public void setType(String newType) {
        this.realmSet$type(newType);
    }

    public void setOrigin(String newOrigin) {
        this.realmSet$origin(newOrigin);
    }

    public String getOrigin() {
        return this.realmGet$origin();
    }

    public String getPosStatus() {
        return this.realmGet$posStatus();
    }

    public void setPosStatus(String newStatus) {
        this.realmSet$posStatus(newStatus);
    }

    public String getRecipientName() {
        return this.realmGet$recipientName();
    }

    public void setRecipientName(String newName) {
        this.realmSet$recipientName(newName);
    }

    public Integer getTransferToDistId() {
        return this.realmGet$transferToDistId();
    }

    public void setTransferToDistId(Integer newTransferToDistId) {
        this.realmSet$transferToDistId(newTransferToDistId);
    }

    public String getTransferToStoreNumber() {
        return this.realmGet$transferToStoreNumber();
    }

    public void setTransferToStoreNumber(String newTransferToStoreNumber) {
        this.realmSet$transferToStoreNumber(newTransferToStoreNumber);
    }

    public Invoice getInvoice() {
        return this.realmGet$invoice();
    }

    public void setInvoice(Invoice invoice) {
        // Before linking, the invoice is detached from the inventory that currently holds it by
        // calling setInvoice(null) on that inventory. The recursion stops there because a null
        // argument skips this block.
        if (invoice != null) {
            // unlink the invoice from the inventory it currently belongs to
            Inventory newInventoryForInvoice = invoice.getInventory();
            if (newInventoryForInvoice != null)
                newInventoryForInvoice.setInvoice(null);
        }
        this.realmSet$invoice(invoice);
    }

    public String getInvoiceNumber() {
        return this.realmGet$invoiceNumber();
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.realmSet$invoiceNumber(invoiceNumber);
    }

    public Date getDateCreated() {
        return this.realmGet$dateCreated();
    }

    public void setDateCreated(Date date) {
        this.realmSet$dateCreated(date);
    }

    public Date getDateUpdated() {
        return this.realmGet$dateUpdated();
    }

    public void setDateUpdated(Date date) {
        this.realmSet$dateUpdated(date);
    }

    public Date getSyncDate() {
        return this.realmGet$syncDate();
    }

    public void setSyncDate(Date date) {
        this.realmSet$syncDate(date);
    }

    public Boolean getHasServerConflict() {
        // True only when a sync date exists and the local update time is strictly later than it.
        // For example, synced on day 2 and updated on day 3 gives true.
        return realmGet$syncDate() != null && realmGet$dateUpdated().after(realmGet$syncDate());
    }

    public Date getUploadDate() {
        return this.realmGet$uploadDate();
    }

    public void setUploadDate(Date date) {
        this.realmSet$uploadDate(date);
    }

    public String getUploadDateString() {
        return this.realmGet$uploadDateString();
    }

    public void setUploadDateString(String dateString) {
        this.realmSet$uploadDateString(dateString);
    }

    public Date getDeadlineDate() {
        return this.realmGet$deadlineDate();
    }

    public void setDeadlineDate(Date date) {
        this.realmSet$deadlineDate(date);
    }

    public Date getCutoffDate() {
        return this.realmGet$cutoffDate();
    }

    public void setCutoffDate(Date date) {
        this.realmSet$cutoffDate(date);
    }

    public Date getUploadReminderDate() {
        return this.realmGet$uploadReminderDate();
    }

    public void setUploadReminderDate(Date date) {
        this.realmSet$uploadReminderDate(date);
    }

    /**
     * A stored fixed date always wins. Otherwise uploadDate is used only when there is no deadline
     * or it falls strictly before the deadline. An upload on day 3 with a deadline on day 5 gives day 3; an upload on
     * day 6 gives day 5.
     */
    public Date getFixedEffectiveDate() {
        if (this.realmGet$fixedEffectiveDate() != null) {
            return this.realmGet$fixedEffectiveDate();
        } else {
            if (realmGet$uploadDate() != null && (realmGet$deadlineDate() == null || realmGet$uploadDate().before(realmGet$deadlineDate()))) {
                // use uploadDate if it comes before the deadline
                return realmGet$uploadDate();
            }

            return realmGet$deadlineDate();
        }
    }

    public void setFixedEffectiveDate(Date date) {
        this.realmSet$fixedEffectiveDate(date);
    }

    public Boolean getNeedsEventUpdate() {
        // A missing value is reported as true, so records without the flag are treated as needing
        // an event update.
        if (this.realmGet$needsEventUpdate() == null) {
            return true;
        } else {
            return this.realmGet$needsEventUpdate();
        }
    }

    public void setNeedsEventUpdate(Boolean newNeedsEventUpdate) {
        this.realmSet$needsEventUpdate(newNeedsEventUpdate);
    }

    public Store getStore() {
        return this.realmGet$store();
    }

    public void setStore(Store store) {
        this.realmSet$store(store);
    }

    public Date getProductItemsUpdated() {
        return this.realmGet$productItemsUpdated();
    }

    public void setProductItemsUpdated(Date date) {
        this.realmSet$productItemsUpdated(date);
    }

    public InventoryTypeFeatures typeFeatures() {
        // Features are looked up again from typeRawValue on each call rather than cached.
        return InventoryTypeFeatures.featuresWithInventoryType(inventoryType());
    }

    /**
     * Repairs every scan session first, then every scan product location. Scan items and scan tags
     * are not touched here.
     */
    public void repairScanEntities() {
        for (ScanSession session : getScanSessions()) {
            session.repair();
        }
        for (ScanProductLocation scanProduct : getScanProductLocationItems()) {
            scanProduct.repair();
        }
    }

    public List<ScanProductLocation> getScanProductLocationItems() {
        // Falls back to an empty list when the linking field is null, as it is straight after the
        // constructor.
        return realmGet$scanProductItems() == null ? new ArrayList<ScanProductLocation>() : realmGet$scanProductItems();
    }

    public List<ScanItem> getScanItems() {
        return realmGet$scanItems() == null ? new ArrayList<ScanItem>() : realmGet$scanItems();
    }

    public List<ScanTag> getScanTags() {
        return realmGet$scanTags() == null ? new ArrayList<ScanTag>() : realmGet$scanTags();
    }

    public List<ScanSession> getScanSessions() {
        return realmGet$scanSessions() == null ? new ArrayList<ScanSession>() : realmGet$scanSessions();
    }

    /**
     * Picks the new id from the hash of a random UUID string and creates and fills the row inside
     * an update transaction. It then looks the row up again by that id so the caller gets the
     * stored object.
     */
    private InventoryProductItem createProductItem(final Product product, final double desiredNetPrice) {
        ZYLog.log("  creating InventoryProductItem: %s: %s", product.getKey(), product.getName());
        final int uniqueID = UUID.randomUUID().toString().hashCode();

        RealmService.getInstance().update(realm -> {
            InventoryProductItem createdProductItem = RealmService.getInstance().createObject(InventoryProductItem.class, uniqueID);
            createdProductItem.setProductKey(product.getKey());
            createdProductItem.setInventory(this);
            createdProductItem.setNetPrice(desiredNetPrice);
            createdProductItem.setProduct(product);
        });
        // The object created inside the lambda is not reachable here, so the stored row is fetched
        // again by the id chosen above.
        InventoryProductItem inventoryProductItem = RealmService.getInstance().find("id", uniqueID, InventoryProductItem.class);
        return inventoryProductItem;
    }

    /**
     * Searches the product's own InventoryProductItems for the first one whose inventory equals
     * this record by id. It returns null when there is none.
     */
    public InventoryProductItem findProductItem(Product product) {
        return (InventoryProductItem)CollectionUtilsKt.findFirst(product.getInventoryProductItems(),
                inventoryProductItem -> inventoryProductItem.getInventory().equals(this));
    }

    /**
     * In measure mode, an item without a measure yields null from the lambda instead of a product.
     */
    public List<Product> productSet(boolean mainProduct) {
        List<Product> products = CollectionUtilsKt.compact(getInventoryItems(), inventoryItem -> {
            if (mainProduct) {
                return inventoryItem.getMainProduct();
            }
            else {
                ProductMeasure measure = inventoryItem.getProductMeasure();
                return measure != null ? measure.getProduct() : null;
            }
        });

        // The LinkedHashSet drops repeated products but keeps first-seen order, so items for A, B,
        // A give [A, B].
        return new ArrayList<>(new LinkedHashSet<>(products));
    }

    public List<Product> productSet() {
        return this.productSet(false);
    }

    // Realm accessors

    @Override
    public int realmGet$id() {
        // Each realmGet$/realmSet$ pair reads or writes its field directly, and the public getters
        // and setters above go through them.
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public InventoryTemplate realmGet$template() {
        return template;
    }

    @Override
    public void realmSet$template(InventoryTemplate template) {
        this.template = template;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public int realmGet$typeRawValue() {
        return typeRawValue;
    }

    @Override
    public void realmSet$typeRawValue(int typeRawValue) {
        this.typeRawValue = typeRawValue;
    }

    @Override
    public String realmGet$origin() {
        return origin;
    }

    @Override
    public void realmSet$origin(String origin) {
        this.origin = origin;
    }

    @Override
    public String realmGet$posStatus() {
        return posStatus;
    }

    @Override
    public void realmSet$posStatus(String posStatus) {
        this.posStatus = posStatus;
    }

    @Override
    public String realmGet$recipientName() {
        return recipientName;
    }

    @Override
    public void realmSet$recipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    @Override
    public Integer realmGet$transferToDistId() {
        return transferToDistId;
    }

    @Override
    public void realmSet$transferToDistId(Integer transferToDistId) {
        this.transferToDistId = transferToDistId;
    }

    @Override
    public String realmGet$transferToStoreNumber() {
        return transferToStoreNumber;
    }

    @Override
    public void realmSet$transferToStoreNumber(String transferToStoreNumber) {
        this.transferToStoreNumber = transferToStoreNumber;
    }

    @Override
    public Invoice realmGet$invoice() {
        return invoice;
    }

    @Override
    public void realmSet$invoice(Invoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public String realmGet$invoiceNumber() {
        return invoiceNumber;
    }

    @Override
    public void realmSet$invoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    @Override
    public Date realmGet$deadlineDate() {
        return deadlineDate;
    }

    @Override
    public void realmSet$deadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    @Override
    public Date realmGet$cutoffDate() {
        return cutoffDate;
    }

    @Override
    public void realmSet$cutoffDate(Date cutoffDate) {
        this.cutoffDate = cutoffDate;
    }

    @Override
    public Date realmGet$dateCreated() {
        return dateCreated;
    }

    @Override
    public void realmSet$dateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public Date realmGet$dateUpdated() {
        return dateUpdated;
    }

    @Override
    public void realmSet$dateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    @Override
    public Date realmGet$syncDate() {
        return syncDate;
    }

    @Override
    public void realmSet$syncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    @Override
    public Date realmGet$uploadDate() {
        return uploadDate;
    }

    @Override
    public void realmSet$uploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    @Override
    public String realmGet$uploadDateString() {
        return uploadDateString;
    }

    @Override
    public void realmSet$uploadDateString(String uploadDateString) {
        this.uploadDateString = uploadDateString;
    }

    @Override
    public Date realmGet$fixedEffectiveDate() {
        return fixedEffectiveDate;
    }

    @Override
    public void realmSet$fixedEffectiveDate(Date fixedEffectiveDate) {
        this.fixedEffectiveDate = fixedEffectiveDate;
    }

    @Override
    public Date realmGet$uploadReminderDate() {
        return uploadReminderDate;
    }

    @Override
    public void realmSet$uploadReminderDate(Date uploadReminderDate) {
        this.uploadReminderDate = uploadReminderDate;
    }

    @Override
    public Boolean realmGet$needsEventUpdate() {
        return needsEventUpdate;
    }

    @Override
    public void realmSet$needsEventUpdate(Boolean needsEventUpdate) {
        this.needsEventUpdate = needsEventUpdate;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public Date realmGet$productItemsUpdated() {
        return productItemsUpdated;
    }

    @Override
    public void realmSet$productItemsUpdated(Date productItemsUpdated) {
        this.productItemsUpdated = productItemsUpdated;
    }

    /**
     * The accessors for linking results use raw RealmResults. The constructor uses the setters to
     * clear all four results to null.
     */
    public RealmResults realmGet$scanProductItems() {
        return scanProductItems;
    }

    public void realmSet$scanProductItems(RealmResults scanProductItems) {
        this.scanProductItems = scanProductItems;
    }

    public RealmResults realmGet$scanItems() {
        return scanItems;
    }

    public void realmSet$scanItems(RealmResults scanItems) {
        this.scanItems = scanItems;
    }

    public RealmResults realmGet$scanTags() {
        return scanTags;
    }

    public void realmSet$scanTags(RealmResults scanTags) {
        this.scanTags = scanTags;
    }

    public RealmResults realmGet$scanSessions() {
        return scanSessions;
    }

    public void realmSet$scanSessions(RealmResults scanSessions) {
        this.scanSessions = scanSessions;
    }
}
