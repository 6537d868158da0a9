/*
 * Closed set of submission outcomes: success, an error with a message and number, or an invalid
 * entry.
 */
package com.bridabex.inventoryapp.main

sealed class SubmissionEvent {
    object Success : SubmissionEvent()
    data class Error(val message: String, val errorNumber : Int) : SubmissionEvent()
    data class InvalidEntry(val message: String) : SubmissionEvent()
}
