package com.bridabex.inventoryapp.inventoryView.productChart

/**
 * caseQuantity always holds a number; caseWeight and totalWeight may be null.
 */
class ProductQuantity(var caseQuantity: Double, var caseWeight: Double? = null, var totalWeight: Double? = null) {
    companion object {
        // Both weights stay null and only caseQuantity is zero.
        fun zero() = ProductQuantity(0.0)
    }
}
