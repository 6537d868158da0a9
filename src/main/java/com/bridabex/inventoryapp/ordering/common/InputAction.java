/*
 * Empty marker interface that input action types can implement to share one type.
 */
package com.bridabex.inventoryapp.ordering.common;

public interface InputAction {}
