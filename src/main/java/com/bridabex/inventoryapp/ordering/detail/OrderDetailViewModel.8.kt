package com.bridabex.inventoryapp.ordering.detail

import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionResult
import java.io.Serializable
import kotlin.properties.Delegates

class OrderDetailViewModel: ViewModel() {

    /**
     * Reading any of these before assignment throws IllegalStateException.
     */
    private var orderMode: OrderDetailMode by Delegates.notNull()
    private var filter: Int by Delegates.notNull()
    private var sortingMode: ItemSorting by Delegates.notNull()

    // Private function used to determine whether a bitwise value contains a sub value
    private fun bitwiseValueContainsSubvalue(value: Int, subValue: Int) = ((value) and (subValue)) != 0

    /**
     * A null array does nothing; otherwise each task is handled in array order.
     */
    private fun handle(tasks: Array<out FlowTask>?) {
        tasks?.forEach {
            handle(it)
        }
    }

    /**
     * Serializing a task also serializes its nested tasks and payloads, so each must itself be
     * Serializable.
     */
    sealed class FlowTask(val nestedTasks: Array<out FlowTask>? = null): Serializable {

        /**
         * Array properties in data classes compare by reference, so two tasks holding equal nested
         * arrays are not equal and hash differently.
         */
        data class CheckAndUpdateSuggestions(private val tasks: Array<out FlowTask>): FlowTask(tasks)
        data class UpdateOrderStatusWithCompletion(private val tasks: Array<out FlowTask>): FlowTask(tasks)
        object UpdateAllControlsWithOrder: FlowTask(null)
        object SetViewModelInitialized: FlowTask(null)
        object WaitForHistory: FlowTask(null)
        data class HUD(val loading: Boolean): FlowTask(null)
        object IsOrderPastDCCutoff: FlowTask(null)
        data class AlertForOrderBudgetAndCutoff(private val tasks: Array<out FlowTask>): FlowTask(tasks)
        object UpdateAllItemsWithSuggestedValues: FlowTask(null)
        object ReapplySuggestedValuesIfNeeded: FlowTask(null)
        data class ComputeBaseItems(val value: Boolean): FlowTask(null)
        data class CheckIfStoreHasBeenClosedRecently(private val tasks: Array<out FlowTask>): FlowTask(tasks)
        data class UploadOrderException(val orderException: OrderExceptionResult, private val tasks: Array<out FlowTask>): FlowTask(tasks)
        object OrderDeliveryDateAlert: FlowTask(null)
        data class LogDetails(val tag: String): FlowTask()
    }
}
