/*
 * Realm model for an item at a distribution center, holding pack sizes, units, several optional
 * prices, replacement links and product ids. It derives values from those fields: a composite key
 * string, the net price to use, and the list of product ids parsed from one text field. Related
 * records (the DistCenter, Products and replacing or replaced items) are not stored as links but
 * resolved through RealmService lookups by stored int ids on each call. Identity is the id alone
 * for both equals and hashCode. Accessors route through realmGet$/realmSet$ so a Realm proxy
 * subclass can override them.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import app.realm.proxy.ItemRealmInterface;

public class DistCenterItem extends RealmObject implements DeleteRules, ItemRealmInterface {

    public String active;
    public String brandId;
    public String codes;
    /**
     * Boxed Double fields can be null to mean no value, and currentNetPrice relies on that to skip
     * a price source; primitive double fields such as packSize default to 0.0 instead.
     */
    public Double configNetPrice;
    public String copyId;
    public Double customNetPrice;
    public Date date;
    public Double discount;
    public String displayPackKey;
    public double displayPackSize;
    public String displayPackUOM;
    /**
     * Holds only the DistCenter's id, which getDistCenter resolves through RealmService;
     * replacedByItemId and replacesItemId are resolved the same way against DistCenterItem.
     */
    public int distCenterId;
    public Double dynamicPackSize;
    public double eachSize;
    public String eachUOM;
    public String excludeAreas;
    public String flags;
    public int id;
    public Double invoiceNetPrice;
    public boolean isParent;
    public String itemDescription;
    public String key;
    public Double listPrice;
    public Double orderCaseLimit;
    public double packPerCase;
    public double packSize;
    public String packUOM;
    /**
     * Raw text that getProductIdList splits and getLatestProductId reads from.
     */
    public String productId;
    public int replacedByItemId;
    public String replaces;
    public int replacesItemId;
    public String spc;
    public String splitInfo;
    public int subExInventoryItemId;
    public String subShopProductKey;
    public double tax;
    public String zyDescription;
    public String zyInvKey;

    /**
     * Builds "inventoryItemKey@packPerCase_packSize_units", with both numbers passed through
     * Utilities.formatNumber under a fixed locale rather than the device default. Example: key
     * "A", units "EA" and subShopProductKey "S" give "A@<p>_<s>_EA/S", where <p> and <s> are the
     * formatted numbers. String.format writes a null key or unit as the text "null".
     */
    public static String makeKey(String inventoryItemKey, double packPerCase, double packSize, String units, String subShopProductKey) {
        String key = String.format("%s@%s_%s_%s", inventoryItemKey,
                Utilities.getUtilities().formatNumber(packPerCase, 0, 5, new Locale("en", "US", "POSIX"), false),
                Utilities.getUtilities().formatNumber(packSize, 0, 5, new Locale("en", "US", "POSIX"), false), units);

        // TextUtils.isEmpty is true for both null and "", so either case leaves the key without
        // the "/" suffix.
        if (!TextUtils.isEmpty(subShopProductKey))
            key = key + "/" + subShopProductKey;

        return key;
    }

    /**
     * Only a Realm proxy subclass passes this check and gets its object context injected.
     */
    public DistCenterItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Picks the first non-null price in the fixed order custom, invoice, config. Example: with
     * custom null, invoice 4.5 and config 5.0, the result is 4.5.
     */
    public double currentNetPrice() {
        Double nonNullCustomNetPrice = getCustomNetPrice();
        if (nonNullCustomNetPrice != null)
            return nonNullCustomNetPrice;

        Double nonNullInvoiceNetPrice = getInvoiceNetPrice();
        if (nonNullInvoiceNetPrice != null)
            return nonNullInvoiceNetPrice;

        Double nonNullConfigNetPrice = getConfigNetPrice();
        if (nonNullConfigNetPrice != null) {
            return nonNullConfigNetPrice;
        }

        // Reached only when all three prices are null; a stored 0.0 in an earlier source has
        // already been returned above, since only null is skipped.
        return 0.0;
    }

    /**
     * Passing this typed as DistCenterItem makes the compiler select the visitor overload for this
     * class.
     */
    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

    /**
     * Compares ids only, so two objects with id 12 and different fields are equal; any other type
     * falls back to the superclass equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DistCenterItem) {
            return ((DistCenterItem) o).realmGet$id() == this.realmGet$id();
        }
        return super.equals(o);
    }

    public String getActive() {
        return realmGet$active();
    }

    public String getBrandId() {
        return realmGet$brandId();
    }

    public String getCodes() {
        return realmGet$codes();
    }

    public Double getConfigNetPrice() {
        return realmGet$configNetPrice();
    }

    public String getCopyId() {
        return realmGet$copyId();
    }

    public Double getCustomNetPrice() {
        return realmGet$customNetPrice();
    }

    public Date getDate() {
        return realmGet$date();
    }

    public Double getDiscount() {
        return realmGet$discount();
    }

    public String getDisplayPackKey() {
        return realmGet$displayPackKey();
    }

    public double getDisplayPackSize() {
        return realmGet$displayPackSize();
    }

    public String getDisplayPackUOM() {
        return realmGet$displayPackUOM();
    }

    /**
     * Runs a RealmService lookup on each call, matching the field id against distCenterId; nothing
     * is cached on this object.
     */
    public DistCenter getDistCenter() {
        return RealmService.getInstance().find("id", realmGet$distCenterId(), DistCenter.class);
    }

    public int getDistCenterId() {
        return realmGet$distCenterId();
    }

    public Double getDynamicPackSize() {
        return realmGet$dynamicPackSize();
    }

    public double getEachSize() {
        return realmGet$eachSize();
    }

    public String getEachUOM() {
        return realmGet$eachUOM();
    }

    public String getExcludeAreas() {
        return realmGet$excludeAreas();
    }

    public String getFlags() {
        return realmGet$flags();
    }

    public int getId() {
        return realmGet$id();
    }

    public Double getInvoiceNetPrice() {
        return realmGet$invoiceNetPrice();
    }

    public String getItemDescription() {
        return realmGet$itemDescription();
    }

    public String getKey() {
        return realmGet$key();
    }

    /**
     * Takes the last entry of the parsed list, so ";12;34" gives "34"; returns null when productId
     * is null or holds no non-empty pieces.
     */
    public String getLatestProductId() {
        List<String> productIds = getProductIdList();
        int size = productIds.size();
        if (size > 0) {
            return productIds.get(size - 1);
        }
        return null;
    }

    public Double getListPrice() {
        return realmGet$listPrice();
    }

    public Double getOrderCaseLimit() {
        return realmGet$orderCaseLimit();
    }

    public double getPackPerCase() {
        return realmGet$packPerCase();
    }

    public double getPackSize() {
        return realmGet$packSize();
    }

    public String getPackUOM() {
        return realmGet$packUOM();
    }

    public String getProductId() {
        return realmGet$productId();
    }

    /**
     * Always returns a new list, which is empty for a null productId, so callers can read it
     * without a null check.
     */
    public List<String> getProductIdList() {
        ArrayList<String> productIds = new ArrayList<>();
        // product ids are stored as a ';'-separated list
        String productIdString = realmGet$productId();
        if (productIdString == null)
            return productIds;
        // split drops trailing empty pieces but keeps leading and inner ones, e.g. ";12;;34" gives
        // "", "12", "", "34", so the isEmpty check below filters those and leaves 12 and 34.
        String[] parts = productIdString.split(";");

        for (String singleStringNumber : parts) {
            if (!singleStringNumber.isEmpty()) {
                productIds.add(singleStringNumber);
            }
        }
        return productIds;
    }

    /**
     * Looks up Products by matching the path distCenterItem.id against this item's id, once per
     * call.
     */
    public RealmList<Product> getProducts() {
        return RealmService.getInstance()
                .findAllAndConvert("distCenterItem.id", realmGet$id(), Product.class);
    }

    /**
     * Resolves replacedByItemId by a fresh lookup on each call.
     */
    public DistCenterItem getReplacedByItem() {
        return RealmService.getInstance().find("id", realmGet$replacedByItemId(), DistCenterItem.class);
    }

    public String getReplaces() {
        return realmGet$replaces();
    }

    /**
     * Resolves replacesItemId the same way.
     */
    public DistCenterItem getReplacesItem() {
        return RealmService.getInstance().find("id", realmGet$replacesItemId(), DistCenterItem.class);
    }

    public String getSpc() {
        return realmGet$spc();
    }

    public String getSplitInfo() {
        return realmGet$splitInfo();
    }

    public int getSubExInventoryItemId() {
        return realmGet$subExInventoryItemId();
    }

    public String getSubShopProductKey() {
        return realmGet$subShopProductKey();
    }

    public double getTax() {
        return realmGet$tax();
    }

    public String getZyDescription() {
        return realmGet$zyDescription();
    }

    public String getZyInvKey() {
        return realmGet$zyInvKey();
    }

    /**
     * Returns the id itself, which matches equals.
     */
    @Override
    public int hashCode() {
        return realmGet$id();
    }

    public boolean isParent() {
        return realmGet$isParent();
    }

    /**
     * Builds the key from zyInvKey and the pack fields, passing null for the sub-shop part, so the
     * result never has the "/" suffix whatever subShopProductKey holds.
     */
    public String productKey() {
        return makeKey(realmGet$zyInvKey(), realmGet$packPerCase(), realmGet$packSize(), realmGet$packUOM(), null);
    }

    public void setActive(String active) {
        realmSet$active(active);
    }

    public void setBrandId(String brandId) {
        realmSet$brandId(brandId);
    }

    public void setCodes(String codes) {
        realmSet$codes(codes);
    }

    public void setConfigNetPrice(Double configNetPrice) {
        realmSet$configNetPrice(configNetPrice);
    }

    public void setCopyId(String copyId) {
        realmSet$copyId(copyId);
    }

    /**
     * Setting null here makes currentNetPrice fall through to the invoice price, then to the
     * config price.
     */
    public void setCustomNetPrice(Double customNetPrice) {
        realmSet$customNetPrice(customNetPrice);
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public void setDiscount(Double discount) {
        realmSet$discount(discount);
    }

    public void setDisplayPackKey(String displayPackKey) {
        realmSet$displayPackKey(displayPackKey);
    }

    public void setDisplayPackSize(double displayPackSize) {
        realmSet$displayPackSize(displayPackSize);
    }

    public void setDisplayPackUOM(String displayPackUOM) {
        realmSet$displayPackUOM(displayPackUOM);
    }

    public void setDistCenterId(int distCenterId) {
        realmSet$distCenterId(distCenterId);
    }

    public void setDynamicPackSize(Double dynamicPackSize) {
        realmSet$dynamicPackSize(dynamicPackSize);
    }

    public void setEachSize(double eachSize) {
        realmSet$eachSize(eachSize);
    }

    public void setEachUOM(String eachUOM) {
        realmSet$eachUOM(eachUOM);
    }

    public void setExcludeAreas(String excludeAreas) {
        realmSet$excludeAreas(excludeAreas);
    }

    public void setFlags(String flags) {
        realmSet$flags(flags);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setInvoiceNetPrice(Double invoiceNetPrice) {
        realmSet$invoiceNetPrice(invoiceNetPrice);
    }

    /**
     * setIsParent and setParent both write the isParent field through realmSet$isParent.
     */
    public void setIsParent(boolean isParent) {
        realmSet$isParent(isParent);
    }

    public void setItemDescription(String itemDescription) {
        realmSet$itemDescription(itemDescription);
    }

    /**
     * Stores the given text as is; nothing here derives it from makeKey or productKey.
     */
    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setListPrice(Double listPrice) {
        realmSet$listPrice(listPrice);
    }

    public void setOrderCaseLimit(Double orderCaseLimit) {
        realmSet$orderCaseLimit(orderCaseLimit);
    }

    public void setPackPerCase(double packPerCase) {
        realmSet$packPerCase(packPerCase);
    }

    public void setPackSize(double packSize) {
        realmSet$packSize(packSize);
    }

    public void setPackUOM(String packUOM) {
        realmSet$packUOM(packUOM);
    }

    public void setParent(boolean b) {
        realmSet$isParent(b);
    }

    /**
     * The value should be ';'-separated for getProductIdList to return more than one id.
     */
    public void setProductId(String productId) {
        realmSet$productId(productId);
    }

    public void setReplacedByItemId(int replacedByItemId) {
        realmSet$replacedByItemId(replacedByItemId);
    }

    public void setReplaces(String replaces) {
        realmSet$replaces(replaces);
    }

    public void setReplacesItemId(int replacesItemId) {
        realmSet$replacesItemId(replacesItemId);
    }

    public void setSpc(String spc) {
        realmSet$spc(spc);
    }

    public void setSplitInfo(String splitInfo) {
        realmSet$splitInfo(splitInfo);
    }

    public void setSubExInventoryItemId(int subExInventoryItemId) {
        realmSet$subExInventoryItemId(subExInventoryItemId);
    }

    public void setSubShopProductKey(String subShopProductKey) {
        realmSet$subShopProductKey(subShopProductKey);
    }

    public void setTax(double tax) {
        realmSet$tax(tax);
    }

    public void setZyDescription(String zyDescription) {
        realmSet$zyDescription(zyDescription);
    }

    public void setZyInvKey(String zyInvKey) {
        realmSet$zyInvKey(zyInvKey);
    }

    /**
     * These realmGet$ methods read the plain fields; on a Realm proxy subclass the overrides read
     * the stored object instead, which is why the public getters call them rather than the fields.
     */
    @Override
    public String realmGet$active() {
        return active;
    }

    @Override
    public String realmGet$brandId() {
        return brandId;
    }

    @Override
    public String realmGet$codes() {
        return codes;
    }

    @Override
    public Double realmGet$configNetPrice() {
        return configNetPrice;
    }

    @Override
    public String realmGet$copyId() {
        return copyId;
    }

    @Override
    public Double realmGet$customNetPrice() {
        return customNetPrice;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public Double realmGet$discount() {
        return discount;
    }

    @Override
    public String realmGet$displayPackKey() {
        return displayPackKey;
    }

    @Override
    public double realmGet$displayPackSize() {
        return displayPackSize;
    }

    @Override
    public String realmGet$displayPackUOM() {
        return displayPackUOM;
    }

    @Override
    public int realmGet$distCenterId() {
        return distCenterId;
    }

    @Override
    public Double realmGet$dynamicPackSize() {
        return dynamicPackSize;
    }

    @Override
    public double realmGet$eachSize() {
        return eachSize;
    }

    @Override
    public String realmGet$eachUOM() {
        return eachUOM;
    }

    @Override
    public String realmGet$excludeAreas() {
        return excludeAreas;
    }

    @Override
    public String realmGet$flags() {
        return flags;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Double realmGet$invoiceNetPrice() {
        return invoiceNetPrice;
    }

    /**
     * Backs isParent(), which exposes this flag without a get prefix.
     */
    @Override
    public boolean realmGet$isParent() {
        return isParent;
    }

    @Override
    public String realmGet$itemDescription() {
        return itemDescription;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public Double realmGet$listPrice() {
        return listPrice;
    }

    @Override
    public Double realmGet$orderCaseLimit() {
        return orderCaseLimit;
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
    public int realmGet$replacedByItemId() {
        return replacedByItemId;
    }

    @Override
    public String realmGet$replaces() {
        return replaces;
    }

    @Override
    public int realmGet$replacesItemId() {
        return replacesItemId;
    }

    @Override
    public String realmGet$spc() {
        return spc;
    }

    @Override
    public String realmGet$splitInfo() {
        return splitInfo;
    }

    @Override
    public int realmGet$subExInventoryItemId() {
        return subExInventoryItemId;
    }

    @Override
    public String realmGet$subShopProductKey() {
        return subShopProductKey;
    }

    @Override
    public double realmGet$tax() {
        return tax;
    }

    @Override
    public String realmGet$zyDescription() {
        return zyDescription;
    }

    @Override
    public String realmGet$zyInvKey() {
        return zyInvKey;
    }

    /**
     * These realmSet$ methods write only the plain fields; on a managed proxy the overrides write
     * to the database, which Realm allows only inside a write transaction.
     */
    @Override
    public void realmSet$active(String value) {
        active = value;
    }

    @Override
    public void realmSet$brandId(String value) {
        brandId = value;
    }

    @Override
    public void realmSet$codes(String value) {
        this.codes = value;
    }

    @Override
    public void realmSet$configNetPrice(Double value) {
        this.configNetPrice = value;
    }

    @Override
    public void realmSet$copyId(String value) {
        this.copyId = value;
    }

    @Override
    public void realmSet$customNetPrice(Double value) {
        this.customNetPrice = value;
    }

    @Override
    public void realmSet$date(Date value) {
        this.date = value;
    }

    @Override
    public void realmSet$discount(Double value) {
        this.discount = value;
    }

    @Override
    public void realmSet$displayPackKey(String value) {
        this.displayPackKey = value;
    }

    @Override
    public void realmSet$displayPackSize(double value) {
        this.displayPackSize = value;
    }

    @Override
    public void realmSet$displayPackUOM(String value) {
        this.displayPackUOM = value;
    }

    @Override
    public void realmSet$distCenterId(int value) {
        this.distCenterId = value;
    }

    @Override
    public void realmSet$dynamicPackSize(Double value) {
        this.dynamicPackSize = value;
    }

    @Override
    public void realmSet$eachSize(double value) {
        this.eachSize = value;
    }

    @Override
    public void realmSet$eachUOM(String value) {
        this.eachUOM = value;
    }

    @Override
    public void realmSet$excludeAreas(String value) {
        this.excludeAreas = value;
    }

    @Override
    public void realmSet$flags(String value) {
        this.flags = value;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public void realmSet$invoiceNetPrice(Double value) {
        this.invoiceNetPrice = value;
    }

    @Override
    public void realmSet$isParent(boolean value) {
        this.isParent = value;
    }

    @Override
    public void realmSet$itemDescription(String value) {
        this.itemDescription = value;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public void realmSet$listPrice(Double value) {
        this.listPrice = value;
    }

    @Override
    public void realmSet$orderCaseLimit(Double value) {
        this.orderCaseLimit = value;
    }

    @Override
    public void realmSet$packPerCase(double value) {
        this.packPerCase = value;
    }

    @Override
    public void realmSet$packSize(double value) {
        this.packSize = value;
    }

    @Override
    public void realmSet$packUOM(String value) {
        this.packUOM = value;
    }

    /**
     * Stores the whole text; it is split only when read back through getProductIdList.
     */
    @Override
    public void realmSet$productId(String value) {
        this.productId = value;
    }

    @Override
    public void realmSet$replacedByItemId(int value) {
        this.replacedByItemId = value;
    }

    @Override
    public void realmSet$replaces(String value) {
        this.replaces = value;
    }

    @Override
    public void realmSet$replacesItemId(int value) {
        this.replacesItemId = value;
    }

    @Override
    public void realmSet$spc(String value) {
        this.spc = value;
    }

    @Override
    public void realmSet$splitInfo(String value) {
        this.splitInfo = value;
    }

    @Override
    public void realmSet$subExInventoryItemId(int value) {
        this.subExInventoryItemId = value;
    }

    /**
     * Changing the sub-shop key does not change productKey, which always passes null for that
     * part.
     */
    @Override
    public void realmSet$subShopProductKey(String value) {
        this.subShopProductKey = value;
    }

    @Override
    public void realmSet$tax(double value) {
        this.tax = value;
    }

    @Override
    public void realmSet$zyDescription(String value) {
        this.zyDescription = value;
    }

    @Override
    public void realmSet$zyInvKey(String value) {
        this.zyInvKey = value;
    }
}
