/*
 * Models a store location as a Realm object whose field getters and setters route through
 * realmGet$/realmSet$ accessors that read and write the plain fields. Related rows are not held as
 * lists. Allowed measures and location items are fetched from RealmService on each call by
 * matching their "location.id" to this id, and visible items narrow that set to rows whose
 * isHidden is false. syncFromParentLocation lets a child location copy search order, POS keys,
 * virtual category and two flags from its parentLocation. Flags live in one string that is read
 * and rewritten through StringFlags, and equality and hashing both use id alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.google.gson.annotations.Expose;
import com.bridabex.inventoryapp.database.manager.DecodeVisitor;
import com.bridabex.inventoryapp.database.manager.EncodeVisitor;
import com.bridabex.inventoryapp.database.manager.LocationFlag;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.utilities.StringFlags;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.LocationRealmProxyInterface;

import org.json.JSONObject;

/**
 * Responsible for representing and holding the data for a store's physical location.
 * (example: back room, bar, etc..)
 */
public class Location extends RealmObject implements DeleteRules, JsonEncoder, JsonDecoder, LocationRealmProxyInterface {

    @Expose
    public int id;

    @Expose
    public String key;

    @Expose
    public String name;

    /**
     * Nullable: syncFromParentLocation stores null here when this location is custom, and takes
     * the parent's value otherwise.
     */
    @Expose
    public Integer posKey;

    /**
     * Nullable: syncFromParentLocation overwrites this only when the parent supplies a non-null
     * key.
     */
    @Expose
    public Integer exportPOSKey;

    @Expose
    public String posDesc;

    /**
     * Encoded flag set. hasFlag and setFlag parse it with StringFlags and address each
     * LocationFlag by its rawValue.
     */
    @Expose
    public String flags;

    @Expose
    public int position;

    @Expose
    public String imageName;

    public String caseCategoryKeys;

    public String innerCategoryKeys;

    public String looseCategoryKeys;

    public String otherCategoryKeys;

    public int searchPosition;

    /**
     * Source for syncFromParentLocation; while it is null that method changes nothing.
     */
    public Location parentLocation;

    @Expose
    public Store store;

    public boolean viewCategories;

    @Expose
    public Category virtualCategory;

