/*
 * Adapts the view model to a plain (InputAction) -> Unit function by passing each action to its
 * handle method.
 */
package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.inventorylist.models.InputAction

class InputActionForwarder(private val model: InventoryListViewModel) : (InputAction) -> Unit {
    override fun invoke(action: InputAction) {
        model.handle(action)
    }
}
