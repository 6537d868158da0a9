/*
 * Describes one way a product is measured, stored as a Realm object: its type, names, warning
 * limits, entry flags, grouping and position, plus links to unit-of-measure and dynamic-measure
 * objects. The related product and the component measure are kept as int ids and resolved through
 * RealmService on each call. Units and dynamic info are held as direct object references. Public
 * getters and setters pass through realmGet$/realmSet$ accessors that touch the plain fields, so a
 * Realm proxy subclass overriding them can supply storage. bestLocationItem hands this measure and
 * its product to ProductEntryInfo to choose a LocationItem.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.database.manager.ProductEntryInfo;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.ProductMeasureRealmProxyInterface;

/**
 * ProductMeasure objects store information regarding the Product's measure
 *
 * This object holds productId in realm
 *
 * This object also enforces deleteRules upon deleting an object
 *
 * This object has helper methods for retrieving the related product
 * (does not store the actual object)
 *
 * This object also contains the ProductMeasureType enumerator for type comparison, getters, and setters
 *
 */
public class ProductMeasure extends RealmObject implements DeleteRules, ProductMeasureRealmProxyInterface {

    /**
     * Sole basis of equals and hashCode; it defaults to 0 until set, so measures never given an id
     * compare equal.
     */
    public int id;
    public int productId;
    /**
     * Raw stored value; measureType converts it to ProductMeasureType when a typed comparison is
     * needed.
     */
    public String type;
    public String exportName;
    public String name;
    /**
     * Id of another ProductMeasure in the same table; getComponentMeasure looks it up, and only
     * realmGet$componentMeasureId returns the raw number.
     */
    public int componentMeasureId;
    public double warningLimit;
    /**
     * Boxed Double, unlike warningLimit, so it can be null and tell "nothing assigned" apart from
     * 0.0; unboxing the result of getAssignedWarningLimit into a double throws if it is null.
     */
    public Double assignedWarningLimit;
    /**
     * Kept separately from entryAllowed; the two flags are set and read independently, and
     * setDisabledEntry writes this one.
     */
    public boolean isDisabledEntry;
    public boolean entryAllowed;
    public String group;
    public long position;

    /**
     * Unlike the id fields, these four hold the linked objects directly, so their getters need no
     * query.
     */
    public UnitOfMeasure unitOfMeasure;
    public UnitOfMeasure displayUOM;
    public DynamicMeasureInfo dynamicMeasureInfo;
    public DynamicMeasureInfo customDynamicMeasureInfo;

    public boolean useCatchWeight;

