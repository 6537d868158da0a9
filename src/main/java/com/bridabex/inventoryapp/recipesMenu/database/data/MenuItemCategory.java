/*
 * Defines a Realm-stored menu category that belongs to a store and groups menu items. The
 * companion builds the "MenuItemCategory" schema, which links to an existing "Store" schema, and
 * turns a MenuItemCategoryConfig into a new unmanaged object that carries only its text fields.
 * Public getters and setters all route through the realmGet$/realmSet$ pair, so a Realm proxy can
 * serve the same calls from the database. getMenuItems does not hold a list: it queries MenuItem
 * rows whose category id matches this id.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.data.MenuItemCategoryConfig;

import io.realm.FieldAttribute;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.MenuItemCategoryRealmProxyInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class MenuItemCategory extends RealmObject implements DeleteRules, MenuItemCategoryRealmProxyInterface {

    /**
     * Primary key column in the schema, and the value getMenuItems matches against "category.id";
     * fromData leaves it at 0, so callers must assign it.
     */
    public int id;
    public String key;
    public Store store;
    public String name;
    public String imageName;
    /**
     * Stored as a double, so a category can be placed between two others (for example 1.5 between
     * 1 and 2) without renumbering.
     */
    public double position;
    public String itemDescription;
    public boolean isUserDisabled;

    /**
     * Shared companion instance that holds the schema builder and the config converter; the static
     * fromData simply forwards to it.
     */
    public static final Companion Companion = new Companion(null);

    public static MenuItemCategory fromData(MenuItemCategoryConfig category) {
        return Companion.fromData(category);
    }

    public static final class Companion {
        public Companion() {}

        public final RealmObjectSchema createSchema(RealmSchema realmSchema) {
            // Throws if realmSchema is null, before any schema is created.
            Intrinsics.checkNotNullParameter(realmSchema, "realmSchema");
            RealmObjectSchema objectSchema = realmSchema.create("MenuItemCategory");
            RealmObjectSchema realmSchemaObj = realmSchema.get("Store");
            objectSchema.addField("id", int.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            objectSchema.addField("key", String.class, new FieldAttribute[]{FieldAttribute.INDEXED});
            // Throws when no "Store" schema is registered, so Store must be created before this
            // schema; by this point "MenuItemCategory" has already been created.
            Intrinsics.checkNotNull(realmSchemaObj);
            objectSchema.addRealmObjectField("store", realmSchemaObj);
            objectSchema.addField("name", String.class);
            objectSchema.addField("imageName", String.class);
            objectSchema.addField("position", double.class);
            objectSchema.addField("itemDescription", String.class);
            objectSchema.addField("isUserDisabled", boolean.class);
            Intrinsics.checkNotNullExpressionValue(objectSchema, "objectSchema");
            return objectSchema;
        }

        public final MenuItemCategory fromData(MenuItemCategoryConfig category) {
            MenuItemCategory result;
            // Throws on a null config; a null name, key, image name or description from the config
            // also throws in the setters below.
            Intrinsics.checkNotNullParameter(category, "category");

            // Only the four text fields are copied; id stays 0, store stays null, position stays
            // 0.0 and isUserDisabled stays false.
            result = new MenuItemCategory();
            result.setImageName(category.getImageName());
            result.setName(category.getName());
            result.setKey(category.getKey());
            result.setItemDescription(category.getItemDescription());

            return result;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public MenuItemCategory() {
        // A Realm proxy subclass needs its object context injected before the setters below run,
        // since its accessors read from that context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts every string at "" so the non-null getters never return null on a fresh object.
        realmSet$imageName("");
        realmSet$itemDescription("");
        realmSet$key("");
        realmSet$name("");
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // A null visitor makes this a no-op; otherwise the visitor's overload for this type
        // decides what deleting a category involves.
        if (deleteRulesVisitor != null) {
            deleteRulesVisitor.delete(this);
        }
    }

    public final int getId() {
        return realmGet$id();
    }

    public final String getImageName() {
        return realmGet$imageName();
    }

    public final String getItemDescription() {
        return realmGet$itemDescription();
    }

    public final String getKey() {
        return realmGet$key();
    }

    public final RealmResults<MenuItem> getMenuItems() {
        // Runs a fresh query on each call through the RealmService singleton, matching
        // MenuItem.category.id to this id; with id still 0 it matches items whose category id is
        // 0.
        RealmResults<MenuItem> findAll = RealmService.getInstance().findAll("category.id", Integer.valueOf(realmGet$id()), MenuItem.class);
        Intrinsics.checkNotNullExpressionValue(findAll, "RealmService.getInstance…id, MenuItem::class.java)");
        return findAll;
    }

    public final String getName() {
        return realmGet$name();
    }

    public final double getPosition() {
        return realmGet$position();
    }

    public final Store getStore() {
        return realmGet$store();
    }

    public final boolean isUserDisabled() {
        return realmGet$isUserDisabled();
    }

    public final void setId(int id) {
        realmSet$id(id);
    }

    public final void setImageName(String imageName) {
        // Rejects null with an exception, keeping the empty-string default as the smallest allowed
        // value.
        Intrinsics.checkNotNullParameter(imageName, "<set-?>");
        realmSet$imageName(imageName);
    }

    public final void setItemDescription(String itemDescription) {
        Intrinsics.checkNotNullParameter(itemDescription, "<set-?>");
        realmSet$itemDescription(itemDescription);
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        realmSet$key(key);
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        realmSet$name(name);
    }

    public final void setPosition(double position) {
        realmSet$position(position);
    }

    public final void setStore(Store store) {
        realmSet$store(store);
    }

    public final void setUserDisabled(boolean userDisabled) {
        realmSet$isUserDisabled(userDisabled);
    }

    /**
     * Plain field accessors required by the proxy interface; a Realm-managed proxy overrides them,
     * which is why the public getters and setters call these instead of the fields.
     */
    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$imageName() {
        return this.imageName;
    }

    @Override
    public boolean realmGet$isUserDisabled() {
        return this.isUserDisabled;
    }

    @Override
    public String realmGet$itemDescription() {
        return this.itemDescription;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public double realmGet$position() {
        return this.position;
    }

    @Override
    public Store realmGet$store() {
        return this.store;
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
    public void realmSet$isUserDisabled(boolean isUserDisabled) {
        this.isUserDisabled = isUserDisabled;
    }

    @Override
    public void realmSet$itemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$position(double position) {
        this.position = position;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }
}
