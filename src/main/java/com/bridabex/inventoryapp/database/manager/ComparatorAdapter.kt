/*
 * Wraps any two-argument function as a Comparator, returning the function's result unchanged.
 */
package com.bridabex.inventoryapp.database.manager

class ComparatorAdapter<T>(private val function: (T, T) -> Int) : Comparator<T> {
    override fun compare(o1: T, o2: T) = function(o1, o2)
}
