package com.bridabex.inventoryapp.ordering.list

// Parameters used when user interaction is needed
data class UserInteractionNeededParams(
    val deliveryActions: List<InputAction.AddOrderSelectDeliveryDate>,
    val cancelAction: InputAction.AddOrderCancel,
)
