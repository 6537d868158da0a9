/*
 * Parses a text rule that ties a quantity of one product measure to a quantity of another
 * product's measure, then evaluates it for a source product measure at a location. The constructor
 * splits the string into optional source measure types, six equation fields and optional target
 * measure types taken from the action's suffix. Evaluation finds the target product by key in the
 * source's store and the target location item at the same location. It then picks a target measure
 * whose unit type matches the rule's measure and derives a ratio on each side from unit conversion
 * factors and the rule quantities. Each failure is raised as Error with code -1011.
 */
package com.bridabex.inventoryapp.realm.pojos

import android.text.TextUtils
import com.bridabex.inventoryapp.database.manager.LocationItemManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfoManager
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.findFirst
import java.util.Locale

// Rule format: [sourceTypes:]sourceQty,sourceMeasure,action[_targetTypes],targetQty,targetMeasure,targetProductKey
class UpdateRule (ruleString:String) {
    /**
     * Numbers parsed from sourceQuantityString and targetQuantityString by ruleQuantities.
     */
    data class Quantities (
        val sourceQuantity: Double,
        val targetQuantity: Double
    )

    /**
     * Output of evaluate; each ratio is the measure's conversion factor divided by that side's
     * rule quantity, or the bare rule quantity when the factor is NaN on the source side or zero
     * on the target side.
     */
    data class Evaluation(
        val sourceProductKey: String,
        val sourceRatio: Double,
        val sourceProductMeasure: ProductMeasure,
        val targetProduct: Product,
        val targetRatio: Double,
        val targetProductMeasure: ProductMeasure,
        val targetLocationItem: LocationItem,
    )

    /**
     * Lowercased, trimmed types from the part before the colon; null when the rule has no colon
     * part, so the four default types apply.
     */
    var sourceMeasureTypes: List<String>? = null
    var sourceQuantityString = ""
    var sourceMeasureName = ""
    var actionName = ""
    var targetQuantityString = ""
    var targetMeasureName = ""
    var targetProductKey = ""
    /**
     * Set only when the action has an underscore suffix; "source" or "same" reuse
     * sourceMeasureTypes, which may itself be null.
     */
    var targetMeasureTypes: List<String>? = null

    data class UpdateRuleAndEvaluationResult(val updateRule:UpdateRule, val evaluation:Evaluation)

    init {
        if (!Utilities.getUtilities().stringIsNotNullOrEmpty(ruleString)) {
            throw Error(-1011,"Invalid update rule: $ruleString")
        }
        /**
         * Trims leading and trailing spaces and control characters; only the first two colon parts
         * are used, so any further parts are ignored.
         */
        val ruleStringAdj = ruleString.trim { it <= ' ' }
        val ruleStringParts = ruleStringAdj.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        /**
         * Empty when the trimmed rule is blank or only colons, because trailing empty parts are
         * dropped.
         */
        if (ruleStringParts.isEmpty()) {
            throw Error(-1011,"Invalid number of parts for update rule: $ruleString")
        }
        var equationStringIndex = 0
        /**
         * For " Case/Inner : 1, ea, move_same, 2, ea, ABC" this gives sourceMeasureTypes [case,
         * inner] and six trimmed equation fields ending in ABC.
         */
        if (ruleStringParts.size >= 2) {
            equationStringIndex = 1
            val measureTypesString = ruleStringParts[0].lowercase(Locale.getDefault())
            sourceMeasureTypes = measureTypesString.split("/").dropLastWhile { it.isEmpty() }.toTypedArray().trimStringArrayWithArray()
        }
        val equationComponents = ruleStringParts[equationStringIndex].split(",").dropLastWhile { it.isEmpty() }.toTypedArray().trimStringArrayWithArray()
        /**
         * Fewer than six fields fails; fields past the sixth are ignored.
         */
        if (equationComponents.size < 6) {
            throw Error(-1011,"Invalid number of parts for equation in update rule: $ruleString")
        }
        sourceQuantityString = equationComponents[0]
        sourceMeasureName = equationComponents[1]
        actionName = equationComponents[2]
        targetQuantityString = equationComponents[3]
        targetMeasureName = equationComponents[4]
        targetProductKey = equationComponents[5]
        targetMeasureTypes = null
        /**
         * actionName keeps its suffix; an action such as "move_" fails because the empty part
         * after the underscore is dropped, leaving one part.
         */
        if (actionName.contains("_")) {
            val actionNameParts = actionName.split("_").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (actionNameParts.size < 2) {
                throw Error(-1011,"Invalid action in update rule: $ruleString")
            }
            var actionArg = actionNameParts[1].lowercase(Locale.getDefault())
            if (actionArg.equals("source", ignoreCase = true) || actionArg.equals("same", ignoreCase = true)) {
                targetMeasureTypes = sourceMeasureTypes
            } else {
                targetMeasureTypes = actionArg.split("/").dropLastWhile { it.isEmpty() }.toTypedArray().trimStringArrayWithArray()
            }
        }
    }

