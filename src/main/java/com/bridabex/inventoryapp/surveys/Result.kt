/*
 * Carries either a success value or an error, covariant in both types.
 */
package com.bridabex.inventoryapp.surveys

sealed class Result<out T, out E> {
    data class Success<T, E>(val value: T) : Result<T, E>()
    data class Failure<T, E>(val error: E) : Result<T, E>()
}
