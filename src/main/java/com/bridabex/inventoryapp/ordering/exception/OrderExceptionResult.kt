/*
 * Serializable result record whose defaults give salesDecline true and leave every other field
 * null.
 */
package com.bridabex.inventoryapp.ordering.exception

import java.io.Serializable
import java.util.Date

data class OrderExceptionResult(
    val salesDecline : Boolean = true,
    val salesDeclineDate : Date? = null,
    val salesBackToNormal : Boolean? = null,
    val percentage : Double? = null
): Serializable
