/*
 * Handles the result of scheduling calendar events. If scheduling failed, or if the action asked
 * to set the value, the add events to calendar switch is set to match the outcome. A failed
 * attempt to set the value also clears the event alarms.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.SuggestiveComponent
import com.bridabex.inventoryapp.services.RestServiceClient

internal class ScheduleEventsCallback(
        private val action: OrderSettingsViewModel.Action,
        private val subscriber: OrderSettingsSubscriber) : RestServiceClient.CompletionHandlerDynamicParams() {
    override fun callback(vararg arguments: Any?) {
        val success = arguments[0] as Boolean
        val addEventsToCalendarRow: SuggestiveComponent? = subscriber.fragment.cutoffCalendarRowItems?.addEventsToCalendarRow
        // With success true and setValue false, the switch is left alone; with success false, the
        // switch is always unchecked.
        if ((!success || (action as OrderSettingsViewModel.Action.PresentScheduleEvents).setValue) && addEventsToCalendarRow != null) {
            addEventsToCalendarRow.setSwitchListener(null)
            addEventsToCalendarRow.setSwitchChecked(success)
            addEventsToCalendarRow.setSwitchListener(subscriber.fragment)
        }
        if (!success && (action as OrderSettingsViewModel.Action.PresentScheduleEvents).setValue) {
            subscriber.fragment.orderSettingsViewModel.clearEventAlarms()
        }
    }
}
