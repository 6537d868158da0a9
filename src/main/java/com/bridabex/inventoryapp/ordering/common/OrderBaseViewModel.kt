/*
 * Base view model that routes output actions. handleOutput takes every CommonAction, posts a
 * Prompt as a one-shot Event on alert and returns true. It returns false for anything else, so
 * subclasses that override it can handle their own actions first or fall back to it. handleInput
 * handles nothing by default.
 */
package com.bridabex.inventoryapp.ordering.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridabex.inventoryapp.utils.Event

open class OrderBaseViewModel : ViewModel() {
    private val _alert = MutableLiveData<Event<CommonAction.Prompt>>()
    val alert: LiveData<Event<CommonAction.Prompt>> get() = _alert

    open fun handleOutput(action: OutputAction): Boolean =
        when (action) {
            is CommonAction -> {
                // Setting value on MutableLiveData requires the main thread, so handleOutput must
                // be called there.
                when (action) {
                    is CommonAction.Prompt ->
                        _alert.value = Event(action)
                }
                true
            }
            else -> false
        }

    open fun handleInput(action: InputAction): Boolean = false

    sealed class CommonAction : OutputAction {
        data class Prompt(
            val title: String,
            val message: String,
            val proceedAction: InputAction? = null
        ) : CommonAction()
    }
}
