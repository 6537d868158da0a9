/*
 * Holds one order event's fields, each nullable and defaulting to null, so callers may supply any
 * subset.
 */
package com.bridabex.inventoryapp.orderviews.orderevents

import java.util.Date

data class OrderEventData(
        val date: Date? = null,
        val type: String? = null,
        val status: String? = null,
        val name: String? = null,
        val url: String? = null,
        val callbackPhoneNumber: String? = null)
