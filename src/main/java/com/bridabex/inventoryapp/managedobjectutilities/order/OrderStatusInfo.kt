/*
 * Holds an order's submit and confirmation state, each with a date and description. The two
 * descriptions are its only non-nullable fields.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order

import java.util.Date

data class OrderStatusInfo(
    val orderId: Int?,
    val purchaseOrderNumber: String?,
    val submitStatus: ServerOrderSubmitStatus?,
    val submitDate: Date?,
    val submitDescription: String,
    val confirmationStatus: ServerOrderConfirmationStatus?,
    val confirmationDate: Date?,
    val confirmationDescription: String,
    val lastModifiedDate: Date?,
    val addOnPONumber: String?
)