    /**
     * Realm proxy instances get their object context injected before the default is written. Every
     * new location then starts with viewCategories true.
     */
    public Location() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$viewCategories(true);
    }

    /**
     * Returns false rather than parsing when flags is null, so a location with no flag string
     * reports every flag as unset.
     */
    private boolean hasFlag(LocationFlag locFlag) {
        boolean ret = false;
        if (getFlags() != null) {
            StringFlags strFlags = new StringFlags(getFlags());
            ret = strFlags.hasFlag(locFlag.rawValue);
        }
        return ret;
    }

    /**
     * Stops at the first location item that has at least one inventory item. Each item costs a
     * separate inventory-item lookup, and an empty item list returns false at once.
     */
    private boolean hasInventoryItems() {
        for (LocationItem locItem : getItems()) {
            if (locItem.getInventoryItems().size() > 0) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void decode(DecodeVisitor decodeVisitor) throws Exception {
        decodeVisitor.decode(this);
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

    @Override
    public JSONObject encode(EncodeVisitor encodeVisitor) {
        return encodeVisitor.encode(this);
    }

    /**
     * Two locations are equal when their ids match, even if other fields differ. Any other object
     * is compared by RealmObject.equals, and hashCode returns the same id, which keeps the two
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Location) {
            return ((Location)o).getId() == getId();
        } else {
            return super.equals(o);
        }
    }

    /**
     * Not a stored field: every call runs a new lookup of AllowedMeasures whose "location.id"
     * equals this location's id.
     */
    public RealmList<AllowedMeasures> getAllowedMeasures() {
        return RealmService.getInstance().findAllAndConvert("location.id", getId(), AllowedMeasures.class);
    }

    public String getCaseCategoryKeys() {
        return realmGet$caseCategoryKeys();
    }

    public Integer getExportPOSKey() {
        return realmGet$exportPOSKey();
    }

    public String getFlags() {
        return realmGet$flags();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getImageName() {
        return realmGet$imageName();
    }

    public String getInnerCategoryKeys() {
        return realmGet$innerCategoryKeys();
    }

    /**
     * Uses the same lookup pattern as getAllowedMeasures. hasInventoryItems and
     * updateIsStoreConfiguredForLocationItems both call it, so each of them queries again.
     */
    public RealmList<LocationItem> getItems() {
        return RealmService.getInstance().findAllAndConvert("location.id", getId(), LocationItem.class);
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getLooseCategoryKeys() {
        return realmGet$looseCategoryKeys();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getOtherCategoryKeys() {
        return realmGet$otherCategoryKeys();
    }

    public Location getParentLocation() {
        return realmGet$parentLocation();
    }

    public String getPosDesc() {
        return realmGet$posDesc();
    }

    public Integer getPosKey() {
        return realmGet$posKey();
    }

    public int getPosition() {
        return realmGet$position();
    }

    public int getSearchPosition() {
        return realmGet$searchPosition();
    }

    public Store getStore() {
        return realmGet$store();
    }

    public boolean getViewCategories() {
        return realmGet$viewCategories();
    }

    public Category getVirtualCategory() {
        return realmGet$virtualCategory();
    }

    /**
     * Queries the items for this location and keeps those whose "isHidden" field
     * (LocationItem.isHidden) is false. The results are copied into an ArrayList, so callers get
     * an ordinary java.util.List.
     */
    public List<LocationItem> getVisibleItems() {
        RealmQuery<LocationItem> query = RealmService.getInstance().findAll("location.id", getId(), LocationItem.class).where();
        query.equalTo("isHidden", false);
        RealmResults<LocationItem> realmResItems = query.findAll();
        List<LocationItem> visibleItems = new ArrayList<>(realmResItems);

        return visibleItems;
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * A location counts as custom when its key begins with the literal "custom". The key must be
     * non-null, because startsWith is called on it directly.
     */
    public boolean isCustom() {
        return getKey().startsWith("custom");
    }

    /**
     * Evaluates isCustom first, so inventory is searched only for custom locations, and a
     * non-custom location is never user-deletable.
     */
    public boolean isUserDeletable() {
        return isCustom() && !hasInventoryItems();
    }

    public void setCaseCategoryKeys(String caseCategoryKeys) {
        realmSet$caseCategoryKeys(caseCategoryKeys);
    }

    public void setExportPOSKey(Integer exportPOSKey) {
        realmSet$exportPOSKey(exportPOSKey);
    }

    /**
     * Passes the current flags string and the one flag's new value to StringFlags.updateFlag. The
     * returned string then replaces flags in full through setFlags.
     */
    public void setFlag(LocationFlag locFlag, boolean flagValue) {
        StringFlags strFlags = new StringFlags(getFlags());
        String updatedString = strFlags.updateFlag(locFlag.rawValue, flagValue);
        setFlags(updatedString);
    }

    public void setFlags(String flags) {
        realmSet$flags(flags);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setImageName(String imageName) {
        realmSet$imageName(imageName);
    }

    public void setInnerCategoryKeys(String innerCategoryKeys) {
        realmSet$innerCategoryKeys(innerCategoryKeys);
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setLooseCategoryKeys(String looseCategoryKeys) {
        realmSet$looseCategoryKeys(looseCategoryKeys);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setOtherCategoryKeys(String otherCategoryKeys) {
        realmSet$otherCategoryKeys(otherCategoryKeys);
    }

    public void setParentLocation(Location parentLocation) {
        realmSet$parentLocation(parentLocation);
    }

    public void setPosDesc(String posDesc) {
        realmSet$posDesc(posDesc);
    }

    public void setPosKey(Integer posKey) {
        realmSet$posKey(posKey);
    }

    public void setPosition(int position) {
        realmSet$position(position);
    }

    public void setSearchPosition(int searchPosition) {
        realmSet$searchPosition(searchPosition);
    }

    public void setStore(Store store) {
        realmSet$store(store);
    }

    public void setViewCategories(boolean viewCategories) {
        realmSet$viewCategories(viewCategories);
    }

    public void setVirtualCategory(Category virtualCategory) {
        realmSet$virtualCategory(virtualCategory);
    }

    /**
     * Copies inherited settings from parentLocation and does nothing when there is none.
     * searchPosition and virtualCategory are always copied. LooseOnly and AllowParentRows are both
     * set to the parent's value, so a flag the parent lacks is cleared here.
     */
    public void syncFromParentLocation() {
        Location parentLoc = realmGet$parentLocation();
        if (parentLoc != null) {
            realmSet$searchPosition(parentLoc.realmGet$searchPosition());
            // A custom child gets no POS key of its own. Otherwise it takes the parent's posKey,
            // which may itself be null.
            realmSet$posKey(isCustom() ? null : parentLoc.realmGet$posKey());

            // The export key's source depends on the parent: a custom parent passes on its
            // exportPOSKey, and any other parent passes its posKey. For example, a non-custom
            // parent with posKey 12 gives this location exportPOSKey 12, while a custom parent
            // with exportPOSKey 7 gives 7.
            Integer exportKey = (parentLoc.isCustom()) ? parentLoc.realmGet$exportPOSKey() : parentLoc.realmGet$posKey();
            // A null source leaves the current exportPOSKey untouched instead of clearing it.
            if (exportKey != null) {
                realmSet$exportPOSKey(exportKey);
            }

            realmSet$virtualCategory(parentLoc.realmGet$virtualCategory());

            boolean isLooseOnly = parentLoc.hasFlag(LocationFlag.LooseOnly);
            setFlag(LocationFlag.LooseOnly, isLooseOnly);

            boolean allowParentRows = parentLoc.hasFlag(LocationFlag.AllowParentRows);
            setFlag(LocationFlag.AllowParentRows, allowParentRows);
        }
    }

    /**
     * For each item of this location, asks ProductManager whether the item's product is configured
     * for this location's key and stores the answer on the item. getProduct runs its own lookup
     * for each item.
     */
    public void updateIsStoreConfiguredForLocationItems() {
        for (LocationItem locItem : getItems()) {
            boolean isConfigured = ProductManager.isStoreConfigured(locItem.getProduct(), realmGet$key());
            locItem.setIsStoreConfigured(isConfigured);
        }
    }

    /**
     * Proxy-interface accessors. The field getters and setters above call these instead of
     * touching fields, so an override of any of them sees every read and write made through those
     * methods.
     */
    @Override
    public String realmGet$caseCategoryKeys() {
        return caseCategoryKeys;
    }

    @Override
    public Integer realmGet$exportPOSKey() {
        return exportPOSKey;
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
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public String realmGet$innerCategoryKeys() {
        return innerCategoryKeys;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$looseCategoryKeys() {
        return looseCategoryKeys;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$otherCategoryKeys() {
        return otherCategoryKeys;
    }

    @Override
    public Location realmGet$parentLocation() {
        return parentLocation;
    }

    @Override
    public String realmGet$posDesc() {
        return posDesc;
    }

    @Override
    public Integer realmGet$posKey() {
        return posKey;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public int realmGet$searchPosition() {
        return searchPosition;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public boolean realmGet$viewCategories() {
        return viewCategories;
    }

    @Override
    public Category realmGet$virtualCategory() {
        return virtualCategory;
    }

    @Override
    public void realmSet$caseCategoryKeys(String caseCategoryKeys) {
        this.caseCategoryKeys = caseCategoryKeys;
    }

    @Override
    public void realmSet$exportPOSKey(Integer exportPOSKey) {
        this.exportPOSKey = exportPOSKey;
    }

    @Override
    public void realmSet$flags(String flags) {
        this.flags = flags;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void realmSet$innerCategoryKeys(String innerCategoryKeys) {
        this.innerCategoryKeys = innerCategoryKeys;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$looseCategoryKeys(String looseCategoryKeys) {
        this.looseCategoryKeys = looseCategoryKeys;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$otherCategoryKeys(String otherCategoryKeys) {
        this.otherCategoryKeys = otherCategoryKeys;
    }

    @Override
    public void realmSet$parentLocation(Location parentLocation) {
        this.parentLocation = parentLocation;
    }

    @Override
    public void realmSet$posDesc(String posDesc) {
        this.posDesc = posDesc;
    }

    @Override
    public void realmSet$posKey(Integer posKey) {
        this.posKey = posKey;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public void realmSet$searchPosition(int searchPosition) {
        this.searchPosition = searchPosition;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public void realmSet$viewCategories(boolean viewCategories) {
        this.viewCategories = viewCategories;
    }

    @Override
    public void realmSet$virtualCategory(Category virtualCategory) {
        this.virtualCategory = virtualCategory;
    }
}
