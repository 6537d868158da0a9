/*
 * Carries both the numeric id and the string key of one order template.
 */
package com.bridabex.inventoryapp.ordertemplate.list

data class OrderTemplateDetailParams(
    val orderTemplateId: Int,
    val orderTemplateKey: String
)
