/*
 * Immutable pair of an Error and the InputAction that follows it.
 */
package com.bridabex.inventoryapp.ordering.list

import com.bridabex.inventoryapp.utilities.Error

data class ErrorThenAction(val error: Error, val nextAction: InputAction)
