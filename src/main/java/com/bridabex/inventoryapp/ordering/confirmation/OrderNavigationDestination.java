/*
 * Three order navigation targets, named list, details and review.
 */
package com.bridabex.inventoryapp.ordering.confirmation;

public enum OrderNavigationDestination {
    list,
    details,
    review
}
