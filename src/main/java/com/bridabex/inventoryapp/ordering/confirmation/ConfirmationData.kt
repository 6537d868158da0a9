/*
 * Carries the confirming person's name, callback phone number and a nullable signature file path.
 */
package com.bridabex.inventoryapp.ordering.confirmation

data class ConfirmationData(
    val fullName: String,
    val callbackPhoneNumber: String,
    val signatureFilePath: String?
)
