/*
 * Accepts any RecipeYieldConfig whose key equals the captured config's key; isDeleted and the
 * other fields are ignored.
 */
package com.bridabex.inventoryapp.recipesMenu

import com.bridabex.inventoryapp.recipesMenu.data.RecipeYieldConfig

class RecipeYieldKeyMatcher (
    val config: RecipeYieldConfig
): Function1<RecipeYieldConfig, Boolean> {
    override fun invoke(item: RecipeYieldConfig): Boolean = item.key == config.key
}
