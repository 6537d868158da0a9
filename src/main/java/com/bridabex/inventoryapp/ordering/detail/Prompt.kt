package com.bridabex.inventoryapp.ordering.detail

/**
 * Data class representing a prompt for an action
 */
data class Prompt(
    val title: String,
    val message: String,
    val completion: Array<OrderDetailViewModel.FlowTask>?
)
