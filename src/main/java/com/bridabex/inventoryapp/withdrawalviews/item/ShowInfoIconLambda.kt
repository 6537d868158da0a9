/*
 * Supplies a Boolean flag by comparing two different string literals, so it always returns false.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

object ShowInfoIconLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return "GoVentory" == "Subventory"
    }
}
