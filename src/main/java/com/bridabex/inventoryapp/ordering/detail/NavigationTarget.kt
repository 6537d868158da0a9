/*
 * Sealed hierarchy of four subclasses, each carrying the data for one target, so a when over them
 * can be exhaustive.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.database.manager.OrderManager

sealed class NavigationTarget {
    data class PerOrderSettings(
            val orderSettingsId: Int,
            val distCenterId: Int
    ) : NavigationTarget()

    data class Suggestion(
            val orderItemId: Int,
            val warningMessages: ArrayList<String>
    ) : NavigationTarget()

    data class FutureDelivery(
            val distCenterKey: String,
            val futureDeliveryInfos: List<OrderManager.FutureDeliveryOrderInfo>,
            val orderId: Int
    ) : NavigationTarget()

    /**
     * Not a data class, so two instances with equal orderId are still unequal.
     */
    class WeatherReport(
        val orderId: Int
    ) : NavigationTarget()
}
