/*
 * Empty final class with no fields or methods.
 */
package com.bridabex.inventoryapp.ordering.common;

public final class OrderBaseViewModelKt {}
