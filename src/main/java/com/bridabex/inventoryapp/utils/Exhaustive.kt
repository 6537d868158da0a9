package com.bridabex.inventoryapp.utils

/**
 * Identity: returns its receiver unchanged. Used after a `when` so the compiler requires every
 * case to be handled.
 */
val <T> T.exhaustive: T
    get() = this
