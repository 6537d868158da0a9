/*
 * Persists one line of an order template in Realm: product key and id, quantity, pack details,
 * status flags, timestamps, the owning template and its split entries. Its case-limit methods look
 * the product up through ProductManager.productForStore with the template's store and productKey
 * on every call, so limits follow current product and store settings instead of being stored on
 * the item. caseLimitInfo weighs a product or store based limit against a distribution-center
 * limit from the product and keeps the lower one. The public getters and setters delegate to the
 * realmGet$ and realmSet$ methods, which here read and write the public fields directly.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.ordering.CaseLimitInfo;
import com.bridabex.inventoryapp.ordering.Source;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.OrderTemplateItemRealmProxyInterface;

public class OrderTemplateItem extends RealmObject implements OrderTemplateItemRealmProxyInterface {
    public int id;
    public String key;
    public String description;
    public double packSize;
    public String packUOM;
    public double packPerCase;
    /**
     * Compared by isAboveCaseLimit against orderSettingsCaseLimit.
     */
    public double quantity;
    public String productId;
    /**
     * Key passed to ProductManager.productForStore by the case-limit methods; the no-argument
     * constructor leaves it null.
     */
    public String productKey;
    public boolean isDisabled;
    public boolean isDraft;
    public Date createdDate;
    public Date updatedDate;
    public int status;
    /**
     * Nullable, unlike status; the no-argument constructor leaves it null.
     */
    public Integer resolveStatus;
    /**
     * Supplies the store for product lookups and the store's order settings; while null, the limit
     * falls back to the 15 default unless the product has its own limit.
     */
    public OrderTemplate orderTemplate;
    /**
     * Split entries of this item; each OrderTemplateItemSplitInfo also holds a back-reference to
     * its item, which is set separately through its own setter.
     */
    public RealmList<OrderTemplateItemSplitInfo> splitInfoItems;

    // CASE LIMIT
    public final double caseLimit() {
        // Returns the limit from whichever source caseLimitInfo picks, which can be the
        // distribution-center limit when that one is lower.
        return caseLimitInfo().getLimit();
    }

    public final CaseLimitInfo caseLimitInfo() {
        // orderSettingsCaseLimitInfo returns an object on every path, so only the
        // distribution-center result below needs a null check.
        CaseLimitInfo orderSettingsLimit = orderSettingsCaseLimitInfo();
        CaseLimitInfo dcLimit = dcCaseLimitInfo();
        // Strict comparison: with an order-settings limit of 15, a distribution-center limit of 10
        // wins, while 15 or 20 leaves the order-settings limit in place, so ties keep the
        // order-settings source.
        if (dcLimit != null && dcLimit.getLimit() < orderSettingsLimit.getLimit()) {
            return dcLimit;
        } else {
            return orderSettingsLimit;
        }
    }

    /**
     * Ignores any distribution-center limit; this is the figure isAboveCaseLimit checks against.
     */
    public final double orderSettingsCaseLimit() {
        return orderSettingsCaseLimitInfo().getLimit();
    }

    /**
     * Resolution order: the product's own orderCaseLimit (ProductSettings), then a fixed 15 when
     * there is no template or store, the store has no order settings or their caseQuantityLimit is 0 (DefaultLimit), then the store's caseQuantityLimit
     * (GeneralOrderSettings). With no template, the product lookup gets a null store.
     */
    public final CaseLimitInfo orderSettingsCaseLimitInfo() {

        Product product = ProductManager.productForStore(getOrderTemplate() != null ? getOrderTemplate().getStore() : null, getProductKey());

        // A missing product and a product without its own orderCaseLimit are treated alike and
        // fall through to the store settings.
        Double limit = product != null ? product.getOrderCaseLimit() : null;

        if (limit != null) {
            return new CaseLimitInfo(limit, Source.ProductSettings);
        } else {
            // The checks short-circuit left to right, so each later getter only runs once the
            // object before it is known to be non-null.
            if (getOrderTemplate() == null ||
                    getOrderTemplate().getStore() == null ||
                    getOrderTemplate().getStore().getOrderSettings() == null ||
                    getOrderTemplate().getStore().getOrderSettings().getCaseQuantityLimit() == 0) {
                // A configured caseQuantityLimit of 0 is never returned as-is, nor is a store without
                // order settings yet (the first-time settings screen shows 15 then). Both get 15,
                // tagged DefaultLimit, as does an item without a template or store.
                return new CaseLimitInfo(15d, Source.DefaultLimit);
            } else {
                // The template, its store and their order settings are all present here. The
                // limit is tagged GeneralOrderSettings.
                return new CaseLimitInfo((getOrderTemplate() != null && getOrderTemplate().getStore() != null && getOrderTemplate().getStore().getOrderSettings() != null) ? getOrderTemplate().getStore().getOrderSettings().getCaseQuantityLimit() : null, Source.GeneralOrderSettings);
            }
        }
    }

    public final Double dcCaseLimit() {
        CaseLimitInfo info = dcCaseLimitInfo();
        // Callers get null, not 0, when there is no distribution-center limit.
        return info != null ? info.getLimit() : null;
    }

    /**
     * Returns null when no product is found or the product has no distribution-center limit;
     * dcCaseLimit and caseLimitInfo both handle that null.
     */
    public final CaseLimitInfo dcCaseLimitInfo() {

        // Same lookup as orderSettingsCaseLimitInfo, repeated on each call.
        Product product = ProductManager.productForStore(getOrderTemplate() != null ? getOrderTemplate().getStore() : null, getProductKey());

        Double limit = product != null ? product.dcOrderCaseLimit() : null;

        if (limit != null) {
            // Tagged DistCenter so callers of caseLimitInfo can tell which source set the limit.
            return new CaseLimitInfo(limit, Source.DistCenter);
        } else {
            return null;
        }
    }

    /**
     * Compares against orderSettingsCaseLimit only, so a lower distribution-center limit does not
     * change the answer; the test is strict, so with the 15 default a quantity of 15 is not above
     * the limit and 15.5 is.
     */
    public final boolean isAboveCaseLimit() {
        return getQuantity() > orderSettingsCaseLimit();
    }

    // Getters and Setters
    public final int getId() {
        return realmGet$id();
    }

    public final void setId(int id) {
        realmSet$id(id);
    }

    public final String getKey() {
        return realmGet$key();
    }

    public final void setKey(String key) {
        realmSet$key(key);
    }

    public final String getDescription() {
        return realmGet$description();
    }

    public final void setDescription(String description) {
        realmSet$description(description);
    }

    public final double getPackSize() {
        return realmGet$packSize();
    }

    public final void setPackSize(double packSize) {
        realmSet$packSize(packSize);
    }

    public final String getPackUOM() {
        return realmGet$packUOM();
    }

    public final void setPackUOM(String packUOM) {
        realmSet$packUOM(packUOM);
    }

    public final double getPackPerCase() {
        return realmGet$packPerCase();
    }

    public final void setPackPerCase(double packPerCase) {
        realmSet$packPerCase(packPerCase);
    }

    public final double getQuantity() {
        return realmGet$quantity();
    }

    public final void setQuantity(double quantity) {
        realmSet$quantity(quantity);
    }

    public final String getProductId() {
        return realmGet$productId();
    }

    public final void setProductId(String productId) {
        realmSet$productId(productId);
    }

    public final boolean isDisabled() {
        return realmGet$isDisabled();
    }

    public final void setDisabled(boolean disabled) {
        realmSet$isDisabled(disabled);
    }

    public final boolean isDraft() {
        return realmGet$isDraft();
    }

    public final void setDraft(boolean draft) {
        realmSet$isDraft(draft);
    }

    public final Date getCreatedDate() {
        return realmGet$createdDate();
    }

    public final void setCreatedDate(Date createdDate) {
        realmSet$createdDate(createdDate);
    }

    public final Date getUpdatedDate() {
        return realmGet$updatedDate();
    }

    public final void setUpdatedDate(Date updatedDate) {
        realmSet$updatedDate(updatedDate);
    }

    public final int getStatus() {
        return realmGet$status();
    }

    public final void setStatus(int status) {
        realmSet$status(status);
    }

    public final Integer getResolveStatus() {
        return realmGet$resolveStatus();
    }

    public final void setResolveStatus(Integer resolveStatus) {
        realmSet$resolveStatus(resolveStatus);
    }

    public final OrderTemplate getOrderTemplate() {
        return realmGet$orderTemplate();
    }

    public final void setOrderTemplate(OrderTemplate orderTemplate) {
        realmSet$orderTemplate(orderTemplate);
    }

    public final RealmList<OrderTemplateItemSplitInfo> getSplitInfoItems() {
        return realmGet$splitInfoItems();
    }

    public final void setSplitInfoItems(RealmList<OrderTemplateItemSplitInfo> splitInfoItems) {
        realmSet$splitInfoItems(splitInfoItems);
    }

    // Constructor
    public OrderTemplateItem(
            int id,
            String productKey,
            double quantity,
            String key,
            String description,
            double packSize,
            String packUOM,
            double packPerCase,
            String productId,
            boolean isDisabled,
            boolean isDraft,
            Date createdDate,
            Date updatedDate,
            int status,
            Integer resolveStatus,
            OrderTemplate orderTemplate,
            RealmList<OrderTemplateItemSplitInfo> splitInfoItems
    ) {
        // Every field goes through its realmSet$ method; productKey is written last even though it
        // is the second parameter.
        realmSet$id(id);
        realmSet$key(key);
        realmSet$description(description);
        realmSet$packSize(packSize);
        realmSet$packUOM(packUOM);
        realmSet$packPerCase(packPerCase);
        realmSet$quantity(quantity);
        realmSet$productId(productId);
        realmSet$isDisabled(isDisabled);
        realmSet$isDraft(isDraft);
        realmSet$createdDate(createdDate);
        realmSet$updatedDate(updatedDate);
        realmSet$status(status);
        realmSet$resolveStatus(resolveStatus);
        realmSet$orderTemplate(orderTemplate);
        realmSet$splitInfoItems(splitInfoItems);
        realmSet$productKey(productKey);
    }

    public OrderTemplateItem() {
        // Defaults: empty strings, zero numbers, both dates set to the moment of construction, and
        // null productKey, resolveStatus, orderTemplate and splitInfoItems.
        this(0, null, 0.0, "", "", 0.0, "", 0.0, "", false, false, new Date(), new Date(), 0, null, null, null);
    }

    public final String getProductKey() {
        return realmGet$productKey();
    }

    public final void setProductKey(String productKey) {
        realmSet$productKey(productKey);
    }

    /**
     * This realmGet$ method and the ones after it return the public field as it stands, with no
     * conversion.
     */
    @Override
    public Date realmGet$createdDate() {
        return createdDate;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isDisabled() {
        return isDisabled;
    }

    @Override
    public boolean realmGet$isDraft() {
        return isDraft;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public OrderTemplate realmGet$orderTemplate() {
        return orderTemplate;
    }

    @Override
    public double realmGet$packPerCase() {
        return packPerCase;
    }

    @Override
    public double realmGet$packSize() {
        return packSize;
    }

    @Override
    public String realmGet$packUOM() {
        return packUOM;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public String realmGet$productKey() {
        return productKey;
    }

    @Override
    public double realmGet$quantity() {
        return quantity;
    }

    @Override
    public Integer realmGet$resolveStatus() {
        return resolveStatus;
    }

    /**
     * Declared with the raw RealmList type; getSplitInfoItems hands it back as a RealmList of
     * OrderTemplateItemSplitInfo without any check of the element type.
     */
    @Override
    public RealmList realmGet$splitInfoItems() {
        return splitInfoItems;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public Date realmGet$updatedDate() {
        return updatedDate;
    }

    /**
     * Each realmSet$ method assigns its argument to the field as given, with no validation or null
     * handling.
     */
    @Override
    public void realmSet$createdDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    @Override
    public void realmSet$isDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$orderTemplate(OrderTemplate orderTemplate) {
        this.orderTemplate = orderTemplate;
    }

    @Override
    public void realmSet$packPerCase(double packPerCase) {
        this.packPerCase = packPerCase;
    }

    @Override
    public void realmSet$packSize(double packSize) {
        this.packSize = packSize;
    }

    @Override
    public void realmSet$packUOM(String packUOM) {
        this.packUOM = packUOM;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$productKey(String productKey) {
        this.productKey = productKey;
    }

    @Override
    public void realmSet$quantity(double quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$resolveStatus(Integer resolveStatus) {
        this.resolveStatus = resolveStatus;
    }

    @Override
    public void realmSet$splitInfoItems(RealmList splitInfoItems) {
        this.splitInfoItems = splitInfoItems;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$updatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
