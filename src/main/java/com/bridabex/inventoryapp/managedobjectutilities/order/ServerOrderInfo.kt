/*
 * Immutable value holder for one order: submit and confirmation state, dates, reference numbers
 * and item lines.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order

import java.util.Date

/**
 * Statuses, dates and itemInfo may be null, but the two description strings never are.
 */
data class ServerOrderInfo(
    val orderId: Int,
    val orderKey: String,
    val submitStatus: ServerOrderSubmitStatus?,
    val submitDate: Date?,
    val submitDescription: String,
    val confirmationStatus: ServerOrderConfirmationStatus?,
    val confirmationDate: Date?,
    val confirmationDescription: String,
    val purchaseOrderNumber: String?,
    val itemInfo: List<ServerOrderItemInfo>?,
    val lastModifiedDate: Date?,
    val promisedDeliveryDate: Date?,
    val addOnPONumber: String?,
    val weatherDataURL: String?
)
