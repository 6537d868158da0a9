/*
 * Accepts any UomConversionConfig whose key equals the captured config's key, ignoring isDeleted
 * and the other fields.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.UomConversionConfig

class UomConversionKeyMatcher(
    val config: UomConversionConfig
): Function1<UomConversionConfig, Boolean> {
    override fun invoke(item: UomConversionConfig): Boolean = item.key == config.key
}
