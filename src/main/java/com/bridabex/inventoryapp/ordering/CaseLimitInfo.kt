/*
 * Pairs a numeric case limit with the Source it came from.
 */
package com.bridabex.inventoryapp.ordering

data class CaseLimitInfo(val limit: Double, val source: Source)
