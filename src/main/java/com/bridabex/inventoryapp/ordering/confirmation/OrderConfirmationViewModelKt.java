/*
 * Empty final class with no fields or methods.
 */
package com.bridabex.inventoryapp.ordering.confirmation;

public final class OrderConfirmationViewModelKt {}
