package com.bridabex.inventoryapp.ordering.exception

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.utils.Event
import java.util.Date

/**
 * Collects the answers of the order exception screen. BackPress hands the collected result to the
 * screen, which returns it to the order it was opened from.
 */
class OrderExceptionViewModel : ViewModel() {
    private val _result = MutableLiveData(OrderExceptionResult())
    val result: LiveData<OrderExceptionResult> get() = _result

    private val _pickDate = MutableLiveData<Event<Date>>()
    val pickDate: LiveData<Event<Date>> get() = _pickDate

    private val _done = MutableLiveData<Event<OrderExceptionResult>>()
    val done: LiveData<Event<OrderExceptionResult>> get() = _done

    fun handle(action: InputAction) {
        val current = _result.value ?: OrderExceptionResult()
        when (action) {
            is InputAction.BackPress -> _done.value = Event(current)
            // The picker starts at the chosen decline date, or today when none is chosen yet.
            is InputAction.DatePickerRowClicked -> _pickDate.value = Event(current.salesDeclineDate ?: Date())
            is InputAction.SalesDeclineUpdate -> _result.value = current.copy(salesDecline = action.newValue)
            is InputAction.SalesDeclineDateUpdate -> _result.value = current.copy(salesDeclineDate = action.newValue)
            is InputAction.ReturnToNormalUpdate -> _result.value = current.copy(salesBackToNormal = action.newValue)
            is InputAction.PercentageFromNormalPercentage -> _result.value = current.copy(percentage = action.newValue)
        }
    }
}
