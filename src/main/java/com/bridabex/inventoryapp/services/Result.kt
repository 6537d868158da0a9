/*
 * Sealed two-case outcome: Success carries a value of T and Failure an error of E, so a when over
 * Result is exhaustive.
 */
package com.bridabex.inventoryapp.services

sealed class Result<out T, out E> {
  data class Success<T, E>(val value: T): Result<T, E>()
  data class Failure<T, E>(val error: E): Result<T, E>()
}
