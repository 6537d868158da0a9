/*
 * Sealed set of navigation destinations, where item history is addressed by a String key.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

sealed class NavigationTarget {
    data class OrderTemplateItemHistory(val orderTemplateItemKey: String) : NavigationTarget()
}
