/*
 * Stores one ingredient line of a recipe in Realm: the candidate products, the index of the chosen
 * one, the quantity, the unit name and a conversion factor. createSchema registers the same
 * persisted fields for a schema migration, and fromData builds an unsaved instance from ingredient
 * config. findConversionForRecipeProduct resolves unitOfMeasure and conversion from uomName, and
 * cost then uses those values. Each @Ignore property is recomputed on every read from product, so
 * cost depends on disabledReason, which depends on the chosen product and its case and loose
 * measures.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.from
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure
import com.bridabex.inventoryapp.recipesMenu.data.CostDetails
import com.bridabex.inventoryapp.recipesMenu.data.IngredientConfig
import com.bridabex.inventoryapp.recipesMenu.data.RecipeAssignedIngredientConfig
import com.bridabex.inventoryapp.recipesMenu.view.model.Section
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.FieldAttribute
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmObjectSchema
import io.realm.RealmResults
import io.realm.RealmSchema
import io.realm.annotations.Ignore
import io.realm.annotations.Index
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

open class RecipeProduct : RealmObject(), DeleteRules, Section {

    @PrimaryKey var id : Int = 0

    /**
     * Realm fills this from Recipe.recipeProducts links and does not store it, which is why
     * createSchema adds no field for it.
     */
    @LinkingObjects("recipeProducts")
    val parentRecipe: RealmResults<Recipe>? = null

    var store: Store? = null
    @Index
    var key = ""

    var productChoices: RealmList<Product>? = null
    var unitOfMeasure: UnitOfMeasure? = null
    var conversion: Double = 1.0
    var uomName: String = ""

    // The product currently chosen from productChoices
    @Ignore
    var product: Product? = null
    get() {
        // The backing field only caches the last result; every read re-indexes productChoices with
        // selectedProduct, and a null or empty list gives null.
        field = if (productChoices.isNullOrEmpty()) null else productChoices?.get(selectedProduct)
        return field
    }
    var posIngredientId = 0
    var posIngredientName: String = ""
    @JvmField
    var depth = 0

    override fun getDepth() = depth

    override fun setDepth(depth: Int) {
        this.depth = depth
    }
    var selectedProduct = 0
    var quantity: Double = 0.0
    var isMandatory: Boolean = false

    companion object {

        /**
         * The Product, UnitOfMeasure and Store schemas must already exist, or the !! lookups
         * throw; field names here must match the class properties.
         */
        fun createSchema(realmSchema: RealmSchema): RealmObjectSchema {
            val recipeRealmSchema = realmSchema.create("RecipeProduct")

            val productSchema = realmSchema.get("Product")
            val uomSchema = realmSchema.get("UnitOfMeasure")
            val storeSchema = realmSchema.get("Store")

            recipeRealmSchema.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
            recipeRealmSchema.addField("key", String::class.java, FieldAttribute.INDEXED)
            recipeRealmSchema.addRealmObjectField("store", storeSchema!!)
            recipeRealmSchema.addRealmListField("productChoices", productSchema!!)
            recipeRealmSchema.addRealmObjectField("unitOfMeasure", uomSchema!!)
            recipeRealmSchema.addField("conversion", Double::class.java)
            recipeRealmSchema.addField("uomName", String::class.java)
            recipeRealmSchema.addField("posIngredientId", Int::class.java)
            recipeRealmSchema.addField("posIngredientName", String::class.java)
            recipeRealmSchema.addField("depth", Int::class.java)
            recipeRealmSchema.addField("selectedProduct", Int::class.java)
            recipeRealmSchema.addField("quantity", Double::class.java)
            recipeRealmSchema.addField("isMandatory", Boolean::class.java)

            return recipeRealmSchema
        }

        /**
         * Returns null when config is null. Quantity becomes 0.0 when Double.from yields null for
         * the factor. The key joins both keys with an underscore, so config key "a" and recipe key
         * "r" give "a_r".
         */
        fun fromData(assignedIngredient: RecipeAssignedIngredientConfig, config: IngredientConfig?): RecipeProduct? = config?.run {
            RecipeProduct().also {
                it.posIngredientId = config.externalIngredientId
                it.quantity = Double.from(assignedIngredient.factor) ?: 0.0
                it.isMandatory = assignedIngredient.isMandatory
                it.uomName = assignedIngredient.unitOfMeasure
                it.key = "${config.key}_${assignedIngredient.recipeKey}"
            }
        }
    }

    @Ignore
    var zyIngKey: String? = null
    get() {
        field = product?.zyIngKey
        return field
    }

    @Ignore
    var mappingTrail = ""
    get() {
        // For example, posIngredientId 12, zyIngKey "z" and product key "p" give "[Ing:POS=12 →
        // ZY=z → p]"; an id of 0 or less drops the POS step, and no zyIngKey gives "[?]".
        field = zyIngKey?.let { zyIgKey ->
            val trail = StringBuilder()
            if (posIngredientId > 0) {
                trail.append("POS=$posIngredientId")
                trail.append(" → ")
            }
            trail.append("ZY=$zyIgKey").append(" → ")
            "[Ing:${trail.append(product?.key ?: "?")}]"
        } ?: "[?]"
        return field
    }

    @Ignore
    var isDisabled = false
    get() {
        field = !disabledReason.isNullOrEmpty()
        return field
    }

    @Ignore
    var caseMeasure: UnitOfMeasure? =  null
    get() {
        field = product?.measure(ProductMeasureType.Case)?.unitOfMeasure
        return field
    }

    @Ignore
    var looseMeasure: UnitOfMeasure? =  null
    get() {
        field = product?.measure(ProductMeasureType.Loose)?.unitOfMeasure
        return field
    }

    @Ignore
    var cost = 0.0
    get() {
        // A disabled ingredient costs 0.0, and so does one whose case or loose measure is missing,
        // since calculateCost then returns null.
        field = if (isDisabled) 0.0 else calculateCost()?.recipeCost ?: 0.0
        return field
    }

    private fun calculateCost(): CostDetails? = if (caseMeasure != null && looseMeasure != null) {
        CostDetails().also {
            // For example, case convFactor 24 over loose 1 gives 24 loose units per case; a net
            // price of 48 gives 2 per loose unit; quantity 3 and conversion 0.5 give a recipe cost
            // of 3.0.
            it.loosePerCase = (caseMeasure?.convFactor ?: 1.0) / (looseMeasure?.convFactor ?: 1.0)
            it.costPerCase = product?.currentNetPrice() ?: 0.0
            it.looseCost = it.costPerCase / it.loosePerCase
            it.recipeCost = (it.looseCost * quantity) * conversion
        }
    } else {
        null
    }

    @Ignore
    var disabledReason: String? = null
    get() {
        // Checks run in order and the first match is the reason, so a missing product hides every
        // later problem.
        field = if (product == null) {
            if (isMandatory) resolveString(R.string.ingredient_disabled_no_poduct_for_mandatory) else resolveString(R.string.ingredient_disabled_no_poduct_for_optional)
        } else if (product?.inactive == true) {
            resolveString(R.string.ingredient_disabled_product_inactive)
        } else if (product?.isEnabled(ProductArea.weekEndingInventory) == false) {
            resolveString(R.string.ingredient_disabled_product_disabled)
        } else if (caseMeasure == null || looseMeasure == null) {
            resolveString(R.string.ingredient_disabled_uom_missing)
        } else if (caseMeasure?.convFactor == null || looseMeasure?.convFactor == null) {
            resolveString(R.string.ingredient_disabled_conv_factors)
        } else {
            null
        }

        return field
    }

    override fun delete(visitor: DeleteRulesVisitor?) {
        // With a null visitor nothing is deleted.
        visitor?.delete(this)
    }

    /**
     * Call this before reading cost, because conversion stays at its default until it runs. The
     * unit is first resolved from the stored uomName. A RecipeUOMConversion for the product's key
     * then replaces both the name and the factor; without one, the factor comes from comparing the
     * unit types, and 1.0 is the fallback.
     */
    fun findConversionForRecipeProduct(storeId: Int? = null) {
        unitOfMeasure = getUnitOfMeasure(uomName, storeId = storeId)
        val recipeConversion = product?.let { RealmService.getInstance().find("productKey", it.key, RecipeUOMConversion::class.java) }
        recipeConversion?.let {
            uomName = it.uomName
            unitOfMeasure = getUnitOfMeasure(uomName, storeId = storeId)
        }

        conversion = (if (recipeConversion != null) recipeConversion.factor else getConversion(unitOfMeasure, product)) ?: 1.0
    }

    /**
     * Returns null when either unit is missing or their types differ. For example, a recipe unit
     * with base factor 4 against a product loose unit with base factor 2 gives 2.
     */
    private fun getConversion(unitOfMeasure: UnitOfMeasure?, product: Product?): Double? =
            product?.measure(ProductMeasureType.Loose)?.unitOfMeasure?.let { productUOM ->
                unitOfMeasure?.let { recipeUOM ->
                    if (productUOM.type == recipeUOM.type) {
                        recipeUOM.baseConvFactor / productUOM.baseConvFactor
                    } else {
                        null
                    }
                }
            }

    private fun getUnitOfMeasure(uomName: String?, convFactor: Double = 1.0, storeId: Int?): UnitOfMeasure? {
        // Falls back to the current store when no id is given or no store has that id.
        val store = if (storeId != null) StoreManager.storeById(storeId) ?: StoreManager.currentStore() else StoreManager.currentStore()
        val key = ProductManager.uomKeyFromConvFactor(convFactor, uomName)
        // Names are matched ignoring case, and without a matching conversion no unit is returned
        // and an error is logged.
        val uomConversion = store.uomConversions.firstOrNull { conversion -> conversion.name.equals(uomName, true) }
        if (uomConversion == null) {
            ZYLog.error("No UOM Conversion for: $uomName", null)
            return null
        }
        // An existing store unit with the derived key is reused; otherwise
        // ProductManager.addUnitOfMeasureForStore supplies one built from the name, factor and
        // conversion.
        return store.unitsOfMeasure.firstOrNull { it.key == key } ?: ProductManager.addUnitOfMeasureForStore(key, uomName, uomName, convFactor, uomConversion)
    }

    /**
     * Sorts recipe products by product name, treating a missing other name as empty. A missing own
     * name compares as equal, and any other Section gets -1, so this one sorts before it.
     */
    override fun compareTo(other: Section): Int {
        return if (other is RecipeProduct) {
            product?.name?.let { name ->
                name.compareTo(other.product?.name ?: "")
            } ?: 0
        } else -1
    }
}
