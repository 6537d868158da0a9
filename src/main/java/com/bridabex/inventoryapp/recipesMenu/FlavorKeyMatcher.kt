/*
 * Accepts any FlavorConfig whose key equals the key of the config captured at construction.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.FlavorConfig

class FlavorKeyMatcher (
    val config: FlavorConfig
): Function1<FlavorConfig, Boolean> {
    override fun invoke(item: FlavorConfig): Boolean = item.key == config.key
}
