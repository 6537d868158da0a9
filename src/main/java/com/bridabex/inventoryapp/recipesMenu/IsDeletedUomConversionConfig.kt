/*
 * Stateless singleton predicate that returns the isDeleted flag of a UomConversionConfig, with no
 * other checks.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.UomConversionConfig

object IsDeletedUomConversionConfig : Function1<UomConversionConfig, Boolean> {
    override fun invoke(item: UomConversionConfig): Boolean = item.isDeleted
}
