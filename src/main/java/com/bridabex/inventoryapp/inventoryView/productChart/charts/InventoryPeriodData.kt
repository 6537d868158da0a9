/*
 * Groups inventory event items into day, week or month periods and totals their quantities per
 * period. Each public factory supplies a function that maps an event's effective date to its
 * period's start date. periodData uses that date as the key to group items in a hash map, creating
 * a period on first sight, and returns the periods sorted by date. addEventItem keeps every raw
 * item and updates the quantity for its inventory type.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.charts

import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.extensions.next
import com.bridabex.inventoryapp.extensions.startOfDay
import com.bridabex.inventoryapp.extensions.startOfMonthForDate
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.realm.pojos.InventoryEventProductItem
import com.bridabex.inventoryapp.utilities.DateHelper
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class InventoryPeriodData(var date: Date) {
    var onHandQuantity: Double? = null

    var deliveryQuantity: Double? = null

    var transferQuantity: Double? = null

    var wasteQuantity: Double? = null

    var rawDataEvents: MutableList<InventoryEventProductItem> = ArrayList()

    fun timeInterval() : Long {
        // toLong truncates any fractional part of the interval.
        return DateHelper.timeIntervalSinceReferenceDate(date).toLong()
    }

    /**
     * The 0.0 floor means a period with no quantities, or only negative ones, yields 0.0.
     */
    fun maximumQuantity(): Double {
        return maxOf(0.0, onHandQuantity ?: 0.0,
            deliveryQuantity ?: 0.0,
            transferQuantity ?: 0.0,
            wasteQuantity ?: 0.0 ) }

    fun addEventItem(item : InventoryEventProductItem)
    {
        rawDataEvents.add(item)

        when (item.inventoryEvent.inventoryType) {
            // On-hand is overwritten, so the last item in input order wins, whatever its date.
            InventoryType.OnHand -> onHandQuantity = item.quantity
            // A null total stays null after ?.plus, so the first item seeds it; quantities 3 then
            // 2 give 5.
            InventoryType.Waste -> wasteQuantity = wasteQuantity?.plus(item.quantity) ?: item.quantity
            InventoryType.Delivery -> deliveryQuantity = deliveryQuantity?.plus(item.quantity) ?: item.quantity
            InventoryType.Transfer -> transferQuantity = transferQuantity?.plus(item.quantity) ?: item.quantity
            else -> {}
        }
    }

    companion object {
        fun dailyPeriodData(eventItems: List<InventoryEventProductItem>) : List<InventoryPeriodData> {
            return periodData(eventItems) { calendar, date -> startOfDay(calendar, date) }
        }

        fun weeklyPeriodData(eventItems: List<InventoryEventProductItem>, endDayOfWeek: DayOfWeek): List<InventoryPeriodData> {
            // Items whose result from next on endDayOfWeek falls on the same day share one weekly
            // bucket.
            return periodData(eventItems)
            { calendar, date -> startOfDay(calendar, endDayOfWeek.value.next(date, false, true)) }
        }

        fun monthlyPeriodData(eventItems: List<InventoryEventProductItem>): List<InventoryPeriodData> {
            return periodData(eventItems) { _, date -> startOfMonthForDate(date) }
        }

        //The same calendar is passed to periodStart for every item.
        private fun periodData(
            eventData: List<InventoryEventProductItem>,
            periodStart: (Calendar, Date) -> Date
        ): List<InventoryPeriodData>
        {
            // Date keys match by exact millisecond, so periodStart must return identical instants
            // for items in the same period.
            val grouped = hashMapOf<Date, InventoryPeriodData>()
            val calendar = GregorianCalendar()

            for (datum in eventData) {
                val date = periodStart(calendar, datum.inventoryEvent.effectiveDate)
                grouped[date]?.addEventItem(datum) ?: run {
                    val periodData = InventoryPeriodData(date)
                    periodData.addEventItem(datum)
                    grouped[date] = periodData
                }
            }

            // Empty input yields an empty list.
            return grouped.values.sortedBy { it.date }
        }
    }
}
