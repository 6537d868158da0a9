package com.bridabex.inventoryapp.ordering.list

/**
 * copyFromOrderId defaults to null, so callers may leave it out.
 */
data class OrderReviewDCParams(
    // the dc for which review is being done
    val distCenterId: Int,
    // the global config for ordering
    val orderSettingsId: Int,
    // the ordering settings for the dc for which review is being done
    val orderDCSettingsId: Int,
    val copyFromOrderId: Int? = null,
)