    private fun Array<String>.trimStringArrayWithArray():List<String> {
        return map { it.trim { c -> c <= ' ' } }
    }

    /**
     * Looks up the named unit conversion in the product's store and requires its type to equal the
     * measure's unit type, ignoring case. Returns the measure's base factor over the named factor,
     * e.g. base 12 against named factor 1 gives 12.
     */
    @Throws(Error::class)
    private fun adjustConversionFactor(
        productMeasure: ProductMeasure,
        uomName: String
    ): Float {
        val product = productMeasure.product
        val uomConv = ProductManager.uomConversionForStore(product.store, uomName)
            ?: throw Error(-1011, "Unable to find UOM Conversion ($uomName) for update rule")
        if (!uomConv.type.equals(productMeasure.unitOfMeasure.type,ignoreCase = true)) {
            throw Error(-1011,
                "UOM type mismatch (PM:" + productMeasure.unitOfMeasure.type + ", UOM:" + uomConv.type + " in update rule")
        }
        return (productMeasure.unitOfMeasure.baseConvFactor / uomConv.factor).toFloat()
    }

    /**
     * A null list falls back to Other, Loose, Inner, Case in that order, and that order decides
     * which measure findFirstAllowedProductMeasure picks first.
     */
    private fun allowedMeasureTypesWithList(measureTypes: List<String>?):List<String> {
        return measureTypes ?: arrayListOf(ProductMeasureType.Other.productMeasureTypeValue, ProductMeasureType.Loose.productMeasureTypeValue, ProductMeasureType.Inner.productMeasureTypeValue, ProductMeasureType.Case.productMeasureTypeValue)
    }

    private fun allowedSourceMeasureTypes():List<String> {
        return allowedMeasureTypesWithList(sourceMeasureTypes)
    }

    private fun allowedTargetMeasureTypes():List<String> {
        return allowedMeasureTypesWithList(targetMeasureTypes)
    }

    @Throws(Error::class)
    private fun evaluate(
        sourceProductMeasure: ProductMeasure,
        sourceLocation: Location
    ): Evaluation {
        val sourceProduct = sourceProductMeasure.product
        // The type check runs only when measureType() is non-null; otherwise any source measure is
        // accepted.
        if (sourceProductMeasure.measureType() != null &&
            !allowedSourceMeasureTypes().contains(sourceProductMeasure.type)
        ) {
            throw Error(
                -1011,
                "Source measure type (" + sourceProductMeasure.type + ") does not match a type for update rule for product: " + sourceProduct.name
            )
        }
        val targetProduct= findTargetProduct(sourceProduct)
        val quantities = ruleQuantities(sourceProduct)

        val sourceAdj = adjustConversionFactor(sourceProductMeasure, sourceMeasureName)
        // With a factor of 12 and a source quantity of 2 the ratio is 6; a NaN factor leaves just
        // the quantity.
        val sourceRatio = if (!sourceAdj.isNaN()) {
            sourceAdj / quantities.sourceQuantity
        } else {
            quantities.sourceQuantity
        }
        val targetLocationItem = findTargetLocationItem(targetProduct, sourceProduct, sourceLocation)
        val targetProductMeasure = findFirstAllowedProductMeasure(targetProduct, targetMeasureName, allowedTargetMeasureTypes(),
            targetLocationItem)
        val targetAdj = adjustConversionFactor(targetProductMeasure, targetMeasureName)
        // The target side falls back to the bare quantity on a zero factor, not on NaN as the
        // source side does.
        val targetRatio = if (targetAdj != 0.0f) {
            targetAdj / quantities.targetQuantity
        } else {
            quantities.targetQuantity
        }

        return Evaluation(
            sourceProduct.key,
            sourceRatio,
            sourceProductMeasure,
            targetProduct,
            targetRatio,
            targetProductMeasure,
            targetLocationItem)
    }

