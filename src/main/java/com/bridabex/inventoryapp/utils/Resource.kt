/*
 * Wraps a value with its load status and an optional message; the companion factories set the
 * status and message, so callers pass only the data.
 */
package com.bridabex.inventoryapp.utils

data class Resource<T>(
        val status: Status,
        val data: T?,
        val message: String? ) {

    companion object {
        fun<T> error(msg:String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)
        fun<T> loading(data:T?): Resource<T> = Resource(Status.LOADING, data, null)
        fun<T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)
    }
}
