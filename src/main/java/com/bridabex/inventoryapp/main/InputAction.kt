/*
 * A single sealed action that carries the five text fields of a submit prompt.
 */
package com.bridabex.inventoryapp.main

sealed class InputAction {
    data class PromptSubmitAction(val userName: String, val phone : String, val email : String, val subject : String, val message : String) :
        InputAction()
}