    /**
     * Walks the allowed types in list order and returns the first measure whose unit type matches
     * the named conversion. With a location item, measures come from its measure info and must be
     * flagged as allowed; without one, they come straight from the product. If nothing matches, it
     * fails.
     */
    @Throws(Error::class)
    private fun findFirstAllowedProductMeasure(
        product: Product,
        measureName: String,
        allowedMeasureTypes: List<String>,
        locationItem: LocationItem?
    ): ProductMeasure {
        val uomConv = ProductManager.uomConversionForStore(product.store,measureName)
            ?: throw Error(-1011, "Invalid measure name ($measureName) in update rule for product: " + product.name)
        var productMeasure: ProductMeasure? = null
        val pmiList = locationItem?.let {
                ProductMeasureInfoManager.productMeasureInfoArray(
                    it
                )
        }
        for (measureType in allowedMeasureTypes) {
            var pm: ProductMeasure? = null
            if (pmiList != null) {
                val pmi = pmiList.findFirst { pmInfo: ProductMeasureInfo -> pmInfo.productMeasure.type == measureType }
                if (pmi == null || !pmi.measureAllowed) {
                    continue
                }
                pm = pmi.productMeasure
            } else {
                pm = product.measure(measureType)
            }
            if (pm == null) {
                continue
            }
            if (uomConv.type.equals(pm.unitOfMeasure.type,ignoreCase = true)) {
                productMeasure = pm
                break
            }
        }
        if (productMeasure == null) {
            throw Error(-1011,"No measure type to satisfy update rule with matching UOM type product " + product.name)
        }
        return productMeasure
    }

    /**
     * Among all location items for the target product, returns the first at the source location's
     * id, so the target must be stocked where the source is.
     */
    @Throws(Error::class)
    private fun findTargetLocationItem(
        targetProduct: Product,
        sourceProduct: Product,
        sourceLocation: Location
    ): LocationItem {
        val locationItems= RealmService.getInstance().findAll("productId", targetProduct.id,
            LocationItem::class.java)
        return LocationItemManager.findFirstByLocationId(locationItems,sourceLocation.id)
            ?: throw Error(-1011,
                "No matching target product in same location as source product in update rule for product: "
                        + sourceProduct.name
            )
    }

    @Throws(Error::class)
    private fun findTargetProduct(sourceProduct:Product): Product {
        // Only the source product's store is searched.
        val products = sourceProduct.store.products
        // The target is the product whose key is exactly targetProductKey.
        val targetProduct = products.findFirst { it.key == targetProductKey }
            ?: throw Error(
                -1011,
                "Unable to find target product (" + targetProductKey + ") for update rule for product: " + sourceProduct.name
            )
        return targetProduct
    }

    /**
     * A NaN from getNumber counts as unparsable and raises an error; any other value passes, zero
     * included.
     */
    private fun ruleQuantities(sourceProduct: Product): Quantities {
        val sourceQuantity = Utilities.getUtilities().getNumber(sourceQuantityString)
        if (sourceQuantity.isNaN()) {
            throw Error(-1011,"Invalid source quantity ($sourceQuantityString) in update rule for product: " + sourceProduct.name)
        }
        val targetQuantity = Utilities.getUtilities().getNumber(targetQuantityString)
        if (targetQuantity.isNaN()) {
            throw Error(-1011,"Invalid target quantity ($targetQuantityString) in update rule for product: " + sourceProduct.name)
        }
        return Quantities(sourceQuantity, targetQuantity)
    }


    /**
     * Rebuilds the rule text with this rule's own target key.
     */
    fun stringValue():String {
        return stringValue(targetProductKey)
    }

    /**
     * Checks the rule against a product without a location: the target product must exist, both
     * quantities must parse, and the source and target products must each have a measure of an
     * allowed type whose unit type matches the named measure. No ratios or location items are
     * computed.
     */
    @Throws(Error::class)
    fun validate(sourceProduct:Product){
        val targetProduct = findTargetProduct(sourceProduct)
        ruleQuantities(sourceProduct)
        findFirstAllowedProductMeasure(sourceProduct, sourceMeasureName, allowedSourceMeasureTypes(), null)
        findFirstAllowedProductMeasure(targetProduct, targetMeasureName, allowedTargetMeasureTypes(), null)
    }

    fun stringValue(targetProductKey:String):String {
        // Target measure types are not written out separately; they survive only inside
        // actionName.
        var rc = TextUtils.join(",", arrayOf(sourceQuantityString,sourceMeasureName,actionName,targetQuantityString,targetMeasureName,targetProductKey) )
        // Source types come back lowercased and trimmed, so " Case/Inner :1,..." is written as
        // "case/inner:1,...".
        sourceMeasureTypes?.also { rc = TextUtils.join(":", arrayOf(TextUtils.join("/",it),rc)) }
        return rc
    }

    companion object {
        /**
         * Parsing errors from the constructor and evaluation errors both propagate to the caller
         * as Error.
         */
        @Throws(Error::class)
        fun updateRuleAndEvaluation(ruleString:String,
                                    sourceProductMeasure:ProductMeasure,
                                    sourceLocation: Location
        ): UpdateRuleAndEvaluationResult {
            val updateRule = UpdateRule(ruleString)
            val evaluation = updateRule.evaluate(sourceProductMeasure,sourceLocation)
            return UpdateRuleAndEvaluationResult(updateRule,evaluation)
        }
    }
}
