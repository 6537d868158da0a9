/*
 * Groups on-hand event data into daily, weekly or monthly periods and turns them into
 * date/quantity points. Each public builder passes periodData a lambda that maps an event date to
 * its period key, and periodData keeps one event per key, sorted by that date.
 * projectedDateQuantityData then maps those periods to points and drops any without a projected
 * quantity.
 */
package com.bridabex.inventoryapp.inventoryView.productChart

import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.extensions.next
import com.bridabex.inventoryapp.extensions.startOfDay
import com.bridabex.inventoryapp.extensions.startOfMonthForDate
import com.bridabex.inventoryapp.utilities.DateHelper
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

// the on-hand event that represents one period (day/week/month) on the chart
class PeriodOnHandEvent(
    var date: Date,
    var onHandEventData: OnHandEventData
) {
    fun timeInterval(): Long {
        return DateHelper.timeIntervalSinceReferenceDate(date)
    }

    companion object {
        // maps each event to the start of its period; the last event in a period wins
        private fun periodData(
            list: List<OnHandEventData>,
            p: (Calendar, Date) -> Date
        ): List<PeriodOnHandEvent> {

            // Keyed by the normalized Date, so events at 09:00 and 17:30 on one day share the
            // midnight key; list order, not time of day, decides which one stays.
            val dateEventMap = HashMap<Date, PeriodOnHandEvent>()
            // One calendar is reused for every lambda call; the daily and weekly builders
            // normalize through it, and the monthly one ignores it.
            val calendar = GregorianCalendar()

            for (data in list) {
                val date = p(calendar, data.onHandEventRawData.date)
                val periodEvent = PeriodOnHandEvent(
                    date = date,
                    onHandEventData = data
                )
                dateEventMap[date] = periodEvent
            }

            // HashMap iteration order is undefined, so sorting restores chronological order.
            val periodData = dateEventMap.values.sortedBy { it.date }

            return periodData
        }

        fun dailyPeriodData(eventItems: List<OnHandEventData>): List<PeriodOnHandEvent> {
            return periodData(eventItems) { calendar, date -> startOfDay(calendar, date) }
        }

        fun monthlyPeriodData(eventItems: List<OnHandEventData>): List<PeriodOnHandEvent> {
            return periodData(eventItems) { _, date -> startOfMonthForDate(date) }
        }

        fun projectedDateQuantityData(periodOnHandEvents: List<PeriodOnHandEvent>): List<DateQuantityData> {
            val dateQuantityData = ArrayList<DateQuantityData>()
            for (periodOnHandEvent in periodOnHandEvents) {
                val quantity = periodOnHandEvent.onHandEventData.projectedOnHandQuantity()
                val data =
                    if (quantity != null) DateQuantityData(periodOnHandEvent.date, quantity) else null
                // Periods with a null projection are skipped, so the result can be shorter than
                // the input.
                if (data != null) {
                    dateQuantityData.add(data)
                }
            }
            return dateQuantityData
        }

        fun weeklyPeriodData(
            eventItems: List<OnHandEventData>,
            endDayOfWeek: DayOfWeek
        ): List<PeriodOnHandEvent> {
            return periodData(eventItems) { calendar, date ->
                val dateOnDay = endDayOfWeek.value.next(date, false, true)
                // Truncating to start of day gives every event mapped to the same endDayOfWeek
                // date one shared key.
                startOfDay(calendar, dateOnDay)
            }
        }
    }
}
