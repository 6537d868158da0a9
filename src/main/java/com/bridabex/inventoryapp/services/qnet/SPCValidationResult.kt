/*
 * Carries the outcome of checking an SPC, its suffix and the GTIN.
 */
package com.bridabex.inventoryapp.services.qnet

data class SPCValidationResult(
    val validSPC: Boolean,
    val validSuffix: Boolean,
    val containsSuffix: Boolean,
    val spc: String,
    val suffix: String,
    val gtin: String
)
