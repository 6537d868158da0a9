package com.bridabex.inventoryapp.utilities

/**
 * Null results are dropped from the output.
 */
fun <T, U> List<T>.compact(predicate: (T) -> U?): List<U> = mapNotNull(predicate)

fun <T> filter(collection: List<T>, predicate: (T) -> Boolean): List<T> = collection.filter(predicate)

fun <T> List<T>.findFirst(predicate: (T) -> Boolean): T? = firstOrNull(predicate)

/**
 * Returns -1 when nothing matches, whereas CollectionUtils.index returns null.
 */
fun <T> index(collection: List<T>, predicate: (T) -> Boolean): Int = collection.indexOfFirst(predicate)

/**
 * Null results are kept, so the output size always equals the input size.
 */
fun <T, R> map(collection: List<T>, transform: (T) -> R): List<R> = collection.map(transform)