    public ProductMeasure() {
        //required for realm object proxy
        super();
        // Runs before the realmSet$ call below, so a proxy instance has its context by the time
        // its accessor override executes.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Written through the accessor rather than the field, so a proxy subclass overriding
        // realmSet$useCatchWeight also receives the default; on a plain instance the field already
        // starts false.
        realmSet$useCatchWeight(false);
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // Passing this with static type ProductMeasure lets the visitor apply its deletion
        // handling for this type.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Same id means equal, e.g. two measures with id 12 are equal even with different types or
        // units; non-ProductMeasure arguments, and null, go to RealmObject's equals.
        return obj != null && obj instanceof ProductMeasure ?
                ((ProductMeasure) obj).getId() == getId() : super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * A second DynamicMeasureInfo link, separate from dynamicMeasureInfo; setting one leaves the
     * other untouched.
     */
    public DynamicMeasureInfo getCustomDynamicMeasureInfo() { return realmGet$customDynamicMeasureInfo(); }

    public void setCustomDynamicMeasureInfo(DynamicMeasureInfo info) { realmSet$customDynamicMeasureInfo(info); }

    public UnitOfMeasure getUnitOfMeasure() {
        return realmGet$unitOfMeasure();
    }

    public void setUnitOfMeasure(UnitOfMeasure unitOfMeasure) {
        realmSet$unitOfMeasure(unitOfMeasure);
    }

    public DynamicMeasureInfo getDynamicMeasureInfo() {
        return realmGet$dynamicMeasureInfo();
    }

    public void setDynamicMeasureInfo(DynamicMeasureInfo dynamicMeasureInfo) {
        realmSet$dynamicMeasureInfo(dynamicMeasureInfo);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public Product getProduct() {
        // Queries Product by the stored productId on every call rather than holding the object, so
        // setProductId takes effect on the next call.
        return RealmService.getInstance().find("id", realmGet$productId(), Product.class);
    }

    public int getProductId() {
        return realmGet$productId();
    }

    public void setProductId(int productId) {
        realmSet$productId(productId);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        this.realmSet$type(type);
    }

    public ProductMeasureType measureType() {
        // Converts the stored type string with getEnumFromValue on each call; nothing is cached,
        // so setType takes effect at once.
        return ProductMeasureType.getEnumFromValue(realmGet$type());
    }

    public double getWarningLimit() {
        return realmGet$warningLimit();
    }

    public void setWarningLimit(double warningLimit) {
        realmSet$warningLimit(warningLimit);
    }

    public Double getAssignedWarningLimit() {
        return realmGet$assignedWarningLimit();
    }

    public void setAssignedWarningLimit(Double assignedWarningLimit) {
        realmSet$assignedWarningLimit(assignedWarningLimit);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setExportName(String exportName) {
        realmSet$exportName(exportName);
    }

    public String getExportName() {
        return realmGet$exportName();
    }

    public boolean getUseCatchWeight() {
        return this.realmGet$useCatchWeight();
    }

    public void setUseCatchWeight(boolean useCatchWeight) {
        this.realmSet$useCatchWeight(useCatchWeight);
    }

    public void setComponentMeasureId(int componentMeasureId) {
        this.realmSet$componentMeasureId(componentMeasureId);
    }

    public ProductMeasure getComponentMeasure() {
        // Looks up another row of this same ProductMeasure table by componentMeasureId; if that
        // field was never set, the query looks for id 0.
        return RealmService.getInstance().find("id", realmGet$componentMeasureId(), ProductMeasure.class);
    }

    public boolean isDisabledEntry() {
        return realmGet$isDisabledEntry();
    }

    public void setDisabledEntry(boolean disabledEntry) {
        realmSet$isDisabledEntry(disabledEntry);
    }

    public boolean isEntryAllowed() {
        return realmGet$entryAllowed();
    }

    public void setEntryAllowed(boolean entryAllowed) {
        realmSet$entryAllowed(entryAllowed);
    }

    public String getGroup() {
        return realmGet$group();
    }

    public void setGroup(String group) {
        realmSet$group(group);
    }

    public long getPosition() {
        return realmGet$position();
    }

    public void setPosition(long position) {
        realmSet$position(position);
    }

    public UnitOfMeasure getDisplayUOM() {
        return realmGet$displayUOM();
    }

    public void setDisplayUOM(UnitOfMeasure unitOfMeasure) {
        realmSet$displayUOM(unitOfMeasure);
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
    public int realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(int value) {
        this.productId = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public String realmGet$exportName() {
        return exportName;
    }

    @Override
    public void realmSet$exportName(String value) {
        this.exportName = value;
    }

    @Override
    public int realmGet$componentMeasureId() {
        return componentMeasureId;
    }

    @Override
    public void realmSet$componentMeasureId(int value) {
        this.componentMeasureId = value;
    }

    @Override
    public double realmGet$warningLimit() {
        return warningLimit;
    }

    @Override
    public void realmSet$warningLimit(double warningLimit) {
        this.warningLimit = warningLimit;
    }

    @Override
    public Double realmGet$assignedWarningLimit() {
        return this.assignedWarningLimit;
    }

    @Override
    public void realmSet$assignedWarningLimit(Double assignedWarningLimit) {
        this.assignedWarningLimit = assignedWarningLimit;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public boolean realmGet$useCatchWeight() {
        return useCatchWeight;
    }

    @Override
    public void realmSet$useCatchWeight(boolean useCatchWeight) {
        this.useCatchWeight = useCatchWeight;
    }

    @Override
    public boolean realmGet$isDisabledEntry() {
        return this.isDisabledEntry;
    }

    @Override
    public void realmSet$isDisabledEntry(boolean isDisabledEntry) {
        this.isDisabledEntry = isDisabledEntry;
    }

    @Override
    public boolean realmGet$entryAllowed() {
        return this.entryAllowed;
    }

    @Override
    public void realmSet$entryAllowed(boolean entryAllowed) {
        this.entryAllowed = entryAllowed;
    }

    @Override
    public String realmGet$group() {
        return this.group;
    }

    @Override
    public void realmSet$group(String group) {
        this.group = group;
    }

    @Override
    public long realmGet$position() {
        return this.position;
    }

    @Override
    public void realmSet$position(long position) {
        this.position = position;
    }

    @Override
    public UnitOfMeasure realmGet$displayUOM() {
        return this.displayUOM;
    }

    @Override
    public void realmSet$displayUOM(UnitOfMeasure displayUOM) {
        this.displayUOM = displayUOM;
    }

    @Override
    public UnitOfMeasure realmGet$unitOfMeasure() {
        return this.unitOfMeasure;
    }

    @Override
    public void realmSet$unitOfMeasure(UnitOfMeasure unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    @Override
    public DynamicMeasureInfo realmGet$dynamicMeasureInfo() {
        return this.dynamicMeasureInfo;
    }

    @Override
    public void realmSet$dynamicMeasureInfo(DynamicMeasureInfo dynamicMeasureInfo) {
        this.dynamicMeasureInfo = dynamicMeasureInfo;
    }

    @Override
    public DynamicMeasureInfo realmGet$customDynamicMeasureInfo() {
        return this.customDynamicMeasureInfo;
    }

    @Override
    public void realmSet$customDynamicMeasureInfo(DynamicMeasureInfo customDynamicMeasureInfo) {
        this.customDynamicMeasureInfo = customDynamicMeasureInfo;
    }

    /**
     * Looks up the best LocationItem for this measure through the product's ProductEntryInfo
     *
     * @param fromCurrentLocation passed on to ProductEntryInfo
     *
     * @return the LocationItem chosen by ProductEntryInfo
     */
    public LocationItem bestLocationItem(boolean fromCurrentLocation) {
        // Creates a new ProductEntryInfo on every call from the Product found by productId, the
        // same query getProduct runs, and passes this measure along so the selection is made for
        // this measure.
        return new ProductEntryInfo(RealmService.getInstance().find("id", realmGet$productId(), Product.class))
                .bestLocationItem(this, fromCurrentLocation);
    }
}
