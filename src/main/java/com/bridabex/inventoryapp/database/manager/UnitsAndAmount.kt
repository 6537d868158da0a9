/*
 * Mutable running total; add sums another value's units and amount into this one.
 */
package com.bridabex.inventoryapp.database.manager

data class UnitsAndAmount(var units: Double = 0.0, var amount: Double = 0.0) {
    fun add(value: UnitsAndAmount) {
		units += value.units
        amount += value.amount
    }
}
