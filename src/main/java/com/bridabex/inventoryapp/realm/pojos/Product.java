/*
 * Models one inventory product as a Realm object. Most of its state is plain fields, each reached
 * through a realmGet$/realmSet$ pair. Related rows are not held as links: children, alternates,
 * component products, location items, measures, order items and the like are found on demand by
 * querying RealmService for rows that point back at this product's id. Prices, case limits and
 * codes come from the DistCenterItem found by distCenterItemId. Enable, critical and suggestion
 * flags are settled by ProductManager, with user overrides checked first. setDisabled and
 * setInactive also write their state onto every LocationItem of the product inside a RealmService
 * update.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.realm.proxy.ProductRealmProxyInterface;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

/**
 * Represents a product in the inventory.
 */
public class Product extends RealmObject implements DeleteRules, ProductRealmProxyInterface {

    public ProductAltInfo altInfo;

    /**
     * Forward link to another product. getAltChildren runs the reverse query, returning every
     * product whose alternate has this product's id.
     */
    public Product alternate;

    public RealmList<Barcode> barcodes;

    public Date barcodesModifiedDate;

    public String brandId;

    public Category category;

    /**
     * When set, getMainProduct returns this combo product instead of the product itself.
     * getComponentProducts lists every product whose comboProduct points here.
     */
    public Product comboProduct;
    /**
     * Copied from the DistCenterItem in setDistCenterItemId, so it changes only when that setter
     * runs. isInventoryCriticalItem does a plain substring search over it.
     */
    public String distCenterItemCodes;
    /**
     * Copied together with distCenterItemCodes in setDistCenterItemId.
     */
    public String distCenterItemZyInvKey;
    public RealmList<GoTempType> goTempTypes;
    /**
     * isWISR walks up this chain of parents, and getChildren runs the reverse query on parent.id.
     */
    public Product parent;

    public Store store;

