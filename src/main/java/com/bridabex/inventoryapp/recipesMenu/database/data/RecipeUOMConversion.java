/*
 * Defines a Realm-stored unit-of-measure conversion for one recipe inventory item: a unit name,
 * the multiplying factor and the key of the product it applies to. The companion builds the
 * "RecipeUOMConversion" schema, which links to an existing "Store" schema, and builds a new
 * unmanaged conversion by combining a conversion config with the inventory item config it belongs
 * to. Public accessors route through the realmGet$/realmSet$ pair that a Realm proxy can override.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data;

import com.bridabex.inventoryapp.extensions.DoubleExtensionsKt;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.data.RecipeInventoryItemConfig;
import com.bridabex.inventoryapp.recipesMenu.data.UomConversionConfig;

import io.realm.FieldAttribute;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.RecipeUOMConversionRealmProxyInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public class RecipeUOMConversion extends RealmObject implements DeleteRules, RecipeUOMConversionRealmProxyInterface {

    public int id;
    public String key;
    public Store store;
    /**
     * Defaults to 1.0 in the constructor and in fromData, so a conversion with no usable factor
     * leaves quantities unchanged.
     */
    public double factor;
    public String uomName;
    /**
     * Filled from the inventory item's external key, while key holds that item's own key.
     */
    public String productKey;

    public static final Companion Companion = new Companion(null);

    public static RecipeUOMConversion fromData(UomConversionConfig conversionConfig, RecipeInventoryItemConfig inventoryItemConfig) {
        return Companion.fromData(conversionConfig, inventoryItemConfig);
    }

    public static final class Companion {
        public Companion() {}

        public final RealmObjectSchema createSchema(RealmSchema realmSchema) {
            Intrinsics.checkNotNullParameter(realmSchema, "realmSchema");
            RealmObjectSchema objectSchema = realmSchema.create("RecipeUOMConversion");
            // Looked up, never created here; the checkNotNull below throws if Store has not been
            // registered yet.
            RealmObjectSchema realmObjectSchema = realmSchema.get("Store");
            objectSchema.addField("id", int.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            objectSchema.addField("key", String.class, new FieldAttribute[]{FieldAttribute.INDEXED});
            Intrinsics.checkNotNull(realmObjectSchema);
            objectSchema.addRealmObjectField("store", realmObjectSchema);
            objectSchema.addField("factor", double.class);
            objectSchema.addField("uomName", String.class);
            objectSchema.addField("productKey", String.class);
            Intrinsics.checkNotNullExpressionValue(objectSchema, "objectSchema");
            return objectSchema;
        }

        public final RecipeUOMConversion fromData(UomConversionConfig conversionConfig, RecipeInventoryItemConfig inventoryItemConfig) {
            RecipeUOMConversion returning = null;
            // The inventory item config is required and a null one throws, even when
            // conversionConfig is null and the result would be null anyway.
            Intrinsics.checkNotNullParameter(inventoryItemConfig, "assignedInventoryItemConfig");

            // A null conversion config gives a null result rather than a default conversion.
            if(conversionConfig != null) {
                returning = new RecipeUOMConversion();
                // The config's factor goes through DoubleExtensionsKt.from; when that yields null
                // the factor falls back to 1.0, the same value the constructor sets.
                Double resultFactor = DoubleExtensionsKt.from(DoubleCompanionObject.INSTANCE, conversionConfig.getFactor());
                returning.setFactor(resultFactor != null ? resultFactor.doubleValue() : 1.0);
                // The key and product key come from the inventory item rather than from the
                // conversion config, and null values throw in these setters.
                returning.setKey(inventoryItemConfig.getKey());
                returning.setProductKey(inventoryItemConfig.getExternalInventoryItemKey());
                returning.setUomName(conversionConfig.getUomName());
            }

            return returning;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public RecipeUOMConversion() {
        // A Realm proxy subclass needs its object context injected before the setters below run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Factor 1.0 and empty strings give a fresh object non-null values and a neutral
        // conversion.
        realmSet$factor(1.0d);
        realmSet$key("");
        realmSet$uomName("");
        realmSet$productKey("");
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        if (deleteRulesVisitor != null) {
            deleteRulesVisitor.delete(this);
        }
    }

    public final double getFactor() {
        return realmGet$factor();
    }

    public final int getId() {
        return realmGet$id();
    }

    public final String getKey() {
        return realmGet$key();
    }

    public final String getProductKey() {
        return realmGet$productKey();
    }

    public final Store getStore() {
        return realmGet$store();
    }

    public final String getUomName() {
        return realmGet$uomName();
    }

    /**
     * No range check is made, so zero or negative factors are stored as given.
     */
    public final void setFactor(double factor) {
        realmSet$factor(factor);
    }

    public final void setId(int id) {
        realmSet$id(id);
    }

    public final void setKey(String key) {
        // The string setters reject null with an exception, keeping the empty-string defaults as
        // the smallest allowed value.
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        realmSet$key(key);
    }

    public final void setProductKey(String productKey) {
        Intrinsics.checkNotNullParameter(productKey, "<set-?>");
        realmSet$productKey(productKey);
    }

    public final void setStore(Store store) {
        realmSet$store(store);
    }

    public final void setUomName(String uomName) {
        Intrinsics.checkNotNullParameter(uomName, "<set-?>");
        realmSet$uomName(uomName);
    }

    /**
     * Plain field accessors for the proxy interface; a Realm-managed proxy overrides them, which
     * is why the public getters and setters call these.
     */
    @Override
    public double realmGet$factor() {
        return this.factor;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public String realmGet$productKey() {
        return this.productKey;
    }

    @Override
    public Store realmGet$store() {
        return this.store;
    }

    @Override
    public String realmGet$uomName() {
        return this.uomName;
    }

    @Override
    public void realmSet$factor(double factor) {
        this.factor = factor;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$productKey(String productKey) {
        this.productKey = productKey;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public void realmSet$uomName(String uomName) {
        this.uomName = uomName;
    }
}
