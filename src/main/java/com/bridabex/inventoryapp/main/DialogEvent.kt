/*
 * Closed set of dialog commands: show or update with message text, or hide.
 */
package com.bridabex.inventoryapp.main

sealed class DialogEvent {
    data class Show(val message : String) : DialogEvent()
    data class Update(val message : String) : DialogEvent()
    object Hide : DialogEvent()
}
