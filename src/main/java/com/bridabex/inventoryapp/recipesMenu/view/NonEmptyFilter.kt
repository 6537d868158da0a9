/*
 * A string predicate that passes only non-empty text; one shared companion instance serves the
 * search pipeline.
 */
package com.bridabex.inventoryapp.recipesMenu.view

import io.reactivex.functions.Predicate

class NonEmptyFilter : Predicate<String> {

    override fun test(text: String): Boolean {
        return  text.isNotEmpty()
    }
    companion object {
        private val nonEmptyFilter = NonEmptyFilter()
        fun nonEmptyFilter(): NonEmptyFilter {
            return nonEmptyFilter
        }
    }
}
