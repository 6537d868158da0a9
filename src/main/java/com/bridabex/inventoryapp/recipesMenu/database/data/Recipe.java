/*
 * Defines a Realm-stored recipe that belongs to a store and owns lists of products, yields,
 * unit-of-measure conversions and factors that point to child recipes. The companion builds the
 * "Recipe" schema, first creating any missing schema for those list element types. It also turns a
 * RecipeConfig plus ready-made product and yield objects into a new unmanaged Recipe. Cost and the
 * disabled flag are derived by walking the product list and the child recipe factors. Public
 * accessors route through the realmGet$/realmSet$ pair that a Realm proxy can override.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.data.RecipeConfig;

import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.List;

import app.realm.proxy.RecipeRealmProxyInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class Recipe extends RealmObject implements DeleteRules, RecipeRealmProxyInterface {

    public int id;
    public String key;
    public Store store;
    /**
     * Ingredient lines of this recipe; getCost, isDisabled and setDepth each walk this list.
     */
    public RealmList<RecipeProduct> recipeProducts;
    public RealmList<RecipeYield> yields;
    public RealmList<RecipeUOMConversion> recipeUomConversions;
    public int shelfLifeInSeconds;
    /**
     * Links to other recipes used inside this one; both getCost and isDisabled read them, and
     * isDisabled recurses into the linked recipes.
     */
    public RealmList<RecipeFactor> childRecipeFactors;
    public String name;
    public String itemDescription;
    /**
     * Holds only a cached result: isDisabled sets it to true when it finds a disabled part, and
     * setDisabled writes it directly.
     */
    public boolean isDisabled;
    /**
     * Holds the last sum computed by getCost, or a value given to setCost; it has no
     * realmGet$/realmSet$ pair.
     */
    public double cost;

    public static final Companion Companion = new Companion(null);

    public static Recipe fromData(RecipeConfig recipeConfig, List<? extends RecipeProduct> recipeProducts, List<? extends RecipeYield> recipeYields) {
        return Companion.fromData(recipeConfig, recipeProducts, recipeYields);
    }

    /**
     * Static entry point so schema setup code can call Recipe.createSchema without going through
     * Companion.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        return Companion.createSchema(realmSchema);
    }

    public static final class Companion {
        public Companion() {}

        public final RealmObjectSchema createSchema(RealmSchema realmSchema) {
            Intrinsics.checkNotNullParameter(realmSchema, "realmSchema");
            RealmObjectSchema objectSchema = realmSchema.create("Recipe");
            // Each element schema is looked up first and created only when absent, so calling this
            // after RecipeProduct or the others already exist does not try to create them twice.
            RealmObjectSchema realmObjectSchema = realmSchema.get("RecipeProduct");
            if (realmObjectSchema == null) {
                realmObjectSchema = RecipeProduct.Companion.createSchema(realmSchema);
            }
            Intrinsics.checkNotNullExpressionValue(realmObjectSchema, "realmSchema.get(\"RecipeP…createSchema(realmSchema)");
            RealmObjectSchema realmObjectSchema2 = realmSchema.get("RecipeYield");
            if (realmObjectSchema2 == null) {
                realmObjectSchema2 = RecipeYield.Companion.createSchema(realmSchema);
            }
            Intrinsics.checkNotNullExpressionValue(realmObjectSchema2, "realmSchema.get(\"RecipeY…createSchema(realmSchema)");
            RealmObjectSchema realmObjectSchema3 = realmSchema.get("RecipeFactor");
            if (realmObjectSchema3 == null) {
                realmObjectSchema3 = RecipeFactor.Companion.createSchema(realmSchema);
            }
            Intrinsics.checkNotNullExpressionValue(realmObjectSchema3, "realmSchema.get(\"RecipeF…createSchema(realmSchema)");
            RealmObjectSchema realmObjectSchema4 = realmSchema.get("RecipeUOMConversion");
            if (realmObjectSchema4 == null) {
                realmObjectSchema4 = RecipeUOMConversion.Companion.createSchema(realmSchema);
            }
            Intrinsics.checkNotNullExpressionValue(realmObjectSchema4, "realmSchema.get(\"RecipeU…createSchema(realmSchema)");
            // Unlike the list element types, Store is never created here; if it is not registered
            // yet, the checkNotNull below throws.
            RealmObjectSchema realmSchemaObj = realmSchema.get("Store");
            objectSchema.addField("id", int.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            objectSchema.addField("key", String.class, new FieldAttribute[]{FieldAttribute.INDEXED});
            Intrinsics.checkNotNull(realmSchemaObj);
            objectSchema.addRealmObjectField("store", realmSchemaObj);
            // Every list field needs its element schema, which is why all four were resolved above
            // before any field is added.
            objectSchema.addRealmListField("recipeProducts", realmObjectSchema);
            objectSchema.addRealmListField("yields", realmObjectSchema2);
            objectSchema.addRealmListField("recipeUomConversions", realmObjectSchema4);
            objectSchema.addField("name", String.class);
            objectSchema.addField("itemDescription", String.class);
            objectSchema.addField("shelfLifeInSeconds", int.class);
            objectSchema.addRealmListField("childRecipeFactors", realmObjectSchema3);
            Intrinsics.checkNotNullExpressionValue(objectSchema, "objectSchema");
            return objectSchema;
        }

        /**
         * Returns null when recipeConfig is null; otherwise builds a new object that has no id and
         * no store.
         */
        public final Recipe fromData(RecipeConfig recipeConfig, List<? extends RecipeProduct> recipeProducts, List<? extends RecipeYield> recipeYields) {
            Recipe returning = null;

            if(recipeConfig != null) {
                returning = new Recipe();
                // A null or empty product list leaves the recipe with the empty list made by the
                // constructor.
                if(!(recipeProducts == null || recipeProducts.isEmpty())) {
                    returning.getRecipeProducts().addAll(recipeProducts);
                }
                // A null yield list is skipped, and an empty one adds nothing, so both give the
                // same result.
                if(recipeYields != null) {
                    returning.getYields().addAll(recipeYields);
                }
                // Null text values from the config throw in these setters; shelf life is copied as
                // is.
                returning.setKey(recipeConfig.getKey());
                returning.setName(recipeConfig.getName());
                returning.setShelfLifeInSeconds(recipeConfig.getShelfLifeInSeconds());
                returning.setItemDescription(recipeConfig.getItemDescription());
            }

            return returning;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public Recipe() {
        // A Realm proxy subclass needs its object context injected before the setters below run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every list starts empty rather than null, so getCost, isDisabled and setDepth can
        // iterate without null checks.
        realmSet$recipeProducts(new RealmList());
        realmSet$childRecipeFactors(new RealmList());
        realmSet$yields(new RealmList());
        realmSet$itemDescription("");
        realmSet$name("");
        realmSet$recipeUomConversions(new RealmList());
        realmSet$key("");
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // A null visitor makes this a no-op; otherwise the visitor's overload for Recipe performs
        // the deletion.
        if (deleteRulesVisitor != null) {
            deleteRulesVisitor.delete(this);
        }
    }

    public final RealmList<RecipeFactor> getChildRecipeFactors() {
        return realmGet$childRecipeFactors();
    }

    /**
     * Adds the cost of every product line and every child factor; for example products costing 2.5
     * and 1.0 plus one factor costing 3.0 give 6.5, and empty lists give 0.
     */
    public final double getCost() {
        double cost = 0;
        Iterator<RecipeProduct> it = realmGet$recipeProducts().iterator();
        while (it.hasNext()) {
            cost += it.next().getCost();
        }
        Iterator<RecipeFactor> it2 = realmGet$childRecipeFactors().iterator();
        while (it2.hasNext()) {
            cost += it2.next().getCost();
        }
        // Stores the sum in the plain cost field each time it is computed, replacing anything
        // setCost stored.
        this.cost = cost;
        return cost;
    }

    public final int getId() {
        return realmGet$id();
    }

    public final String getItemDescription() {
        return realmGet$itemDescription();
    }

    public final String getKey() {
        return realmGet$key();
    }

    public final String getName() {
        return realmGet$name();
    }

    public final RealmList<RecipeProduct> getRecipeProducts() {
        return realmGet$recipeProducts();
    }

    public final RealmList<RecipeUOMConversion> getRecipeUomConversions() {
        return realmGet$recipeUomConversions();
    }

    public final int getShelfLifeInSeconds() {
        return realmGet$shelfLifeInSeconds();
    }

    public final Store getStore() {
        return realmGet$store();
    }

    public final RealmList<RecipeYield> getYields() {
        return realmGet$yields();
    }

    /**
     * Returns true as soon as any product line is disabled or any linked child recipe reports
     * itself disabled; the product lines are checked first.
     */
    public final boolean isDisabled() {
        Iterator<RecipeProduct> it = realmGet$recipeProducts().iterator();
        while (it.hasNext()) {
            if (it.next().isDisabled()) {
                this.isDisabled = true;
                return true;
            }
        }
        Iterator<RecipeFactor> it2 = realmGet$childRecipeFactors().iterator();
        while (it2.hasNext()) {
            // A factor without a recipe is skipped; otherwise the child's own isDisabled runs, so
            // disabling spreads up through nested recipes.
            Recipe recipe = it2.next().getRecipe();
            if (recipe != null) {
                if (recipe.isDisabled()) {
                    this.isDisabled = true;
                    return true;
                }
            }
        }
        // A false result leaves the cached isDisabled field as it was; only a true result writes
        // it.
        return false;
    }

    public final void setChildRecipeFactors(RealmList<RecipeFactor> recipeFactors) {
        Intrinsics.checkNotNullParameter(recipeFactors, "<set-?>");
        realmSet$childRecipeFactors(recipeFactors);
    }

    /**
     * Writes the cached field only; the next getCost call overwrites it with a fresh sum.
     */
    public final void setCost(double cost) {
        this.cost = cost;
    }

    /**
     * Passes depthLimit + 1 to each product line, so with depthLimit 2 every product receives 3;
     * child recipe factors are not visited.
     */
    public final void setDepth(int depthLimit) {
        Iterator<RecipeProduct> recipeProductsIterator = realmGet$recipeProducts().iterator();
        while (recipeProductsIterator.hasNext()) {
            recipeProductsIterator.next().setDepth(depthLimit + 1);
        }
    }

    public final void setDisabled(boolean disabled) {
        this.isDisabled = disabled;
    }

    public final void setId(int id) {
        realmSet$id(id);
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

    /**
     * The list setters reject null, keeping the constructor's rule that these lists are never
     * null.
     */
    public final void setRecipeProducts(RealmList<RecipeProduct> recipeProducts) {
        Intrinsics.checkNotNullParameter(recipeProducts, "<set-?>");
        realmSet$recipeProducts(recipeProducts);
    }

    public final void setRecipeUomConversions(RealmList<RecipeUOMConversion> recipeUomConversions) {
        Intrinsics.checkNotNullParameter(recipeUomConversions, "<set-?>");
        realmSet$recipeUomConversions(recipeUomConversions);
    }

    public final void setShelfLifeInSeconds(int shelfLifeInSeconds) {
        realmSet$shelfLifeInSeconds(shelfLifeInSeconds);
    }

    public final void setStore(Store store) {
        realmSet$store(store);
    }

    public final void setYields(RealmList<RecipeYield> realmList) {
        Intrinsics.checkNotNullParameter(realmList, "<set-?>");
        realmSet$yields(realmList);
    }

    /**
     * Plain field accessors for the proxy interface; the list ones return raw RealmList because
     * the interface declares them that way.
     */
    @Override
    public RealmList realmGet$childRecipeFactors() {
        return this.childRecipeFactors;
    }

    @Override
    public int realmGet$id() {
        return this.id;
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
    public RealmList realmGet$recipeProducts() {
        return this.recipeProducts;
    }

    @Override
    public RealmList realmGet$recipeUomConversions() {
        return this.recipeUomConversions;
    }

    @Override
    public int realmGet$shelfLifeInSeconds() {
        return this.shelfLifeInSeconds;
    }

    @Override
    public Store realmGet$store() {
        return this.store;
    }

    @Override
    public RealmList realmGet$yields() {
        return this.yields;
    }

    @Override
    public void realmSet$childRecipeFactors(RealmList realmList) {
        this.childRecipeFactors = realmList;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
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
    public void realmSet$recipeProducts(RealmList realmList) {
        this.recipeProducts = realmList;
    }

    @Override
    public void realmSet$recipeUomConversions(RealmList realmList) {
        this.recipeUomConversions = realmList;
    }

    @Override
    public void realmSet$shelfLifeInSeconds(int shelfLifeInSeconds) {
        this.shelfLifeInSeconds = shelfLifeInSeconds;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public void realmSet$yields(RealmList realmList) {
        this.yields = realmList;
    }
}
