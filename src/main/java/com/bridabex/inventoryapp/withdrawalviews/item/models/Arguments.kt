/*
 * Holds a withdrawal id, an optional item key, five image slots and optional saved values for
 * quantity and match info. Each image slot is a location string paired with a Bitmap.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.models

import android.graphics.Bitmap

import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo

/**
 * Only the image fields are var, so those slots can be replaced after construction while the
 * identifiers stay fixed.
 */
data class Arguments(
    val withdrawalId: Int,
    val withdrawalItemKey: String?,
    var spcImageLocation: String?,
    var spcImage: Bitmap?,
    var firstImageLocation: String?,
    var firstImage: Bitmap?,
    var secondImageLocation: String?,
    var secondImage: Bitmap?,
    var thirdImageLocation: String?,
    var thirdImage: Bitmap?,
    var barcodeImageLocation: String?,
    var barcodeImage: Bitmap?,
    val savedQuantity: Double?,
    val savedMatchInfo: WithdrawalItemMatchInfo?
)
