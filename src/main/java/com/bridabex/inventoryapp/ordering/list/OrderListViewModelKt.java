/*
 * Empty final class with no members, state or behavior.
 */
package com.bridabex.inventoryapp.ordering.list;

public final class OrderListViewModelKt {}
