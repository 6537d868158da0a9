/*
 * Declares paired accessors for one measure of a product, keyed by an int productId. It holds
 * type, name, export name, group and position, entry flags and warning limits. It also links to
 * two UnitOfMeasure and two DynamicMeasureInfo records.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;

/**
 * Accessors of the stored fields of ProductMeasure.
 */
public interface ProductMeasureRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    int realmGet$productId();
    void realmSet$productId(int value);
    String realmGet$type();
    void realmSet$type(String value);
    String realmGet$exportName();
    void realmSet$exportName(String value);
    int realmGet$componentMeasureId();
    void realmSet$componentMeasureId(int value);
    /**
     * warningLimit is a primitive double, while assignedWarningLimit is a boxed Double that may be
     * null. A caller can therefore tell an unset assigned limit from a zero one.
     */
    double realmGet$warningLimit();
    void realmSet$warningLimit(double warningLimit);
    Double realmGet$assignedWarningLimit();
    void realmSet$assignedWarningLimit(Double assignedWarningLimit);
    String realmGet$name();
    void realmSet$name(String value);
    boolean realmGet$useCatchWeight();
    void realmSet$useCatchWeight(boolean useCatchWeight);
    /**
     * isDisabledEntry and entryAllowed are independent booleans, and nothing here keeps them
     * consistent.
     */
    boolean realmGet$isDisabledEntry();
    void realmSet$isDisabledEntry(boolean isDisabledEntry);
    boolean realmGet$entryAllowed();
    void realmSet$entryAllowed(boolean entryAllowed);
    String realmGet$group();
    void realmSet$group(String group);
    /**
     * position is a long, wider than the int ids.
     */
    long realmGet$position();
    void realmSet$position(long position);
    /**
     * displayUOM and unitOfMeasure are separate links of the same type, as are dynamicMeasureInfo
     * and customDynamicMeasureInfo. Any of these object links may be null.
     */
    UnitOfMeasure realmGet$displayUOM();
    void realmSet$displayUOM(UnitOfMeasure displayUOM);
    UnitOfMeasure realmGet$unitOfMeasure();
    void realmSet$unitOfMeasure(UnitOfMeasure unitOfMeasure);
    DynamicMeasureInfo realmGet$dynamicMeasureInfo();
    void realmSet$dynamicMeasureInfo(DynamicMeasureInfo dynamicMeasureInfo);
    DynamicMeasureInfo realmGet$customDynamicMeasureInfo();
    void realmSet$customDynamicMeasureInfo(DynamicMeasureInfo customDynamicMeasureInfo);
}
