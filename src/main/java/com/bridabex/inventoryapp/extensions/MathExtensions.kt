/*
 * Small arithmetic helpers on doubles and lists of doubles.
 */
package com.bridabex.inventoryapp.extensions

/**
 * An empty list throws, since reduce needs an element.
 */
fun List<Double>.averageList(): Double = reduce { sum, value -> sum + value } / size

fun Double.negative(): Double = this * -1

/**
 * The shorter list sets the result length.
 */
fun List<Double>.multiply(targetArray: List<Double>): List<Double> = zip(targetArray) { a, b -> a * b }
