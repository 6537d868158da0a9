package com.bridabex.inventoryapp.inventoryView.productChart.enums

/**
 * Named line options with their raw values. Each nonzero value is a separate bit, so any
 * combination has a unique sum, for example 1 | 8 = 9 for OnHandTrend with Consumption.
 */
class ProductChartLineOptions(var rawValue: Int, var title: String) {

    /**
     * The companion's setters replace the shared instances for every caller in the process.
     */
    companion object {
        var consumption = ProductChartLineOptions(8, "Consumption")
        var onHandTrend = ProductChartLineOptions(1, "Inventory Trend")
        var priceTrend = ProductChartLineOptions(16, "Price Trend")
        var theoreticalOnHand = ProductChartLineOptions(2, "Theoretical Inventory")
        var theoreticalTrend = ProductChartLineOptions(4, "Theoretical Trend")
        var none = ProductChartLineOptions(0, "None")

        /**
         * Built once, when the class loads, from the instances present at that time.
         */
        var allInventory = listOf(onHandTrend, theoreticalOnHand, theoreticalTrend, consumption)
        var allPrice = listOf(priceTrend)

        /**
         * Titles are compared exactly, in the order shown. The first match wins, and any title
         * that matches nothing returns none instead of null.
         */
        fun getChartLineOption(title: String): ProductChartLineOptions = when (title) {
            onHandTrend.title -> onHandTrend
            theoreticalOnHand.title -> theoreticalOnHand
            theoreticalTrend.title -> theoreticalTrend
            consumption.title -> consumption
            priceTrend.title -> priceTrend
            else -> none
        }
    }
}
