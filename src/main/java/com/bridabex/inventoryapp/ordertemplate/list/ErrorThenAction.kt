/*
 * Pairs an error with the input action to run after it.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import com.bridabex.inventoryapp.utilities.Error

data class ErrorThenAction(val error: Error, val nextAction: InputAction)
