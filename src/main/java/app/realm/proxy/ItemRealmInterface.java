/*
 * Declares paired read and write accessors for an item record. Its fields cover identity and
 * distribution center, descriptions, pricing, pack and unit sizes, replacement links, flags and
 * order limits. Every field has exactly one realmGet$ and one realmSet$ method of the same type,
 * so each pair fixes the type under which that field is read and written.
 */
package app.realm.proxy;

import java.util.Date;

public interface ItemRealmInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public int realmGet$distCenterId();
    public void realmSet$distCenterId(int value);
    public String realmGet$itemDescription();
    public void realmSet$itemDescription(String value);
    /**
     * active is typed as a String rather than a boolean.
     */
    public String realmGet$active();
    public void realmSet$active(String value);
    public String realmGet$zyDescription();
    public void realmSet$zyDescription(String value);
    public String realmGet$codes();
    public void realmSet$codes(String value);
    /**
     * The price fields, discount included, use boxed Double, so they can hold null where the
     * primitive double size and tax fields cannot.
     */
    public Double realmGet$configNetPrice();
    public void realmSet$configNetPrice(Double value);
    public Double realmGet$customNetPrice();
    public void realmSet$customNetPrice(Double value);
    public String realmGet$brandId();
    public void realmSet$brandId(String value);
    /**
     * packSize, packPerCase and tax are primitive doubles and so always carry a number.
     */
    public double realmGet$packSize();
    public void realmSet$packSize(double value);
    public double realmGet$packPerCase();
    public void realmSet$packPerCase(double value);
    public double realmGet$tax();
    public void realmSet$tax(double value);
    public Double realmGet$discount();
    public void realmSet$discount(Double value);
    public String realmGet$copyId();
    public void realmSet$copyId(String value);
    public String realmGet$spc();
    public void realmSet$spc(String value);
    public double realmGet$eachSize();
    public void realmSet$eachSize(double value);
    public String realmGet$eachUOM();
    public void realmSet$eachUOM(String value);
    public String realmGet$packUOM();
    public void realmSet$packUOM(String value);
    public String realmGet$displayPackUOM();
    public void realmSet$displayPackUOM(String value);
    public double realmGet$displayPackSize();
    public void realmSet$displayPackSize(double value);
    /**
     * replaces is a String, while the related replacesItemId and replacedByItemId fields below are
     * int ids.
     */
    public String realmGet$replaces();
    public void realmSet$replaces(String value);
    public String realmGet$flags();
    public void realmSet$flags(String value);
    public String realmGet$productId();
    public void realmSet$productId(String value);
    /**
     * The item date is a java.util.Date, unlike the String date used in
     * WithdrawalItemRealmInterface.
     */
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public Double realmGet$invoiceNetPrice();
    public void realmSet$invoiceNetPrice(Double value);
    public String realmGet$displayPackKey();
    public void realmSet$displayPackKey(String value);
    public Double realmGet$listPrice();
    public void realmSet$listPrice(Double value);
    public String realmGet$zyInvKey();
    public void realmSet$zyInvKey(String value);
    public String realmGet$splitInfo();
    public void realmSet$splitInfo(String value);
    /**
     * dynamicPackSize is a nullable Double, unlike the primitive displayPackSize above.
     */
    public Double realmGet$dynamicPackSize();
    public void realmSet$dynamicPackSize(Double value);
    /**
     * isParent is a primitive boolean, so it always reads as true or false and never as null.
     */
    public boolean realmGet$isParent();
    public void realmSet$isParent(boolean value);
    public int realmGet$replacesItemId();
    public void realmSet$replacesItemId(int value);
    public int realmGet$replacedByItemId();
    public void realmSet$replacedByItemId(int value);
    public int realmGet$subExInventoryItemId();
    public void realmSet$subExInventoryItemId(int value);
    public String realmGet$excludeAreas();
    public void realmSet$excludeAreas(String value);
    /**
     * orderCaseLimit is a boxed Double, so it can be null.
     */
    public Double realmGet$orderCaseLimit();
    public void realmSet$orderCaseLimit(Double value);
    public String realmGet$subShopProductKey();
    public void realmSet$subShopProductKey(String value);
}