    /**
     * When Realm builds this object as a proxy, the object context is injected before any
     * realmSet$ call, so the setters below act on a ready proxy. On a plain instance the two lists
     * start empty rather than null, so getBarcodes, addBarcodes and setGoTempTypes can be used at
     * once. The template backlinks start null and stay null until Realm manages the object.
     */
    public Product() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        realmSet$goTempTypes(new RealmList<>());
        realmSet$barcodes(new RealmList<>());
        realmSet$linkingTemplates(null);
    }

    /**
     * Loads every LocationItem with this product id, narrows the result to the given location's
     * id, and returns the first match or null.
     */
    private LocationItem findLocationItem(Location location) {
        return RealmService.getInstance().findAll("productId", realmGet$id(),
                LocationItem.class).where().equalTo("location.id", location.getId()).findFirst();
    }

    private Double getStoreOrderCaseLimit() {
        return realmGet$storeOrderCaseLimit();
    }

    /**
     * Appends without checking for duplicates, so the same barcode added twice is stored twice. A
     * managed list must be changed inside a Realm write transaction.
     */
    public void addBarcodes(List<Barcode> barcodes) {
        realmGet$barcodes().addAll(barcodes);
    }

    /**
     * distCenterNotSplit is true when there is no DistCenterItem, when its split info is null, or
     * when the split info is empty. For example, a split info of "" gives true, and any non-empty
     * text gives false. The result is null when the product has no measure of the given type;
     * otherwise that measure picks the location item.
     */
    public LocationItem bestLocationItem(ProductMeasureType productMeasureType) {
        DistCenterItem distCenterItem = getDistCenterItem();
        String splitInfo = distCenterItem != null ? distCenterItem.getSplitInfo() : null;
        boolean distCenterNotSplit = splitInfo != null ? splitInfo.isEmpty() : true;
        ProductMeasure productMeasure = measure(productMeasureType);
        if (productMeasure == null) {
            return null;
        }
        LocationItem bestLocationItem =
                productMeasure.bestLocationItem(distCenterNotSplit);
        return bestLocationItem;
    }

    /**
     * Returns 0.0 when no DistCenterItem is found, so a missing item cannot be told apart from a
     * zero price. The other price getters return null in that case.
     */
    public double currentNetPrice() {
        DistCenterItem distCenterItem = getDistCenterItem();
        return null != distCenterItem ? distCenterItem.currentNetPrice() : 0.0;
    }

    /**
     * Takes the smaller of the DistCenterItem limit and the store-level limit when both exist.
     * Example: DC 10 and store 6 gives 6. DC null and store 6 gives 6. Store null gives the DC
     * value, which may itself be null.
     */
    public Double dcOrderCaseLimit() {
        DistCenterItem di = getDistCenterItem();
        Double caseLimit = di != null ? di.getOrderCaseLimit() : null;
        Double itemCaseLimit = getStoreOrderCaseLimit();
        if (itemCaseLimit != null)
            return caseLimit != null ? Math.min(caseLimit, itemCaseLimit) : itemCaseLimit;
        return caseLimit;
    }

    /**
     * Hands this product to the visitor, which carries out the delete.
     */
    @Override
    public void delete(DeleteRulesVisitor keyMap) {
        keyMap.delete(this);
    }

    /**
     * Never returns null. When there is no DistCenterItem or no latest product id, the result is
     * an empty string.
     */
    public String distCenterProductId() {
        DistCenterItem mDistCenterItem = getDistCenterItem();
        String pid = null;
        if (mDistCenterItem != null) {
            pid = mDistCenterItem.getLatestProductId();
        }
        if (pid != null) {
            return pid;
        } else {
            return "";
        }
    }

    /**
     * Runs a fresh query for the day-of-week par levels and returns the first entry whose order
     * day equals the given day.
     */
    public OrderDayOfWeekParLevel dowParLevel(final int day) {
        return CollectionUtilsKt.findFirst(getOrderDOWParLevels(), level -> level.getOrderDay() == day);
    }

    /**
     * Two products are equal when their ids match, whatever their other fields hold. Unsaved
     * instances that all keep the default id 0 therefore compare equal. Objects that are not
     * products fall back to RealmObject's equals. hashCode returns the same id, so the two stay
     * consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Product) {
            Product product = (Product) obj;
            return product.realmGet$id() == realmGet$id();
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Returns null both when the product has no item at the location and when that item is hidden,
     * so callers cannot tell the two cases apart.
     */
    public LocationItem findVisibleLocationItem(Location location) {
        LocationItem locationItem = findLocationItem(location);
        if (locationItem != null) {
            if (!(locationItem.isHidden())) {
                return locationItem;
            }
        }
        return null;
    }

    /**
     * Goes through the ProductDistCenterItem join rows for this product id. It collects each
     * linked DistCenterItem, in result order, into a new unmanaged RealmList.
     */
    public RealmList<DistCenterItem> getAllDistCenterItems() {
        RealmResults<ProductDistCenterItem> productDistCenterItems = RealmService.getInstance().findAll("productId", realmGet$id(),
                ProductDistCenterItem.class);
        RealmList<DistCenterItem> distCenterItemRealmList = new RealmList<>();
        for (ProductDistCenterItem productDistCenterItem : productDistCenterItems) {
            distCenterItemRealmList.add(productDistCenterItem.getDistCenterItem());
        }
        return distCenterItemRealmList;
    }

    /**
     * Reverse lookup: every product whose alternate has this id, converted to a RealmList.
     */
    public RealmList<Product> getAltChildren() {
        return RealmService.getInstance().findAllAndConvert("alternate.id", realmGet$id(),
                Product.class);
    }

    public ProductAltInfo getAltInfo() {
        return realmGet$altInfo();
    }


    public Product getAlternate() {
        return realmGet$alternate();
    }

    public RealmList<Barcode> getBarcodes() {
        return realmGet$barcodes();
    }

    public Date getBarcodesModifiedDate() {
        return realmGet$barcodesModifiedDate();
    }

    public String getBrandId() {
        return realmGet$brandId();
    }

    public Category getCategory() {
        return realmGet$category();
    }


    /**
     * Reverse lookup: every product whose parent has this id.
     */
    public RealmList<Product> getChildren() {
        return RealmService.getInstance().findAllAndConvert("parent.id", realmGet$id(),
                Product.class);
    }

    public Product getComboProduct() {
        return realmGet$comboProduct();
    }


    /**
     * Reverse lookup: every product whose comboProduct has this id. These are the parts that make
     * up this product when it is a combo.
     */
    public RealmList<Product> getComponentProducts() {
        return RealmService.getInstance().findAllAndConvert("comboProduct.id", realmGet$id(),
                Product.class);
    }


    /**
     * Returns null when no DistCenterItem is found, unlike currentNetPrice.
     */
    public Double getConfigNetPrice() {
        DistCenterItem itm = getDistCenterItem();
        return itm != null ? itm.getConfigNetPrice() : null;
    }

    public Double getCustomNetPrice() {
        DistCenterItem im = getDistCenterItem();
        return im != null ? im.getCustomNetPrice() : null;
    }

    public String getDeliv_barcode() {
        return realmGet$deliv_barcode();
    }

    public short getDisabled() {
        return realmGet$disabled();
    }


    /**
     * Each call runs a new query by distCenterItemId. This is why the methods here fetch it once
     * into a local before reading several values.
     */
    public DistCenterItem getDistCenterItem() {
        return RealmService.getInstance().find("id",
                realmGet$distCenterItemId(), DistCenterItem.class);
    }

    public int getDistCenterItemId() {
        return realmGet$distCenterItemId();
    }

    public RealmList<DistCenterItem> getDistCenterItemsForProduct() {
        return new RealmList<>();
    }

    public String getExcludeAreas() {
        return realmGet$excludeAreas();
    }

    public String getFlags() {
        return realmGet$flags();
    }


    public List<GoTempType> getGoTempTypes() {
        return realmGet$goTempTypes();
    }


    public int getId() {
        return realmGet$id();
    }

    public String getImageName() {
        return realmGet$imageName();
    }

    /**
     * A stored null counts as not inactive, so this getter never returns null.
     */
    public Boolean getInactive() {
        return realmGet$inactive() == null ? false : realmGet$inactive();
    }

    public String getIngredient() {
        return realmGet$ingredient();
    }

    public String getInternalDescription() {
        return realmGet$internalDescription();
    }

    public RealmList<InventoryEventProductItem> getInventoryEventProductItem() {
        return RealmService.getInstance().findAllAndConvert("product.id", realmGet$id(),
                InventoryEventProductItem.class);
    }

    /**
     * brandId wins whenever it is non-null, even when it is empty. Otherwise a non-zero sub-ex
     * inventory item id is returned as text; for example, brandId null and id 42 gives "42". When
     * neither is present, the result is null.
     */
    public String getInventoryItemId() {
        if (realmGet$brandId() != null) {
            return realmGet$brandId();
        } else if (realmGet$subExInventoryItemId() != 0) {
            return String.valueOf(realmGet$subExInventoryItemId());
        }
        return null;
    }

    public RealmList<InventoryProductItem> getInventoryProductItems() {
        return RealmService.getInstance().findAllAndConvert("product.id", realmGet$id(),
                InventoryProductItem.class);
    }


    /**
     * These are the backlinks of templates whose products list holds this product. On an unmanaged
     * instance the constructor leaves this null.
     */
    public RealmResults<InventoryTemplate> getInventoryTemplates() {
        return realmGet$linkingTemplates();
    }

    public Double getInvoiceNetPrice() {
        DistCenterItem itm = getDistCenterItem();
        return itm != null ? itm.getInvoiceNetPrice() : null;
    }

    public String getItemDescription() {
        return realmGet$itemDescription();
    }

    public String getKey() {
        return realmGet$key();
    }

    public RealmList<LocationItem> getLocationItems() {
        return RealmService.getInstance().findAllAndConvert("productId", realmGet$id(),
                LocationItem.class);
    }

    /**
     * Moves each location item back to its default position. Items without one keep their place.
     */
    public void resetDefaultPositions() {
        for (LocationItem item : getLocationItems()) {
            if (item.getDefaultPosition() != null) {
                item.setPosition(item.getDefaultPosition());
            }
        }
    }

    public String getLowercaseName() {
        return realmGet$lowercaseName();
    }

    /**
     * Falls back to this product itself when no combo product is set, so the result is never null.
     */
    public Product getMainProduct() {
        return realmGet$comboProduct() != null ? realmGet$comboProduct() : this;
    }

    public RealmList<ProductMeasure> getMeasures() {
        return RealmService.getInstance().findAllAndConvert("productId", realmGet$id(),
                ProductMeasure.class);
    }

    public Double getMinDeliveryShelfLife() {
        return realmGet$minDeliveryShelfLife();
    }

    public String getName() {
        return realmGet$name();
    }

    public Double getOrderCaseLimit() {
        return realmGet$orderCaseLimit();
    }

    public List<OrderDayOfWeekParLevel> getOrderDOWParLevels() {
        return RealmService.getInstance().findAllAndConvert("productId", realmGet$id(),
                OrderDayOfWeekParLevel.class);
    }

    public Double getOrderIncreasePercent() {
        return realmGet$orderIncreasePercent();
    }

    public RealmList<OrderItemEntity> getOrderItems() {
        return RealmService.getInstance().findAllAndConvert("product.id", realmGet$id(),
                OrderItemEntity.class);
    }

    public Double getOrderParLevel() {
        return realmGet$orderParLevel();
    }

    public double getOrderPosition() {
        return realmGet$orderPosition();
    }

    public Product getParent() {
        return realmGet$parent();
    }

    public String getParentKey() {
        return realmGet$parentKey();
    }

    public int getPosIngredientKey() {
        return realmGet$posIngredientKey();
    }

    public int getPosKey() {
        return realmGet$posKey();
    }

    public double getPosition() {
        return realmGet$position();
    }

    public double getReportOrder() {
        return realmGet$reportOrder();
    }

    public Double getShelfLife() {
        return realmGet$shelfLife();
    }

    public Store getStore() {
        return realmGet$store();
    }

    public int getSubExIngredientId() {
        return realmGet$subExIngredientId();
    }

    public String getSubExIngredientName() {
        return realmGet$subExIngredientName();
    }

    public int getSubExInventoryItemId() {
        return realmGet$subExInventoryItemId();
    }

    public String getSubExInventoryItemName() {
        return realmGet$subExInventoryItemName();
    }

    public String getSubExStockLocationIds() {
        return realmGet$subExStockLocationIds();
    }

    public String getSubExStockLocationNames() {
        return realmGet$subExStockLocationNames();
    }

    public String getSubShopProductKey() {
        return realmGet$subShopProductKey();
    }

    public String getUpdateRules() {
        return realmGet$updateRules();
    }

    public Boolean getUseCatchWeight() {
        return realmGet$useCatchWeight();
    }

    public Boolean getUserCriticalForOrdering() {
        return realmGet$userCriticalForOrdering();
    }

    public String getUserExcludeAreas() {
        return realmGet$userExcludeAreas();
    }

    public Boolean getUserNoOrderSuggestion() {
        return realmGet$userNoOrderSuggestion();
    }

    public String getWisr_cat() {
        return realmGet$wisr_cat();
    }

    public RealmList<WithdrawalNotice> getWithdrawalNotices() {
        return RealmService.getInstance().findAllAndConvert("product.id", realmGet$id(),
                WithdrawalNotice.class);
    }

    public String getZyIngKey() {
        return realmGet$zyIngKey();
    }

    /**
     * Splits the split info on commas and compares whole tokens, without trimming spaces. The
     * result is true only when the Inner type's value appears and the Case type's value does not.
     * With no DistCenterItem, or with empty split info, the result is false.
     */
    public boolean hasInnerPrice() {
        DistCenterItem distCenterItem = this.getDistCenterItem();
        boolean result = false;
        if (distCenterItem != null && !TextUtils.isEmpty(distCenterItem.getSplitInfo())) {
            List<String> types = Arrays.asList(distCenterItem.getSplitInfo().split(","));
            if (types.contains(ProductMeasureType.Inner.value) &&
                    !types.contains(ProductMeasureType.Case.value)) {
                result = true;
            }
        }
        return result;
    }


    public boolean hasModifiedLocations() {
        return realmGet$hasModifiedLocations();
    }

    /**
     * Resolved entirely by ProductManager from the named flag; no stored override is checked.
     */
    public boolean hasNoChildLocationOverride() {
        return ProductManager.product(this, "noChildLocationOverride");
    }

    /**
     * A stored user choice wins whenever it is non-null, including an explicit false. Only when it
     * is null does ProductManager's noOrderSuggestion flag decide.
     */
    public boolean hasUserNoOrderSuggestion() {
        Boolean noSuggestion = realmGet$userNoOrderSuggestion();
        if (noSuggestion != null) {
            return noSuggestion;
        }

        return ProductManager.product(this, "noOrderSuggestion");
    }

    @Override
    public int hashCode() {
        return realmGet$id();
    }

    /**
     * Same precedence as hasUserNoOrderSuggestion: the user's stored Boolean wins when set;
     * otherwise ProductManager's criticalForOrdering flag is used.
     */
    public boolean isCriticalForOrdering() {
        Boolean noSuggestion = realmGet$userCriticalForOrdering();
        if (noSuggestion != null) {
            return noSuggestion;
        }

        return ProductManager.product(this, "criticalForOrdering");
    }

    public boolean isEnabled(ProductArea area) {
        return ProductManager.isEnabledProduct(this, area);
    }

    /**
     * On-hand inventory is decided by the weekEndingInventory area.
     */
    public boolean isEnabledForOnHandInventory() {
        return isEnabled(ProductArea.weekEndingInventory);
    }

    /**
     * True when ProductManager reports the flag, or when the copied DistCenterItem codes contain
     * the text inventoryCritical anywhere. Because it is a substring test, a longer code that
     * includes that text also matches.
     */
    public boolean isInventoryCriticalItem() {
        return ProductManager.product(this, "inventoryCritical")
                || (this.realmGet$distCenterItemCodes() != null
                && this.realmGet$distCenterItemCodes().contains("inventoryCritical"));
    }

    public boolean isNonCaseProduct() {
        return ProductManager.product(this, "nonCaseProduct");
    }

    /**
     * Parses excludeAreas and reads the second entry, then tests it for the Ordering bit. The
     * parsed list must hold at least two entries; get(1) on a shorter list throws.
     */
    public boolean isOrderGuideForceDisabled() {
        List<Integer> disabledFlags = ProductManager.parseDisabledFlagsFromString(this.realmGet$excludeAreas());
        int dcFlags = disabledFlags.get(1);
        return ProductDisabledFlags.Companion.contains(dcFlags, ProductDisabledFlags.Ordering);
    }

    public boolean isStoreConfigured() {
        return realmGet$isStoreConfigured();
    }

    /**
     * Reads the first entry parsed from userExcludeAreas and tests it for the Ordering bit, so the
     * parsed list needs at least one entry.
     */
    public boolean isUserDisabled() {
        List<Integer> disabledFlags = ProductManager.parseDisabledFlagsFromString(this.realmGet$userExcludeAreas());
        int dcFlags = disabledFlags.get(0);
        return ProductDisabledFlags.Companion.contains(dcFlags, ProductDisabledFlags.Ordering);
    }

    /**
     * True when this product, or any product up its parent chain, has a non-empty wisr_cat. Each
     * parent is checked recursively.
     */
    public boolean isWISR() {
        return !TextUtils.isEmpty(this.realmGet$wisr_cat()) || (this.realmGet$parent() != null && this.realmGet$parent().isWISR());
    }

    /**
     * Key and name are joined by a single space, and a null value prints as the text null.
     */
    public String keyAndName() {
        return String.format("%s %s", realmGet$key(), realmGet$name());
    }

    /**
     * Uses the Realm from RealmService.getmRealm. It returns the first measure whose productId is
     * this id and whose type is the enum's value, or null when none exists.
     */
    public ProductMeasure measure(ProductMeasureType type) {
        Realm realm = RealmService.getmRealm();
        return realm.where(ProductMeasure.class)
                .equalTo("productId", getId())
                .equalTo("type", type.value)
                .findFirst();
    }

    public String measureName(ProductMeasureType measureType) {
        ProductMeasure measure = measure(measureType);
        return measure != null ? measure.getName() : null;
    }

    /**
     * The checks run in a fixed order, and the first match wins. A special-order item gets the DC
     * special message. A user disable gets its message only when the order guide has not
     * force-disabled the product. Example: a product that is both user-disabled and force-disabled
     * gets the DC exclusion message. The result is null when no case applies.
     */
    public String orderingDisabledMessage() {
        String msg = null;
        if (ProductManager.isSpecialOrderItem(this)) {
            msg = ContextExtensionsKt.resolveString(R.string.product_special_for_dc);
        } else if (isUserDisabled() && !isOrderGuideForceDisabled()) {
            msg = ContextExtensionsKt.resolveString(R.string.the_product_has_been_disabled_for_ordering_in_your_inventory_item_settings);
        } else if (isOrderGuideForceDisabled()) {
            msg = ContextExtensionsKt.resolveString(R.string.product_excluded_from_dc);
        }

        return msg;
    }

    public void setAltInfo(ProductAltInfo altInfo) {
        realmSet$altInfo(altInfo);
    }

    public void setAlternate(Product alternate) {
        realmSet$alternate(alternate);
    }

    public void setBarcodesModifiedDate(Date barcodesModifiedDate) {
        realmSet$barcodesModifiedDate(barcodesModifiedDate);
    }

    public void setBrandId(String brandId) {
        realmSet$brandId(brandId);
    }

    public void setCategory(Category category) {
        realmSet$category(category);
    }

    public void setComboProduct(Product comboProduct) {
        realmSet$comboProduct(comboProduct);
    }

    /**
     * Writes onto the DistCenterItem, not onto the product, so every product that points at the
     * same item sees the change. Without an item the call does nothing.
     */
    public void setCustomNetPrice(Double customNetPrice) {
        DistCenterItem disCenterItem = getDistCenterItem();
        if (disCenterItem != null) {
            disCenterItem.setCustomNetPrice(customNetPrice);
        }
    }

    public void setDeliv_barcode(String deliv_barcode) {
        realmSet$deliv_barcode(deliv_barcode);
    }

    // Also propagates the disabled state to every location item of this product.
    public void setDisabled(final short disabled) {
        // The product's own field is set first and outside the update block; only the
        // location-item loop runs inside RealmService's update. The realm1 argument is not used.
        realmSet$disabled(disabled);
        RealmService.getInstance().update(realm1 -> {
            for (LocationItem locationItem : getLocationItems()) {
                locationItem.setProductDisabled(disabled);
            }
        });
    }

    /**
     * The id is written before the lookup. The id must match an existing DistCenterItem: if find
     * yields null, the getCodes call fails after the id has already been stored.
     */
    public void setDistCenterItemId(int id) {
        realmSet$distCenterItemId(id);
        DistCenterItem distCenterItem = RealmService.getInstance().find("id",
                id, DistCenterItem.class);
        realmSet$distCenterItemCodes(distCenterItem.getCodes());
        realmSet$distCenterItemZyInvKey(distCenterItem.getZyInvKey());
    }

    public void setExcludeAreas(String csvFlags) {
        realmSet$excludeAreas(csvFlags);
    }

    public void setFlags(String flags) {
        realmSet$flags(flags);
    }

    /**
     * Replaces the contents in place and keeps the same list object. Passing the list from
     * getGoTempTypes itself would clear it before the copy, leaving it empty.
     */
    public void setGoTempTypes(List<GoTempType> goTempTypes) {
        realmGet$goTempTypes().clear();
        realmGet$goTempTypes().addAll(goTempTypes);
    }

    public void setHasModifiedLocations(boolean hasModifiedLocations) {
        realmSet$hasModifiedLocations(hasModifiedLocations);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setImageName(String imageName) {
        realmSet$imageName(imageName);
    }

    // Also propagates the inactive state to every location item of this product.
    public void setInactive(final Boolean inactive) {
        realmSet$inactive(inactive);
        RealmService.getInstance().update(realm1 -> {
            for (LocationItem locationItem : getLocationItems()) {
                locationItem.setProductInactive(inactive);
            }
        });
    }

    public void setIngredient(String ingredient) {
        realmSet$ingredient(ingredient);
    }

    public void setInternalDescription(String internalDescription) {
        realmSet$internalDescription(internalDescription);
    }

    /**
     * A non-null invoice price is logged and clears the custom price, so the invoice price takes
     * over. A null invoice price leaves the custom price as it was. Without a DistCenterItem the
     * call does nothing.
     */
    public void setInvoiceNetPrice(Double invoiceNetPrice) {
        DistCenterItem distCenterItem = getDistCenterItem();
        if (null != distCenterItem) {
            distCenterItem.setInvoiceNetPrice(invoiceNetPrice);
            if (invoiceNetPrice != null) {
                ZYLog.log("invoiceNetPrice: %f, product: %s - %s", invoiceNetPrice, realmGet$key(), realmGet$name());
                this.setCustomNetPrice(null);
            }
        }
    }


    public void setIsStoreConfigured(boolean configured) {
        realmSet$isStoreConfigured(configured);
    }


    public void setItemDescription(String itemDescription) {
        realmSet$itemDescription(itemDescription);
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setMinDeliveryShelfLife(Double minDeliveryShelfLife) {
        realmSet$minDeliveryShelfLife(minDeliveryShelfLife);
    }

    /**
     * Keeps lowercaseName in step with name. String.toLowerCase() uses the default locale. Calling
     * realmSet$name directly would leave the lowercase copy stale.
     */
    public void setName(String name) {
        realmSet$name(name);
        realmSet$lowercaseName(name == null ? null : name.toLowerCase());
    }

    public void setOrderCaseLimit(Double orderCaseLimit) {
        realmSet$orderCaseLimit(orderCaseLimit);
    }

    public void setOrderIncreasePercent(Double orderIncreasePercent) {
        realmSet$orderIncreasePercent(orderIncreasePercent);
    }

    public void setOrderParLevel(Double orderParLevel) {
        realmSet$orderParLevel(orderParLevel);
    }

    public void setOrderPosition(double orderPosition) {
        realmSet$orderPosition(orderPosition);
    }

    public void setParent(Product parent) {
        realmSet$parent(parent);
    }

    public void setParentKey(String parentKey) {
        realmSet$parentKey(parentKey);
    }

    public void setPosIngredientKey(int posIngredientKey) {
        realmSet$posIngredientKey(posIngredientKey);
    }

    public void setPosKey(int posKey) {
        realmSet$posKey(posKey);
    }

    public void setPosition(double position) {
        realmSet$position(position);
    }

    public void setReportOrder(double reportOrder) {
        realmSet$reportOrder(reportOrder);
    }

    public void setShelfLife(Double shelfLife) {
        realmSet$shelfLife(shelfLife);
    }

    public void setStore(Store store) {
        realmSet$store(store);
    }

    /**
     * The store-level limit that dcOrderCaseLimit compares with the DistCenterItem limit.
     */
    public void setStoreOrderCaseLimit(Double storeOrderCaseLimit) {
        realmSet$storeOrderCaseLimit(storeOrderCaseLimit);
    }

    public void setSubExIngredientId(int subExIngredientId) {
        realmSet$subExIngredientId(subExIngredientId);
    }

    public void setSubExIngredientName(String subExIngredientName) {
        realmSet$subExIngredientName(subExIngredientName);
    }

    public void setSubExInventoryItemId(int subExInventoryItemId) {
        realmSet$subExInventoryItemId(subExInventoryItemId);
    }

    public void setSubExInventoryItemName(String subExInventoryItemName) {
        realmSet$subExInventoryItemName(subExInventoryItemName);
    }

    public void setSubExStockLocationIds(String subExStockLocationIds) {
        realmSet$subExStockLocationIds(subExStockLocationIds);
    }

    public void setSubExStockLocationNames(String subExStockLocationNames) {
        realmSet$subExStockLocationNames(subExStockLocationNames);
    }

    public void setSubShopProductKey(String subShopProductKey) {
        realmSet$subShopProductKey(subShopProductKey);
    }

    public void setUpdateRules(String blockFlags) {
        realmSet$updateRules(blockFlags);
    }

    public void setUseCatchWeight(Boolean catchWeight) {
        realmSet$useCatchWeight(catchWeight);
    }

    public void setUserCriticalForOrdering(Boolean critical) {
        realmSet$userCriticalForOrdering(critical);
    }

    public void setUserExcludeAreas(String csvFlags) {
        realmSet$userExcludeAreas(csvFlags);
    }

    public void setUserNoOrderSuggestion(Boolean userNoOrderSuggestion) {
        realmSet$userNoOrderSuggestion(userNoOrderSuggestion);
    }

    // Stored only as a flag: any non-empty value becomes "Y".
    public void setWisr_cat(String wisr_cat) {
        realmSet$wisr_cat(TextUtils.isEmpty(wisr_cat) ? null : "Y");
    }

    public void setZyIngKey(String zyIngKey) {
        realmSet$zyIngKey(zyIngKey);
    }

    /**
     * Same lookup as measure(ProductMeasureType), but it takes the type value as a raw string and
     * does not check it against the enum.
     */
    public ProductMeasure measure(String keyMap) {
        Realm realm = RealmService.getmRealm();
        RealmQuery<ProductMeasure> realmQuery = realm.where(ProductMeasure.class);
        return realmQuery.equalTo("productId", getId())
                .equalTo("type", keyMap).findFirst();
    }

    /**
     * Filters the given results by this product id only, with no type condition, and returns the
     * first match of any type, or null.
     */
    public ProductMeasure measure(RealmResults<ProductMeasure> measures) {
        return measures.where()
                .equalTo("productId", getId())
                .findFirst();
    }

    /**
     * On a plain instance, each realmGet$/realmSet$ pair from here down reads or writes its field
     * directly. The methods above go through these pairs, not through the fields.
     */
    @Override
    public String realmGet$wisr_cat() {
        return this.wisr_cat;
    }

    @Override
    public void realmSet$wisr_cat(String value) {
        this.wisr_cat = value;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String value) {
        key = value;
    }

    @Override
    public Category realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$category(Category value) {
        category = value;
    }

    @Override
    public Product realmGet$parent() {
        return parent;
    }

    @Override
    public void realmSet$parent(Product value) {
        parent = value;
    }

    @Override
    public Product realmGet$comboProduct() {
        return comboProduct;
    }

    @Override
    public void realmSet$comboProduct(Product value) {
        comboProduct = value;
    }

    @Override
    public short realmGet$disabled() {
        return disabled;
    }

    @Override
    public void realmSet$disabled(short value) {
        disabled = value;
    }

    @Override
    public int realmGet$distCenterItemId() {
        return distCenterItemId;
    }

    @Override
    public void realmSet$distCenterItemId(int value) {
        distCenterItemId = value;
    }

    @Override
    public double realmGet$reportOrder() {
        return reportOrder;
    }

    @Override
    public void realmSet$reportOrder(double value) {
        reportOrder = value;
    }

    @Override
    public Double realmGet$orderParLevel() {
        return orderParLevel;
    }

    @Override
    public void realmSet$orderParLevel(Double value) {
        orderParLevel = value;
    }

    @Override
    public Double realmGet$orderIncreasePercent() {
        return orderIncreasePercent;
    }

    @Override
    public void realmSet$orderIncreasePercent(Double value) {
        orderIncreasePercent = value;
    }

    @Override
    public String realmGet$deliv_barcode() {
        return this.deliv_barcode;
    }

    @Override
    public void realmSet$deliv_barcode(String value) {
        this.deliv_barcode = value;
    }

    @Override
    public double realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$position(double value) {
        position = value;
    }

    @Override
    public String realmGet$brandId() {
        return brandId;
    }

    @Override
    public void realmSet$brandId(String value) {
        brandId = value;
    }

    @Override
    public Boolean realmGet$useCatchWeight() {
        return useCatchWeight;
    }

    @Override
    public void realmSet$useCatchWeight(Boolean value) {
        useCatchWeight = value;
    }

    @Override
    public String realmGet$parentKey() {
        return parentKey;
    }

    @Override
    public void realmSet$parentKey(String value) {
        parentKey = value;
    }

    @Override
    public boolean realmGet$hasModifiedLocations() {
        return hasModifiedLocations;
    }

    @Override
    public void realmSet$hasModifiedLocations(boolean value) {
        hasModifiedLocations = value;
    }

    @Override
    public Boolean realmGet$inactive() {
        return inactive;
    }

    @Override
    public void realmSet$inactive(Boolean value) {
        inactive = value;
    }

    @Override
    public String realmGet$flags() {
        return flags;
    }

    @Override
    public void realmSet$flags(String value) {
        flags = value;
    }

    @Override
    public Product realmGet$alternate() {
        return alternate;
    }

    @Override
    public void realmSet$alternate(Product value) {
        alternate = value;
    }

    @Override
    public Double realmGet$orderCaseLimit() {
        return orderCaseLimit;
    }

    @Override
    public void realmSet$orderCaseLimit(Double value) {
        orderCaseLimit = value;
    }

    @Override
    public boolean realmGet$isStoreConfigured() {
        return isStoreConfigured;
    }

    @Override
    public void realmSet$isStoreConfigured(boolean value) {
        isStoreConfigured = value;
    }

    @Override
    public String realmGet$subExInventoryItemName() {
        return subExInventoryItemName;
    }

    @Override
    public void realmSet$subExInventoryItemName(String value) {
        subExInventoryItemName = value;
    }

    @Override
    public String realmGet$subExIngredientName() {
        return subExIngredientName;
    }

    @Override
    public void realmSet$subExIngredientName(String value) {
        subExIngredientName = value;
    }

    @Override
    public int realmGet$subExInventoryItemId() {
        return subExInventoryItemId;
    }

    @Override
    public void realmSet$subExInventoryItemId(int value) {
        subExInventoryItemId = value;
    }

    @Override
    public int realmGet$subExIngredientId() {
        return subExIngredientId;
    }

    @Override
    public void realmSet$subExIngredientId(int value) {
        subExIngredientId = value;
    }

    @Override
    public String realmGet$subExStockLocationIds() {
        return subExStockLocationIds;
    }

    @Override
    public void realmSet$subExStockLocationIds(String value) {
        subExStockLocationIds = value;
    }

    @Override
    public String realmGet$subExStockLocationNames() {
        return subExStockLocationNames;
    }

    @Override
    public void realmSet$subExStockLocationNames(String value) {
        subExStockLocationNames = value;
    }

    @Override
    public String realmGet$subShopProductKey() {
        return subShopProductKey;
    }

    @Override
    public void realmSet$subShopProductKey(String value) {
        subShopProductKey = value;
    }

    @Override
    public String realmGet$ingredient() {
        return ingredient;
    }

    @Override
    public void realmSet$ingredient(String value) {
        ingredient = value;
    }

    @Override
    public Boolean realmGet$userCriticalForOrdering() {
        return userCriticalForOrdering;
    }

    @Override
    public void realmSet$userCriticalForOrdering(Boolean value) {
        userCriticalForOrdering = value;
    }

    @Override
    public int realmGet$posKey() {
        return posKey;
    }

    @Override
    public void realmSet$posKey(int value) {
        posKey = value;
    }

    @Override
    public int realmGet$posIngredientKey() {
        return posIngredientKey;
    }

    @Override
    public void realmSet$posIngredientKey(int value) {
        posIngredientKey = value;
    }

    public RealmResults realmGet$linkingTemplates() {
        return linkingTemplates;
    }

    public void realmSet$linkingTemplates(RealmResults value) {
        linkingTemplates = value;
    }

    @Override
    public Boolean realmGet$userNoOrderSuggestion() {
        return userNoOrderSuggestion;
    }

    @Override
    public void realmSet$userNoOrderSuggestion(Boolean value) {
        userNoOrderSuggestion = value;
    }

    @Override
    public String realmGet$zyIngKey() {
        return zyIngKey;
    }

    @Override
    public void realmSet$zyIngKey(String value) {
        zyIngKey = value;
    }

    @Override
    public double realmGet$orderPosition() {
        return orderPosition;
    }

    @Override
    public void realmSet$orderPosition(double value) {
        orderPosition = value;
    }

    @Override
    public String realmGet$internalDescription() {
        return internalDescription;
    }

    @Override
    public void realmSet$internalDescription(String value) {
        internalDescription = value;
    }

    @Override
    public String realmGet$updateRules() {
        return updateRules;
    }

    @Override
    public void realmSet$updateRules(String value) {
        updateRules = value;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public void realmSet$imageName(String value) {
        imageName = value;
    }

    @Override
    public String realmGet$excludeAreas() {
        return excludeAreas;
    }

    @Override
    public void realmSet$excludeAreas(String value) {
        excludeAreas = value;
    }

    @Override
    public String realmGet$userExcludeAreas() {
        return userExcludeAreas;
    }

    @Override
    public void realmSet$userExcludeAreas(String value) {
        userExcludeAreas = value;
    }

    @Override
    public String realmGet$itemDescription() {
        return itemDescription;
    }

    @Override
    public void realmSet$itemDescription(String value) {
        itemDescription = value;
    }

    @Override
    public String realmGet$distCenterItemCodes() {
        return distCenterItemCodes;
    }

    @Override
    public void realmSet$distCenterItemCodes(String value) {
        distCenterItemCodes = value;
    }

    @Override
    public String realmGet$distCenterItemZyInvKey() {
        return distCenterItemZyInvKey;
    }

    @Override
    public void realmSet$distCenterItemZyInvKey(String value) {
        distCenterItemZyInvKey = value;
    }

    @Override
    public Date realmGet$barcodesModifiedDate() {
        return barcodesModifiedDate;
    }

    @Override
    public void realmSet$barcodesModifiedDate(Date value) {
        barcodesModifiedDate = value;
    }

    @Override
    public String realmGet$lowercaseName() {
        return lowercaseName;
    }

    @Override
    public void realmSet$lowercaseName(String value) {
        lowercaseName = value;
    }

    @Override
    public Double realmGet$minDeliveryShelfLife() {
        return minDeliveryShelfLife;
    }

    @Override
    public void realmSet$minDeliveryShelfLife(Double value) {
        minDeliveryShelfLife = value;
    }

    @Override
    public ProductAltInfo realmGet$altInfo() {
        return altInfo;
    }

    @Override
    public void realmSet$altInfo(ProductAltInfo value) {
        altInfo = value;
    }

    /**
     * A raw RealmList. The constructor supplies an empty list, so it is non-null on a new plain
     * instance.
     */
    @Override
    public RealmList realmGet$barcodes() {
        return barcodes;
    }

    @Override
    public void realmSet$barcodes(RealmList value) {
        barcodes = value;
    }

    @Override
    public RealmList realmGet$goTempTypes() {
        return goTempTypes;
    }

    @Override
    public void realmSet$goTempTypes(RealmList value) {
        goTempTypes = value;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$store(Store value) {
        store = value;
    }

    public Double storeOrderCaseLimit;
    @Override
    public Double realmGet$storeOrderCaseLimit() {
        return storeOrderCaseLimit;
    }

    @Override
    public void realmSet$storeOrderCaseLimit(Double storeOrderCaseLimit) {
        this.storeOrderCaseLimit = storeOrderCaseLimit;
    }

    @Expose
    public Double shelfLife;
    @Override
    public Double realmGet$shelfLife() {
        return shelfLife;
    }

    @Override
    public void realmSet$shelfLife(Double shelfLife) {
        this.shelfLife = shelfLife;
    }

    @Expose
    public String deliv_barcode;

    /**
     * Mirrored onto every LocationItem by setDisabled.
     */
    @Expose
    public short disabled;

    /**
     * Defaults to 0. getDistCenterItem and the price methods look up the DistCenterItem by this
     * value.
     */
    public int distCenterItemId;

    /**
     * A CSV of flag groups parsed by ProductManager; isOrderGuideForceDisabled reads its second
     * entry.
     */
    @Expose
    public String excludeAreas;

    @Expose
    public String flags;

    /**
     * The only identity used by equals and hashCode, and the key every reverse query matches
     * against.
     */
    @Expose
    public int id;

    @Expose
    public String imageName;

    /**
     * Nullable; getInactive treats null as false. setInactive copies the value onto every location
     * item.
     */
    @Expose
    public Boolean inactive;

    @Expose
    public String ingredient;

    public String internalDescription;

    @Expose
    public boolean isStoreConfigured;

    @Expose
    public String itemDescription;

    @Expose
    public String key;

    /**
     * Realm backlink from the products field of InventoryTemplate. It is filled only on a managed
     * object and is read through getInventoryTemplates.
     */
    @LinkingObjects("products")
    public RealmResults<InventoryTemplate> linkingTemplates;

    /**
     * Written only through setName, as the lowercase form of name.
     */
    @Expose
    public String lowercaseName;

    public Double minDeliveryShelfLife;

    @Expose
    public String name;

    @Expose
    public Double orderCaseLimit;

    @Expose
    public Double orderIncreasePercent;

    @Expose
    public Double orderParLevel;

    @Expose
    public double orderPosition;

    @Expose
    public String parentKey;

    @Expose
    public int posIngredientKey;

    @Expose
    public int posKey;

    @Expose
    public double position;

    @Expose
    public double reportOrder;

    @Expose
    public String subExIngredientName;

    @Expose
    public String subExInventoryItemName;

    // Sub-Ex fields
    @Expose
    public int subExInventoryItemId;

    /**
     * Plain int, so an unset id reads as 0.
     */
    @Expose
    public int subExIngredientId;

    @Expose
    public String subExStockLocationIds;

    @Expose
    public String subExStockLocationNames;

    @Expose
    public String subShopProductKey;

    @Expose
    public String updateRules;

    @Expose
    public boolean hasModifiedLocations;

    @Expose
    public Boolean useCatchWeight;

    /**
     * Null means no user override, and isCriticalForOrdering then defers to ProductManager.
     */
    public Boolean userCriticalForOrdering;

    /**
     * Null means no user override, and hasUserNoOrderSuggestion then defers to ProductManager.
     */
    public Boolean userNoOrderSuggestion;

    /**
     * Same CSV flag format as excludeAreas; isUserDisabled reads its first parsed entry.
     */
    public String userExcludeAreas;

    @Expose
    public String zyIngKey;

    /**
     * Through setWisr_cat it holds only null or "Y", but realmSet$wisr_cat stores any value
     * unchanged. isWISR tests only for a non-empty value.
     */
    @Expose
    public String wisr_cat;
}
